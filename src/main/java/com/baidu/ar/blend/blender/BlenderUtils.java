/*
 * Logs, at error level, that a frame had no renderer to draw it.
 */
package com.baidu.ar.blend.blender;

import android.util.Log;

public class BlenderUtils {
    private static final String TAG = "BlenderUtils";

    public static void handleRenderError() {
        Log.e(TAG, "render error: no renderer to draw the frame");
    }
}
