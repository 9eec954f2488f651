/*
 * A Java handle to a native string vector. It keeps the native pointer and an ownership flag, and
 * each operation forwards through JNI with that pointer. Vectors made by the public constructors
 * own their native memory; delete frees it and zeroes the pointer, and finalize calls delete.
 */
package com.baidu.ar.livedriversdk;

public class StrVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected StrVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  protected static long getCPtr(StrVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it clears the pointer, so a later delete or finalize finds 0 and frees
   * nothing a second time. A non-owning handle only has its pointer cleared.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        LiveDriverSDKJavaJNI.delete_StrVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StrVector() {
    this(LiveDriverSDKJavaJNI.new_StrVector__SWIG_0(), true);
  }

  public StrVector(long n) {
    // The argument is passed unchanged to the native constructor, and the new vector owns its
    // memory.
    this(LiveDriverSDKJavaJNI.new_StrVector__SWIG_1(n), true);
  }

  public boolean isEmpty() {
    return LiveDriverSDKJavaJNI.StrVector_isEmpty(swigCPtr, this);
  }

  public long size() {
    return LiveDriverSDKJavaJNI.StrVector_size(swigCPtr, this);
  }

  public long capacity() {
    return LiveDriverSDKJavaJNI.StrVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    LiveDriverSDKJavaJNI.StrVector_reserve(swigCPtr, this, n);
  }

  public void clear() {
    LiveDriverSDKJavaJNI.StrVector_clear(swigCPtr, this);
  }

  public void add(String x) {
    LiveDriverSDKJavaJNI.StrVector_add(swigCPtr, this, x);
  }

  public String get(int i) {
    return LiveDriverSDKJavaJNI.StrVector_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    LiveDriverSDKJavaJNI.StrVector_set(swigCPtr, this, i, val);
  }

}
