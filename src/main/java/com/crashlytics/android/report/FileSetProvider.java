package com.crashlytics.android.report;

public abstract interface FileSetProvider
{
  /**
   * The result and its files field are not declared non-null.
   */
  public abstract FileSet getFileSet();
}
