/*
 * Measures and logs the time between start and stop with SystemClock.elapsedRealtime, but only
 * when verbose logging is enabled for the tag; otherwise both calls do nothing. Both methods are
 * synchronized, so one instance can be started and stopped from different threads.
 */
package device.identity;

import android.os.SystemClock;
import android.util.Log;

public class ElapsedTimer {
    private final String message;
    private final String tag;
    private long elapsedMillis;
    private long startTime;
    private final boolean loggingDisabled;

    public ElapsedTimer(String message, String tag) {
        this.message = message;
        this.tag = tag;
        // Timing is only recorded when verbose logging is enabled for the tag
        this.loggingDisabled = !Log.isLoggable(tag, Log.VERBOSE);
    }

    public synchronized void start() {
        if (!this.loggingDisabled) {
            this.startTime = SystemClock.elapsedRealtime();
            this.elapsedMillis = 0L;
        }
    }

    public synchronized void stop() {
        if (!this.loggingDisabled) {
            // Zero means no duration has been recorded since start, so only the first stop logs; a
            // stop that measures exactly 0 ms leaves it zero, so a later stop would measure again.
            if (this.elapsedMillis == 0L) {
                this.elapsedMillis = SystemClock.elapsedRealtime() - this.startTime;
                this.logElapsed();
            }
        }
    }

    private void logElapsed() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.message).append(": ").append(this.elapsedMillis).append("ms");
        Log.v(this.tag, sb.toString());
    }
}
