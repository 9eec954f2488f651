package com.baidu.ar.blend.filter.pass;

/**
 * Nothing in the config tells it apart from CurvePsPass.
 */
public class CurveLeftPass extends CurvePsPass {
}
