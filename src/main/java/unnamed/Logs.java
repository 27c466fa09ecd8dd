package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

/**
 * Each message is formatted and written under LOCK. Java locks are reentrant, so formatMessage can
 * take LOCK again inside the writers.
 */
public abstract class Logs {
  public static final Object LOCK = new Object();

  /** Formats the log message that is about to be written. */
  public static String formatMessage(String msg, Throwable tr) {
    String tag = null;
    if (tr != null) {
      synchronized (LOCK) {
        Throwable cur = tr;
        // Walks the whole cause chain. An UnknownHostException anywhere replaces the stack trace
        // with a one-line note.
        while (cur != null) {
          if (cur instanceof UnknownHostException) {
            tag = "UnknownHostException (no network)";
            break;
          }
          cur = cur.getCause();
        }
        if (tag == null) {
          // Tabs become four spaces before indenting.
          tag = Log.getStackTraceString(tr).trim().replace("\t", "    ");
        }
      }
    }
    // No throwable, or an empty trace, returns msg unchanged.
    if (TextUtils.isEmpty(tag)) {
      return msg;
    } else {
      // Each trace line is indented two spaces: "m" with trace "a\nb" gives "m\n  a\n  b\n".
      return msg + "\n  " + tag.replace("\n", "\n  ") + '\n';
    }
  }

  /** Writes an error message to logcat. */
  public static void logError(String tag, String msg) {
    synchronized (LOCK) {
      String finalMsg = formatMessage(msg, null);
      Log.e(tag, finalMsg);
    }
  }

  /** Writes an error message to logcat with the exception stack trace. */
  public static void logErrorWithCause(String tag, String msg, Throwable tr) {
    synchronized (LOCK) {
      String finalMsg = formatMessage(msg, tr);
      Log.e(tag, finalMsg);
    }
  }

  /** Writes an info message to logcat. */
  public static void logInfo(String tag, String msg) {
    synchronized (LOCK) {
      String finalMsg = formatMessage(msg, null);
      Log.i(tag, finalMsg);
    }
  }

  /** Writes a warning message to logcat. */
  public static void logWarning(String tag, String msg) {
    synchronized (LOCK) {
      String finalMsg = formatMessage(msg, null);
      Log.w(tag, finalMsg);
    }
  }

  /** Writes a warning message to logcat with the exception stack trace. */
  public static void logWarningWithCause(String tag, String msg, Exception e) {
    synchronized (LOCK) {
      String finalMsg = formatMessage(msg, e);
      Log.w(tag, finalMsg);
    }
  }
}
