/*
 * Reads per-run face-detection results from a native tracking output: whether detection ran,
 * whether it succeeded, and the calibration tracking points. The point list comes back wrapped
 * with ownership false. Because ITrackingPointList.delete frees only owned objects, the caller
 * never frees that native list through it. delete and finalize release this output's native object
 * once, and only when this wrapper owns it.
 */
package com.baidu.ar.livedriversdk;

public class ITrackingInternalOutput extends IOutput {
  private transient long swigCPtr;

  protected ITrackingInternalOutput(long cPtr, boolean cMemoryOwn)
  {
    super(LiveDriverSDKJavaJNI.ITrackingInternalOutput_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ITrackingInternalOutput obj)
  {
    return obj == null ? 0L : obj.swigCPtr;   }

  public boolean FaceDetectRan()
  {
    return LiveDriverSDKJavaJNI.ITrackingInternalOutput_FaceDetectRan(this.swigCPtr, this);   }

  public boolean FaceDetectSucceeded()
  {
    return LiveDriverSDKJavaJNI.ITrackingInternalOutput_FaceDetectSucceeded(this.swigCPtr, this);   }

  public ITrackingPointList GetCalibrationTrackingPoints()
  {
    // A new non-owning ITrackingPointList wrapper is made on each call, even when the native list
    // is the same.
    return new ITrackingPointList(LiveDriverSDKJavaJNI.ITrackingInternalOutput_GetCalibrationTrackingPoints(this.swigCPtr, this), false);   }

  public synchronized void delete()
  {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_ITrackingInternalOutput(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  protected void finalize() { delete(); }

}
