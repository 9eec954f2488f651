/*
 * Stores the ratio under "saturation_ratio"; COLOR_ADJUST/SATURATION_PS passes build it with 0.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class SaturationRatioFilter extends BaseFilter {

    public void setSaturationRatio(float ratio) {
        setFloat("saturation_ratio", ratio);
    }
}
