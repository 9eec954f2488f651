package com.baidu.ar.blend.resource;

import android.text.TextUtils;

import com.baidu.ar.blend.filter.FilterManager;

import java.io.File;

public class ResourcePathResolver {

    /**
     * An empty or absolute path stays as it is; a relative one is resolved against the filter
     * path, e.g. "res/lut.png" under "/data/filter" gives "/data/filter/res/lut.png".
     */
    public static String resolvePath(String path) {
        // TextUtils.isEmpty treats null like "", so both are returned unchanged.
        if (TextUtils.isEmpty(path) || new File(path).isAbsolute()) {
            return path;
        }
        return new File(FilterManager.getInstance().getFilterPath(), path).getPath();
    }
}
