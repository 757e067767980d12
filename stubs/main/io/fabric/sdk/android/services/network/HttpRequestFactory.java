// Stand-in for the Fabric framework's HTTP request factory (the kits send nothing here).
package io.fabric.sdk.android.services.network;

public interface HttpRequestFactory {
}
