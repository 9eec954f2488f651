/*
 * Parses one pass entry: pass_id and pass_type are required and the rest are optional. The type
 * and subtype strings go through valueOf, so they must match the enum constant names exactly, case
 * included. path and each element of paths pass through ResourcePathResolver, while resource_path
 * is stored as written.
 */
package com.baidu.ar.blend.filter.configdata;

import com.baidu.ar.blend.resource.ResourcePathResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pass entry of the filter config. Unknown type or subtype names throw
 * IllegalArgumentException; a missing subtype stays null.
 */
public class FilterData {

    public enum PassType {
        BEAUTY, STYLIZE, MASK_BLEND, COLOR_ADJUST, CUSTOM
    }

    public enum PassSubType {
        GAUSSIAN_BLUR, LOOK_UP, MULTI_PICTURE_BLEND, CURVE_PS, CURVE_RIGHT, CURVE_LEFT, BRIGHTNESS,
        GRAY_SCALE, SATURATION, SATURATION_PS, HSB, CONTRAST, EXPOSURE
    }

    /**
     * ResourceUtilsHolder.getType compares the code as a string with adjust_value_type, so 2 or
     * "2" gives MAP, but 2.0 reads as "2.0" and matches nothing.
     */
    public enum AdjustType {
        FLOAT(1), MAP(2);

        private int code;

        AdjustType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private int passId;
    private PassType passType;
    private PassSubType passSubType;
    private JSONObject params;
    private String path;
    private List<String> paths;
    private String resourcePath;

    public FilterData(JSONObject json) throws JSONException {
        // A missing pass_id or pass_type throws JSONException, which BlendFilter does not catch.
        passId = json.getInt("pass_id");
        passType = PassType.valueOf(json.getString("pass_type"));
        if (json.has("pass_subtype")) {
            passSubType = PassSubType.valueOf(json.getString("pass_subtype"));
        }
        params = json.optJSONObject("params");
        // optString with a null default keeps an absent path null before it is resolved.
        path = ResourcePathResolver.resolvePath(json.optString("path", null));
        // paths stays null when absent, while an empty array gives an empty list.
        JSONArray pathArray = json.optJSONArray("paths");
        if (pathArray != null) {
            paths = new ArrayList<String>();
            for (int i = 0; i < pathArray.length(); i++) {
                paths.add(ResourcePathResolver.resolvePath(pathArray.getString(i)));
            }
        }
        resourcePath = json.optString("resource_path", null);
    }

    public int getPassId() {
        return passId;
    }

    public PassType getPassType() {
        return passType;
    }

    public PassSubType getPassSubType() {
        return passSubType;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public List<String> getPaths() {
        return paths;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
