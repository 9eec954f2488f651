/*
 * Proxy for a native rectangle held as left, top, width and height, read one field at a time or
 * all at once, and changed through Clear and SetValue.
 */
package com.baidu.ar.livedriversdk;

public class IRect {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IRect(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IRect obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IRect(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void Clear() {
        LiveDriverSDKJavaJNI.IRect_Clear(swigCPtr, this);
    }

    public float GetHeight() {
        return LiveDriverSDKJavaJNI.IRect_GetHeight(swigCPtr, this);
    }

    public float GetLeft() {
        return LiveDriverSDKJavaJNI.IRect_GetLeft(swigCPtr, this);
    }

    public float GetTop() {
        return LiveDriverSDKJavaJNI.IRect_GetTop(swigCPtr, this);
    }

    /**
     * Each array carries one value back from the native side, so all four are read in a single JNI
     * call.
     */
    public void GetValue(float[] left, float[] top, float[] width, float[] height) {
        LiveDriverSDKJavaJNI.IRect_GetValue(swigCPtr, this, left, top, width, height);
    }

    public float GetWidth() {
        return LiveDriverSDKJavaJNI.IRect_GetWidth(swigCPtr, this);
    }

    /**
     * Sets all four values in one call; this class has no setter for a single field.
     */
    public void SetValue(float left, float top, float width, float height) {
        LiveDriverSDKJavaJNI.IRect_SetValue(swigCPtr, this, left, top, width, height);
    }

}
