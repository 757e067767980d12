// Stand-in for the Fabric framework's advertising id lookup: there is no advertising-id service here.
package device.identity;

import android.content.Context;

/**
 * Without an advertising-id service there is no advertising info, so IdManager falls back to the
 * Android id.
 */
class AdvertisingInfoProvider {
    AdvertisingInfoProvider(Context context) {
    }

    AdvertisingInfo getAdvertisingInfo() {
        return null;
    }
}
