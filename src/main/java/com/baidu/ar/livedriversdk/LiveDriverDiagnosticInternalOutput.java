/*
 * Holds per-stage frame rates and a data-collection string copied from a native diagnostic output.
 * setFromOutput overwrites every field on each call, so the object only ever reflects the latest
 * frame.
 */
package com.baidu.ar.livedriversdk;

public class LiveDriverDiagnosticInternalOutput extends LiveDriverOutput {

    public static final String Name = LiveDriverSDKJavaConstants.LDSDK_DIAGNOSTIC_INTERNAL_OUTPUT_NAME;

    public double imageConversionFps;
    public double faceDetectionFps;
    public double integralImageFps;
    public double trackingFps;
    public double animationFps;
    public double augmentationFps;
    public String dataCollectionString;

    @Override
    void setFromOutput(IOutput genericOutput, boolean lightWeight) {
        // lightWeight is ignored: all seven fields are copied either way, and a different output
        // type makes this cast throw ClassCastException.
        IDiagnosticInternalOutput output = (IDiagnosticInternalOutput) genericOutput;
        this.imageConversionFps = output.GetImageConversionFps();
        this.faceDetectionFps = output.GetFaceDetectionFps();
        this.integralImageFps = output.GetIntegralImageFps();
        this.trackingFps = output.GetTrackingFps();
        this.animationFps = output.GetAnimationFps();
        this.augmentationFps = output.GetAugmentationFps();
        this.dataCollectionString = output.GetDataCollectionString();
    }
}
