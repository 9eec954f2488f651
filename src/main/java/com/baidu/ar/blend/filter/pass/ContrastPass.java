/*
 * Gives a ContrastFilter whose "contrast" uniform is read from params, or 1 when they lack the
 * key; only later FLOAT updates keyed "contrast" change it.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.ContrastFilter;

/**
 * Contrast pass; the param is "contrast", 1 by default.
 */
public class ContrastPass extends FloatParamPass {

    public ContrastPass() {
        super(ContrastFilter.class, "contrast", 1.0f);
    }

    @Override
    protected BaseFilter newFilter(FilterData filterData) {
        return new ContrastFilter();
    }
}
