/*
 * Wraps a native input frame whose only query returns its source image; ownership and deletion
 * follow the same flag-and-address rule as IImage.
 */
package com.baidu.ar.livedriversdk;

public class IInputFrame {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected IInputFrame(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IInputFrame frame) {
        if (frame == null) {
            return 0L;
        }
        return frame.swigCPtr;
    }

    /**
     * Each call builds a new IImage wrapper that does not own the native image, so deleting or
     * collecting it never frees the image; returns null when native code yields address 0.
     */
    public IImage SourceImage() {
        long cPtr = LiveDriverSDKJavaJNI.IInputFrame_SourceImage(this.swigCPtr, this);
        if (cPtr == 0L) {
            return null;
        }
        return new IImage(cPtr, false);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IInputFrame(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    protected void finalize() {
        delete();
    }
}
