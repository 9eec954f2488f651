/*
 * Wraps a native diagnostic component so Java code can drive it: each public method passes the
 * stored native address and this wrapper to a matching LiveDriverSDKJavaJNI function, which does
 * the work. The constructor hands IComponent an address converted by a native upcast call, so the
 * base class holds its own view of the same object while this class keeps the original. delete
 * frees the native object only when this wrapper owns it, then runs the base class delete;
 * finalize calls delete, so collection follows the same path.
 */
package com.baidu.ar.livedriversdk;

public class IDiagnosticInternalComponent extends IComponent {
    /**
     * Address of the native object as this type; delete resets it to 0, after which every method
     * here passes 0 to native code.
     */
    private transient long swigCPtr;

    protected IDiagnosticInternalComponent(long cPtr, boolean cMemoryOwn) {
        // The base class gets the upcast address rather than cPtr itself, since the native
        // base-class view may sit at a different address.
        super(LiveDriverSDKJavaJNI.IDiagnosticInternalComponent_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IDiagnosticInternalComponent component) {
        if (component == null) {
            return 0L;
        }
        return component.swigCPtr;
    }

    public void SetDataCollectionConfiguration(String configuration) {
        LiveDriverSDKJavaJNI.IDiagnosticInternalComponent_SetDataCollectionConfiguration(this.swigCPtr, this, configuration);
    }

    public void SetExternalDirectory(String directory) {
        LiveDriverSDKJavaJNI.IDiagnosticInternalComponent_SetExternalDirectory(this.swigCPtr, this, directory);
    }

    public void StartRecordingInputImages(String path) {
        LiveDriverSDKJavaJNI.IDiagnosticInternalComponent_StartRecordingInputImages(this.swigCPtr, this, path);
    }

    public void StartRecordingOutputImages(String path) {
        LiveDriverSDKJavaJNI.IDiagnosticInternalComponent_StartRecordingOutputImages(this.swigCPtr, this, path);
    }

    public void StopRecordingInputImages() {
        LiveDriverSDKJavaJNI.IDiagnosticInternalComponent_StopRecordingInputImages(this.swigCPtr, this);
    }

    public void StopRecordingOutputImages() {
        LiveDriverSDKJavaJNI.IDiagnosticInternalComponent_StopRecordingOutputImages(this.swigCPtr, this);
    }

    /**
     * Synchronized so an explicit call and the finalizer cannot both pass the ownership check and
     * free the same object twice; the flag is cleared before the native free for the same reason.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IDiagnosticInternalComponent(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    protected void finalize() {
        delete();
    }
}
