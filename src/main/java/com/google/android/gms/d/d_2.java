package com.google.android.gms.d;

/**
 * One of the four ExperimentTokens.a_3 constants of ExperimentTokens; nothing calls them.
 */
final class d_2 implements ExperimentTokens.a_3 {
}
