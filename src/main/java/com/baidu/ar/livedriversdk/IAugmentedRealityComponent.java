/*
 * Java proxy for a native augmented reality component: every call forwards its own native address
 * and this object to LiveDriverSDKJavaJNI. It loads and clears assets given as JSON strings,
 * registers asset-loading and trigger callbacks by their native addresses, fires events, pauses or
 * resumes audio, and sets or reads render mirroring through the RenderMirroring value class. The
 * base IComponent receives an upcast address for the same object, and delete frees the native
 * object once before clearing the base.
 */
package com.baidu.ar.livedriversdk;

public class IAugmentedRealityComponent extends IComponent {
    private transient long swigCPtr;

    protected IAugmentedRealityComponent(long cPtr, boolean cMemoryOwn) {
        // The base stores the upcast address while this class keeps the original one, so each
        // level calls native code with the address type it expects.
        super(LiveDriverSDKJavaJNI.IAugmentedRealityComponent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IAugmentedRealityComponent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            // swigCMemOwn is the inherited field, so clearing it here means the following
            // super.delete only zeroes the base address instead of freeing the same native object
            // a second time.
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IAugmentedRealityComponent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public void ClearAssets() {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_ClearAssets(swigCPtr, this);
    }

    /**
     * The paths travel as one JSON array string.
     */
    public void LoadAssets(String assets) {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_LoadAssets(swigCPtr, this, assets);
    }

    public void LoadAsset(String asset) {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_LoadAsset(swigCPtr, this, asset);
    }

    public void AddAssetLoadingCallback(IAssetLoadingCallback callback) {
        // getCPtr turns a null callback into address 0; the Java object is passed too so the
        // native side can reach it.
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_AddAssetLoadingCallback(swigCPtr, this, IAssetLoadingCallback.getCPtr(callback), callback);
    }

    public void ClearAssetLoadingCallbacks() {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_ClearAssetLoadingCallbacks(swigCPtr, this);
    }

    public void RemoveAssetLoadingCallback(IAssetLoadingCallback callback) {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_RemoveAssetLoadingCallback(swigCPtr, this, IAssetLoadingCallback.getCPtr(callback), callback);
    }

    public void AddTriggerFiredCallback(ITriggerFiredCallback callback) {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_AddTriggerFiredCallback(swigCPtr, this, ITriggerFiredCallback.getCPtr(callback), callback);
    }

    public void ClearTriggerFiredCallbacks() {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_ClearTriggerFiredCallbacks(swigCPtr, this);
    }

    public void RemoveTriggerFiredCallback(ITriggerFiredCallback callback) {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_RemoveTriggerFiredCallback(swigCPtr, this, ITriggerFiredCallback.getCPtr(callback), callback);
    }

    /**
     * Both arguments are JSON: an array of asset paths and an object of attributes.
     */
    public void SetAssetAttributes(String assets, String attributes) {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_SetAssetAttributes(swigCPtr, this, assets, attributes);
    }

    public void TriggerEvent(String event) {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_TriggerEvent(swigCPtr, this, event);
    }

    public void PauseAudio() {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_PauseAudio(swigCPtr, this);
    }

    public void ResumeAudio() {
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_ResumeAudio(swigCPtr, this);
    }

    public void SetRenderMirroring(RenderMirroring mirroring) {
        // The mirroring value travels as its int; a null argument would throw NullPointerException
        // before any native call.
        LiveDriverSDKJavaJNI.IAugmentedRealityComponent_SetRenderMirroring(swigCPtr, this, mirroring.swigValue());
    }

    public RenderMirroring GetRenderMirroring() {
        return RenderMirroring.swigToEnum(LiveDriverSDKJavaJNI.IAugmentedRealityComponent_GetRenderMirroring(swigCPtr, this));
    }

    /**
     * The vector is owned by this proxy and freed on delete or finalize.
     */
    public StrVector GetTriggerList() {
        // true makes the returned StrVector own the native vector, unlike GetAugmentedImage in the
        // output proxy.
        return new StrVector(LiveDriverSDKJavaJNI.IAugmentedRealityComponent_GetTriggerList(swigCPtr, this), true);
    }

    /**
     * Enum-like class; each value is read from native code.
     */
    public final static class RenderMirroring {
        /**
         * These four constants are filled by native calls when the class is first initialized, so
         * their int values come only from native code.
         */
        public final static RenderMirroring MirrorNothing = new RenderMirroring("MirrorNothing", LiveDriverSDKJavaJNI.IAugmentedRealityComponent_MirrorNothing_get());
        public final static RenderMirroring MirrorAssets = new RenderMirroring("MirrorAssets", LiveDriverSDKJavaJNI.IAugmentedRealityComponent_MirrorAssets_get());
        public final static RenderMirroring MirrorBackground = new RenderMirroring("MirrorBackground", LiveDriverSDKJavaJNI.IAugmentedRealityComponent_MirrorBackground_get());
        public final static RenderMirroring MirrorBackgroundAndAssets = new RenderMirroring("MirrorBackgroundAndAssets", LiveDriverSDKJavaJNI.IAugmentedRealityComponent_MirrorBackgroundAndAssets_get());

        public final int swigValue() {
            return swigValue;
        }

        public String toString() {
            return swigName;
        }

        /**
         * Fast path assumes value i sits at index i, e.g. if native values are 0 to 3 in declared
         * order, swigToEnum(2) returns swigValues[2] at once; otherwise a linear scan looks for a
         * match.
         */
        public static RenderMirroring swigToEnum(int swigValue) {
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            // Any int matching none of the four values, such as -1, ends here with
            // IllegalArgumentException.
            throw new IllegalArgumentException("No enum " + RenderMirroring.class + " with value " + swigValue);
        }

        private RenderMirroring(String swigName, int swigValue) {
            this.swigName = swigName;
            this.swigValue = swigValue;
        }

        private final int swigValue;
        private final String swigName;
        /**
         * Must stay below the four constants: static fields initialize in textual order, so
         * placing this first would fill the array with nulls. Its order also decides whether
         * swigToEnum's index fast path hits.
         */
        private static RenderMirroring[] swigValues = { MirrorNothing, MirrorAssets, MirrorBackground, MirrorBackgroundAndAssets };
    }

}
