/*
 * Proxy for one named native output; IOutputFrame returns instances of it without ownership, so
 * delete on those only clears the stored address.
 */
package com.baidu.ar.livedriversdk;

public class IOutput {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IOutput(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IOutput obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // A zero address means the proxy was already deleted, so nothing is freed twice.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IOutput(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public String GetName() {
        return LiveDriverSDKJavaJNI.IOutput_GetName(swigCPtr, this);
    }

}
