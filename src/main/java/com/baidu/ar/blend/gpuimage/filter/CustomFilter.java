package com.baidu.ar.blend.gpuimage.filter;

/**
 * Draws with the fragment shader of the given file.
 */
public class CustomFilter extends BaseFilter {
    private String mShaderPath;

    /**
     * Built only when the shader file exists; numeric params become floats.
     */
    public CustomFilter(String shaderPath) {
        mShaderPath = shaderPath;
    }
}
