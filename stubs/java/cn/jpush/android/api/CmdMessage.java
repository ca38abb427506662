// Plain stand-in for JPush (not rebuilt): the result of an SDK command; the stand-in sends none.
package cn.jpush.android.api;

public class CmdMessage {
}
