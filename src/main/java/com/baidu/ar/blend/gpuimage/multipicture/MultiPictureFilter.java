package com.baidu.ar.blend.gpuimage.multipicture;

import com.baidu.ar.blend.gpuimage.filter.BaseFilter;

/**
 * Blends several pictures, described by the resource at resourcePath.
 */
public class MultiPictureFilter extends BaseFilter {
    private String[] mImagePaths;
    private String mResourcePath;

    /**
     * An empty imagePaths array in the config gives no filter.
     */
    public MultiPictureFilter(String[] imagePaths, String resourcePath) {
        mImagePaths = imagePaths;
        mResourcePath = resourcePath;
    }
}
