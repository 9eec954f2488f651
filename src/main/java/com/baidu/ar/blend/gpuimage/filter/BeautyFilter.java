/*
 * Adds nothing to BaseFilter; PassFactoryTest expects BEAUTY passes to build it.
 */
package com.baidu.ar.blend.gpuimage.filter;

public class BeautyFilter extends BaseFilter {
}
