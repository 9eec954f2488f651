package com.baidu.ar.blend.filter.pass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.CurveFilter;

/**
 * Curve pass; the curve image is read from the config path, as in LookUpPass, and the param is
 * "intensity", 1 by default.
 */
public class CurvePsPass extends FloatParamPass {

    public CurvePsPass() {
        // CurveLeftPass and CurveRightPass inherit this key and default.
        super(CurveFilter.class, "intensity", 1.0f);
    }

    /**
     * No filter when the path is empty or the image can't be decoded.
     */
    @Override
    protected BaseFilter newFilter(FilterData filterData) {
        String imagePath = filterData.getPath();
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        // The file is read each time a filter is built. A missing or undecodable file makes
        // decodeFile return null, so there is no filter.
        Bitmap curveBitmap = BitmapFactory.decodeFile(imagePath);
        return curveBitmap == null ? null : new CurveFilter(curveBitmap);
    }
}
