// Stand-in for the Crashlytics core's uncaught-exception handler: writes each crash as a session file; nothing is sent.
package com.crashlytics.android.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import device.identity.CommonUtils;
import device.identity.IdManager;
import kit.core.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

/**
 * Writes the crash into "&lt;session id&gt;.cls" in the kit's files folder (application info, then
 * the crash event), keeps the newest session files, then hands the crash to the previous handler.
 */
public class CrashSessionHandler implements Thread.UncaughtExceptionHandler {
  static final String SESSION_SUFFIX = ".cls";
  private static final int MAX_SESSION_FILES = 8;
  private static final int MAX_STACK_DEPTH = 1024;

  private final Context context;
  private final IdManager idManager;
  private final Thread.UncaughtExceptionHandler previous;
  private final SessionEventData eventData = new SessionEventData();

  public CrashSessionHandler(Context kitContext, IdManager idManager, Thread.UncaughtExceptionHandler previous) {
    this.context = kitContext;
    this.idManager = idManager;
    this.previous = previous;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    try {
      CrashReport report = writeSession(thread, throwable);
      Fabric.getLogger().d("CrashlyticsCore", "Crash written to session " + report.getIdentifier());
    } catch (Exception e) {
      Fabric.getLogger().e("CrashlyticsCore", "Could not write the crash session", e);
    } finally {
      if (previous != null) {
        previous.uncaughtException(thread, throwable);
      }
    }
  }

  private CrashReport writeSession(Thread thread, Throwable throwable) throws IOException {
    File dir = context.getFilesDir();
    String sessionId = new UuidGenerator(idManager).toString();
    File file = new File(dir, sessionId + SESSION_SUFFIX);
    FileOutputStream out = new FileOutputStream(file);
    try {
      CodedOutputStream cos = CodedOutputStream.newInstance(out);
      writeApplicationInfo(cos);
      // Other threads and custom keys go in empty, so the file records only the crashing thread,
      // unlike Crashlytics, which adds every thread's stack to a fatal crash event.
      SessionProtobufWriter.writeEvent(cos, System.currentTimeMillis() / 1000L, "crash",
          new StackTraceException(throwable, new StackTraceTrimmer(MAX_STACK_DEPTH)), thread,
          throwable.getStackTrace(), new Thread[0], Collections.<StackTraceElement[]>emptyList(),
          Collections.<String, String>emptyMap(), eventData, null,
          context.getResources().getConfiguration().orientation, "", sessionId, null, 0, false,
          Runtime.getRuntime().freeMemory(), dir.getUsableSpace());
      cos.flush();
    } finally {
      CommonUtils.closeQuietly(out);
    }
    FileTrimmer.trimFilesWithFilter(dir, new FilenameFilter() {
      @Override
      public boolean accept(File folder, String name) {
        return name.endsWith(SESSION_SUFFIX);
      }
    }, MAX_SESSION_FILES, new Comparator<File>() {
      @Override
      public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
      }
    });
    return new FileCrashReport(file);
  }

  private void writeApplicationInfo(CodedOutputStream cos) throws IOException {
    String versionCode = "";
    String versionName = "";
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionCode = String.valueOf(info.versionCode);
      versionName = info.versionName == null ? "" : info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Fabric.getLogger().w("CrashlyticsCore", "No package info for " + context.getPackageName());
    }
    String installer = idManager.getInstallerPackageName();
    SessionProtobufWriter.writeApplicationInfo(cos, idManager.getAppIdentifier(), versionCode, versionName,
        idManager.getInstallationId(), installer == null ? "" : installer, Fabric.isDebuggable() ? 1 : 0, null);
  }
}
