/*
 * Adapts the native asset-loading callbacks to a Java listener. OnAssetLoadingStarted and
 * OnAssetLoadingFinished forward to onAssetLoadingStarted and onAssetLoadingFinished, and do
 * nothing when the listener is null.
 */
package com.baidu.ar.livedriversdk;

final class LiveDriverAssetLoadingCallback extends IAssetLoadingCallback
{
  private AssetLoadingCallbackListener listener = null;

  LiveDriverAssetLoadingCallback(AssetLoadingCallbackListener listener)
  {
    this.listener = listener;
  }

  public void OnAssetLoadingFinished()
  {
    if (this.listener != null)
      this.listener.onAssetLoadingFinished();
  }

  public void OnAssetLoadingStarted()
  {
    if (this.listener != null)
      this.listener.onAssetLoadingStarted();
  }

  interface AssetLoadingCallbackListener
  {
    void onAssetLoadingFinished();

    void onAssetLoadingStarted();
  }
}
