package com.baidu.ar.blend.blender;

import android.graphics.PointF;
import android.opengl.EGLContext;

import com.baidu.ar.blend.filter.BlendFilter;
import com.baidu.ar.blend.filter.FilterManager;

/**
 * Keeps what the output frame is drawn with: the current filter and the big-eye parameters, which
 * the face thread sets while the renderer reads them on the preview thread.
 */
public class Blender {
    /**
     * All fields are volatile because the face thread writes them while the preview thread reads
     * them.
     */
    private volatile BlendRenderer mRenderer;
    private volatile BlendFilter mCurrentFilter;
    private volatile float mBigEyeRadius;
    /**
     * Both centres start at the origin, so the getters never return null.
     */
    private volatile PointF mLeftEyeCenter = new PointF(0, 0);
    private volatile PointF mRightEyeCenter = new PointF(0, 0);

    /**
     * Makes a new renderer that shares the given GL context (null for none).
     */
    public void setup(EGLContext sharedContext) {
        mRenderer = new BlendRenderer(this, sharedContext);
    }

    public BlendRenderer getRenderer() {
        return mRenderer;
    }

    public void setBigEyeRadius(float radius) {
        mBigEyeRadius = radius;
    }

    public float getBigEyeRadius() {
        return mBigEyeRadius;
    }

    /**
     * Copies the point, since callers reuse theirs.
     */
    public void setBigEyeCenter(PointF center, boolean left) {
        PointF copy = new PointF(center.x, center.y);
        if (left) {
            // Each side is replaced by a new object, so a reader never sees x from one update and
            // y from another.
            mLeftEyeCenter = copy;
        } else {
            mRightEyeCenter = copy;
        }
    }

    public PointF getBigEyeCenter(boolean left) {
        return left ? mLeftEyeCenter : mRightEyeCenter;
    }

    public void setFilter(BlendFilter filter, FilterManager.Callback<BlendFilter> callback) {
        // The filter is stored before the callback runs, so the callback sees it as current.
        mCurrentFilter = filter;
        if (callback != null) {
            callback.onResult(filter);
        }
    }

    public void clearFilter() {
        // Only the filter is cleared; the big-eye values stay.
        mCurrentFilter = null;
    }

    public BlendFilter getCurrentFilter() {
        return mCurrentFilter;
    }
}
