// Stand-in for the Fabric framework's device id restriction check.
package device.identity;

import android.content.Context;

/**
 * No restriction rule is known for this app, so device ids are never restricted here; IdManager
 * keeps asking, so a rule added here takes effect.
 */
class RestrictionChecker {
    boolean isRestricted(Context context) {
        return false;
    }
}
