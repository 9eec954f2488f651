/*
 * Java proxy for a native asset-loading callback, holding its native address and a flag saying
 * whether this proxy owns the native object. delete frees the native object only when owned and
 * then zeroes the address, so later calls and finalize do nothing. The public constructor creates
 * the native object and connects it back to this Java instance, so subclasses overriding
 * OnAssetLoadingStarted and OnAssetLoadingFinished receive native events; the two ownership
 * methods move ownership between the Java and native sides.
 */
package com.baidu.ar.livedriversdk;

/**
 * Director class: subclass it and override its methods to receive the native asset-loading events.
 */
public class IAssetLoadingCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IAssetLoadingCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IAssetLoadingCallback obj) {
        // A null callback maps to address 0, which is what the native side receives, e.g. from
        // AddAssetLoadingCallback(null).
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Zeroing the address after the first call makes repeated delete calls, and finalize after
        // an explicit delete, no-ops.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IAssetLoadingCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void swigDirectorDisconnect() {
        // Ownership is cleared first so delete only forgets the address and never frees an object
        // the native side still manages.
        swigCMemOwn = false;
        delete();
    }

    public void OnAssetLoadingStarted() {
        LiveDriverSDKJavaJNI.IAssetLoadingCallback_OnAssetLoadingStarted(swigCPtr, this);
    }

    public void OnAssetLoadingFinished() {
        LiveDriverSDKJavaJNI.IAssetLoadingCallback_OnAssetLoadingFinished(swigCPtr, this);
    }

    public IAssetLoadingCallback() {
        this(LiveDriverSDKJavaJNI.new_IAssetLoadingCallback(), true);
        // Links the new native object to this instance, passing the current ownership flag (true
        // here).
        LiveDriverSDKJavaJNI.IAssetLoadingCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        LiveDriverSDKJavaJNI.IAssetLoadingCallback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        LiveDriverSDKJavaJNI.IAssetLoadingCallback_change_ownership(this, swigCPtr, true);
    }

}
