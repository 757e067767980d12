/*
 * Adapts a ReportFile to the StreamSource interface. Name, keys and stream pass straight through
 * to the wrapped file, and the length is reported as unknown.
 */
package com.crashlytics.android.report;

import vendor.kit.sdk.core.services.io.StreamSource;

import java.io.InputStream;

class DelegatingStream
  implements StreamSource
{
  private final ReportFile delegate;
  
  public DelegatingStream(ReportFile delegate)
  {
    this.delegate = delegate;
  }
  
  @Override
  public String getFileName()
  {
    return this.delegate.getFileName();
  }
  
  @Override
  public String[] getFileKeys()
  {
    return this.delegate.getFileKeys();
  }
  
  // length is not known in advance
  @Override
  public long getLength()
  {
    return -1L;
  }
  
  @Override
  public InputStream getInputStream()
  {
    return this.delegate.getInputStream();
  }
}
