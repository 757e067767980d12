/*
 * Implements TimeProvider with the wall-clock time from System.currentTimeMillis.
 */
package device.identity;

public class SystemTimeProvider implements TimeProvider {
    public SystemTimeProvider() {
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
