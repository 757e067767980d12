// Stand-in for the app distribution kit type (only the type is used).
package com.crashlytics.android.app;

import kit.core.Kit;

public abstract class AppKit extends Kit<Boolean> {
}
