/*
 * Keeps the lookup bitmap in its own field and hands dimension and intensity to BaseFilter as
 * named floats. When PassFactory builds it, intensity defaults to 1 and a params entry such as
 * intensity 0.5 or dimension 32 overrides the default.
 */
package com.baidu.ar.blend.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Maps each colour through a lookup-table image.
 */
public class LookUpFilter extends BaseFilter {
    private Bitmap mLookUpBitmap;

    public void setLookUpBitmap(Bitmap bitmap) {
        mLookUpBitmap = bitmap;
    }

    public void setDimension(float dimension) {
        setFloat("dimension", dimension);
    }

    public void setIntensity(float intensity) {
        setFloat("intensity", intensity);
    }
}
