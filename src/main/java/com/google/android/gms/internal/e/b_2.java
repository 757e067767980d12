package com.google.android.gms.internal.e;

/**
 * Gives access to the executor factory in use, which defaults to d_2.
 */
public final class b_2 {
    private static final a_2 aJq = new d_2();
    /**
     * Volatile, so every thread reads the current reference.
     */
    private static volatile a_2 aJr = aJq;

    public static a_2 yt() {
        return aJr;
    }
}
