/*
 * Java proxy for a native calibration component: it registers, removes or clears
 * ICalibrationCallback listeners by their native addresses, starts calibration and queries whether
 * calibration is possible, done or running. Each call forwards this proxy's own native address;
 * the base IComponent gets the upcast one, and delete frees this object once before clearing the
 * base.
 */
package com.baidu.ar.livedriversdk;

public class ICalibrationComponent extends IComponent {
    private transient long swigCPtr;

    protected ICalibrationComponent(long cPtr, boolean cMemoryOwn) {
        super(LiveDriverSDKJavaJNI.ICalibrationComponent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ICalibrationComponent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            // The inherited ownership flag is cleared here, so super.delete below only zeroes the
            // base address rather than freeing again.
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_ICalibrationComponent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public void AddCalibrationCallback(ICalibrationCallback callback) {
        // A null callback is passed as address 0 together with the null Java reference.
        LiveDriverSDKJavaJNI.ICalibrationComponent_AddCalibrationCallback(swigCPtr, this, ICalibrationCallback.getCPtr(callback), callback);
    }

    public void ClearCalibrationCallbacks() {
        LiveDriverSDKJavaJNI.ICalibrationComponent_ClearCalibrationCallbacks(swigCPtr, this);
    }

    public void RemoveCalibrationCallback(ICalibrationCallback callback) {
        LiveDriverSDKJavaJNI.ICalibrationComponent_RemoveCalibrationCallback(swigCPtr, this, ICalibrationCallback.getCPtr(callback), callback);
    }

    /**
     * The boolean comes straight from native code; the callbacks added above receive the started,
     * succeeded or failed events.
     */
    public boolean Calibrate() {
        return LiveDriverSDKJavaJNI.ICalibrationComponent_Calibrate(swigCPtr, this);
    }

    public boolean IsCalibratable() {
        return LiveDriverSDKJavaJNI.ICalibrationComponent_IsCalibratable(swigCPtr, this);
    }

    public boolean IsCalibrated() {
        return LiveDriverSDKJavaJNI.ICalibrationComponent_IsCalibrated(swigCPtr, this);
    }

    public boolean IsCalibrating() {
        return LiveDriverSDKJavaJNI.ICalibrationComponent_IsCalibrating(swigCPtr, this);
    }

}
