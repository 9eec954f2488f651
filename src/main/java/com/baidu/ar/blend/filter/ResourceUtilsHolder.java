package com.baidu.ar.blend.filter;

import com.baidu.ar.arplay.util.MsgParamsUtil;
import com.baidu.ar.blend.filter.configdata.FilterData;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an adjust map: "adjust_value_type" (1 FLOAT, 2 MAP), "adjust_key" and "adjust_value",
 * which for a MAP holds adjust maps of its own.
 */
public class ResourceUtilsHolder {

    /**
     * Null for a missing or unknown type code.
     */
    public static FilterData.AdjustType getType(Map<String, Object> map) {
        // The code is compared as a string, so 1 and "1" match FLOAT, but 1.0 reads as "1.0" and
        // matches nothing.
        String code = MsgParamsUtil.obj2String(map.get("adjust_value_type"), null);
        for (FilterData.AdjustType type : FilterData.AdjustType.values()) {
            if (String.valueOf(type.getCode()).equals(code)) {
                return type;
            }
        }
        return null;
    }

    public static String getKey(Map<String, Object> map) {
        // Null when the key is missing.
        return MsgParamsUtil.obj2String(map.get("adjust_key"), null);
    }

    public static String getValue(Map<String, Object> map) {
        return MsgParamsUtil.obj2String(map.get("adjust_value"), null);
    }

    public static HashMap<String, Object> getMap(Map<String, Object> map) {
        // A MAP value has to be a HashMap; anything else gives null.
        return MsgParamsUtil.obj2HashMap(map.get("adjust_value"), null);
    }
}
