// Stand-in for the Fabric framework's clock interface.
package device.identity;

public interface TimeProvider {
    long getCurrentTimeMillis();
}
