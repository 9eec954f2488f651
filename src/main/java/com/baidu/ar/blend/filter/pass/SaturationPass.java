/*
 * Builds a SaturationFilter from the saturation value in the config's JSON params and later
 * updates it from a parameter map. Only a FLOAT update keyed "saturation" has an effect; nested
 * MAP updates and other keys are ignored.
 */
package com.baidu.ar.blend.filter.pass;

import android.text.TextUtils;

import com.baidu.ar.blend.filter.ResourceUtilsHolder;
import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.SaturationFilter;

import java.util.Map;

import org.json.JSONObject;

public class SaturationPass implements FilterPass {

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }

        // Saturation defaults to 1.0 when params are null or the key is missing or not numeric.
        float paramSaturation = 1.0f;
        JSONObject jsonParams = filterData.getParams();
        if (jsonParams != null) {
            paramSaturation = (float) jsonParams.optDouble("saturation", 1.0f);
        }

        SaturationFilter filter = new SaturationFilter();

        // Saturation
        applySaturation(filter, paramSaturation);

        return filter;
    }

    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {
        if (paramMap == null || inputFilter == null || !(inputFilter instanceof SaturationFilter)) {
            return;
        }

        // 检查key是否可以更新
        FilterData.AdjustType type = ResourceUtilsHolder.getType(paramMap);
        String key = ResourceUtilsHolder.getKey(paramMap);
        String value = ResourceUtilsHolder.getValue(paramMap);

        try {
            // A null or non-FLOAT type returns here, as does an empty key.
            if (type != FilterData.AdjustType.FLOAT || TextUtils.isEmpty(key)) {
                return;
            }

            if (key.equals("saturation")) {
                // applyParam
                SaturationFilter filter = (SaturationFilter) inputFilter;
                // Parses the string value, so "0.5" gives 0.5; an empty or malformed value throws
                // NumberFormatException, which is printed and leaves the filter as it was.
                float paramSaturation = Float.parseFloat(value);
                applySaturation(filter, paramSaturation);
            }

        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }

    private void applySaturation(SaturationFilter filter, float saturation) {
        filter.setSaturation(saturation);
    }
}
