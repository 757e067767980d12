package com.crashlytics.android.report;

/**
 * Supplies a FileSet on demand; the method takes no arguments.
 */
public interface FileSetProvider
{
  FileSet getFileSet();
}
