// Stand-in for the Fabric framework's listener on event file storage (no member is used).
package io.fabric.sdk.android.services.events;

public interface EventsStorageListener {
}
