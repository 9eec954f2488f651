package com.baidu.ar;

/**
 * The camera frame size as the sensor gives it, e.g. 1280x720.
 */
public class DuMixSource {
    /**
     * This is sensor order, so width is usually the long side. getInputRatio uses min and max, so
     * the order doesn't matter to it.
     */
    private int mSourceWidth;
    private int mSourceHeight;

    public DuMixSource(int sourceWidth, int sourceHeight) {
        mSourceWidth = sourceWidth;
        mSourceHeight = sourceHeight;
    }

    public int getSourceWidth() {
        return mSourceWidth;
    }

    public int getSourceHeight() {
        return mSourceHeight;
    }
}
