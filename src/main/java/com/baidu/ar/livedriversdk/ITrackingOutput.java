/*
 * Exposes a native tracking result: the face bounding box, the tracked points, and success flags
 * for head pose and for tracking. Each getter is a single JNI call that uses the stored address.
 * The box and point list come back as new wrappers marked not owning, so deleting them leaves the
 * native data to this output. delete frees this output's native object once, then runs the base
 * delete.
 */
package com.baidu.ar.livedriversdk;

public class ITrackingOutput extends IOutput {
  private transient long swigCPtr;

  protected ITrackingOutput(long cPtr, boolean cMemoryOwn)
  {
    super(LiveDriverSDKJavaJNI.ITrackingOutput_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ITrackingOutput obj)
  {
    return obj == null ? 0L : obj.swigCPtr;   }

  public IRect GetFaceBox()
  {
    return new IRect(LiveDriverSDKJavaJNI.ITrackingOutput_GetFaceBox(this.swigCPtr, this), false);   }

  /**
   * The returned list's delete never frees native memory, because its ownership flag is false.
   */
  public ITrackingPointList GetTrackingPoints()
  {
    return new ITrackingPointList(LiveDriverSDKJavaJNI.ITrackingOutput_GetTrackingPoints(this.swigCPtr, this), false);   }

  public boolean HeadPoseSucceeded()
  {
    return LiveDriverSDKJavaJNI.ITrackingOutput_HeadPoseSucceeded(this.swigCPtr, this);   }

  public boolean TrackingSucceeded()
  {
    return LiveDriverSDKJavaJNI.ITrackingOutput_TrackingSucceeded(this.swigCPtr, this);   }

  public synchronized void delete()
  {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_ITrackingOutput(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  protected void finalize() { delete(); }

}
