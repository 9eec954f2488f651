/*
 * Android Handler that passes the AR component's asset-loading events on to FaceARClient. It is
 * built inside FaceARClient's init step, so it handles messages on that client's worker thread.
 */
package com.baidu.ar.facear;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.ar.livedriversdk.LiveDriverAugmentedRealityComponent;

/**
 * Maps asset-loading message ids from the AR component onto the client: started and finished.
 */
class AssetLoadingHandler extends Handler {
    private static final String TAG = "AssetLoadingHandler";
    private FaceARClient faceARClient;

    AssetLoadingHandler(FaceARClient arClient) {
        faceARClient = arClient;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LiveDriverAugmentedRealityComponent.MESSAGE_ASSET_LOADING_STARTED:
                // The client's assetLoadingStarted has an empty body, so this case has no effect
                // beyond being recognised.
                faceARClient.assetLoadingStarted();
                break;
            case LiveDriverAugmentedRealityComponent.MESSAGE_ASSET_LOADING_FINISHED:
                faceARClient.assetLoadingFinished();
                break;
            default:
                // Unrecognised ids are only logged at error level, and the client is not told.
                Log.e(TAG, "unknown AssetLoading msg id:" + msg.what);
                break;
        }
    }
}
