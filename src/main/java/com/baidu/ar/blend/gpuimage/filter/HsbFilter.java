/*
 * Stores hue, saturation and brightness as named floats through BaseFilter.setFloat, readable back
 * with getFloat; COLOR_ADJUST/HSB passes build it.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class HsbFilter extends BaseFilter {

    public void setHue(float hue) {
        setFloat("hue", hue);
    }

    public void setSaturation(float saturation) {
        setFloat("saturation", saturation);
    }

    public void setBrightness(float brightness) {
        setFloat("brightness", brightness);
    }
}
