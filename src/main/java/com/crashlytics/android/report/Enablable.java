/*
 * Declares one method reporting whether the implementing object is enabled.
 */
package com.crashlytics.android.report;

interface Enablable {
  boolean isEnabled();
}
