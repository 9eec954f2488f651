/*
 * Builds a SaturationRatioFilter from the "saturation_ratio" value in the config's JSON params and
 * lets a later parameter map replace that ratio. Updates apply only for a FLOAT type with the key
 * "saturation_ratio"; other types, keys and nested maps are ignored.
 */
package com.baidu.ar.blend.filter.pass;

import android.text.TextUtils;

import com.baidu.ar.blend.filter.ResourceUtilsHolder;
import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.SaturationRatioFilter;

import java.util.Map;

import org.json.JSONObject;

public class SaturationPsPass implements FilterPass {

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }

        // The ratio defaults to 0.0 when params are null or the key is missing or not numeric,
        // unlike the 1.0 default of the saturation passes.
        float fParam = 0.0f;
        JSONObject jsonParams = filterData.getParams();
        if (jsonParams != null) {
            fParam = (float) jsonParams.optDouble("saturation_ratio", 0.0f);
        }

        SaturationRatioFilter filter = new SaturationRatioFilter();

        // saturation ratio
        applySaturationRatio(filter, fParam);

        return filter;
    }

    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {
        if (paramMap == null || inputFilter == null || !(inputFilter instanceof SaturationRatioFilter)) {
            return;
        }

        // 检查key是否可以更新
        FilterData.AdjustType type = ResourceUtilsHolder.getType(paramMap);
        String key = ResourceUtilsHolder.getKey(paramMap);
        String value = ResourceUtilsHolder.getValue(paramMap);

        try {
            // A null or non-FLOAT type, or an empty key, ends the update before any cast or parse.
            if (type != FilterData.AdjustType.FLOAT || TextUtils.isEmpty(key)) {
                return;
            }

            if (key.equals("saturation_ratio")) {
                // applyParam
                SaturationRatioFilter filter = (SaturationRatioFilter) inputFilter;
                // For example the value "-0.3" sets the ratio to -0.3; an empty or unparsable
                // value throws NumberFormatException, which the catch prints with the ratio
                // unchanged.
                float fParam = Float.parseFloat(value);
                applySaturationRatio(filter, fParam);
            }

        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }

    private void applySaturationRatio(SaturationRatioFilter filter, float ratio) {
        filter.setSaturationRatio(ratio);
    }
}
