package com.baidu.ar.arplay.util;

import java.util.HashMap;

/**
 * Reads loosely typed message parameters, falling back to a default.
 */
public class MsgParamsUtil {

    public static String obj2String(Object obj, String defaultValue) {
        // Any non-null value becomes its string form, so the number 1 reads as "1".
        return obj == null ? defaultValue : String.valueOf(obj);
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> obj2HashMap(Object obj, HashMap<String, Object> defaultValue) {
        // Anything other than a HashMap, including another Map type or a JSONObject, gives the
        // default.
        return obj instanceof HashMap ? (HashMap<String, Object>) obj : defaultValue;
    }
}
