/*
 * Holds a static sync token whose access is annotated as guarded by the PhenotypeApiImpl class
 * lock.
 */
package com.google.android.gms.internal.phenotype;

import javax.annotation.concurrent.GuardedBy;

public final class PhenotypeStatics {
    @GuardedBy("PhenotypeApiImpl.class") private static long sSyncToken;
}
