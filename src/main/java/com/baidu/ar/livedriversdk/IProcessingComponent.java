/*
 * Proxy for the native processing component that turns input frames into output frames. A caller
 * creates frames with CreateInputFrame and CreateOutputFrame, which return owning proxies, feeds
 * input through Process or ProcessAndWait, reads results with GetLatestOutput or registers
 * IOutputCallback objects, and returns the frames with DestroyInputFrame and DestroyOutputFrame.
 * Processing and rendering modes are small int-backed constant classes converted with swigValue
 * and swigToEnum at the JNI boundary.
 */
package com.baidu.ar.livedriversdk;

public class IProcessingComponent extends IComponent {
    private transient long swigCPtr;

    protected IProcessingComponent(long cPtr, boolean cMemoryOwn) {
        super(LiveDriverSDKJavaJNI.IProcessingComponent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IProcessingComponent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IProcessingComponent(swigCPtr);
            }
            swigCPtr = 0;
        }
        // Runs after this level's address and ownership flag are cleared, so the base part is
        // handled last.
        super.delete();
    }

    public void AddOutputCallback(IOutputCallback callback) {
        // getCPtr turns a null callback into address 0; the callback object is passed as well,
        // which keeps it reachable during the native call.
        LiveDriverSDKJavaJNI.IProcessingComponent_AddOutputCallback(swigCPtr, this, IOutputCallback.getCPtr(callback), callback);
    }

    public void ClearOutputCallbacks() {
        LiveDriverSDKJavaJNI.IProcessingComponent_ClearOutputCallbacks(swigCPtr, this);
    }

    public IInputFrame CreateInputFrame() {
        long cPtr = LiveDriverSDKJavaJNI.IProcessingComponent_CreateInputFrame(swigCPtr, this);
        // Returns an owning proxy, or null when the native call yields 0; hand it back to
        // DestroyInputFrame, which drops that ownership before the native destroy.
        return (cPtr == 0) ? null : new IInputFrame(cPtr, true);
    }

    public IOutputFrame CreateOutputFrame() {
        long cPtr = LiveDriverSDKJavaJNI.IProcessingComponent_CreateOutputFrame(swigCPtr, this);
        return (cPtr == 0) ? null : new IOutputFrame(cPtr, true);
    }

    /**
     * The Java proxy gives up its ownership here, so its delete or finalize doesn't free the frame
     * a second time.
     */
    public void DestroyInputFrame(IInputFrame frame) {
        if (frame != null) {
            frame.swigCMemOwn = false;
        }
        LiveDriverSDKJavaJNI.IProcessingComponent_DestroyInputFrame(swigCPtr, this, IInputFrame.getCPtr(frame), frame);
    }

    /**
     * Mirrors DestroyInputFrame for output frames; a null frame skips the flag change and reaches
     * the native side as address 0.
     */
    public void DestroyOutputFrame(IOutputFrame frame) {
        if (frame != null) {
            frame.swigCMemOwn = false;
        }
        LiveDriverSDKJavaJNI.IProcessingComponent_DestroyOutputFrame(swigCPtr, this, IOutputFrame.getCPtr(frame), frame);
    }

    public String GetCurrentTrackingModel() {
        return LiveDriverSDKJavaJNI.IProcessingComponent_GetCurrentTrackingModel(swigCPtr, this);
    }

    public void GetLatestOutput(IOutputFrame frame) {
        // The caller supplies the destination frame rather than getting a new one back.
        LiveDriverSDKJavaJNI.IProcessingComponent_GetLatestOutput(swigCPtr, this, IOutputFrame.getCPtr(frame), frame);
    }

    public ProcessingMode GetProcessingMode() {
        // The native int is mapped back through swigToEnum, which throws IllegalArgumentException
        // for a value with no matching constant.
        return ProcessingMode.swigToEnum(LiveDriverSDKJavaJNI.IProcessingComponent_GetProcessingMode(swigCPtr, this));
    }

    public RenderingMode GetRenderingMode() {
        return RenderingMode.swigToEnum(LiveDriverSDKJavaJNI.IProcessingComponent_GetRenderingMode(swigCPtr, this));
    }

    public boolean GetThrottleInput() {
        return LiveDriverSDKJavaJNI.IProcessingComponent_GetThrottleInput(swigCPtr, this);
    }

    public long Process(IInputFrame frame) {
        return LiveDriverSDKJavaJNI.IProcessingComponent_Process(swigCPtr, this, IInputFrame.getCPtr(frame), frame);
    }

    public void ProcessAndWait(IInputFrame frame, IOutputFrame output) {
        LiveDriverSDKJavaJNI.IProcessingComponent_ProcessAndWait(swigCPtr, this, IInputFrame.getCPtr(frame), frame, IOutputFrame.getCPtr(output), output);
    }

    public void RemoveOutputCallback(IOutputCallback callback) {
        LiveDriverSDKJavaJNI.IProcessingComponent_RemoveOutputCallback(swigCPtr, this, IOutputCallback.getCPtr(callback), callback);
    }

    public boolean ResetTracking() {
        return LiveDriverSDKJavaJNI.IProcessingComponent_ResetTracking(swigCPtr, this);
    }

    public void SetCurrentTrackingModel(String id) {
        LiveDriverSDKJavaJNI.IProcessingComponent_SetCurrentTrackingModel(swigCPtr, this, id);
    }

    /**
     * The display, surface and context arrive as long handles and are passed to the native side
     * unchanged.
     */
    public void SetEGLDisplaySurface(long display, long surface, long context, int width, int height) {
        LiveDriverSDKJavaJNI.IProcessingComponent_SetEGLDisplaySurface(swigCPtr, this, display, surface, context, width, height);
    }

    public void SetOptimizeForLowPowerDevices(boolean optimize) {
        LiveDriverSDKJavaJNI.IProcessingComponent_SetOptimizeForLowPowerDevices(swigCPtr, this, optimize);
    }

    public void SetProcessingMode(ProcessingMode mode) {
        // Only the int from swigValue crosses JNI; a null mode throws NullPointerException here
        // before any native call.
        LiveDriverSDKJavaJNI.IProcessingComponent_SetProcessingMode(swigCPtr, this, mode.swigValue());
    }

    public void SetRenderingFrameBuffer(int target, long frameBufferHandle, int width, int height) {
        LiveDriverSDKJavaJNI.IProcessingComponent_SetRenderingFrameBuffer(swigCPtr, this, target, frameBufferHandle, width, height);
    }

    public void SetRenderingMode(RenderingMode mode) {
        LiveDriverSDKJavaJNI.IProcessingComponent_SetRenderingMode(swigCPtr, this, mode.swigValue());
    }

    public void SetThrottleInput(boolean throttle) {
        LiveDriverSDKJavaJNI.IProcessingComponent_SetThrottleInput(swigCPtr, this, throttle);
    }

    public boolean ShouldInputImage() {
        return LiveDriverSDKJavaJNI.IProcessingComponent_ShouldInputImage(swigCPtr, this);
    }

    public boolean Start() {
        return LiveDriverSDKJavaJNI.IProcessingComponent_Start(swigCPtr, this);
    }

    public boolean Stop() {
        return LiveDriverSDKJavaJNI.IProcessingComponent_Stop(swigCPtr, this);
    }

    /**
     * Int-backed constant class: each constant carries a name for toString and an int for JNI, and
     * swigToEnum maps ints back to constants.
     */
    public final static class RenderingMode {
        public final static RenderingMode RenderDefault = new RenderingMode("RenderDefault");
        public final static RenderingMode RenderToEGLDisplaySurface = new RenderingMode("RenderToEGLDisplaySurface");
        public final static RenderingMode RenderToFrameBuffer = new RenderingMode("RenderToFrameBuffer");

        public final int swigValue() {
            return swigValue;
        }

        public String toString() {
            return swigName;
        }

        public static RenderingMode swigToEnum(int swigValue) {
            // Tries the value as an array index first, then scans; with values 0, 1 and 2,
            // swigToEnum(2) returns RenderToFrameBuffer at once, while swigToEnum(5) fails both
            // steps and throws.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            throw new IllegalArgumentException("No enum " + RenderingMode.class + " with value " + swigValue);
        }

        private RenderingMode(String swigName) {
            this.swigName = swigName;
            // The three constants get 0, 1 and 2 because swigNext still holds its default 0 while
            // they are built, before its own initializer runs.
            this.swigValue = swigNext++;
        }

        /**
         * Sets an explicit value, and a later constant built with the one-argument constructor
         * would continue from that value plus one.
         */
        private RenderingMode(String swigName, int swigValue) {
            this.swigName = swigName;
            this.swigValue = swigValue;
            swigNext = swigValue+1;
        }

        /**
         * Copies another constant's value, making an alias, and continues numbering after it.
         */
        private RenderingMode(String swigName, RenderingMode swigEnum) {
            this.swigName = swigName;
            this.swigValue = swigEnum.swigValue;
            swigNext = this.swigValue+1;
        }

        private final int swigValue;
        private final String swigName;
        /**
         * Declared after the constants so it holds them rather than nulls; each constant's
         * position matches its value, which lets swigToEnum index directly.
         */
        private static RenderingMode[] swigValues = { RenderDefault, RenderToEGLDisplaySurface, RenderToFrameBuffer };
        /**
         * This initializer runs after the constants are built, so it resets the counter to 0
         * without changing their values.
         */
        private static int swigNext = 0;
    }


    /**
     * Same pattern as RenderingMode: RealTime gets 0 and Offline gets 1.
     */
    public final static class ProcessingMode {
        public final static ProcessingMode RealTime = new ProcessingMode("RealTime");
        public final static ProcessingMode Offline = new ProcessingMode("Offline");

        public final int swigValue() {
            return swigValue;
        }

        public String toString() {
            return swigName;
        }

        public static ProcessingMode swigToEnum(int swigValue) {
            // swigToEnum(1) returns Offline by index; any value other than 0 or 1 throws
            // IllegalArgumentException.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            throw new IllegalArgumentException("No enum " + ProcessingMode.class + " with value " + swigValue);
        }

        private ProcessingMode(String swigName) {
            this.swigName = swigName;
            this.swigValue = swigNext++;
        }

        private ProcessingMode(String swigName, int swigValue) {
            this.swigName = swigName;
            this.swigValue = swigValue;
            swigNext = swigValue+1;
        }

        private ProcessingMode(String swigName, ProcessingMode swigEnum) {
            this.swigName = swigName;
            this.swigValue = swigEnum.swigValue;
            swigNext = this.swigValue+1;
        }

        private final int swigValue;
        private final String swigName;
        private static ProcessingMode[] swigValues = { RealTime, Offline };
        private static int swigNext = 0;
    }

}
