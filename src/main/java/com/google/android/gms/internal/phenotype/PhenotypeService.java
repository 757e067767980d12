package com.google.android.gms.internal.phenotype;

import android.os.IInterface;

/**
 * The phenotype service interface that PhenotypeClient connects to.
 */
public interface PhenotypeService extends IInterface {
}
