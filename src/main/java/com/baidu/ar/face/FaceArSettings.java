/*
 * Builds face beauty and filter settings from the face_config.json file in a given directory.
 * newInstance reads that file and, for each of four fixed beauty keys, finds the first file ending
 * in "osgb" in the configured subdirectory and records it as a Beauty with its default value. The
 * filterConfigs section becomes a single Filter with an absolute asset directory. A blank
 * directory, an unreadable file or malformed JSON gives back an instance that is empty or only
 * partly filled, never null.
 */
package com.baidu.ar.face;

import android.text.TextUtils;

import com.baidu.ar.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceArSettings {

    /**
     * Only these keys are read from beautyConfigs, and in this order; any other key in that
     * section is ignored.
     */
    private static final String[] BEAUTY_KEYS = {"skin", "whiten", "eye", "thinFace"};

    /**
     * Keyed by beauty key. Each key appears once in BEAUTY_KEYS, so a single newInstance call adds
     * at most one entry per key.
     */
    private HashMap<String, Beauty> beauties = new HashMap<>();
    public static final String JSON_CONFIG_FILE = "face_config.json";
    public static final String KEY_BEAUTY_CONFIGS = "beautyConfigs";
    public static final String KEY_FILTER_CONFIGS = "filterConfigs";
    public static final String KEY_ASSET_PATH = "assetDir";
    public static final String KEY_DEFAULT_VALUE = "defaultValue";

    /**
     * currentValue starts equal to defaultValue and is public, so callers can change it without
     * touching the default.
     */
    public static final class Beauty {
        public Beauty(String name, float defaultValue, String assetPath) {
            this.name = name;
            this.defaultValue = defaultValue;
            currentValue = defaultValue;
            this.assetPath = assetPath;
        }

        public String name;
        public String assetPath;
        public float defaultValue;
        public float currentValue;

        public float getDefaultValue() {
            return defaultValue;
        }
    }

    public static final class Filter {
        public String filterAssetDir;
        public float defaultValue;
    }

    /**
     * Stays null when the JSON has no filterConfigs object; getDefaultFilterValue then returns -1.
     */
    public Filter filterConfig;

    private void addBeauty(String key, Beauty beauty) {
        beauties.put(key, beauty);

    }

    /**
     * Records a Beauty only when a model file is found. list() returns null when assetDir is
     * missing or is not a directory, and then nothing is added. The match is a bare "osgb" suffix,
     * so both "a.osgb" and "aosgb" count. When several files match, the first one in listing order
     * wins.
     */
    private void addBeauty(String key, File assetDir, float defaultValue) {
        if (assetDir.list() == null) {
            return;
        }
        String osgbPath = null;
        for (String name : assetDir.list()) {
            if (name.endsWith("osgb")) {
                File file = new File(assetDir, name);
                osgbPath = file.getAbsolutePath();
                break;
            }
        }
        // With no matching file the key gets no entry, so getBeautyByName returns null for it.
        if (TextUtils.isEmpty(osgbPath)) {
            return;
        }
        Beauty beauty = new Beauty(key, defaultValue, osgbPath);
        addBeauty(key, beauty);

    }

    public static FaceArSettings newInstance(String dir) {

        FaceArSettings faceArSettings = new FaceArSettings();
        if (TextUtils.isEmpty(dir)) {
            return faceArSettings;
        }

        File rootDir = new File(dir);
        String jsonStr = FileUtils.readFileText(new File(rootDir, JSON_CONFIG_FILE));
        // When readFileText yields null, the caller still gets a usable but empty settings object.
        if (jsonStr == null) {
            return faceArSettings;
        }

        //parse
        try {
            JSONObject root = new JSONObject(jsonStr);
            JSONObject beautySection = root.optJSONObject(KEY_BEAUTY_CONFIGS);
            if (beautySection != null) {
                for (String key : BEAUTY_KEYS) {
                    JSONObject beauty = beautySection.optJSONObject(key);
                    if (beauty == null) {
                        continue;
                    }

                    String subDir = "";
                    // A present but empty assetDir skips the entry. A missing assetDir leaves
                    // subDir empty, so the root directory itself is searched.
                    if (beauty.has(KEY_ASSET_PATH)) {
                        subDir = beauty.optString(KEY_ASSET_PATH);
                        if (TextUtils.isEmpty(subDir)) {
                            continue;
                        }
                    }

                    // A missing defaultValue gives 0. optDouble on a non-numeric value gives NaN,
                    // which the cast keeps as a float NaN.
                    float defaultValue = 0;
                    if (beauty.has(KEY_DEFAULT_VALUE)) {
                        defaultValue = (float) beauty.optDouble(KEY_DEFAULT_VALUE);
                    }

                    // Example: with dir "/data/face" and assetDir "skin", the search runs in
                    // /data/face/skin.
                    faceArSettings.addBeauty(key, new File(rootDir, subDir), defaultValue);

                }
            }

            if (root.has(KEY_FILTER_CONFIGS)) {
                JSONObject filterConfig = root.optJSONObject(KEY_FILTER_CONFIGS);
                if (filterConfig != null) {
                    Filter filter = new Filter();
                    // The filter default is 0.7 when defaultValue is absent or not numeric. A
                    // missing assetDir makes optString return "", so filterAssetDir becomes the
                    // root directory's absolute path. The directory is not checked for existence.
                    filter.defaultValue = (float) filterConfig.optDouble(KEY_DEFAULT_VALUE, 0.7);
                    filter.filterAssetDir = new File(rootDir, filterConfig.optString(KEY_ASSET_PATH)).getAbsolutePath();
                    faceArSettings.filterConfig = filter;
                }
            }


        } catch (JSONException e) {
            // The parse error is only printed, and the method still returns an instance. Beauties
            // added before the exception stay in the map.
            e.printStackTrace();
        }
        return faceArSettings;
    }

    /**
     * Returns the backing map itself, so changes made by callers show up in this instance.
     */
    public Map<String, Beauty> getBeauties() {
        return beauties;
    }

    public Beauty getBeautyByName(String key) {
        return beauties.get(key);
    }

    /**
     * -1 marks that no filter section was configured.
     */
    public float getDefaultFilterValue() {
        if (filterConfig == null) {
            return -1;
        }
        return filterConfig.defaultValue;
    }


}
