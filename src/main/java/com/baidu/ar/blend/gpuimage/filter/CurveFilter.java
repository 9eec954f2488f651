package com.baidu.ar.blend.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Maps each colour channel through a curve image.
 */
public class CurveFilter extends BaseFilter {
    private Bitmap mCurveBitmap;

    /**
     * Shared by the CURVE_PS, CURVE_LEFT and CURVE_RIGHT subtypes.
     */
    public CurveFilter(Bitmap curveBitmap) {
        mCurveBitmap = curveBitmap;
    }
}
