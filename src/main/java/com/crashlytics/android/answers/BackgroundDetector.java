package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kit.core.Fabric;

/**
 * Detects when an app has been in the background for a sufficient amount of time. This usually
 * indicates that the app has been "sent" to the background.
 */
class BackgroundDetector {

    /**
     * Interface to be implemented by those who wish to listen to a detector's background
     * event.
     */
    public interface BackgroundListener {
        void onBackground();
    }

    /**
     * 5 * 1000 = 5000 ms between a pause and the background notification.
     */
    private static final long BACKGROUND_SEND_DELAY_MS = 5 * 1000;

    private final List<BackgroundListener> listeners = new ArrayList<>();
    private final ScheduledExecutorService executor;

    /**
     * Volatile because it may be written on a different thread from the lifecycle callbacks.
     */
    private volatile boolean enabled = true;

    final AtomicReference<ScheduledFuture<?>> pendingCheck = new AtomicReference<>();
    /**
     * Starts true so a pause before any resume schedules no check.
     */
    boolean inBackground = true;

    public BackgroundDetector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Calls the BackgroundListener directly, synchronously, in the current thread. To ensure
     * thread-safety, ensure that this method is only called on the implementing executor's thread.
     */
    private void notifyListeners() {
        for (BackgroundListener listener : listeners) {
            listener.onBackground();
        }
    }

    public void addListener(BackgroundListener listener) {
        listeners.add(listener);
    }

    /** Called when the app comes to the foreground. Call this from app onResume(). */
    public void markForeground() {
        inBackground = false;
        // getAndSet clears the slot in one step, so a finished check's future is never cancelled
        // twice.
        ScheduledFuture<?> currentCheck = pendingCheck.getAndSet(null);
        if (currentCheck != null) {
            // false does not interrupt a check that is already running, so its listeners may still
            // be notified.
            currentCheck.cancel(false);
        }
    }

    /** Schedules a task to determine if the app has been in the background. */
    public void scheduleBackgroundCheck() {
        // Immediately return if we are disabled or already in background
        if (!enabled || inBackground) {
            return;
        }
        // Set before scheduling so repeated pauses without a resume schedule only one check.
        inBackground = true;
        try {
            pendingCheck.compareAndSet(
                    null,
                    executor.schedule(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared before notifying so a later resume finds nothing to
                                    // cancel.
                                    pendingCheck.set(null);
                                    notifyListeners();
                                }
                            },
                            BACKGROUND_SEND_DELAY_MS,
                            TimeUnit.MILLISECONDS));
        } catch (RejectedExecutionException rejected) {
            // inBackground stays true, so no new check is scheduled until the next resume.
            Fabric.getLogger()
                    .e("Answers", "Failed to schedule background detector", rejected);
        }
    }
}
