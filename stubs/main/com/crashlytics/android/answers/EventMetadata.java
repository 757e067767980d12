// Stand-in for the Answers kit's event file metadata type (no member is used).
package com.crashlytics.android.answers;

public class EventMetadata {
}
