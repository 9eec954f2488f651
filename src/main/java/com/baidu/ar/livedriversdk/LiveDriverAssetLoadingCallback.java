package com.baidu.ar.livedriversdk;

/**
 * Passes native asset-loading events to the listener; a null listener makes them no-ops.
 */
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

  static abstract interface AssetLoadingCallbackListener
  {
    public abstract void onAssetLoadingFinished();

    public abstract void onAssetLoadingStarted();
  }
}
