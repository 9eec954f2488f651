/*
 * Holds the output width and height, which ARController compares with the source size to compute
 * the input scale.
 */
package com.baidu.ar;

/**
 * The output view size, e.g. 720x1280.
 */
public class DuMixTarget {
    private int mTargetWidth;
    private int mTargetHeight;

    public DuMixTarget(int targetWidth, int targetHeight) {
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;
    }

    public int getTargetWidth() {
        return mTargetWidth;
    }

    public int getTargetHeight() {
        return mTargetHeight;
    }
}
