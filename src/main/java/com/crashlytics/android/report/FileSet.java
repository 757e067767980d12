/*
 * Mutable holder for a set of files, kept sorted by File's natural ordering.
 */
package com.crashlytics.android.report;

import java.io.File;
import java.util.TreeSet;

public class FileSet
{
  public TreeSet<File> files;
}
