/*
 * Read-only proxy for a native list of 2D points, read with GetCount and then GetPoint for each
 * index.
 */
package com.baidu.ar.livedriversdk;

public class IPoint2DList {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IPoint2DList(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IPoint2DList obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IPoint2DList(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int GetCount() {
        return LiveDriverSDKJavaJNI.IPoint2DList_GetCount(swigCPtr, this);
    }

    public IPoint2D GetPoint(int index) {
        // Each call wraps the returned address in a new proxy without ownership, so two calls for
        // one index give two Java objects and deleting either frees nothing natively.
        return new IPoint2D(LiveDriverSDKJavaJNI.IPoint2DList_GetPoint(swigCPtr, this, index), false);
    }

}
