/*
 * Builds one filter from a JSON object: an id, then the reality, virtual and mix target arrays.
 * Their entries become FilterData and then, through PassFactory and the FilterPass it returns,
 * filters. Each target fills two maps keyed by pass id, one for parsed entries and one for built
 * filters, and each key goes into both or neither. The getters return the live maps.
 */
package com.baidu.ar.blend.filter;

import android.util.Log;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.filter.pass.FilterPass;
import com.baidu.ar.blend.filter.pass.PassFactory;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One filter of the config: per target, the pass entries and the filters built from them, keyed
 * by pass id. An entry that no filter can be built from is left out.
 */
public class BlendFilter {
    private static final String TAG = "BlendFilter";

    private int mId;
    private Map<Integer, FilterData> mRealityFilterData = new HashMap<Integer, FilterData>();
    private Map<Integer, BaseFilter> mRealityPasses = new HashMap<Integer, BaseFilter>();
    private Map<Integer, FilterData> mVirtualFilterData = new HashMap<Integer, FilterData>();
    private Map<Integer, BaseFilter> mVirtualPasses = new HashMap<Integer, BaseFilter>();
    private Map<Integer, FilterData> mMixFilterData = new HashMap<Integer, FilterData>();
    private Map<Integer, BaseFilter> mMixPasses = new HashMap<Integer, BaseFilter>();

    public BlendFilter(JSONObject json) throws JSONException {
        // A missing id throws JSONException out of the constructor, which
        // FilterManager.loadFilterConfig answers by clearing all its filters.
        mId = json.getInt("id");
        // optJSONArray gives null for a missing target, which loadTarget treats as empty.
        loadTarget(json.optJSONArray("reality_target"), mRealityFilterData, mRealityPasses);
        loadTarget(json.optJSONArray("virtual_target"), mVirtualFilterData, mVirtualPasses);
        loadTarget(json.optJSONArray("mix_target"), mMixFilterData, mMixPasses);
    }

    private static void loadTarget(JSONArray entries, Map<Integer, FilterData> dataMap,
            Map<Integer, BaseFilter> passMap) throws JSONException {
        if (entries == null) {
            return;
        }
        // Only IllegalArgumentException and NullPointerException are caught per entry; a
        // JSONException, such as one from a missing pass_id or a non-object element, leaves both
        // loadTarget and the constructor.
        for (int i = 0; i < entries.length(); i++) {
            try {
                FilterData data = new FilterData(entries.getJSONObject(i));
                FilterPass pass = PassFactory.createPass(data);
                // A null pass from PassFactory and a null filter from the pass both end in the log
                // below and skip the entry.
                BaseFilter filter = pass == null ? null : pass.createFilter(data);
                if (filter == null) {
                    Log.e(TAG, "no filter for pass entry " + entries.get(i));
                    continue;
                }
                // A repeated pass id overwrites the earlier one: entries with ids 0, 1, 1 leave
                // two keys, with pass 1 taken from the third entry.
                dataMap.put(data.getPassId(), data);
                passMap.put(data.getPassId(), filter);
            } catch (IllegalArgumentException | NullPointerException e) {
                // unknown type or subtype names, or no subtype where the type switches on one
                Log.e(TAG, "bad pass entry " + entries.get(i), e);
            }
        }
    }

    public int getId() {
        return mId;
    }

    public Map<Integer, FilterData> getRealityFilterData() {
        return mRealityFilterData;
    }

    public Map<Integer, BaseFilter> getRealityPasses() {
        return mRealityPasses;
    }

    public Map<Integer, FilterData> getVirtualFilterData() {
        return mVirtualFilterData;
    }

    public Map<Integer, BaseFilter> getVirtualPasses() {
        return mVirtualPasses;
    }

    public Map<Integer, FilterData> getMixFilterData() {
        return mMixFilterData;
    }

    public Map<Integer, BaseFilter> getMixPasses() {
        return mMixPasses;
    }
}
