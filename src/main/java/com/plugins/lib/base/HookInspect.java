/*
 * Reports whether either of two listed packages is installed by asking the package manager for
 * each in turn; the first one found returns true.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class HookInspect {
    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer",
            "com.saurik.substrate"
    };

    public static boolean isHooked(Context context) {
        for (String packageName : HOOK_PACKAGES) {
            try {
                // A missing package throws NameNotFoundException, which is swallowed so the loop
                // tries the next name.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }
}
