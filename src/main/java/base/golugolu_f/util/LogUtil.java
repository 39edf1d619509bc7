/*
 * Wraps the android.util.Log info, debug and error calls so that each forwards only while
 * WakeUp.isDebuggable() is true. That flag stays false until WakeUp.onCreate stores the package's
 * debuggable state or setDebuggable sets it.
 */
package base.golugolu_f.util;

import android.util.Log;

/**
 * デバック用のログユーティリティ.<br/>
 *
 * デバックモードの時のみ、ログ表示を行う.
 *
 *
 */
public class LogUtil {

    /**
     * "WakeUp" is a name of application.
     * @param msg
     */
    public static final void i(final String tag, final String msg) {
        if (WakeUp.isDebuggable()) {
            Log.i(tag, msg);
        }
    }

    public static final void d(final String tag, final String msg) {
        if (WakeUp.isDebuggable()) {
            Log.d(tag, msg);
        }
    }

    public static final void e(final String tag, final String msg) {
        if (WakeUp.isDebuggable()) {
            Log.e(tag, msg);
        }
    }
    public static final void e(final String tag, final String msg, final Throwable e) {
        if (WakeUp.isDebuggable()) {
            Log.e(tag, msg, e);
        }
    }
}
