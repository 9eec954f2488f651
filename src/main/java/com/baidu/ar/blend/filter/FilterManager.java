package com.baidu.ar.blend.filter;

import android.util.Log;

import com.baidu.ar.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the filters of a filter directory from its config file and keeps them by id.
 */
public class FilterManager {
    private static final String TAG = "FilterManager";
    /**
     * There is one shared instance, so the filter path and the loaded filters are the same for
     * every caller.
     */
    private static final FilterManager INSTANCE = new FilterManager();

    private String mFilterPath;
    private final Map<Integer, BlendFilter> mFilters = new HashMap<Integer, BlendFilter>();

    public interface Callback<T> {
        void onResult(T result);
    }

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public void setFilterPath(String filterPath) {
        mFilterPath = filterPath;
    }

    public String getFilterPath() {
        return mFilterPath;
    }

    /**
     * Replaces the loaded filters with those of the config file, handing each to the callback; a
     * missing or malformed file leaves none.
     */
    public void loadFilterConfig(String configPath, Callback<BlendFilter> callback) {
        // Clearing first makes a failed load leave no filters rather than the old ones.
        mFilters.clear();
        // A null filter path makes configPath count on its own, as File does with a null parent.
        File configFile = new File(mFilterPath, configPath);
        String json = FileUtils.readFileText(configFile);
        if (json == null) {
            Log.e(TAG, "filter config not readable: " + configFile);
            return;
        }
        try {
            JSONArray filters = new JSONObject(json).getJSONArray("filters");
            for (int i = 0; i < filters.length(); i++) {
                BlendFilter filter = new BlendFilter(filters.getJSONObject(i));
                // With a duplicate id, the later filter replaces the earlier one.
                mFilters.put(filter.getId(), filter);
                // Each filter is handed over as soon as it parses. If a later one is malformed,
                // the earlier ones have still reached the callback though the map ends up empty.
                callback.onResult(filter);
            }
        } catch (JSONException e) {
            mFilters.clear();
            Log.e(TAG, "malformed filter config: " + configFile, e);
        }
    }

    public BlendFilter getFilter(int id) {
        // Null for an id that isn't loaded.
        return mFilters.get(id);
    }
}
