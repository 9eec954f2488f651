package com.baidu.ar.blend.blender;

import android.opengl.EGLContext;
import android.util.Log;

import com.baidu.ar.blend.filter.BlendFilter;

/**
 * Plain stand-in for the GL renderer, which can't be had here: it draws nothing. Each requested
 * frame is counted and what it would be drawn with is logged.
 */
public class BlendRenderer {
    private static final String TAG = "BlendRenderer";

    private final Blender mBlender;
    private final EGLContext mSharedContext;
    /**
     * The count is per renderer and starts again when Blender.setup makes a new one.
     */
    private int mFrameCount = 0;

    BlendRenderer(Blender blender, EGLContext sharedContext) {
        mBlender = blender;
        mSharedContext = sharedContext;
    }

    public void requestRender() {
        mFrameCount++;
        // Read once per frame; it is null before any filter is set and after clearFilter, and is
        // then logged as "none".
        BlendFilter filter = mBlender.getCurrentFilter();
        Log.d(TAG, "frame " + mFrameCount + (mSharedContext == null ? "" : " (shared context)")
                + ": filter " + (filter == null ? "none" : filter.getId())
                + ", big eye radius " + mBlender.getBigEyeRadius()
                + ", centres " + mBlender.getBigEyeCenter(true) + " " + mBlender.getBigEyeCenter(false));
    }
}
