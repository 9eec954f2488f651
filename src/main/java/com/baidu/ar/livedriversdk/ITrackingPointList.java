/*
 * Gives indexed access to a native list of tracking points. Callers read GetCount and then call
 * GetPoint with indices from 0 to count minus 1. Each GetPoint call wraps the native point in a
 * fresh non-owning ITrackingPoint. delete frees the list only when this wrapper owns it.
 */
package com.baidu.ar.livedriversdk;

public class ITrackingPointList
{
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ITrackingPointList(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ITrackingPointList obj)
  {
    return obj == null ? 0L : obj.swigCPtr;   }

  public int GetCount()
  {
    return LiveDriverSDKJavaJNI.ITrackingPointList_GetCount(this.swigCPtr, this);   }

  /**
   * No index check happens on the Java side, so the range check is up to the caller or the native
   * code.
   */
  public ITrackingPoint GetPoint(int index)
  {
    // Ownership false means the point's delete leaves the native point alone.
    return new ITrackingPoint(LiveDriverSDKJavaJNI.ITrackingPointList_GetPoint(this.swigCPtr, this, index), false);
  }

  public synchronized void delete()
  {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_ITrackingPointList(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  protected void finalize()
  {
    delete();
  }
}
