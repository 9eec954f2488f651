package com.baidu.ar.blend.gpuimage.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * A filter of the blend pipeline: it keeps its float uniforms by name for the renderer to upload.
 */
public class BaseFilter {
    private final Map<String, Float> mFloats = new HashMap<String, Float>();

    public void setFloat(String name, float value) {
        // Setting a name again replaces its value; nothing is ever removed.
        mFloats.put(name, value);
    }

    /**
     * Null for a uniform that was never set.
     */
    public Float getFloat(String name) {
        return mFloats.get(name);
    }
}
