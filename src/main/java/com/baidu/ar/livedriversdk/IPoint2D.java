/*
 * Read-only proxy for a native 2D point; IPoint2DList.GetPoint hands out instances that do not own
 * the point.
 */
package com.baidu.ar.livedriversdk;

public class IPoint2D {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IPoint2D(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IPoint2D obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IPoint2D(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Java floats cannot be passed by reference, so the caller passes arrays for the native side
     * to return both coordinates in one call instead of calling GetX and GetY.
     */
    public void GetValue(float[] x, float[] y) {
        LiveDriverSDKJavaJNI.IPoint2D_GetValue(swigCPtr, this, x, y);
    }

    public float GetX() {
        return LiveDriverSDKJavaJNI.IPoint2D_GetX(swigCPtr, this);
    }

    public float GetY() {
        return LiveDriverSDKJavaJNI.IPoint2D_GetY(swigCPtr, this);
    }

}
