/*
 * Read-only proxy for a native matrix: GetElement fetches one float by row and column through JNI,
 * and delete frees the native matrix only when this proxy owns it.
 */
package com.baidu.ar.livedriversdk;

public class IMatrix4 {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IMatrix4(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IMatrix4 obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IMatrix4(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public float GetElement(int row, int column) {
        return LiveDriverSDKJavaJNI.IMatrix4_GetElement(swigCPtr, this, row, column);
    }

}
