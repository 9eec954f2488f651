/*
 * Exposes the internal tuning of a native tracking component through JNI: minimum detection width,
 * number of starts, tracking quality and a debug switch. Each getter and setter passes the stored
 * native address and this object to the matching LiveDriverSDKJavaJNI function. It has the same
 * ownership rules as the other component wrappers: the upcast address goes to IComponent, and
 * delete frees the native object once, and only when this wrapper owns it.
 */
package com.baidu.ar.livedriversdk;

public class ITrackingInternalComponent extends IComponent {
  private transient long swigCPtr;

  protected ITrackingInternalComponent(long cPtr, boolean cMemoryOwn)
  {
    // The base class receives the address converted by the JNI upcast, while this class keeps the
    // original cPtr for its own calls; the two values can differ.
    super(LiveDriverSDKJavaJNI.ITrackingInternalComponent_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ITrackingInternalComponent obj)
  {
    // A null wrapper maps to address 0.
    return obj == null ? 0L : obj.swigCPtr;   }

  public float GetMinDetectionWidth()
  {
    return LiveDriverSDKJavaJNI.ITrackingInternalComponent_GetMinDetectionWidth(this.swigCPtr, this);   }

  public int GetNumStarts()
  {
    return LiveDriverSDKJavaJNI.ITrackingInternalComponent_GetNumStarts(this.swigCPtr, this);   }

  public int GetTrackingQuality()
  {
    return LiveDriverSDKJavaJNI.ITrackingInternalComponent_GetTrackingQuality(this.swigCPtr, this);   }

  public void SetMinDetectionWidth(float width)
  {
    LiveDriverSDKJavaJNI.ITrackingInternalComponent_SetMinDetectionWidth(this.swigCPtr, this, width);
  }

  public void SetNumStarts(int numStarts)
  {
    LiveDriverSDKJavaJNI.ITrackingInternalComponent_SetNumStarts(this.swigCPtr, this, numStarts);
  }

  public void SetTrackingDebug(boolean debug)
  {
    LiveDriverSDKJavaJNI.ITrackingInternalComponent_SetTrackingDebug(this.swigCPtr, this, debug);
  }

  public void SetTrackingQuality(int quality)
  {
    LiveDriverSDKJavaJNI.ITrackingInternalComponent_SetTrackingQuality(this.swigCPtr, this, quality);
  }

  public synchronized void delete()
  {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        // Ownership is cleared before the native delete, so a later delete or finalize cannot free
        // the same object again.
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_ITrackingInternalComponent(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    // The base delete runs every time, even when this wrapper's own pointer was already zero.
    super.delete();
  }

  protected void finalize() { delete(); }

}
