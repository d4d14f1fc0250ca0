/*
 * Tells callers whether debug logging is switched on for this library's tag.
 */
package com.plugins.lib.base;

public class Log {
    public static final String TAG = "PluginsLib";

    public static boolean isLoggable() {
        return android.util.Log.isLoggable(TAG, android.util.Log.DEBUG);
    }
}
