/*
 * Adds nothing to BaseFilter; STYLIZE/GAUSSIAN_BLUR passes build it, blur_size defaulting to 1.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class GaussianBlurFilter extends BaseFilter {
}
