package com.baidu.ar.blend.filter.pass;

import android.text.TextUtils;

import com.baidu.ar.blend.filter.ResourceUtilsHolder;
import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.CustomFilter;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pass with its own shader file at the config path; every numeric param becomes a uniform of the
 * same name, and updates may set any key.
 */
public class CustomPass implements FilterPass {

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }
        // No filter without a readable shader file, as LookUpPass gives none without its image.
        String shaderPath = filterData.getPath();
        // Readability is checked once, when the filter is built.
        if (TextUtils.isEmpty(shaderPath) || !new File(shaderPath).canRead()) {
            return null;
        }

        CustomFilter filter = new CustomFilter(shaderPath);
        JSONObject jsonParams = filterData.getParams();
        if (jsonParams != null) {
            Iterator<String> keys = jsonParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonParams.opt(key);
                // Strings, booleans and nested objects are skipped; an integer 2 becomes 2.0f.
                if (value instanceof Number) {
                    filter.setFloat(key, ((Number) value).floatValue());
                }
            }
        }
        return filter;
    }

    /**
     * Applies a FLOAT update, or each FLOAT entry of a MAP update; other entries are skipped.
     */
    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {
        if (paramMap == null || !(inputFilter instanceof CustomFilter)) {
            return;
        }
        // Anything but MAP, including a missing type, goes to applyFloat, which sets any key but
        // only when the type is FLOAT.
        if (ResourceUtilsHolder.getType(paramMap) != FilterData.AdjustType.MAP) {
            FloatParamPass.applyFloat(inputFilter, paramMap);
            return;
        }
        HashMap<String, Object> innerMap = ResourceUtilsHolder.getMap(paramMap);
        if (innerMap == null) {
            return;
        }
        // Inner maps are applied in HashMap order, and only flat FLOAT entries among them take
        // effect; nested MAPs are not followed.
        for (Object entry : innerMap.values()) {
            if (entry instanceof HashMap) {
                FloatParamPass.applyFloat(inputFilter, (HashMap<String, Object>) entry);
            }
        }
    }
}
