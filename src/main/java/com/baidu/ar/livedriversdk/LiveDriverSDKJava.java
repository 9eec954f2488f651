/*
 * Static entry points that create or destroy a native driver by name through JNI; creation returns
 * null when the native pointer is zero.
 */
package com.baidu.ar.livedriversdk;

public class LiveDriverSDKJava implements LiveDriverSDKJavaConstants {
  public static ILiveDriver CreateLiveDriver(String name) {
    long cPtr = LiveDriverSDKJavaJNI.CreateLiveDriver(name);
    return (cPtr ==  0) ? null : new ILiveDriver(cPtr, false);
  }

  public static void DestroyLiveDriver(ILiveDriver driver) {
    LiveDriverSDKJavaJNI.DestroyLiveDriver(ILiveDriver.getCPtr(driver), driver);
  }

}
