/*
 * Proxy for a native frame of results: IProcessingComponent.CreateOutputFrame makes an owning
 * instance, it is passed to ProcessAndWait or GetLatestOutput, and DestroyOutputFrame releases it.
 * Outputs are looked up by name, with GetNumOutputs and GetOutputName(index) listing the names
 * available. Each output or image proxy returned here is built without ownership, so deleting it
 * frees nothing natively.
 */
package com.baidu.ar.livedriversdk;

public class IOutputFrame {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IOutputFrame(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IOutputFrame obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IOutputFrame(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public IAugmentedRealityOutput GetAugmentedRealityOutput(String name) {
        long cPtr = LiveDriverSDKJavaJNI.IOutputFrame_GetAugmentedRealityOutput(swigCPtr, this, name);
        // A zero address from the native lookup becomes null, so callers must check the result;
        // every lookup by name in this class follows the same rule.
        return (cPtr == 0) ? null : new IAugmentedRealityOutput(cPtr, false);
    }

    public IDiagnosticInternalOutput GetDiagnosticInternalOutput(String name) {
        long cPtr = LiveDriverSDKJavaJNI.IOutputFrame_GetDiagnosticInternalOutput(swigCPtr, this, name);
        return (cPtr == 0) ? null : new IDiagnosticInternalOutput(cPtr, false);
    }

    public IDiagnosticOutput GetDiagnosticOutput(String name) {
        long cPtr = LiveDriverSDKJavaJNI.IOutputFrame_GetDiagnosticOutput(swigCPtr, this, name);
        return (cPtr == 0) ? null : new IDiagnosticOutput(cPtr, false);
    }

    public int GetImageNumber() {
        return LiveDriverSDKJavaJNI.IOutputFrame_GetImageNumber(swigCPtr, this);
    }

    public int GetNumOutputs() {
        return LiveDriverSDKJavaJNI.IOutputFrame_GetNumOutputs(swigCPtr, this);
    }

    public IOutput GetOutput(String name) {
        long cPtr = LiveDriverSDKJavaJNI.IOutputFrame_GetOutput(swigCPtr, this, name);
        return (cPtr == 0) ? null : new IOutput(cPtr, false);
    }

    public String GetOutputName(int index) {
        return LiveDriverSDKJavaJNI.IOutputFrame_GetOutputName(swigCPtr, this, index);
    }

    public long GetProcessingTime() {
        return LiveDriverSDKJavaJNI.IOutputFrame_GetProcessingTime(swigCPtr, this);
    }

    public IImage GetSourceImage() {
        // The returned image proxy does not own its native image, so its delete frees nothing.
        return new IImage(LiveDriverSDKJavaJNI.IOutputFrame_GetSourceImage(swigCPtr, this), false);
    }

    public long GetTimeStamp() {
        return LiveDriverSDKJavaJNI.IOutputFrame_GetTimeStamp(swigCPtr, this);
    }

    public ITrackingInternalOutput GetTrackingInternalOutput(String name) {
        long cPtr = LiveDriverSDKJavaJNI.IOutputFrame_GetTrackingInternalOutput(swigCPtr, this, name);
        return (cPtr == 0) ? null : new ITrackingInternalOutput(cPtr, false);
    }

    public ITrackingOutput GetTrackingOutput(String name) {
        long cPtr = LiveDriverSDKJavaJNI.IOutputFrame_GetTrackingOutput(swigCPtr, this, name);
        return (cPtr == 0) ? null : new ITrackingOutput(cPtr, false);
    }

}
