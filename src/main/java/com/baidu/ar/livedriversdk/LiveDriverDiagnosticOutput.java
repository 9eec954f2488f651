/*
 * Mirrors the input and output frame rates of a native diagnostic output, replacing both on every
 * setFromOutput call and ignoring lightWeight.
 */
package com.baidu.ar.livedriversdk;

public class LiveDriverDiagnosticOutput extends LiveDriverOutput {

    public static final String Name = LiveDriverSDKJavaConstants.LDSDK_DIAGNOSTIC_OUTPUT_NAME;

    public double inputFps;
    public double outputFps;

    @Override
    void setFromOutput(IOutput genericOutput, boolean lightWeight) {
        IDiagnosticOutput output = (IDiagnosticOutput) genericOutput;
        this.inputFps = output.GetInputFps();
        this.outputFps = output.GetOutputFps();
    }
}
