/*
 * Java proxy for a native internal AR component that adds effects either from vertex and fragment
 * shader source strings or from a named file. It uses the same upcast and single-ownership delete
 * pattern as the other component proxies: this level frees its native object when owned, clears
 * the shared ownership flag, then lets IComponent.delete zero the base address.
 */
package com.baidu.ar.livedriversdk;

public class IAugmentedRealityInternalComponent extends IComponent {
    private transient long swigCPtr;

    protected IAugmentedRealityInternalComponent(long cPtr, boolean cMemoryOwn) {
        super(LiveDriverSDKJavaJNI.IAugmentedRealityInternalComponent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IAugmentedRealityInternalComponent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IAugmentedRealityInternalComponent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public void AddEffectWithSource(String vertexSource, String fragmentSource) {
        LiveDriverSDKJavaJNI.IAugmentedRealityInternalComponent_AddEffectWithSource(swigCPtr, this, vertexSource, fragmentSource);
    }

    public void AddEffectWithFile(String fileName) {
        LiveDriverSDKJavaJNI.IAugmentedRealityInternalComponent_AddEffectWithFile(swigCPtr, this, fileName);
    }

}
