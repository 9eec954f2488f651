/*
 * Adds nothing to BaseFilter; COLOR_ADJUST/EXPOSURE passes build it, exposure defaulting to 0.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class ExposureFilter extends BaseFilter {
}
