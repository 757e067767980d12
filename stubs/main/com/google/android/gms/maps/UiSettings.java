// Stand-in for the Google Maps SDK UiSettings (the Maps renderer is not served): which map controls show.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * The setters only store these flags, and no control is ever drawn from them.
     */
    boolean indoorLevelPickerEnabled = true;
    boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
