/*
 * Wraps a native logging callback: the proxy holds its address and an ownership flag, and
 * LogError, LogInfo and LogWarning forward each message through LiveDriverSDKJavaJNI. The public
 * constructor creates the native object and connects it back to this proxy so a subclass can
 * override the log methods, and the callback is then handed to
 * ILoggingComponent.AddLoggingCallback.
 */
package com.baidu.ar.livedriversdk;

public class ILoggingCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ILoggingCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ILoggingCallback obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Zeroing the address makes a second delete, such as the one from finalize, do nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_ILoggingCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void swigDirectorDisconnect() {
        // Ownership is dropped before delete, so only the address is cleared and the native object
        // is not freed from here.
        swigCMemOwn = false;
        delete();
    }

    public void LogError(String msg) {
        // Passing this alongside the address keeps the proxy reachable for the length of the
        // native call.
        LiveDriverSDKJavaJNI.ILoggingCallback_LogError(swigCPtr, this, msg);
    }

    public void LogInfo(String msg) {
        LiveDriverSDKJavaJNI.ILoggingCallback_LogInfo(swigCPtr, this, msg);
    }

    public void LogWarning(String msg) {
        LiveDriverSDKJavaJNI.ILoggingCallback_LogWarning(swigCPtr, this, msg);
    }

    public ILoggingCallback() {
        this(LiveDriverSDKJavaJNI.new_ILoggingCallback(), true);
        LiveDriverSDKJavaJNI.ILoggingCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        LiveDriverSDKJavaJNI.ILoggingCallback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        LiveDriverSDKJavaJNI.ILoggingCallback_change_ownership(this, swigCPtr, true);
    }

}
