// Stand-in for the engine's PSNative helper.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {
    public static void init(Activity activity) {
    }
}
