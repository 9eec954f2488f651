/*
 * Gives a BrightnessFilter whose "brightness" uniform comes from params or defaults to 0; params
 * {"brightness": 0.3} set 0.3, and later only FLOAT updates on that key apply.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.BrightnessFilter;

/**
 * Brightness pass; the param is "brightness", 0 by default.
 */
public class BrightnessPass extends FloatParamPass {

    public BrightnessPass() {
        super(BrightnessFilter.class, "brightness", 0.0f);
    }

    @Override
    protected BaseFilter newFilter(FilterData filterData) {
        return new BrightnessFilter();
    }
}
