/*
 * Uses the existence of an empty file, named by markerName in the context's files directory, as a
 * persistent on/off flag. create, remove and isPresent each rebuild the File from that name and
 * act on the file system.
 */
package com.crashlytics.android.report;

import kit.core.Fabric;
import vendor.kit.sdk.core.services.storage.FileContext;

import java.io.File;
import java.io.IOException;

class FileMarker
{
  private final FileContext context;
  private final String markerName;
  
  public FileMarker(String markerName, FileContext context)
  {
    this.markerName = markerName;
    this.context = context;
  }
  
  private File getMarkerFile()
  {
    return new File(this.context.getFilesDir(), this.markerName);
  }
  
  /**
   * Returns false if the marker already existed or creation failed. An IOException is logged, not
   * thrown.
   */
  public boolean create()
  {
    boolean created = false;
    try
    {
      created = getMarkerFile().createNewFile();
    }
    catch (IOException e)
    {
      Fabric.getLogger().e("CrashlyticsCore", "Error creating marker: " + this.markerName, e);
    }
    return created;
  }
  
  /**
   * Returns false if no marker was there to delete.
   */
  public boolean remove()
  {
    return getMarkerFile().delete();
  }
  
  public boolean isPresent()
  {
    return getMarkerFile().exists();
  }
}
