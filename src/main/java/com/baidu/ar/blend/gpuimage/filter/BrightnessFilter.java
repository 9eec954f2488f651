/*
 * Adds nothing to BaseFilter; COLOR_ADJUST/BRIGHTNESS passes build it, brightness defaulting to 0.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class BrightnessFilter extends BaseFilter {
}
