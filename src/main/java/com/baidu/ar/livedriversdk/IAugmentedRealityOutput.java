/*
 * Java proxy for a native augmented reality output: it reports whether augmentation succeeded and
 * gives the augmented image as a non-owning IImage proxy, and it frees its own native object once
 * before clearing the IOutput base.
 */
package com.baidu.ar.livedriversdk;

/**
 * Java proxy for the native augmented reality output of a frame.
 */
public class IAugmentedRealityOutput extends IOutput {
    private transient long swigCPtr;

    protected IAugmentedRealityOutput(long cPtr, boolean cMemoryOwn) {
        super(LiveDriverSDKJavaJNI.IAugmentedRealityOutput_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IAugmentedRealityOutput output) {
        if (output == null) {
            return 0L;
        }
        return output.swigCPtr;
    }

    public boolean AugmentationSucceeded() {
        return LiveDriverSDKJavaJNI.IAugmentedRealityOutput_AugmentationSucceeded(this.swigCPtr, this);
    }

    /**
     * The image belongs to the output, so the returned proxy never frees it.
     */
    public IImage GetAugmentedImage() {
        // false means deleting or finalizing the returned IImage never frees the native image,
        // which stays tied to this output.
        return new IImage(LiveDriverSDKJavaJNI.IAugmentedRealityOutput_GetAugmentedImage(this.swigCPtr, this), false);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            // Clearing the inherited flag before super.delete keeps the base from freeing the same
            // native object again.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IAugmentedRealityOutput(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    protected void finalize() {
        delete();
    }
}
