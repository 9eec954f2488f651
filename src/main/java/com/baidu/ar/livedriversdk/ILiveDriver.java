/*
 * Wraps the native driver object and hands out typed wrappers for its components. Components are
 * looked up by name, or listed by pairing GetNumComponents with GetComponentName; each lookup asks
 * native code for an address and returns null for 0. Returned wrappers are built with ownership
 * false, so their delete or finalization clears only their own address and never frees the
 * component. Only the driver wrapper itself may free native memory, and only when constructed as
 * owner.
 */
package com.baidu.ar.livedriversdk;

public class ILiveDriver {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected ILiveDriver(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ILiveDriver driver) {
        if (driver == null) {
            return 0L;
        }
        return driver.swigCPtr;
    }

    /**
     * Every call makes a new Java wrapper for the same native component, so two lookups with one
     * name give distinct objects that == does not treat as equal.
     */
    public IAugmentedRealityComponent GetAugmentedRealityComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetAugmentedRealityComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new IAugmentedRealityComponent(cPtr, false);
    }

    public IAugmentedRealityInternalComponent GetAugmentedRealityInternalComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetAugmentedRealityInternalComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new IAugmentedRealityInternalComponent(cPtr, false);
    }

    public ICalibrationComponent GetCalibrationComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetCalibrationComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new ICalibrationComponent(cPtr, false);
    }

    public IComponent GetComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new IComponent(cPtr, false);
    }

    /**
     * The index goes to native code unchanged with no range check on the Java side; iterate from 0
     * to below GetNumComponents.
     */
    public String GetComponentName(int index) {
        return LiveDriverSDKJavaJNI.ILiveDriver_GetComponentName(this.swigCPtr, this, index);
    }

    /**
     * The returned wrapper exposes the recording and data-collection calls; like the other
     * getters, it never owns the native component.
     */
    public IDiagnosticInternalComponent GetDiagnosticInternalComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetDiagnosticInternalComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new IDiagnosticInternalComponent(cPtr, false);
    }

    public ILoggingComponent GetLoggingComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetLoggingComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new ILoggingComponent(cPtr, false);
    }

    /**
     * Upper bound, exclusive, for the index passed to GetComponentName.
     */
    public int GetNumComponents() {
        return LiveDriverSDKJavaJNI.ILiveDriver_GetNumComponents(this.swigCPtr, this);
    }

    public IProcessingComponent GetProcessingComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetProcessingComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new IProcessingComponent(cPtr, false);
    }

    public ITrackingComponent GetTrackingComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetTrackingComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new ITrackingComponent(cPtr, false);
    }

    public ITrackingInternalComponent GetTrackingInternalComponent(String name) {
        long cPtr = LiveDriverSDKJavaJNI.ILiveDriver_GetTrackingInternalComponent(this.swigCPtr, this, name);
        if (cPtr == 0L) {
            return null;
        }
        return new ITrackingInternalComponent(cPtr, false);
    }

    public String GetVersion() {
        return LiveDriverSDKJavaJNI.ILiveDriver_GetVersion(this.swigCPtr, this);
    }

    /**
     * Clears only this wrapper's address; component wrappers returned earlier keep the addresses
     * they were given.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_ILiveDriver(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    /**
     * Lets garbage collection run the same guarded delete, so an owned driver is freed even if
     * delete is never called explicitly.
     */
    protected void finalize() {
        delete();
    }
}
