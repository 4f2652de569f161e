/*
 * Writes to the Android log and puts the calling class, method and line number before each
 * message. It prints exceptions with their full stack trace between two marker lines. The debug,
 * error and info methods pass through the enabled flag and getCallerElement; logException does not
 * check the flag.
 */
package com.velvora.baselib.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

public class LogUtil {

    /**
     * Nothing in this class changes it, so the gated methods always log.
     */
    private static boolean enabled = true;

    public static void logException(Throwable t){
        String errorMessage = "----WARNING-----EXCEPTION------";
        Log.d("log", errorMessage+"\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013");
        // The trace goes out at error level while the two marker lines go at debug level, so a
        // filter set above debug shows only the trace.
        Log.e("log", errorMessage+getStackTraceString(t));
        Log.d("log", errorMessage+"\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013\u3013");
    }

    public static String getStackTraceString(Throwable tr) {
        String ret;
        try {
            // A null throwable gives a null result.
            if (tr == null) {
                ret = null;
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintStream pos = new PrintStream(baos);
                tr.printStackTrace(pos);
                ret = baos.toString();
                baos.close();
                pos.close();
            }
        } catch (Exception e) {
            // If printing the trace fails, the throwable's own toString is returned instead.
            ret = tr.toString();
        }
        if (DebugUtil.isDebug()) {}
        return ret;
    }

	private static StackTraceElement getCallerElement() {
		// The fixed index is tied to call depth: each public log method calls getCallerElement
		// directly, so adding another wrapper level between the caller and this method would shift
		// the reported frame.
		return Thread.currentThread().getStackTrace()[4];
	}

	private static String formatElement(StackTraceElement traceElement) {
		// Gives text such as "com.example.Foo.bar:42".
		return String.format(Locale.CHINA, "%s.%s:%d", traceElement.getClassName(),
				traceElement.getMethodName(), traceElement.getLineNumber());
	}

	public static void logDebugWithTag(String tag, String message) {
	    if (enabled) {
            Log.d(tag, formatElement(getCallerElement()) + "--->" + message);
        }
	}

    public static void logDebug(String message) {
        if (enabled) {
            Log.d("log", formatElement(getCallerElement()) + "--->" + message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e("log", formatElement(getCallerElement()) + "--->" + message);
        }
    }

	public static void logInfoWithTag(String tag, String message) {
	    if (enabled) {
            Log.i(tag, formatElement(getCallerElement()) + "--->" + message);
        }
	}

    public static void logInfo(String message) {
        if (enabled) {
            Log.i("log", formatElement(getCallerElement()) + "--->" + message);
        }
    }

}
