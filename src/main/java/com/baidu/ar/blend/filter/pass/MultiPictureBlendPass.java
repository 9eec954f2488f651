/*
 * Creates a MultiPictureFilter from a list of image paths and a resource directory resolved by
 * ResourcePathResolver, returning null when either one is missing. Runtime parameter updates are
 * accepted but leave the filter unchanged.
 */
package com.baidu.ar.blend.filter.pass;

import android.text.TextUtils;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.multipicture.MultiPictureFilter;
import com.baidu.ar.blend.resource.ResourcePathResolver;

import java.util.List;
import java.util.Map;

public class MultiPictureBlendPass implements FilterPass {

    @Override
    public BaseFilter createFilter(FilterData filterData) {
        if (filterData == null) {
            return null;
        }

        List<String> imagePaths = filterData.getPaths();
        String resourcePath = filterData.getResourcePath();

        resourcePath = ResourcePathResolver.resolvePath(resourcePath);

        // The list is copied into an array before the emptiness check; an empty list yields a
        // zero-length array here, but the check below then returns null before it is used.
        String[] strPaths = null;
        if (imagePaths != null) {
            strPaths = new String[imagePaths.size()];
        }
        if (imagePaths != null && strPaths != null) {
            imagePaths.toArray(strPaths);
        }
        if (imagePaths == null || imagePaths.size() == 0) {
            return null;
        }

        if (TextUtils.isEmpty(resourcePath)) {
            return null;
        }

        MultiPictureFilter filter = new MultiPictureFilter(strPaths, resourcePath);

        return filter;
    }

    @Override
    public void updateParams(BaseFilter inputFilter, Map<String, Object> paramMap) {

    }
}
