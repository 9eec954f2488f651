/*
 * Gives a GaussianBlurFilter whose "blur_size" uniform is read from params, or 1 when they lack
 * the key; only later FLOAT updates keyed "blur_size" change it.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.GaussianBlurFilter;

/**
 * Gaussian blur pass; the param is "blur_size", 1 by default.
 */
public class GaussianBlurPass extends FloatParamPass {

    public GaussianBlurPass() {
        super(GaussianBlurFilter.class, "blur_size", 1.0f);
    }

    @Override
    protected BaseFilter newFilter(FilterData filterData) {
        return new GaussianBlurFilter();
    }
}
