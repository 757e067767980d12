// Stand-in for the Fabric framework's event serializer type (no member is used).
package io.fabric.sdk.android.services.events;

public interface EventTransform<T> {
}
