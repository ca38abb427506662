// Plain stand-in for JPush (not rebuilt): a notification as the receiver callbacks get it.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** The extras as a JSON object text. */
    public String notificationExtras;
}
