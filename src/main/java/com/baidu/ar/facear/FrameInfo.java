/*
 * Per-frame snapshot built by FaceARClient: input and output rates, tracking result and points,
 * and per-stage rates that stay zero when internal diagnostics are absent.
 */
package com.baidu.ar.facear;

import android.graphics.PointF;

import java.util.List;

public class FrameInfo {
    public double inputFps;
    public double outputFps;
    public boolean trackingSucceeded;
    public List<PointF> trackingPoints;
    public double faceDetectionFps;
    public double integralImageFps;
    public double trackingFps;
    public double animationFps;
    public double augmentationFps;
    public double imageConversionFps;
}
