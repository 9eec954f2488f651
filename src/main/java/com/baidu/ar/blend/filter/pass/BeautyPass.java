/*
 * Builds a BeautyFilter for any non-null entry and sets its "smooth" uniform from params, or 0
 * when params lack it; later, only FLOAT updates keyed "smooth" change it.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.BeautyFilter;

/**
 * Skin smoothing pass; the param is "smooth", 0 by default.
 */
public class BeautyPass extends FloatParamPass {

    public BeautyPass() {
        super(BeautyFilter.class, "smooth", 0.0f);
    }

    @Override
    protected BaseFilter newFilter(FilterData filterData) {
        return new BeautyFilter();
    }
}
