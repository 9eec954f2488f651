/*
 * Handler that ignores the message id; every message makes FaceARClient read the latest processed
 * frame once.
 */
package com.baidu.ar.facear;

import android.os.Handler;
import android.os.Message;

class FrameAvailableHandler extends Handler {
    private FaceARClient faceARClient;

    FrameAvailableHandler(FaceARClient arClient) {
        faceARClient = arClient;
    }

    @Override
    public void handleMessage(Message msg) {
        faceARClient.liveDriverFrameAvailable();
    }
}
