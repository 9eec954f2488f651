package com.baidu.ar.livedriversdk;

/**
 * Wraps a native three-component float vector. GetValue returns x, y and z in one JNI call through
 * three array out-parameters, while GetX, GetY and GetZ each make a separate call. delete frees
 * the native vector only when this wrapper owns it.
 */
public class IVector3
{
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected IVector3(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(IVector3 obj)
  {
    return obj == null ? 0L : obj.swigCPtr;   }

  /**
   * The arrays are passed to native code as they are, so each must be allocated by the caller
   * before the call.
   */
  public void GetValue(float[] x, float[] y, float[] z)
  {
    LiveDriverSDKJavaJNI.IVector3_GetValue(this.swigCPtr, this, x, y, z);
  }

  public float GetX()
  {
    return LiveDriverSDKJavaJNI.IVector3_GetX(this.swigCPtr, this);   }

  public float GetY()
  {
    return LiveDriverSDKJavaJNI.IVector3_GetY(this.swigCPtr, this);   }

  public float GetZ()
  {
    return LiveDriverSDKJavaJNI.IVector3_GetZ(this.swigCPtr, this);   }

  public synchronized void delete()
  {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_IVector3(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * finalize runs delete, so an owned vector that was never deleted is freed when it is collected.
   */
  protected void finalize()
  {
    delete();
  }
}
