/*
 * Builds a modal dialog and lets another thread block until the user presses one of its buttons.
 * create assembles an AlertDialog.Builder with a scrolling, auto-linked message and a set of
 * buttons chosen by DialogSettings. Each button records a boolean in a shared ResultLatch and
 * releases it. Callers call show, then await on a thread other than the one that delivers the
 * dialog's clicks, then read isConfirmed.
 */
package com.crashlytics.android.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import vendor.kit.sdk.core.services.settings.DialogSettings;

import java.util.concurrent.CountDownLatch;

class CrashPromptDialog
{
  private final AlertDialog.Builder dialogBuilder;
  private final ResultLatch result;
  
  public static CrashPromptDialog create(final Activity activity, DialogSettings settings, final ConfirmCallback callback)
  {
    // Shared by every button listener, and handed to the instance so that await and isConfirmed
    // see the listeners' result.
    final ResultLatch resultLatch = new ResultLatch();
    DialogStrings strings = new DialogStrings(activity, settings);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // The neutral button is always added and counts as confirmation.
    DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        resultLatch.setConfirmed(true);
        dialog.dismiss();
      }
    };
    // setCancelable(false) blocks back-press dismissal, which would release no latch and leave
    // await blocked; only a button press ends it.
    builder.setView(buildMessageView(activity, strings.getMessage())).setTitle(strings.getTitle()).setCancelable(false).setNeutralButton(strings.getNeutralButtonTitle(), neutralListener);
    if (settings.showNegativeButton)
    {
      DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          resultLatch.setConfirmed(false);
          dialog.dismiss();
        }
      };
      builder.setNegativeButton(strings.getNegativeButtonTitle(), negativeListener);
    }
    if (settings.showPositiveButton)
    {
      DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // Only the positive button notifies the callback, and it does so before the latch is
          // released.
          callback.onResult(true);
          resultLatch.setConfirmed(true);
          dialog.dismiss();
        }
      };
      builder.setPositiveButton(strings.getPositiveButtonTitle(), positiveListener);
    }
    return new CrashPromptDialog(builder, resultLatch);
  }
  
  /**
   * Linkify.ALL makes links, email addresses, phone numbers and map addresses in the message
   * clickable. The text is not focusable, so the ScrollView handles scrolling.
   */
  private static ScrollView buildMessageView(Activity activity, String message)
  {
    float density = activity.getResources().getDisplayMetrics().density;
    int padding = scaleDp(density, 5);
    TextView textView = new TextView(activity);
    textView.setAutoLinkMask(Linkify.ALL);
    textView.setText(message);
    textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
    textView.setPadding(padding, padding, padding, padding);
    textView.setFocusable(false);
    ScrollView scrollView = new ScrollView(activity);
    scrollView.setPadding(scaleDp(density, 14), scaleDp(density, 2), scaleDp(density, 10), scaleDp(density, 12));
    scrollView.addView(textView);
    return scrollView;
  }
  
  private CrashPromptDialog(AlertDialog.Builder dialogBuilder, ResultLatch result)
  {
    this.result = result;
    this.dialogBuilder = dialogBuilder;
  }
  
  /**
   * Converts dp to pixels, truncating: at density 2.75, 5 dp gives 13.75, which becomes 13 px.
   */
  private static int scaleDp(float density, int dp)
  {
    return (int)(density * dp);
  }
  
  /**
   * Blocks until a button handler counts the latch down. Calling it on the thread that handles the
   * dialog's clicks would deadlock.
   */
  public void await()
  {
    this.result.await();
  }
  
  /**
   * Returns false if no button has been pressed yet.
   */
  public boolean isConfirmed()
  {
    return this.result.isConfirmed();
  }
  
  public void show()
  {
    this.dialogBuilder.show();
  }
  
  /**
   * One-shot latch: the first button press releases it. A later call to setConfirmed would
   * overwrite the stored value but cannot block anyone again.
   */
  private static class ResultLatch
  {
    private boolean confirmed = false;
    private final CountDownLatch latch = new CountDownLatch(1);
    
    boolean isConfirmed()
    {
      return this.confirmed;
    }
    
    void setConfirmed(boolean confirmed)
    {
      // The value is stored before countDown, so a thread that returns from await reads the answer
      // that released it.
      this.confirmed = confirmed;
      this.latch.countDown();
    }
    
    void await()
    {
      try
      {
        this.latch.await();
      }
      catch (InterruptedException e) {}
    }
  }
  
  interface ConfirmCallback
  {
    void onResult(boolean confirmed);
  }
}
