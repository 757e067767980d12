// Stand-in for the Fabric framework's advertising id record.
package device.identity;

class AdvertisingInfo {
    final String advertisingId;
    final boolean limitAdTracking;

    AdvertisingInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}
