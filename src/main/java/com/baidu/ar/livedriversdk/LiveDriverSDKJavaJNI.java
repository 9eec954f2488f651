/*
 * Declares the JNI bridge between Java wrapper classes and a native live-driver library that
 * handles components, images, frames, tracking and augmented-reality assets. Each instance call
 * takes the raw native object address as a long, followed by the Java wrapper that holds that
 * address; native objects come back as long addresses that the caller wraps. Callback interfaces
 * run the other way: a Java callback object is linked to its native counterpart through
 * director_connect, and native code later calls back into Java through the SwigDirector_ static
 * methods. The static initializer runs swig_module_init once, when the class loads, so that native
 * code is prepared before any callback fires.
 */
package com.baidu.ar.livedriversdk;

/**
 * Holds only static members and is never instantiated, so every call depends on the native library
 * already being loaded into the process; this class does not call System.loadLibrary itself.
 */
public class LiveDriverSDKJavaJNI {
  /**
   * The StrVector entries operate on a native vector of strings. In every pair such as (jarg1,
   * jarg1_), the long is the native address and the object is the Java wrapper passed next to it,
   * following the usual SWIG convention that keeps the wrapper reachable during the native call.
   * reserve and capacity use long counts, while get and set use an int index.
   */
  public final static native void StrVector_reserve(long jarg1, StrVector jarg1_, long jarg2);
  public final static native long StrVector_capacity(long jarg1, StrVector jarg1_);
  /**
   * Frees the native vector at the given address; calling it twice with the same address, or using
   * the address afterwards, reaches freed native memory.
   */
  public final static native void delete_StrVector(long jarg1);
  /**
   * The __SWIG_0 and __SWIG_1 suffixes tell apart two overloads of one native constructor, the
   * first taking no argument and the second a long count; each returns the new vector's address.
   */
  public final static native long new_StrVector__SWIG_0();
  public final static native long new_StrVector__SWIG_1(long jarg1);
  public final static native boolean StrVector_isEmpty(long jarg1, StrVector jarg1_);
  public final static native void StrVector_clear(long jarg1, StrVector jarg1_);
  public final static native void StrVector_add(long jarg1, StrVector jarg1_, String jarg2);
  /**
   * Returns a new Java String built from the native element at the given index; setting a value
   * later does not change a String already returned.
   */
  public final static native String StrVector_get(long jarg1, StrVector jarg1_, int jarg2);
  public final static native void StrVector_set(long jarg1, StrVector jarg1_, int jarg2, String jarg3);
  public final static native long StrVector_size(long jarg1, StrVector jarg1_);
  /**
   * Frees a component through its base-type address; the more specific delete_ functions further
   * down free each derived component type.
   */
  public final static native void delete_IComponent(long jarg1);
  public final static native String IComponent_GetName(long jarg1, IComponent jarg1_);
  /**
   * Each *_NAME_get function reads a native string constant and builds a new Java String on every
   * call, so callers that need the value repeatedly can keep the result.
   */
  public final static native String LDSDK_AUGMENTED_REALITY_COMPONENT_NAME_get();
  public final static native void delete_IAugmentedRealityComponent(long jarg1);
  public final static native void IAugmentedRealityComponent_ClearAssets(long jarg1, IAugmentedRealityComponent jarg1_);
  /**
   * LoadAssets and LoadAsset each take one string argument and return nothing, so any progress or
   * completion is reported only through registered asset-loading callbacks.
   */
  public final static native void IAugmentedRealityComponent_LoadAssets(long jarg1, IAugmentedRealityComponent jarg1_, String jarg2);
  public final static native void IAugmentedRealityComponent_LoadAsset(long jarg1, IAugmentedRealityComponent jarg1_, String jarg2);
  /**
   * Registration passes the callback twice, as its native address and as its Java object, and
   * RemoveAssetLoadingCallback takes the same pair, so a caller removes a callback by handing back
   * the same wrapper it added.
   */
  public final static native void IAugmentedRealityComponent_AddAssetLoadingCallback(long jarg1, IAugmentedRealityComponent jarg1_, long jarg2, IAssetLoadingCallback jarg2_);
  public final static native void IAugmentedRealityComponent_ClearAssetLoadingCallbacks(long jarg1, IAugmentedRealityComponent jarg1_);
  public final static native void IAugmentedRealityComponent_RemoveAssetLoadingCallback(long jarg1, IAugmentedRealityComponent jarg1_, long jarg2, IAssetLoadingCallback jarg2_);
  public final static native void IAugmentedRealityComponent_AddTriggerFiredCallback(long jarg1, IAugmentedRealityComponent jarg1_, long jarg2, ITriggerFiredCallback jarg2_);
  public final static native void IAugmentedRealityComponent_ClearTriggerFiredCallbacks(long jarg1, IAugmentedRealityComponent jarg1_);
  public final static native void IAugmentedRealityComponent_RemoveTriggerFiredCallback(long jarg1, IAugmentedRealityComponent jarg1_, long jarg2, ITriggerFiredCallback jarg2_);
  /**
   * Takes two strings and sends them unchanged to the native component; their format is decided on
   * the native side.
   */
  public final static native void IAugmentedRealityComponent_SetAssetAttributes(long jarg1, IAugmentedRealityComponent jarg1_, String jarg2, String jarg3);
  public final static native void IAugmentedRealityComponent_TriggerEvent(long jarg1, IAugmentedRealityComponent jarg1_, String jarg2);
  public final static native void IAugmentedRealityComponent_PauseAudio(long jarg1, IAugmentedRealityComponent jarg1_);
  public final static native void IAugmentedRealityComponent_ResumeAudio(long jarg1, IAugmentedRealityComponent jarg1_);
  /**
   * The int mirroring mode should be one of the values read through the Mirror*_get functions
   * below, whose numbers come from native code and must not be hardcoded in Java.
   */
  public final static native void IAugmentedRealityComponent_SetRenderMirroring(long jarg1, IAugmentedRealityComponent jarg1_, int jarg2);
  public final static native int IAugmentedRealityComponent_GetRenderMirroring(long jarg1, IAugmentedRealityComponent jarg1_);
  /**
   * Returns only a native address; the caller wraps it in the matching Java type.
   */
  public final static native long IAugmentedRealityComponent_GetTriggerList(long jarg1, IAugmentedRealityComponent jarg1_);
  public final static native int IAugmentedRealityComponent_MirrorNothing_get();
  public final static native int IAugmentedRealityComponent_MirrorAssets_get();
  public final static native int IAugmentedRealityComponent_MirrorBackground_get();
  public final static native int IAugmentedRealityComponent_MirrorBackgroundAndAssets_get();
  /**
   * Each SWIGUpcast call converts a derived-type address into the address of its base type. With
   * C++ multiple inheritance the two addresses can differ, so a wrapper must pass the converted
   * value to its base class rather than reuse the original address.
   */
  public final static native long IAugmentedRealityComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_AUGMENTED_REALITY_OUTPUT_NAME_get();
  public final static native void delete_IAugmentedRealityOutput(long jarg1);
  /**
   * AugmentationSucceeded reports success as a boolean, so callers can check it before reading the
   * image address from GetAugmentedImage.
   */
  public final static native boolean IAugmentedRealityOutput_AugmentationSucceeded(long jarg1, IAugmentedRealityOutput jarg1_);
  public final static native long IAugmentedRealityOutput_GetAugmentedImage(long jarg1, IAugmentedRealityOutput jarg1_);
  public final static native long IAugmentedRealityOutput_SWIGUpcast(long jarg1);
  /**
   * Creates the native object for a callback that Java code implements; the Java wrapper then
   * passes the returned address to director_connect so that native calls are routed back to it.
   */
  public final static native long new_IAssetLoadingCallback();
  public final static native void delete_IAssetLoadingCallback(long jarg1);
  public final static native void IAssetLoadingCallback_OnAssetLoadingStarted(long jarg1, IAssetLoadingCallback jarg1_);
  public final static native void IAssetLoadingCallback_OnAssetLoadingFinished(long jarg1, IAssetLoadingCallback jarg1_);
  /**
   * director_connect records the Java object, its native address, whether Java owns the native
   * memory (mem_own), and whether native code keeps only a weak global reference (weak_global).
   * With a weak reference, the Java object can be collected while native code still holds the
   * callback.
   */
  public final static native void IAssetLoadingCallback_director_connect(IAssetLoadingCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * change_ownership with true hands lifetime control to Java, and native code keeps only a weak
   * reference. With false, native code keeps a strong reference, so the Java callback stays alive
   * for as long as native code holds it.
   */
  public final static native void IAssetLoadingCallback_change_ownership(IAssetLoadingCallback obj, long cptr, boolean take_or_release);
  public final static native String LDSDK_AUGMENTED_REALITY_INTERNAL_COMPONENT_NAME_get();
  public final static native void delete_IAugmentedRealityInternalComponent(long jarg1);
  /**
   * AddEffectWithSource takes two strings and AddEffectWithFile takes one; both pass them to the
   * native component unchanged.
   */
  public final static native void IAugmentedRealityInternalComponent_AddEffectWithSource(long jarg1, IAugmentedRealityInternalComponent jarg1_, String jarg2, String jarg3);
  public final static native void IAugmentedRealityInternalComponent_AddEffectWithFile(long jarg1, IAugmentedRealityInternalComponent jarg1_, String jarg2);
  public final static native long IAugmentedRealityInternalComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_LOGGING_COMPONENT_NAME_get();
  public final static native void delete_ILoggingComponent(long jarg1);
  /**
   * Logging callbacks use the same add, remove and clear pattern as the other callback lists, with
   * both the address and the wrapper passed for each callback.
   */
  public final static native void ILoggingComponent_AddLoggingCallback(long jarg1, ILoggingComponent jarg1_, long jarg2, ILoggingCallback jarg2_);
  public final static native void ILoggingComponent_ClearLoggingCallbacks(long jarg1, ILoggingComponent jarg1_);
  public final static native void ILoggingComponent_RemoveLoggingCallback(long jarg1, ILoggingComponent jarg1_, long jarg2, ILoggingCallback jarg2_);
  public final static native long ILoggingComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_CALIBRATION_COMPONENT_NAME_get();
  public final static native void delete_ICalibrationComponent(long jarg1);
  public final static native void ICalibrationComponent_AddCalibrationCallback(long jarg1, ICalibrationComponent jarg1_, long jarg2, ICalibrationCallback jarg2_);
  /**
   * Calibrate returns a boolean right away, while calibration progress is reported through the
   * ICalibrationCallback methods. IsCalibratable, IsCalibrated and IsCalibrating let callers check
   * the state without a callback.
   */
  public final static native boolean ICalibrationComponent_Calibrate(long jarg1, ICalibrationComponent jarg1_);
  public final static native void ICalibrationComponent_ClearCalibrationCallbacks(long jarg1, ICalibrationComponent jarg1_);
  public final static native boolean ICalibrationComponent_IsCalibratable(long jarg1, ICalibrationComponent jarg1_);
  public final static native boolean ICalibrationComponent_IsCalibrated(long jarg1, ICalibrationComponent jarg1_);
  public final static native boolean ICalibrationComponent_IsCalibrating(long jarg1, ICalibrationComponent jarg1_);
  public final static native void ICalibrationComponent_RemoveCalibrationCallback(long jarg1, ICalibrationComponent jarg1_, long jarg2, ICalibrationCallback jarg2_);
  public final static native long ICalibrationComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_TRACKING_COMPONENT_NAME_get();
  public final static native void delete_ITrackingComponent(long jarg1);
  /**
   * The failure threshold crosses JNI as a float and the tracking rotation as an int, with no
   * range check on the Java side.
   */
  public final static native float ITrackingComponent_GetFailureThreshold(long jarg1, ITrackingComponent jarg1_);
  public final static native int ITrackingComponent_GetTrackingRotation(long jarg1, ITrackingComponent jarg1_);
  public final static native void ITrackingComponent_SetFailureThreshold(long jarg1, ITrackingComponent jarg1_, float jarg2);
  public final static native void ITrackingComponent_SetTrackingRotation(long jarg1, ITrackingComponent jarg1_, int jarg2);
  public final static native long ITrackingComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_TRACKING_INTERNAL_COMPONENT_NAME_get();
  public final static native void delete_ITrackingInternalComponent(long jarg1);
  /**
   * The internal tracking setters pass their float, int or boolean values straight to native code,
   * and the matching getters read back whatever native code currently holds.
   */
  public final static native float ITrackingInternalComponent_GetMinDetectionWidth(long jarg1, ITrackingInternalComponent jarg1_);
  public final static native int ITrackingInternalComponent_GetNumStarts(long jarg1, ITrackingInternalComponent jarg1_);
  public final static native int ITrackingInternalComponent_GetTrackingQuality(long jarg1, ITrackingInternalComponent jarg1_);
  public final static native void ITrackingInternalComponent_SetMinDetectionWidth(long jarg1, ITrackingInternalComponent jarg1_, float jarg2);
  public final static native void ITrackingInternalComponent_SetNumStarts(long jarg1, ITrackingInternalComponent jarg1_, int jarg2);
  public final static native void ITrackingInternalComponent_SetTrackingDebug(long jarg1, ITrackingInternalComponent jarg1_, boolean jarg2);
  public final static native void ITrackingInternalComponent_SetTrackingQuality(long jarg1, ITrackingInternalComponent jarg1_, int jarg2);
  public final static native long ITrackingInternalComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_DIAGNOSTIC_INTERNAL_COMPONENT_NAME_get();
  public final static native void delete_IDiagnosticInternalComponent(long jarg1);
  /**
   * The directory and recording-path strings are passed to native code as given. Each Start call
   * has a matching Stop call that takes no argument.
   */
  public final static native void IDiagnosticInternalComponent_SetExternalDirectory(long jarg1, IDiagnosticInternalComponent jarg1_, String jarg2);
  public final static native void IDiagnosticInternalComponent_StartRecordingInputImages(long jarg1, IDiagnosticInternalComponent jarg1_, String jarg2);
  public final static native void IDiagnosticInternalComponent_StopRecordingInputImages(long jarg1, IDiagnosticInternalComponent jarg1_);
  public final static native void IDiagnosticInternalComponent_StartRecordingOutputImages(long jarg1, IDiagnosticInternalComponent jarg1_, String jarg2);
  public final static native void IDiagnosticInternalComponent_StopRecordingOutputImages(long jarg1, IDiagnosticInternalComponent jarg1_);
  public final static native void IDiagnosticInternalComponent_SetDataCollectionConfiguration(long jarg1, IDiagnosticInternalComponent jarg1_, String jarg2);
  public final static native long IDiagnosticInternalComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_PROCESSING_COMPONENT_NAME_get();
  /**
   * An input frame's image is reached through SourceImage, which returns an address that the
   * caller wraps as an image.
   */
  public final static native void delete_IInputFrame(long jarg1);
  public final static native long IInputFrame_SourceImage(long jarg1, IInputFrame jarg1_);
  public final static native void delete_IOutputFrame(long jarg1);
  public final static native int IOutputFrame_GetImageNumber(long jarg1, IOutputFrame jarg1_);
  /**
   * GetNumOutputs and GetOutputName together enumerate a frame's outputs by int index. GetOutput
   * and the typed Get*Output calls look an output up by its string name and return its address.
   */
  public final static native int IOutputFrame_GetNumOutputs(long jarg1, IOutputFrame jarg1_);
  public final static native String IOutputFrame_GetOutputName(long jarg1, IOutputFrame jarg1_, int jarg2);
  public final static native long IOutputFrame_GetOutput(long jarg1, IOutputFrame jarg1_, String jarg2);
  public final static native long IOutputFrame_GetAugmentedRealityOutput(long jarg1, IOutputFrame jarg1_, String jarg2);
  public final static native long IOutputFrame_GetDiagnosticOutput(long jarg1, IOutputFrame jarg1_, String jarg2);
  public final static native long IOutputFrame_GetDiagnosticInternalOutput(long jarg1, IOutputFrame jarg1_, String jarg2);
  public final static native long IOutputFrame_GetSourceImage(long jarg1, IOutputFrame jarg1_);
  public final static native long IOutputFrame_GetTimeStamp(long jarg1, IOutputFrame jarg1_);
  public final static native long IOutputFrame_GetProcessingTime(long jarg1, IOutputFrame jarg1_);
  public final static native long IOutputFrame_GetTrackingOutput(long jarg1, IOutputFrame jarg1_, String jarg2);
  public final static native long IOutputFrame_GetTrackingInternalOutput(long jarg1, IOutputFrame jarg1_, String jarg2);
  /**
   * Creates the native counterpart of a Java frame callback. Native code then reaches the Java
   * OnFrameAvailable through SwigDirector_IOutputCallback_OnFrameAvailable.
   */
  public final static native long new_IOutputCallback();
  public final static native void delete_IOutputCallback(long jarg1);
  public final static native void IOutputCallback_OnFrameAvailable(long jarg1, IOutputCallback jarg1_);
  public final static native void IOutputCallback_director_connect(IOutputCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IOutputCallback_change_ownership(IOutputCallback obj, long cptr, boolean take_or_release);
  public final static native void delete_IProcessingComponent(long jarg1);
  /**
   * OnFrameAvailable carries no frame argument, so a callback has to fetch the frame it wants
   * through a call such as GetLatestOutput.
   */
  public final static native void IProcessingComponent_AddOutputCallback(long jarg1, IProcessingComponent jarg1_, long jarg2, IOutputCallback jarg2_);
  public final static native void IProcessingComponent_ClearOutputCallbacks(long jarg1, IProcessingComponent jarg1_);
  /**
   * CreateInputFrame and CreateOutputFrame return addresses that belong to this processing
   * component; DestroyInputFrame and DestroyOutputFrame take a frame back from the same component,
   * as both its address and its wrapper.
   */
  public final static native long IProcessingComponent_CreateInputFrame(long jarg1, IProcessingComponent jarg1_);
  public final static native long IProcessingComponent_CreateOutputFrame(long jarg1, IProcessingComponent jarg1_);
  public final static native void IProcessingComponent_DestroyInputFrame(long jarg1, IProcessingComponent jarg1_, long jarg2, IInputFrame jarg2_);
  public final static native void IProcessingComponent_DestroyOutputFrame(long jarg1, IProcessingComponent jarg1_, long jarg2, IOutputFrame jarg2_);
  /**
   * Process takes an input frame and returns a long. ProcessAndWait and GetLatestOutput return
   * nothing and instead write into an output frame that the caller created beforehand.
   */
  public final static native long IProcessingComponent_Process(long jarg1, IProcessingComponent jarg1_, long jarg2, IInputFrame jarg2_);
  public final static native void IProcessingComponent_ProcessAndWait(long jarg1, IProcessingComponent jarg1_, long jarg2, IInputFrame jarg2_, long jarg3, IOutputFrame jarg3_);
  public final static native void IProcessingComponent_GetLatestOutput(long jarg1, IProcessingComponent jarg1_, long jarg2, IOutputFrame jarg2_);
  public final static native void IProcessingComponent_RemoveOutputCallback(long jarg1, IProcessingComponent jarg1_, long jarg2, IOutputCallback jarg2_);
  /**
   * ResetTracking returns a boolean. The current tracking model is read and written as a string.
   */
  public final static native boolean IProcessingComponent_ResetTracking(long jarg1, IProcessingComponent jarg1_);
  public final static native String IProcessingComponent_GetCurrentTrackingModel(long jarg1, IProcessingComponent jarg1_);
  public final static native void IProcessingComponent_SetCurrentTrackingModel(long jarg1, IProcessingComponent jarg1_, String jarg2);
  /**
   * ThrottleInput, ProcessingMode and RenderingMode are plain get and set pairs whose values are
   * passed unchanged between Java and native code.
   */
  public final static native boolean IProcessingComponent_GetThrottleInput(long jarg1, IProcessingComponent jarg1_);
  public final static native void IProcessingComponent_SetThrottleInput(long jarg1, IProcessingComponent jarg1_, boolean jarg2);
  public final static native int IProcessingComponent_GetProcessingMode(long jarg1, IProcessingComponent jarg1_);
  public final static native void IProcessingComponent_SetProcessingMode(long jarg1, IProcessingComponent jarg1_, int jarg2);
  public final static native int IProcessingComponent_GetRenderingMode(long jarg1, IProcessingComponent jarg1_);
  public final static native void IProcessingComponent_SetRenderingMode(long jarg1, IProcessingComponent jarg1_, int jarg2);
  public final static native void IProcessingComponent_SetRenderingFrameBuffer(long jarg1, IProcessingComponent jarg1_, int jarg2, long jarg3, int jarg4, int jarg5);
  /**
   * Native handles for EGL objects travel as Java longs, so 64-bit handle values fit without
   * truncation; the two trailing ints go across unchanged.
   */
  public final static native void IProcessingComponent_SetEGLDisplaySurface(long jarg1, IProcessingComponent jarg1_, long jarg2, long jarg3, long jarg4, int jarg5, int jarg6);
  /**
   * Returns a boolean that callers can check before handing the component a new input image.
   */
  public final static native boolean IProcessingComponent_ShouldInputImage(long jarg1, IProcessingComponent jarg1_);
  public final static native void IProcessingComponent_SetOptimizeForLowPowerDevices(long jarg1, IProcessingComponent jarg1_, boolean jarg2);
  /**
   * Start and Stop each return a boolean result from native code rather than throwing.
   */
  public final static native boolean IProcessingComponent_Start(long jarg1, IProcessingComponent jarg1_);
  public final static native boolean IProcessingComponent_Stop(long jarg1, IProcessingComponent jarg1_);
  public final static native long IProcessingComponent_SWIGUpcast(long jarg1);
  public final static native String LDSDK_DIAGNOSTIC_INTERNAL_OUTPUT_NAME_get();
  public final static native void delete_IDiagnosticInternalOutput(long jarg1);
  /**
   * Each diagnostic rate comes back as a double from native code; the data-collection string is
   * built fresh on each call.
   */
  public final static native double IDiagnosticInternalOutput_GetIntegralImageFps(long jarg1, IDiagnosticInternalOutput jarg1_);
  public final static native double IDiagnosticInternalOutput_GetImageConversionFps(long jarg1, IDiagnosticInternalOutput jarg1_);
  public final static native double IDiagnosticInternalOutput_GetFaceDetectionFps(long jarg1, IDiagnosticInternalOutput jarg1_);
  public final static native double IDiagnosticInternalOutput_GetTrackingFps(long jarg1, IDiagnosticInternalOutput jarg1_);
  public final static native double IDiagnosticInternalOutput_GetAugmentationFps(long jarg1, IDiagnosticInternalOutput jarg1_);
  public final static native double IDiagnosticInternalOutput_GetAnimationFps(long jarg1, IDiagnosticInternalOutput jarg1_);
  public final static native String IDiagnosticInternalOutput_GetDataCollectionString(long jarg1, IDiagnosticInternalOutput jarg1_);
  public final static native long IDiagnosticInternalOutput_SWIGUpcast(long jarg1);
  public final static native String LDSDK_DIAGNOSTIC_OUTPUT_NAME_get();
  public final static native void delete_IDiagnosticOutput(long jarg1);
  public final static native double IDiagnosticOutput_GetInputFps(long jarg1, IDiagnosticOutput jarg1_);
  public final static native double IDiagnosticOutput_GetOutputFps(long jarg1, IDiagnosticOutput jarg1_);
  public final static native long IDiagnosticOutput_SWIGUpcast(long jarg1);
  public final static native void delete_IImage(long jarg1);
  /**
   * GetBuffer returns a native address, whereas GetBufferCopy writes into a byte array that the
   * caller supplies.
   */
  public final static native long IImage_GetBuffer(long jarg1, IImage jarg1_);
  public final static native void IImage_GetBufferCopy(long jarg1, IImage jarg1_, byte[] jarg2);
  public final static native int IImage_GetFormat(long jarg1, IImage jarg1_);
  public final static native int IImage_GetHeight(long jarg1, IImage jarg1_);
  /**
   * The width, height, length, format, origin and modifiability getters each return an int read
   * from the native image.
   */
  public final static native int IImage_GetLength(long jarg1, IImage jarg1_);
  public final static native int IImage_GetModifiability(long jarg1, IImage jarg1_);
  public final static native int IImage_GetOrigin(long jarg1, IImage jarg1_);
  public final static native int IImage_GetWidth(long jarg1, IImage jarg1_);
  public final static native boolean IImage_IsEmpty(long jarg1, IImage jarg1_);
  /**
   * SetFromImageBuffer, SetFromImageFile and SetFromRawBuffer each return a boolean from native
   * code, so a failed load is reported through the return value rather than an exception.
   */
  public final static native boolean IImage_SetFromImageBuffer(long jarg1, IImage jarg1_, byte[] jarg2, int jarg3);
  public final static native boolean IImage_SetFromImageFile(long jarg1, IImage jarg1_, String jarg2);
  public final static native boolean IImage_SetFromRawBuffer(long jarg1, IImage jarg1_, byte[] jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  /**
   * CanConvertColor returns a boolean for an int target format, which a caller can check before
   * calling ConvertColor with the same value.
   */
  public final static native boolean IImage_CanConvertColor(long jarg1, IImage jarg1_, int jarg2);
  public final static native void IImage_ConvertColor(long jarg1, IImage jarg1_, int jarg2);
  public final static native void IImage_Clear(long jarg1, IImage jarg1_);
  public final static native void IImage_RotateImage(long jarg1, IImage jarg1_, int jarg2);
  public final static native void IImage_SetModifiability(long jarg1, IImage jarg1_, int jarg2);
  /**
   * The YUV layout codes are read from native code at runtime; pass the returned values to image
   * calls instead of literal numbers.
   */
  public final static native int IImage_YUV_IYUV_get();
  public final static native int IImage_YUV_YV12_get();
  public final static native int IImage_YUV_NV12_get();
  public final static native int IImage_YUV_NV21_get();
  public final static native void delete_ILiveDriver(long jarg1);
  /**
   * GetNumComponents and GetComponentName enumerate components by index, and the Get*Component
   * calls look one up by name and return its address.
   */
  public final static native int ILiveDriver_GetNumComponents(long jarg1, ILiveDriver jarg1_);
  public final static native String ILiveDriver_GetComponentName(long jarg1, ILiveDriver jarg1_, int jarg2);
  public final static native long ILiveDriver_GetComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetAugmentedRealityComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetAugmentedRealityInternalComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetCalibrationComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetDiagnosticInternalComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetLoggingComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetProcessingComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetTrackingComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native long ILiveDriver_GetTrackingInternalComponent(long jarg1, ILiveDriver jarg1_, String jarg2);
  public final static native String ILiveDriver_GetVersion(long jarg1, ILiveDriver jarg1_);
  /**
   * CreateLiveDriver is the entry point: it takes a string and returns the address of a new
   * driver. DestroyLiveDriver frees it and takes both the address and the wrapper.
   */
  public final static native long CreateLiveDriver(String jarg1);
  public final static native void DestroyLiveDriver(long jarg1, ILiveDriver jarg1_);
  public final static native void delete_IMatrix4(long jarg1);
  /**
   * Reads one matrix element, picked by two int indices, and returns it as a float.
   */
  public final static native float IMatrix4_GetElement(long jarg1, IMatrix4 jarg1_, int jarg2, int jarg3);
  public final static native void delete_IOutput(long jarg1);
  public final static native String IOutput_GetName(long jarg1, IOutput jarg1_);
  public final static native void delete_IPoint2D(long jarg1);
  /**
   * GetValue returns both coordinates through one-element float arrays that act as output
   * parameters. For example, passing x = new float[1] and y = new float[1] leaves the point's
   * coordinates in x[0] and y[0].
   */
  public final static native void IPoint2D_GetValue(long jarg1, IPoint2D jarg1_, float[] jarg2, float[] jarg3);
  public final static native float IPoint2D_GetX(long jarg1, IPoint2D jarg1_);
  public final static native float IPoint2D_GetY(long jarg1, IPoint2D jarg1_);
  public final static native void delete_IPoint2DList(long jarg1);
  public final static native int IPoint2DList_GetCount(long jarg1, IPoint2DList jarg1_);
  /**
   * GetCount and an int index passed to GetPoint walk the list; each GetPoint returns a point
   * address for the caller to wrap.
   */
  public final static native long IPoint2DList_GetPoint(long jarg1, IPoint2DList jarg1_, int jarg2);
  public final static native void delete_IRect(long jarg1);
  public final static native void IRect_Clear(long jarg1, IRect jarg1_);
  public final static native float IRect_GetHeight(long jarg1, IRect jarg1_);
  public final static native float IRect_GetLeft(long jarg1, IRect jarg1_);
  public final static native float IRect_GetTop(long jarg1, IRect jarg1_);
  /**
   * GetValue fills four caller-supplied one-element float arrays, while SetValue takes the same
   * four values as plain floats.
   */
  public final static native void IRect_GetValue(long jarg1, IRect jarg1_, float[] jarg2, float[] jarg3, float[] jarg4, float[] jarg5);
  public final static native float IRect_GetWidth(long jarg1, IRect jarg1_);
  public final static native void IRect_SetValue(long jarg1, IRect jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native String LDSDK_TRACKING_OUTPUT_NAME_get();
  public final static native void delete_ITrackingOutput(long jarg1);
  /**
   * GetTrackingPoints and GetFaceBox return addresses. HeadPoseSucceeded and TrackingSucceeded
   * return booleans that callers can check before reading that data.
   */
  public final static native long ITrackingOutput_GetTrackingPoints(long jarg1, ITrackingOutput jarg1_);
  public final static native long ITrackingOutput_GetFaceBox(long jarg1, ITrackingOutput jarg1_);
  public final static native boolean ITrackingOutput_HeadPoseSucceeded(long jarg1, ITrackingOutput jarg1_);
  public final static native boolean ITrackingOutput_TrackingSucceeded(long jarg1, ITrackingOutput jarg1_);
  public final static native long ITrackingOutput_SWIGUpcast(long jarg1);
  public final static native String LDSDK_TRACKING_INTERNAL_OUTPUT_NAME_get();
  public final static native void delete_ITrackingInternalOutput(long jarg1);
  public final static native long ITrackingInternalOutput_GetCalibrationTrackingPoints(long jarg1, ITrackingInternalOutput jarg1_);
  /**
   * FaceDetectRan and FaceDetectSucceeded are separate booleans, so "did not run" can be told
   * apart from "ran and failed".
   */
  public final static native boolean ITrackingInternalOutput_FaceDetectRan(long jarg1, ITrackingInternalOutput jarg1_);
  public final static native boolean ITrackingInternalOutput_FaceDetectSucceeded(long jarg1, ITrackingInternalOutput jarg1_);
  public final static native long ITrackingInternalOutput_SWIGUpcast(long jarg1);
  public final static native void delete_ITrackingPoint(long jarg1);
  /**
   * A tracking point returns its coordinates as an address to wrap, and its name as a new Java
   * String.
   */
  public final static native long ITrackingPoint_GetCoordinates(long jarg1, ITrackingPoint jarg1_);
  public final static native String ITrackingPoint_GetName(long jarg1, ITrackingPoint jarg1_);
  public final static native void delete_ITrackingPointList(long jarg1);
  public final static native int ITrackingPointList_GetCount(long jarg1, ITrackingPointList jarg1_);
  public final static native long ITrackingPointList_GetPoint(long jarg1, ITrackingPointList jarg1_, int jarg2);
  /**
   * The trigger callback follows the same create, connect and change-ownership sequence as the
   * asset-loading callback; OnTriggerFired receives a string from native code.
   */
  public final static native long new_ITriggerFiredCallback();
  public final static native void delete_ITriggerFiredCallback(long jarg1);
  public final static native void ITriggerFiredCallback_OnTriggerFired(long jarg1, ITriggerFiredCallback jarg1_, String jarg2);
  public final static native void ITriggerFiredCallback_director_connect(ITriggerFiredCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ITriggerFiredCallback_change_ownership(ITriggerFiredCallback obj, long cptr, boolean take_or_release);
  public final static native void delete_IVector3(long jarg1);
  /**
   * Works like IPoint2D_GetValue, with a third one-element float array receiving the z value.
   */
  public final static native void IVector3_GetValue(long jarg1, IVector3 jarg1_, float[] jarg2, float[] jarg3, float[] jarg4);
  public final static native float IVector3_GetX(long jarg1, IVector3 jarg1_);
  public final static native float IVector3_GetY(long jarg1, IVector3 jarg1_);
  public final static native float IVector3_GetZ(long jarg1, IVector3 jarg1_);
  /**
   * A logging callback has three entry points, one each for info, warning and error, and each
   * receives one message string.
   */
  public final static native long new_ILoggingCallback();
  public final static native void delete_ILoggingCallback(long jarg1);
  public final static native void ILoggingCallback_LogInfo(long jarg1, ILoggingCallback jarg1_, String jarg2);
  public final static native void ILoggingCallback_LogWarning(long jarg1, ILoggingCallback jarg1_, String jarg2);
  public final static native void ILoggingCallback_LogError(long jarg1, ILoggingCallback jarg1_, String jarg2);
  public final static native void ILoggingCallback_director_connect(ILoggingCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ILoggingCallback_change_ownership(ILoggingCallback obj, long cptr, boolean take_or_release);
  /**
   * The calibration callback reports start, success and failure as three separate calls with no
   * arguments.
   */
  public final static native long new_ICalibrationCallback();
  public final static native void delete_ICalibrationCallback(long jarg1);
  public final static native void ICalibrationCallback_OnCalibrationStarted(long jarg1, ICalibrationCallback jarg1_);
  public final static native void ICalibrationCallback_OnCalibrationSucceeded(long jarg1, ICalibrationCallback jarg1_);
  public final static native void ICalibrationCallback_OnCalibrationFailed(long jarg1, ICalibrationCallback jarg1_);
  public final static native void ICalibrationCallback_director_connect(ICalibrationCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ICalibrationCallback_change_ownership(ICalibrationCallback obj, long cptr, boolean take_or_release);

  // Called from native code to dispatch director callbacks to the Java overrides.
  public static void SwigDirector_IAssetLoadingCallback_OnAssetLoadingStarted(IAssetLoadingCallback self) {
    self.OnAssetLoadingStarted();
  }
  public static void SwigDirector_IAssetLoadingCallback_OnAssetLoadingFinished(IAssetLoadingCallback self) {
    self.OnAssetLoadingFinished();
  }
  public static void SwigDirector_IOutputCallback_OnFrameAvailable(IOutputCallback self) {
    self.OnFrameAvailable();
  }
  /**
   * The trigger string arrives from native code and is handed to the override unchanged.
   */
  public static void SwigDirector_ITriggerFiredCallback_OnTriggerFired(ITriggerFiredCallback self, String trigger) {
    self.OnTriggerFired(trigger);
  }
  /**
   * Each logging level has its own dispatch method, and the message is forwarded as received.
   */
  public static void SwigDirector_ILoggingCallback_LogInfo(ILoggingCallback self, String msg) {
    self.LogInfo(msg);
  }
  public static void SwigDirector_ILoggingCallback_LogWarning(ILoggingCallback self, String msg) {
    self.LogWarning(msg);
  }
  public static void SwigDirector_ILoggingCallback_LogError(ILoggingCallback self, String msg) {
    self.LogError(msg);
  }
  /**
   * The three calibration dispatch methods match the three native notifications one to one, so a
   * subclass can override only the events it needs.
   */
  public static void SwigDirector_ICalibrationCallback_OnCalibrationStarted(ICalibrationCallback self) {
    self.OnCalibrationStarted();
  }
  public static void SwigDirector_ICalibrationCallback_OnCalibrationSucceeded(ICalibrationCallback self) {
    self.OnCalibrationSucceeded();
  }
  public static void SwigDirector_ICalibrationCallback_OnCalibrationFailed(ICalibrationCallback self) {
    self.OnCalibrationFailed();
  }

  /**
   * Private and called only from the static initializer below.
   */
  private final static native void swig_module_init();
  static {
    // Runs once, when the class is initialized. If the native library has not been loaded by then,
    // this native call throws UnsatisfiedLinkError and the class fails to initialize.
    swig_module_init();
  }
}
