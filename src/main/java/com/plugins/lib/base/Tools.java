/*
 * Reads the running app's first signing certificate as hex text, or an empty string when the
 * lookup throws.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tools {
    public static String getSignature(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (Exception e) {
            // Any failure gives an empty string, including a package with no signatures, where
            // indexing the array throws.
            return "";
        }
    }
}
