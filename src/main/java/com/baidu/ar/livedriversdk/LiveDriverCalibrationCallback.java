/*
 * Adapts the three native calibration callbacks, for started, failed and succeeded, to the
 * matching lower-case methods of a Java listener. Each call does nothing when the listener is
 * null.
 */
package com.baidu.ar.livedriversdk;

final class LiveDriverCalibrationCallback extends ICalibrationCallback
{
  private CalibrationCallbackListener listener = null;

  LiveDriverCalibrationCallback(CalibrationCallbackListener listener)
  {
    this.listener = listener;
  }

  public void OnCalibrationFailed()
  {
    if (this.listener != null)
      this.listener.onCalibrationFailed();
  }

  public void OnCalibrationStarted()
  {
    if (this.listener != null)
      this.listener.onCalibrationStarted();
  }

  public void OnCalibrationSucceeded()
  {
    if (this.listener != null)
      this.listener.onCalibrationSucceeded();
  }

  /**
   * Implemented by the component that builds this adapter, so calibration events reach it as plain
   * Java calls.
   */
  interface CalibrationCallbackListener
  {
    void onCalibrationFailed();

    void onCalibrationStarted();

    void onCalibrationSucceeded();
  }
}
