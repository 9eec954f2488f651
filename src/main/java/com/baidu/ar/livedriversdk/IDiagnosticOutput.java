/*
 * Reads input and output frame rates from a native diagnostic output, each getter forwarding the
 * stored address across JNI and returning the double as is. Construction, ownership and deletion
 * follow the same upcast-then-own pattern as IDiagnosticInternalOutput.
 */
package com.baidu.ar.livedriversdk;

public class IDiagnosticOutput extends IOutput {
    private transient long swigCPtr;

    protected IDiagnosticOutput(long cPtr, boolean cMemoryOwn) {
        super(LiveDriverSDKJavaJNI.IDiagnosticOutput_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IDiagnosticOutput output) {
        if (output == null) {
            return 0L;
        }
        return output.swigCPtr;
    }

    public double GetInputFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticOutput_GetInputFps(this.swigCPtr, this);
    }

    public double GetOutputFps() {
        return LiveDriverSDKJavaJNI.IDiagnosticOutput_GetOutputFps(this.swigCPtr, this);
    }

    /**
     * Synchronized and flag-guarded so explicit deletion and finalization never free the native
     * object twice.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IDiagnosticOutput(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    protected void finalize() {
        delete();
    }
}
