/*
 * Holds the native address and ownership flag shared by all component proxies. delete frees the
 * native object only when owned, then zeroes the address so a second delete or finalize does
 * nothing. Derived proxies clear swigCMemOwn in their own delete before calling this one, so each
 * native object is freed once. GetName reads the component name from native code.
 */
package com.baidu.ar.livedriversdk;

/**
 * Base proxy of every native component; the derived proxies pass it their upcast pointer.
 */
public class IComponent {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IComponent(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IComponent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // A zero address means already deleted or never set, so nothing is freed twice.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IComponent(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Uses this level's address, which for a derived proxy is the upcast one passed to the
     * constructor.
     */
    public String GetName() {
        return LiveDriverSDKJavaJNI.IComponent_GetName(swigCPtr, this);
    }

}
