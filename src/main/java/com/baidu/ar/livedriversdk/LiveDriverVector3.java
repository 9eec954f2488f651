/*
 * A mutable three-float vector built from zeros, from explicit values, or by copying the
 * components of a native IVector3.
 */
package com.baidu.ar.livedriversdk;

public class LiveDriverVector3 {
  public float x;
  public float y;
  public float z;

  public LiveDriverVector3() {
      this(0, 0, 0);
  }

  public LiveDriverVector3(IVector3 v3) {
      this(v3.GetX(), v3.GetY(), v3.GetZ());
  }

  public LiveDriverVector3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
  }
}
