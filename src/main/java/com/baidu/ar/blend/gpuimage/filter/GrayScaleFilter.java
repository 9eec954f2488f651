/*
 * Adds nothing to BaseFilter; COLOR_ADJUST/GRAY_SCALE builds it, and it takes no float updates.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class GrayScaleFilter extends BaseFilter {
}
