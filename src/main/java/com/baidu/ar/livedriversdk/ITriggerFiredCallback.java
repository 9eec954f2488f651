/*
 * Links a Java trigger callback to a native SWIG director object, so native code can call an
 * OnTriggerFired override written in Java. The public constructor creates an owned native object
 * and then connects the director. The ownership methods change the Java flag and tell the native
 * side the new owner. Disconnecting drops ownership before delete, so the native object is not
 * freed from Java.
 */
package com.baidu.ar.livedriversdk;

public class ITriggerFiredCallback
{
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ITriggerFiredCallback()
  {
    // The native object must exist before director_connect can bind it to this Java instance, so
    // the delegated constructor call comes first.
    this(LiveDriverSDKJavaJNI.new_ITriggerFiredCallback(), true);
    LiveDriverSDKJavaJNI.ITriggerFiredCallback_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
  }

  protected ITriggerFiredCallback(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ITriggerFiredCallback obj)
  {
    return obj == null ? 0L : obj.swigCPtr;   }

  /**
   * The base version forwards to the native implementation, and subclasses override it to receive
   * triggers.
   */
  public void OnTriggerFired(String trigger)
  {
    LiveDriverSDKJavaJNI.ITriggerFiredCallback_OnTriggerFired(this.swigCPtr, this, trigger);
  }

  public synchronized void delete()
  {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_ITriggerFiredCallback(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  protected void finalize()
  {
    delete();
  }

  protected void swigDirectorDisconnect()
  {
    // Ownership is cleared first, so delete only zeroes the address and skips
    // delete_ITriggerFiredCallback.
    this.swigCMemOwn = false;
    delete();
  }

  /**
   * After this call, delete no longer frees the native object, and the native side is told it now
   * holds ownership.
   */
  public void swigReleaseOwnership()
  {
    this.swigCMemOwn = false;
    LiveDriverSDKJavaJNI.ITriggerFiredCallback_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership()
  {
    this.swigCMemOwn = true;
    LiveDriverSDKJavaJNI.ITriggerFiredCallback_change_ownership(this, this.swigCPtr, true);
  }
}
