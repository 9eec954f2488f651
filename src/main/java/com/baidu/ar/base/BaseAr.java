/*
 * Turns each preview frame's width and height into a GridCoord and hands the frame and that size
 * to the subclass's previewFrame. The lifecycle and camera hooks do nothing here, and release only
 * sets the flag that isReleased reports.
 */
package com.baidu.ar.base;

import android.content.Context;

import com.baidu.ar.ARController;
import com.baidu.ar.geometry.GridCoord;

/**
 * Base of the AR sessions: takes the preview frames and the lifecycle calls of the app.
 */
public abstract class BaseAr {
    protected Context mContext;
    protected ARController mARController;
    private boolean mReleased = false;

    public BaseAr(Context context) {
        mContext = context;
    }

    public void setARController(ARController controller) {
        mARController = controller;
    }

    public void onPreviewFrame(byte[] frameData, int width, int height) {
        previewFrame(frameData, new GridCoord(width, height));
    }

    protected abstract void previewFrame(byte[] frameData, GridCoord displaySize);

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * A subclass that overrides release must call this for isReleased to turn true.
     */
    public void release() {
        mReleased = true;
    }

    public void releaseForSwitchCase() {
    }

    public void switchCamera(boolean isFront) {
    }

    public void onOrientationChange(int orientation) {
    }

    public boolean isReleased() {
        return mReleased;
    }
}
