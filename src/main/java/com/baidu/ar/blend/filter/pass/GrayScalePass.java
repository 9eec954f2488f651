/*
 * Gives a GrayScaleFilter for any non-null entry, ignoring its params and setting no uniforms;
 * updateParams does nothing, so no update changes the filter.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.GrayScaleFilter;

import java.util.Map;

public class GrayScalePass implements FilterPass {

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }
        return new GrayScaleFilter();
    }

    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {

    }
}
