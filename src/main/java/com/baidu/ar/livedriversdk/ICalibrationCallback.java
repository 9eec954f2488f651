/*
 * Java proxy for a native calibration callback, holding its native address and an ownership flag;
 * delete frees the native object only when this proxy owns it and then zeroes the address, making
 * later calls harmless. The public constructor creates the native object and connects it to this
 * Java instance, so a subclass overriding OnCalibrationStarted, OnCalibrationSucceeded and
 * OnCalibrationFailed receives native events. swigReleaseOwnership and swigTakeOwnership shift
 * ownership and tell the native side.
 */
package com.baidu.ar.livedriversdk;

/**
 * Director class: subclass it and override its methods to receive the native calibration events.
 */
public class ICalibrationCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ICalibrationCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ICalibrationCallback obj) {
        // Null maps to address 0, which is what the component's add and remove calls pass on for a
        // null callback.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_ICalibrationCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void swigDirectorDisconnect() {
        // Dropping ownership before delete means disconnecting never frees the native object; it
        // only forgets its address.
        swigCMemOwn = false;
        delete();
    }

    public void OnCalibrationStarted() {
        LiveDriverSDKJavaJNI.ICalibrationCallback_OnCalibrationStarted(swigCPtr, this);
    }

    public void OnCalibrationSucceeded() {
        LiveDriverSDKJavaJNI.ICalibrationCallback_OnCalibrationSucceeded(swigCPtr, this);
    }

    public void OnCalibrationFailed() {
        LiveDriverSDKJavaJNI.ICalibrationCallback_OnCalibrationFailed(swigCPtr, this);
    }

    public ICalibrationCallback() {
        this(LiveDriverSDKJavaJNI.new_ICalibrationCallback(), true);
        // Connects the freshly created native object, which this proxy owns, back to this Java
        // instance.
        LiveDriverSDKJavaJNI.ICalibrationCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public void swigReleaseOwnership() {
        // The flag flips locally first and the native side is then told, so a later delete here
        // will not free the object.
        swigCMemOwn = false;
        LiveDriverSDKJavaJNI.ICalibrationCallback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        LiveDriverSDKJavaJNI.ICalibrationCallback_change_ownership(this, swigCPtr, true);
    }

}
