package com.bumptech.glide.util;

/**
 * Class for verifying that an object has been correctly released.
 */
public abstract class ReleaseVerifier {


    /**
     * The private constructor means only nested classes can extend this, so create() is the only
     * way to obtain an instance.
     */
    private ReleaseVerifier() {
    }

    /**
     * Returns a new release verifier in the default state.
     */
    public static ReleaseVerifier create() {
        return new FlagVerifier();
    }

    public abstract void throwIfReleased();

    abstract void setReleased(boolean isReleased);

    private static class FlagVerifier extends ReleaseVerifier {
        /**
         * Volatile so a release flagged on one thread is seen by throwIfReleased on another.
         */
        private volatile boolean isReleased;

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }
    }
}
