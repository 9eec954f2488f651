/*
 * Contract for a pass: builds a configured filter from config data, then applies runtime parameter
 * maps to that filter.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;

import java.util.Map;

public interface FilterPass {

    public BaseFilter createFilter(FilterData filterData);

    public void updateParams(BaseFilter filter, Map<String, Object> paramMap);
}
