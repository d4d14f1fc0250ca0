// Stand-in for the engine's PSNetwork helper.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNetwork {
    public static void init(Activity activity) {
    }
}
