// Stand-in for the engine's text renderer: logs the shadow colour.
package org.cocos2dx.lib;

import android.graphics.Color;
import android.util.Log;

public class Cocos2dxBitmap {
    public static void preSetShadowColor(int a, int r, int g, int b) {
        Log.d("Cocos2dxBitmap", "shadow colour " + Integer.toHexString(Color.argb(a, r, g, b)));
    }
}
