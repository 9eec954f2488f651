/*
 * Gives an ExposureFilter whose "exposure" uniform is read from params, or 0 when they lack the
 * key; only later FLOAT updates keyed "exposure" change it.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.ExposureFilter;

/**
 * Exposure pass; the param is "exposure", 0 by default.
 */
public class ExposurePass extends FloatParamPass {

    public ExposurePass() {
        super(ExposureFilter.class, "exposure", 0.0f);
    }

    @Override
    protected BaseFilter newFilter(FilterData filterData) {
        return new ExposureFilter();
    }
}
