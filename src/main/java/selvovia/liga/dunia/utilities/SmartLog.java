/*
 * Thin logging wrappers: log writes at debug level, logWS at warning level, and logDB discards its
 * message.
 */
package selvovia.liga.dunia.utilities;

import android.util.Log;

public final class SmartLog {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logWS(String tag, String message) {
		Log.w(tag, message);
	}

	public static void logDB(String tag, String message) {
	}
}
