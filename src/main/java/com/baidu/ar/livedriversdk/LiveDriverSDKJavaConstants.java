/*
 * Holds the name strings for components and outputs. Each value is read from the native library
 * through its JNI getter when the interface is initialized, so the values exist only at run time
 * and need the native library loaded. The wrapper classes reuse these values as their Name fields.
 */
package com.baidu.ar.livedriversdk;

public interface LiveDriverSDKJavaConstants {
  /**
   * The first eight constants name components. The processing, tracking and tracking-internal
   * component wrappers each expose one of them as Name.
   */
  public final static String LDSDK_CALIBRATION_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_CALIBRATION_COMPONENT_NAME_get();
  public final static String LDSDK_LOGGING_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_LOGGING_COMPONENT_NAME_get();
  public final static String LDSDK_PROCESSING_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_PROCESSING_COMPONENT_NAME_get();
  public final static String LDSDK_DIAGNOSTIC_INTERNAL_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_DIAGNOSTIC_INTERNAL_COMPONENT_NAME_get();
  public final static String LDSDK_TRACKING_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_TRACKING_COMPONENT_NAME_get();
  public final static String LDSDK_TRACKING_INTERNAL_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_TRACKING_INTERNAL_COMPONENT_NAME_get();
  public final static String LDSDK_AUGMENTED_REALITY_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_AUGMENTED_REALITY_COMPONENT_NAME_get();
  public final static String LDSDK_AUGMENTED_REALITY_INTERNAL_COMPONENT_NAME = LiveDriverSDKJavaJNI.LDSDK_AUGMENTED_REALITY_INTERNAL_COMPONENT_NAME_get();
  /**
   * The last five constants name outputs. LiveDriverTrackingOutput and
   * LiveDriverTrackingInternalOutput reuse two of them as Name.
   */
  public final static String LDSDK_TRACKING_OUTPUT_NAME = LiveDriverSDKJavaJNI.LDSDK_TRACKING_OUTPUT_NAME_get();
  public final static String LDSDK_TRACKING_INTERNAL_OUTPUT_NAME = LiveDriverSDKJavaJNI.LDSDK_TRACKING_INTERNAL_OUTPUT_NAME_get();
  public final static String LDSDK_AUGMENTED_REALITY_OUTPUT_NAME = LiveDriverSDKJavaJNI.LDSDK_AUGMENTED_REALITY_OUTPUT_NAME_get();
  public final static String LDSDK_DIAGNOSTIC_OUTPUT_NAME = LiveDriverSDKJavaJNI.LDSDK_DIAGNOSTIC_OUTPUT_NAME_get();
  public final static String LDSDK_DIAGNOSTIC_INTERNAL_OUTPUT_NAME = LiveDriverSDKJavaJNI.LDSDK_DIAGNOSTIC_INTERNAL_OUTPUT_NAME_get();
}
