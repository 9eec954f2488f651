package com.baidu.ar.facear;

import android.os.Handler;
import android.os.Message;

/**
 * Ids 1 to 3 carry a String log line in obj; any other id logs only the id.
 */
class LoggingHandler extends Handler {
    private FaceARClient faceARClient;

    LoggingHandler(FaceARClient arClient) {
        this.faceARClient = arClient;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
                this.faceARClient.log((String) msg.obj);
                break;
            default:
                this.faceARClient.log("unknown msg id : " + msg.what);
                break;
        }
    }
}
