// Plain stand-in for JPush (not rebuilt): a custom (in-app) message as the receiver callbacks get it.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    /** The extras as a JSON object text. */
    public String extra;
}
