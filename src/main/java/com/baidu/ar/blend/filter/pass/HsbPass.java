/*
 * Builds an HsbFilter from hue, saturation and brightness read out of the config's JSON params,
 * then lets callers change those three values later through parameter maps. createFilter uses
 * defaults when a key is absent. updateParams funnels both single-value and nested-map updates
 * into applyParam, which matches the key name and routes the parsed float to one setter. Keys
 * other than the three names are ignored, so an unknown key never changes the filter.
 */
package com.baidu.ar.blend.filter.pass;

import android.text.TextUtils;

import com.baidu.ar.blend.filter.ResourceUtilsHolder;
import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.HsbFilter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HsbPass implements FilterPass {

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }

        // Defaults are 0 hue, 1 saturation and 1 brightness, used when params are null or a key is
        // missing; optDouble also falls back to them when a value is not numeric.
        float paramHue = 0.0f;
        float paramSaturation = 1.0f;
        float paramBrightness = 1.0f;
        JSONObject jsonParams = filterData.getParams();
        if (jsonParams != null) {
            paramHue = (float) jsonParams.optDouble("hue", 0.0f);
            paramSaturation = (float) jsonParams.optDouble("saturation", 1.0f);
            paramBrightness = (float) jsonParams.optDouble("brightness", 1.0f);
        }

        HsbFilter filter = new HsbFilter();

        // hue
        applyHue(filter, paramHue);
        // brightness
        applyBrightness(filter, paramBrightness);
        // saturation
        applySaturation(filter, paramSaturation);

        return filter;
    }

    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {
        // Returning early for any other filter type keeps the HsbFilter cast below from failing.
        if (paramMap == null || inputFilter == null || !(inputFilter instanceof HsbFilter)) {
            return;
        }

        // 检查key是否可以更新
        FilterData.AdjustType type = ResourceUtilsHolder.getType(paramMap);
        String key = ResourceUtilsHolder.getKey(paramMap);

        try {
            HsbFilter filter = (HsbFilter) inputFilter;
            // A FLOAT update carries one key and value. A MAP update carries a map whose values
            // are themselves parameter maps, each applied in turn. A null type makes the switch
            // throw NullPointerException, which the catch below prints and swallows.
            switch (type) {
                case FLOAT:
                    String value = ResourceUtilsHolder.getValue(paramMap);
                    applyParam(filter, key, value);
                    break;
                case MAP:
                    HashMap<String, Object> innerMap = ResourceUtilsHolder.getMap(paramMap);
                    if (innerMap == null || innerMap.size() == 0) {
                        return;
                    }

                    Collection mapCollection = innerMap.values();
                    for (Object inputObject : mapCollection) {
                        // Values that are not HashMaps are skipped, and among the rest only FLOAT
                        // entries are applied, so nested MAP entries are never followed further.
                        if (inputObject == null || !(inputObject instanceof HashMap)) {
                            continue;
                        }

                        HashMap<String, Object> innerInnerMap = (HashMap<String, Object>) inputObject;
                        FilterData.AdjustType curType = ResourceUtilsHolder.getType(innerInnerMap);
                        String curKey = ResourceUtilsHolder.getKey(innerInnerMap);
                        String curValue = ResourceUtilsHolder.getValue(innerInnerMap);
                        if (curType == FilterData.AdjustType.FLOAT) {
                            applyParam(filter, curKey, curValue);
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Parses value as a float and hands it to the setter named by key; for example key "hue" with
     * value "30" sets hue to 30.0. An empty key or value, or an unparsable number, leaves the
     * filter unchanged.
     */
    private void applyParam(HsbFilter filter, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            if (key.equals("hue")) {
                applyHue(filter, Float.valueOf(value));
            } else if (key.equals("brightness")) {
                applyBrightness(filter, Float.valueOf(value));
            } else if (key.equals("saturation")) {
                applySaturation(filter, Float.valueOf(value));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void applyHue(HsbFilter filter, float hue) {
        filter.setHue(hue);
    }

    private void applyBrightness(HsbFilter filter, float brightness) {
        filter.setBrightness(brightness);
    }

    private void applySaturation(HsbFilter filter, float saturation) {
        filter.setSaturation(saturation);
    }
}
