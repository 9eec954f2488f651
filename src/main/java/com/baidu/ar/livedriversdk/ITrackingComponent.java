/*
 * Wraps a native tracking component, whose raw address is kept in swigCPtr, and forwards the
 * failure-threshold and tracking-rotation getters and setters through JNI calls that pass both the
 * address and this object. The constructor gives IComponent the upcast address, so the base class
 * holds its own pointer. delete frees the native object only when this wrapper owns it, then runs
 * the base delete.
 */
package com.baidu.ar.livedriversdk;

public class ITrackingComponent extends IComponent {
  private transient long swigCPtr;

  protected ITrackingComponent(long cPtr, boolean cMemoryOwn)
  {
    super(LiveDriverSDKJavaJNI.ITrackingComponent_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ITrackingComponent obj)
  {
    // Returns 0 for a null wrapper, so callers can pass a missing component across JNI without a
    // null check.
    return obj == null ? 0L : obj.swigCPtr;   }

  public float GetFailureThreshold()
  {
    return LiveDriverSDKJavaJNI.ITrackingComponent_GetFailureThreshold(this.swigCPtr, this);   }

  public int GetTrackingRotation()
  {
    return LiveDriverSDKJavaJNI.ITrackingComponent_GetTrackingRotation(this.swigCPtr, this);   }

  public void SetFailureThreshold(float threshold)
  {
    LiveDriverSDKJavaJNI.ITrackingComponent_SetFailureThreshold(this.swigCPtr, this, threshold);
  }

  public void SetTrackingRotation(int rotation)
  {
    LiveDriverSDKJavaJNI.ITrackingComponent_SetTrackingRotation(this.swigCPtr, this, rotation);
  }

  public synchronized void delete()
  {
    // Zeroing the pointer after the first pass makes repeated calls, including the one from
    // finalize, skip the native delete.
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_ITrackingComponent(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  protected void finalize() { delete(); }

}
