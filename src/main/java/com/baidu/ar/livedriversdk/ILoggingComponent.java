/*
 * Proxy for a native logging component, a kind of IComponent, that keeps a set of ILoggingCallback
 * objects; adding, removing and clearing them all forward to the native component.
 */
package com.baidu.ar.livedriversdk;

public class ILoggingComponent extends IComponent {
    private transient long swigCPtr;

    protected ILoggingComponent(long cPtr, boolean cMemoryOwn) {
        // The base proxy gets the upcast address while this class keeps the derived one, so each
        // level passes a pointer of its own type to native calls.
        super(LiveDriverSDKJavaJNI.ILoggingComponent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ILoggingComponent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_ILoggingComponent(swigCPtr);
            }
            swigCPtr = 0;
        }
        // The base part is deleted only after this level has cleared its own address and the
        // inherited ownership flag.
        super.delete();
    }

    public void AddLoggingCallback(ILoggingCallback callback) {
        LiveDriverSDKJavaJNI.ILoggingComponent_AddLoggingCallback(swigCPtr, this, ILoggingCallback.getCPtr(callback), callback);
    }

    public void ClearLoggingCallbacks() {
        LiveDriverSDKJavaJNI.ILoggingComponent_ClearLoggingCallbacks(swigCPtr, this);
    }

    public void RemoveLoggingCallback(ILoggingCallback callback) {
        LiveDriverSDKJavaJNI.ILoggingComponent_RemoveLoggingCallback(swigCPtr, this, ILoggingCallback.getCPtr(callback), callback);
    }

}
