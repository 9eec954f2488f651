package com.baidu.ar.blend.filter.pass;

import android.text.TextUtils;

import com.baidu.ar.blend.filter.ResourceUtilsHolder;
import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;

import java.util.Map;

import org.json.JSONObject;

/**
 * A pass whose filter takes one float param: read from the config's params, or the default when
 * they lack it, and changed later only by a flat FLOAT update of that key.
 */
abstract class FloatParamPass implements FilterPass {
    private final Class<? extends BaseFilter> filterClass;
    private final String key;
    private final float defaultValue;

    FloatParamPass(Class<? extends BaseFilter> filterClass, String key, float defaultValue) {
        this.filterClass = filterClass;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * The filter for this entry, or null when none can be made from it.
     */
    protected abstract BaseFilter newFilter(FilterData filterData);

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }
        BaseFilter filter = newFilter(filterData);
        if (filter == null) {
            return null;
        }
        JSONObject jsonParams = filterData.getParams();
        // The default applies when params are absent or don't convert the key to a number, e.g.
        // {"smooth":0.3} gives 0.3f.
        filter.setFloat(key, jsonParams == null ? defaultValue : (float) jsonParams.optDouble(key, defaultValue));
        return filter;
    }

    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {
        // A filter of another type is ignored, as in the other passes.
        if (paramMap == null || !filterClass.isInstance(inputFilter)
                || !key.equals(ResourceUtilsHolder.getKey(paramMap))) {
            return;
        }
        applyFloat(inputFilter, paramMap);
    }

    /**
     * Sets the uniform that a FLOAT update names; any other update, or a value that doesn't
     * parse, leaves the filter as it was.
     */
    static void applyFloat(BaseFilter filter, Map<String, Object> paramMap) {
        String key = ResourceUtilsHolder.getKey(paramMap);
        String value = ResourceUtilsHolder.getValue(paramMap);
        // Missing or MAP types do nothing; e.g. type 1, value "0.75" sets 0.75f.
        if (ResourceUtilsHolder.getType(paramMap) != FilterData.AdjustType.FLOAT || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            filter.setFloat(key, Float.parseFloat(value));
        } catch (NumberFormatException e) {
            // A value that doesn't parse, such as "abc", is only printed, and the old value stays.
            e.printStackTrace();
        }
    }
}
