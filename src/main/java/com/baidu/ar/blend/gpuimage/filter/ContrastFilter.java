/*
 * Adds nothing to BaseFilter; COLOR_ADJUST/CONTRAST passes build it, contrast defaulting to 1.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class ContrastFilter extends BaseFilter {
}
