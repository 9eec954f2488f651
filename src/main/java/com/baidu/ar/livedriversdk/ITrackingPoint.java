/*
 * Wraps one native tracking point, giving its 2D coordinates and its name. It has no base class,
 * so it keeps its own ownership flag and address, and delete frees the native point only when
 * owned. Instances made by ITrackingPointList.GetPoint are non-owning.
 */
package com.baidu.ar.livedriversdk;

public class ITrackingPoint
{
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ITrackingPoint(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ITrackingPoint obj)
  {
    return obj == null ? 0L : obj.swigCPtr;   }

  public IPoint2D GetCoordinates()
  {
    // The coordinates wrapper is created with ownership false, so deleting it does not free native
    // memory.
    return new IPoint2D(LiveDriverSDKJavaJNI.ITrackingPoint_GetCoordinates(this.swigCPtr, this), false);   }

  public String GetName()
  {
    return LiveDriverSDKJavaJNI.ITrackingPoint_GetName(this.swigCPtr, this);   }

  public synchronized void delete()
  {
    // Zeroing the address makes a second delete from finalize do nothing.
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_ITrackingPoint(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  protected void finalize()
  {
    delete();
  }
}
