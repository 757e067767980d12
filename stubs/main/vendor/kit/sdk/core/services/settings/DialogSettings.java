// Stand-in for the Crashlytics settings of the crash report prompt.
package vendor.kit.sdk.core.services.settings;

public class DialogSettings {
  public final String title;
  public final String message;
  public final String sendButtonTitle;
  public final boolean showNegativeButton;
  public final String cancelButtonTitle;
  public final boolean showPositiveButton;
  public final String alwaysSendButtonTitle;

  public DialogSettings(String title, String message, String sendButtonTitle, boolean showNegativeButton,
                        String cancelButtonTitle, boolean showPositiveButton, String alwaysSendButtonTitle) {
    this.title = title;
    this.message = message;
    this.sendButtonTitle = sendButtonTitle;
    this.showNegativeButton = showNegativeButton;
    this.cancelButtonTitle = cancelButtonTitle;
    this.showPositiveButton = showPositiveButton;
    this.alwaysSendButtonTitle = alwaysSendButtonTitle;
  }
}
