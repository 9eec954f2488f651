/*
 * Adds one setter storing "saturation"; COLOR_ADJUST/SATURATION passes build it with saturation 1.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class SaturationFilter extends BaseFilter {

    public void setSaturation(float saturation) {
        setFloat("saturation", saturation);
    }
}
