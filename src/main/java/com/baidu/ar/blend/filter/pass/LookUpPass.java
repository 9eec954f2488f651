/*
 * Builds a LookUpFilter from a lookup-table image file plus a dimension and an intensity, and
 * later updates those two numbers from parameter maps. createFilter decodes the image at the
 * config's path with BitmapFactory and returns null if the path is empty or decoding fails, so
 * callers must handle a missing filter. updateParams accepts either a single value or a map of
 * nested parameter maps, and routes each FLOAT entry through applyParam by key name. The image
 * itself is not replaced after creation.
 */
package com.baidu.ar.blend.filter.pass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.ar.blend.filter.ResourceUtilsHolder;
import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.LookUpFilter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LookUpPass implements FilterPass {

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }

        String imagePath = filterData.getPath();
        // Defaults are a dimension of 64 and full intensity of 1.0, used when params are absent or
        // a key is missing or not numeric.
        float lookUpDimension = 64.0f;
        float lookUpIntensity = 1.0f;
        if (filterData.getParams() != null) {
            lookUpDimension = (float) filterData.getParams().optDouble("dimension", 64.0f);
            lookUpIntensity = (float) filterData.getParams().optDouble("intensity", 1.0f);
        }

        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        // The bitmap is decoded from the file system on the calling thread; a null result means
        // the file could not be read as an image.
        Bitmap lutBitmap = BitmapFactory.decodeFile(imagePath);
        if (lutBitmap == null || lutBitmap.isRecycled()) {
            // 图片解码失败
            return null;
        }

        LookUpFilter filter = new LookUpFilter();
        filter.setLookUpBitmap(lutBitmap);
        filter.setDimension(lookUpDimension);
        filter.setIntensity(lookUpIntensity);

        return filter;
    }

    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {
        if (paramMap == null || inputFilter == null) {
            return;
        }

        // 检查key是否可以更新
        FilterData.AdjustType type = ResourceUtilsHolder.getType(paramMap);
        String key = ResourceUtilsHolder.getKey(paramMap);

        try {
            // A null type makes the switch throw NullPointerException, which the catch prints. A
            // FLOAT type applies one key; a MAP type applies each nested FLOAT parameter map.
            switch (type) {
                case FLOAT:
                    String value = ResourceUtilsHolder.getValue(paramMap);
                    applyParam((LookUpFilter) inputFilter, key, value);
                    break;
                case MAP:
                    HashMap<String, Object> innerMap = ResourceUtilsHolder.getMap(paramMap);
                    if (innerMap == null || innerMap.size() == 0) {
                        return;
                    }

                    Collection mapCollection = innerMap.values();
                    for (Object inputObject : mapCollection) {
                        // Non-map values are skipped and nested non-FLOAT entries are ignored, so
                        // only one level of nesting is read.
                        if (inputObject == null || !(inputObject instanceof HashMap)) {
                            continue;
                        }

                        HashMap<String, Object> innerInnerMap = (HashMap<String, Object>) inputObject;
                        FilterData.AdjustType curType = ResourceUtilsHolder.getType(innerInnerMap);
                        String curKey = ResourceUtilsHolder.getKey(innerInnerMap);
                        String curValue = ResourceUtilsHolder.getValue(innerInnerMap);
                        if (curType == FilterData.AdjustType.FLOAT) {
                            applyParam((LookUpFilter) inputFilter, curKey, curValue);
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
     * Recognises only "dimension" and "intensity"; for example key "intensity" with value "0.5"
     * sets intensity to 0.5. An empty key or value returns early, and a bad number is printed and
     * ignored.
     */
    private void applyParam(LookUpFilter filter, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            if (key.equals("dimension")) {
                applyDimension(filter, Float.valueOf(value));
            } else if (key.equals("intensity")) {
                applyIntensity(filter, Float.valueOf(value));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void applyDimension(LookUpFilter filter, float dimension) {
        filter.setDimension(dimension);
    }

    private void applyIntensity(LookUpFilter filter, float intensity) {
        filter.setIntensity(intensity);
    }
}
