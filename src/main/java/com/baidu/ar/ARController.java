package com.baidu.ar;

import android.opengl.EGLContext;

import com.baidu.ar.blend.blender.Blender;

/**
 * Joins the camera source, the output target and the blender that draws the output.
 */
public class ARController {
    private DuMixSource mDuMixSource;
    private DuMixTarget mDuMixTarget;
    private Blender mBlender;

    public ARController(DuMixSource source, DuMixTarget target) {
        mDuMixSource = source;
        mDuMixTarget = target;
        mBlender = new Blender();
        // Starts with no shared GL context; reSetup swaps in a renderer that shares one.
        mBlender.setup(null);
    }

    public DuMixSource getDuMixSource() {
        return mDuMixSource;
    }

    public DuMixTarget getDuMixTarget() {
        return mDuMixTarget;
    }

    public Blender getBlender() {
        return mBlender;
    }

    /**
     * The scale at which the source, turned to portrait, covers the target; e.g. a 1280x720
     * source on a 1080x1920 target gives 1.5.
     */
    public float getInputRatio() {
        int shortSide = Math.min(mDuMixSource.getSourceWidth(), mDuMixSource.getSourceHeight());
        int longSide = Math.max(mDuMixSource.getSourceWidth(), mDuMixSource.getSourceHeight());
        // Because the division is in float, a zero source side gives infinity rather than an
        // exception.
        return Math.max(mDuMixTarget.getTargetWidth() / (float) shortSide,
                mDuMixTarget.getTargetHeight() / (float) longSide);
    }

    /**
     * Sets the blender up again, sharing the given GL context.
     */
    public void reSetup(EGLContext sharedContext) {
        // This builds a new renderer, so its frame count starts again from zero.
        mBlender.setup(sharedContext);
    }
}
