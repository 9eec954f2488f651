/*
 * Exposes read-only diagnostics from a native output object: each getter passes the stored address
 * and this wrapper to a JNI function and returns its double or String unchanged, with no caching,
 * so every call asks native code afresh. Construction upcasts the address for IOutput while this
 * class keeps the original, and delete frees the native object only if owned before running the
 * base class delete; finalize calls delete.
 */
package com.baidu.ar.livedriversdk;

public class IDiagnosticInternalOutput extends IOutput {
    /**
     * Reset to 0 by delete; getters called afterwards hand 0 to native code.
     */
    private transient long swigCPtr;

    protected IDiagnosticInternalOutput(long cPtr, boolean cMemoryOwn) {
        super(LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IDiagnosticInternalOutput output) {
        if (output == null) {
            return 0L;
        }
        return output.swigCPtr;
    }

    public double GetAnimationFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_GetAnimationFps(this.swigCPtr, this);
    }

    public double GetAugmentationFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_GetAugmentationFps(this.swigCPtr, this);
    }

    public String GetDataCollectionString() {
        return LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_GetDataCollectionString(this.swigCPtr, this);
    }

    public double GetFaceDetectionFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_GetFaceDetectionFps(this.swigCPtr, this);
    }

    public double GetImageConversionFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_GetImageConversionFps(this.swigCPtr, this);
    }

    public double GetIntegralImageFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_GetIntegralImageFps(this.swigCPtr, this);
    }

    public double GetTrackingFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticInternalOutput_GetTrackingFps(this.swigCPtr, this);
    }

    /**
     * Frees at most once: the ownership flag is cleared first and the address zeroed whether or
     * not this wrapper owned the object.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IDiagnosticInternalOutput(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    protected void finalize() {
        delete();
    }
}
