/*
 * Native callback that signals when a frame is available: the public constructor creates the
 * native object and connects it to this proxy so a subclass can override OnFrameAvailable, and
 * IProcessingComponent.AddOutputCallback registers it. swigReleaseOwnership and swigTakeOwnership
 * set whether Java or the native side frees the object.
 */
package com.baidu.ar.livedriversdk;

public class IOutputCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IOutputCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IOutputCallback obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IOutputCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void swigDirectorDisconnect() {
        // Clearing ownership first means delete forgets the address without freeing the native
        // object.
        swigCMemOwn = false;
        delete();
    }

    public void OnFrameAvailable() {
        LiveDriverSDKJavaJNI.IOutputCallback_OnFrameAvailable(swigCPtr, this);
    }

    public IOutputCallback() {
        this(LiveDriverSDKJavaJNI.new_IOutputCallback(), true);
        LiveDriverSDKJavaJNI.IOutputCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        LiveDriverSDKJavaJNI.IOutputCallback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        LiveDriverSDKJavaJNI.IOutputCallback_change_ownership(this, swigCPtr, true);
    }

}
