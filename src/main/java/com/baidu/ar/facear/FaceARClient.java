/*
 * Wraps the LiveDriver face-tracking SDK behind one worker HandlerThread. The constructor starts
 * that thread and queues an init message. Most public calls pack their arguments into a
 * FaceHandler message, and FaceAlgoClass dispatches each one to a private method, so init, setup,
 * asset loading, start/stop and release run one at a time in posting order. Camera frames come in
 * through onPreviewFrame on the caller's thread, which is synchronized with release. SDK events
 * return through four Handler subclasses bound to the worker thread; frame statistics become a
 * FrameInfo for the FaceARStatusWatcher listener.
 */
package com.baidu.ar.facear;

import android.graphics.Point;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.ar.livedriversdk.IAugmentedRealityComponent;
import com.baidu.ar.livedriversdk.LiveDriver;
import com.baidu.ar.livedriversdk.LiveDriverAugmentedRealityComponent;
import com.baidu.ar.livedriversdk.LiveDriverComponent;
import com.baidu.ar.livedriversdk.LiveDriverDiagnosticInternalOutput;
import com.baidu.ar.livedriversdk.LiveDriverDiagnosticOutput;
import com.baidu.ar.livedriversdk.LiveDriverInputFrame;
import com.baidu.ar.livedriversdk.LiveDriverLoggingComponent;
import com.baidu.ar.livedriversdk.LiveDriverOutput;
import com.baidu.ar.livedriversdk.LiveDriverOutputFrame;
import com.baidu.ar.livedriversdk.LiveDriverProcessingComponent;
import com.baidu.ar.livedriversdk.LiveDriverTrackingComponent;
import com.baidu.ar.livedriversdk.LiveDriverTrackingOutput;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FaceARClient {
    private static final String TAG = "FaceARClient";

    /**
     * These handlers are created in initFaceLive on the worker thread, and releaseThread detaches
     * them and sets them to null.
     */
    private AssetLoadingHandler assetLoadingHandler;
    private FrameAvailableHandler frameAvailableHandler;
    private LoggingHandler loggingHandler;
    private LiveDriverAugmentedRealityComponent augmentedRealityComponent;

    private TriggerFiredHandler triggerFiredHandler;
    private LiveDriverTrackingComponent trackingComponent;
    private LiveDriverLoggingComponent loggingComponent;
    private LiveDriver liveDriver;
    private LiveDriverOutputFrame liveDriverOutputFrame;

    private LiveDriverProcessingComponent processingComponent;
    private static final String LICENSE_STRING = "";
    private LiveDriverInputFrame inputFrame;
    private FaceARStatusWatcher mListener;

    /**
     * Last rotation pushed to tracking. -1 makes the first frame push its rotation unless the
     * caller also passes -1.
     */
    private int mSdkRotation = -1;//相机旋转角度

    /**
     * Set as the last step of initFaceLive. Until the queued init message has run, onPreviewFrame
     * drops every frame.
     */
    private boolean isInited;

    /**
     * Once releaseThread sets this, onPreviewFrame and liveDriverFrameAvailable return at once
     * instead of using fields that have been set to null.
     */
    private boolean isRelease = false;
    /**
     * Controls whether start and stop resume and pause audio. loadAssetsThread sets it and
     * clearAssets clears it.
     */
    private boolean hasLoadAsset = false;

    private HandlerThread mFaceAlgoThread = new HandlerThread(TAG);
    private FaceHandler mFaceHandler;


    /**
     * Runs on the worker thread for MSG_FACE_SDK_INIT. Components come from the driver and frames
     * come from the processing component, so the driver must exist first. isInited is set only
     * after the handlers are registered, so frames are accepted only once the pipeline is
     * complete.
     */
    private void initFaceLive() {

        this.liveDriver = new LiveDriver(LICENSE_STRING);

        this.processingComponent = getComponent(LiveDriverProcessingComponent.Name);
        this.augmentedRealityComponent = getComponent(LiveDriverAugmentedRealityComponent.Name);
        this.trackingComponent = getComponent(LiveDriverTrackingComponent.Name);
        this.loggingComponent = getComponent(LiveDriverLoggingComponent.Name);

        // request the ProcessingComponent to skip input image if the
        // processing pipeline is not ready yet
        processingComponent.setThrottleInput(true);

        // create input and output frames
        this.inputFrame = processingComponent.createInputFrame();
        this.liveDriverOutputFrame = processingComponent.createOutputFrame();
        this.liveDriverOutputFrame.lightWeight = true;// skip process. only get latest output.

        // The no-argument Handler constructor binds to the current thread's looper, which here is
        // the worker thread's.
        this.loggingHandler = new LoggingHandler(this);
        this.assetLoadingHandler = new AssetLoadingHandler(this);
        this.frameAvailableHandler = new FrameAvailableHandler(this);
        this.triggerFiredHandler = new TriggerFiredHandler(this);

        augmentedRealityComponent.addAssetLoadingHandler(assetLoadingHandler);

        // add an event listener
        augmentedRealityComponent.addTriggerFiredHandler(triggerFiredHandler);

        loggingComponent.addLoggingHandler(loggingHandler);
        processingComponent.addFrameAvailableHandler(frameAvailableHandler);
        isInited = true;

    }


    /**
     * Messages are handled in posting order on the worker looper. Any call made right after
     * construction is therefore queued behind init, even though the SDK is not ready when the
     * constructor returns.
     */
    public FaceARClient() {
        mFaceAlgoThread.start();
        this.mFaceHandler = new FaceHandler(mFaceAlgoThread.getLooper(), new FaceAlgoClass());
        mFaceHandler.sendEmptyMessage(FaceHandler.MSG_FACE_SDK_INIT);
    }

    private <T extends LiveDriverComponent> T getComponent(String name) {
        // The cast is unchecked. A component of a different type fails with a ClassCastException
        // where the result is assigned.
        return (T) liveDriver.getComponent(name);
    }

    private <T extends LiveDriverOutput> T getOutput(String name) {
        return (T) liveDriverOutputFrame.getOutput(name);
    }

    /**
     * LoggingHandler sends info, warning and error lines here, and all of them are logged at error
     * level.
     */
    void log(String info) {
        Log.e(TAG, info);
    }

    /**************** processing phase ****************/


    /**
     * sdk start
     */
    private void processingStart() {
        // Audio is resumed only after assets have been loaded, matching the pause in
        // processingStopThread.
        if (hasLoadAsset) {
            augmentedRealityComponent.resumeAudio();
        }
        processingComponent.start();
    }

    private void processingStopThread() {
        if (hasLoadAsset) {
            augmentedRealityComponent.pauseAudio();
        }
        processingComponent.stop();
    }


    /**************** cleanup ****************/

    public void release() {
        // Only queues the release and returns before anything is freed. Calls queued before it
        // still run first.
        mFaceHandler.sendEmptyMessage(FaceHandler.MSG_FACE_SDK_RELEASE);
    }

    /**
     * Order matters: frame delivery is detached and the EGL surface cleared before frames are
     * deleted, and the driver is destroyed last. Any RuntimeException aborts the remaining steps.
     * Synchronized with onPreviewFrame, so a frame in progress finishes first.
     */
    private synchronized void releaseThread() {
        try {
            if (this.frameAvailableHandler != null) {
                // This looper is the worker thread's own, because the handler was built there.
                // quit() throws away the messages still queued, but the current method runs to the
                // end.
                this.frameAvailableHandler.getLooper().quit();
                this.processingComponent.removeFrameAvailableHandler(frameAvailableHandler);
                this.frameAvailableHandler = null;
            }
            // reset EGL surface
            this.processingComponent.setEGLDisplaySurface(null, null, null, 0, 0);
            this.inputFrame.getInputFrame().delete();
            this.liveDriverOutputFrame.getOutputFrame().delete();

            // if enabled, deallocate source image in output frame
            if (this.liveDriverOutputFrame.innerSourceImage != null) {
                this.liveDriverOutputFrame.innerSourceImage.delete();
            }

            if (this.liveDriverOutputFrame.sourceImage != null) {
                // The bitmap is recycled only if it is not already recycled, and the field is set
                // to null only in that case.
                if (!this.liveDriverOutputFrame.sourceImage.isRecycled()) {
                    this.liveDriverOutputFrame.sourceImage.recycle();
                    this.liveDriverOutputFrame.sourceImage = null;
                }
            }

            // destroy component frames using parent component
            this.processingComponent.destroyInputFrame(this.inputFrame);
            this.processingComponent.destroyOutputFrame(this.liveDriverOutputFrame);

            this.inputFrame = null;
            this.liveDriverOutputFrame = null;
            this.processingComponent = null;
            this.isRelease = true;
            this.mListener = null;

            // Must run before augmentedRealityComponent is set to null, because clearAssets uses
            // it.
            this.clearAssets();
            this.augmentedRealityComponent.removeAssetLoadingHandler(this.assetLoadingHandler);
            this.augmentedRealityComponent.removeTriggerFiredHandler(this.triggerFiredHandler);

            this.assetLoadingHandler = null;
            this.triggerFiredHandler = null;

            this.augmentedRealityComponent = null;
            this.loggingComponent.removeLoggingHandler(loggingHandler);
            this.loggingHandler = null;
            this.loggingComponent = null;

            this.liveDriver.destroy();
            this.liveDriver = null;
            if (mFaceHandler != null) {
                mFaceHandler.getLooper().quit();
                mFaceHandler = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**************** public functions ****************/

    /**
     * 传图，传给sdk处理
     *
     * @param data      yuv数据
     * @param captureSize 宽高
     * @param sdkRotation 预览图旋转角度
     * @param format 预览图格式
     */
    public synchronized void onPreviewFrame(byte[] data, Point captureSize, int sdkRotation, int format) {

        // Order matters: isInited guarantees processingComponent exists, and isRelease is checked
        // before it because releaseThread sets it to null. shouldInputImage reflects the
        // throttling turned on in init, which skips frames while the pipeline is busy.
        if (!isInited || (isRelease) || !processingComponent.shouldInputImage()) {
            return;
        }

        // Rotation is pushed only when it changes. For example, frames at 90, 90 and 270 cause two
        // setTrackingRotation calls.
        if (mSdkRotation != sdkRotation) {
            mSdkRotation = sdkRotation;
            trackingComponent.setTrackingRotation(mSdkRotation);
        }

        // Runs on the caller's thread, not the worker thread. The synchronized lock keeps
        // inputFrame from being deleted while this frame is in progress.
        inputFrame.setFromVideoSample(data, captureSize, format);

        processingComponent.process(inputFrame);

    }


    /**
     * TriggerFiredHandler calls this on the worker thread, so the listener is also called there.
     */
    public void triggerFired(String trigger) {
        if (mListener != null)
            mListener.onTriggerFired(trigger);
    }

    public void loadAssets(List<File> assets) {
        // The list travels by reference in msg.obj, so changes made to it before the message runs
        // affect what gets loaded.
        mFaceHandler.sendMessage(mFaceHandler.obtainMessage(FaceHandler.MSG_FACE_SDK_LOAD_ASSETS, assets));
    }

    /**
     * Public and not queued: a direct call runs on the caller's thread. hasLoadAsset is set only
     * after loadAssets returns, so a throwing load leaves it false.
     */
    public void loadAssetsThread(List<File> assets) {
        augmentedRealityComponent.loadAssets(assets);
        hasLoadAsset = true;
    }

    /**
     * Also called from releaseThread while the component is still present.
     */
    public void clearAssets() {
        hasLoadAsset = false;
        augmentedRealityComponent.clearAssets();
    }

    /**
     * AssetLoadingHandler calls this. It queues the trigger-list read behind any worker messages
     * that are already pending.
     */
    void assetLoadingFinished() {
        mFaceHandler.sendEmptyMessage(FaceHandler.MSG_FACE_SDK_ASSETS_LOAD_FINISH);
    }

    private void assetLoadingFinishedThread() {
        // The trigger names are what the listener receives as the sticker list.
        List<String> stickers = augmentedRealityComponent.getTriggerList();
        if (mListener != null)
            mListener.onStickerLoadingFinished(stickers);
    }

    void assetLoadingStarted() {
    }

    /**
     * FrameAvailableHandler calls this on the worker thread. The latest output is copied into the
     * single reused output frame, which init set to lightWeight.
     */
    void liveDriverFrameAvailable() {
        if (isRelease) {
            return;
        }

        processingComponent.getLatestOutput(liveDriverOutputFrame);


        LiveDriverDiagnosticOutput diagnosticOutput = getOutput(LiveDriverDiagnosticOutput.Name);
        LiveDriverTrackingOutput trackingOutput = getOutput(LiveDriverTrackingOutput.Name);
        LiveDriverDiagnosticInternalOutput diagnosticInternalOutput = getOutput(LiveDriverDiagnosticInternalOutput.Name);


        FrameInfo frameInfo = new FrameInfo();

        frameInfo.inputFps = diagnosticOutput.inputFps;
        frameInfo.outputFps = diagnosticOutput.outputFps;
        // Tracking counts as successful when either full tracking or head pose succeeded.
        frameInfo.trackingSucceeded = trackingOutput.trackingSucceeded || trackingOutput.headPoseSucceeded;
        frameInfo.trackingPoints = trackingOutput.trackingPoints;

        // Internal diagnostics are optional. When they are absent, those FrameInfo rates keep
        // their default 0.0.
        if (diagnosticInternalOutput != null) {
            frameInfo.animationFps = diagnosticInternalOutput.animationFps;
            frameInfo.augmentationFps = diagnosticInternalOutput.augmentationFps;
            frameInfo.faceDetectionFps = diagnosticInternalOutput.faceDetectionFps;
            frameInfo.imageConversionFps = diagnosticInternalOutput.imageConversionFps;
            frameInfo.integralImageFps = diagnosticInternalOutput.integralImageFps;
            frameInfo.trackingFps = diagnosticInternalOutput.trackingFps;
        }

        if (mListener != null)
            this.mListener.onFaceFrameAvailable(frameInfo);
        
    }

    public void setFaceARStatusChangedListener(FaceARStatusWatcher listener) {
        // Set directly rather than through the worker. Callbacks still arrive on the worker
        // thread, and releaseThread clears the listener.
        this.mListener = listener;
    }

    public void setTrackingModel(String model) {
        mFaceHandler.sendMessage(mFaceHandler.obtainMessage(FaceHandler.MSG_FACE_SDK_SET_TRACK_MODE, model));

    }

    private void setTrackingModelThread(String model) {
        processingComponent.setTrackingModel(model);
    }

    public void setEGLRender(EGLDisplay display, EGLSurface surface, EGLContext context, int width, int height) {
        // Everything goes into one model because a Message carries a single obj.
        EGLRenderModel renderModel = new EGLRenderModel();
        renderModel.eglContext = context;
        renderModel.eglDisplay = display;
        renderModel.eglSurface = surface;
        renderModel.height = height;
        renderModel.width = width;

        mFaceHandler.sendMessage(mFaceHandler.obtainMessage(FaceHandler.MSG_FACE_SDK_EGL_RENDER, renderModel));
    }

    private void setFaceEGLRender(EGLDisplay display, EGLSurface surface, EGLContext context, int width, int height) {
        processingComponent.setEGLDisplaySurface(display, surface, context, width, height);
    }

    public void setAssetAttributes(List<File> assets, Map<String, Object> assetAttributes) {
        AssetsAttrModel attr = new AssetsAttrModel();
        attr.asstes = assets;
        attr.attributes = assetAttributes;
        mFaceHandler.sendMessage(mFaceHandler.obtainMessage(FaceHandler.MSG_FACE_SET_ATTR, attr));
    }

    private void setAssetAttributesThread(AssetsAttrModel attr) {
        this.augmentedRealityComponent.setAssetAttributes(attr.asstes, attr.attributes);
    }

    public void setCameraIndex(boolean isFront) {
        // The boolean is boxed into msg.obj and unboxed again in FaceAlgoClass.
        mFaceHandler.sendMessage(mFaceHandler.obtainMessage(FaceHandler.MSG_FACE_SDK_SET_RENDERMIR, isFront));
    }

    private void setRenderMirr(boolean isFront) {
        // Front camera: assets are mirrored. Back camera: nothing is mirrored.
        this.augmentedRealityComponent.setRenderMirroring(isFront ? IAugmentedRealityComponent.RenderMirroring.MirrorAssets
                : IAugmentedRealityComponent.RenderMirroring.MirrorNothing);
    }

    public void setTrackingRotation(int trackingRotation) {
        // The int is boxed to Integer in msg.obj, and FaceAlgoClass casts it back.
        mFaceHandler.sendMessage(mFaceHandler.obtainMessage(FaceHandler.MSG_FACE_SDK_SET_TRACK_ROTATION, trackingRotation));
    }

    private void setTrackingRotationThread(int trackingRotation) {
        trackingComponent.setTrackingRotation(trackingRotation);
    }

    /**
     * Queued like every worker call, so it runs only after init and any earlier setup messages.
     */
    public void start() {
        mFaceHandler.sendEmptyMessage(FaceHandler.MSG_FACE_SDK_START);
    }

    public void stop() {
        mFaceHandler.sendEmptyMessage(FaceHandler.MSG_FACE_SDK_STOP);
    }

    /**
     * Inner class, so it can call the client's private methods. All of its cases run on the worker
     * thread, and unknown ids are ignored.
     */
    class FaceAlgoClass implements FaceAlgoListener {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FaceHandler.MSG_FACE_SDK_START:
                    processingStart();
                    break;

                case FaceHandler.MSG_FACE_SDK_STOP:
                    processingStopThread();
                    break;

                case FaceHandler.MSG_FACE_SDK_EGL_RENDER:
                    // Each cast must match the payload type the sender put in obj; a mismatch
                    // throws on the worker thread.
                    EGLRenderModel data = (EGLRenderModel) msg.obj;
                    setFaceEGLRender(data.eglDisplay, data.eglSurface, data.eglContext, data.width, data.height);
                    break;
                case FaceHandler.MSG_FACE_SET_ATTR:
                    AssetsAttrModel model = (AssetsAttrModel) msg.obj;
                    setAssetAttributesThread(model);
                    break;
                case FaceHandler.MSG_FACE_SDK_INIT:
                    initFaceLive();
                    break;

                case FaceHandler.MSG_FACE_SDK_LOAD_ASSETS:
                    List<File> assets = (List<File>) msg.obj;
                    loadAssetsThread(assets);
                    break;

                case FaceHandler.MSG_FACE_SDK_ASSETS_LOAD_FINISH:
                    assetLoadingFinishedThread();
                    break;

                case FaceHandler.MSG_FACE_SDK_SET_RENDERMIR:
                    setRenderMirr((boolean) msg.obj);
                    break;
                case FaceHandler.MSG_FACE_SDK_SET_TRACK_ROTATION:
                    setTrackingRotationThread((int) msg.obj);
                    break;
                case FaceHandler.MSG_FACE_SDK_RELEASE:
                    // releaseThread quits this looper, so any message queued behind it is thrown
                    // away.
                    releaseThread();
                    break;
                case FaceHandler.MSG_FACE_SDK_SET_TRACK_MODE:
                    setTrackingModelThread((String) msg.obj);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Separates FaceHandler from the client, so the static handler holds only this callback.
     */
    public interface FaceAlgoListener {

        void handleMessage(Message msg);
    }

    private static class FaceHandler extends Handler {

        /**
         * Dispatch switches on these ids, so each one must stay distinct.
         */
        public static final int MSG_FACE_SDK_INIT = 101;
        public static final int MSG_FACE_SDK_START = 103;
        public static final int MSG_FACE_SDK_STOP = 108;
        public static final int MSG_FACE_SDK_EGL_RENDER = 104;
        public static final int MSG_FACE_SDK_LOAD_ASSETS = 110;
        public static final int MSG_FACE_SDK_ASSETS_LOAD_FINISH = 107;
        public static final int MSG_FACE_SDK_SET_RENDERMIR = 102;
        public static final int MSG_FACE_SDK_SET_TRACK_ROTATION = 106;
        public static final int MSG_FACE_SDK_SET_TRACK_MODE = 105;
        public static final int MSG_FACE_SDK_RELEASE = 109;
        public static final int MSG_FACE_SET_ATTR = 111;

        FaceAlgoListener faceAlgoListener;

        public FaceHandler(Looper looper, FaceAlgoListener faceAlgoListener) {
            super(looper);
            this.faceAlgoListener = faceAlgoListener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Handler's default handleMessage does nothing; the real work is the forward below.
            super.handleMessage(msg);
            if (faceAlgoListener != null) {
                faceAlgoListener.handleMessage(msg);
            }
        }
    }
}
