package com.baidu.ar.facear;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Maps asset-loading message ids from the AR component onto the client: 1 means started and 2
 * means finished.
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
            case 1:
                faceARClient.assetLoadingStarted();
                break;
            case 2:
                faceARClient.assetLoadingFinished();
                break;
            default:
                // Unknown ids are only logged and cause no state change.
                Log.e(TAG, "unknown AssetLoading msg id:" + msg.what);
                break;
        }
    }
}
