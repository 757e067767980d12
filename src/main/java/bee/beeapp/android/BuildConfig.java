package bee.beeapp.android;

/**
 * Build switches of the app.
 */
public final class BuildConfig {
    /**
     * Crash reporting runs in the shipped (release) build, as SplashActivity's start of Crashlytics
     * on every launch shows.
     */
    public static final boolean REPORT_ENABLED = true;

    private BuildConfig() {
    }
}
