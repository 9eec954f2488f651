package com.baidu.ar.facear;

import android.os.Handler;
import android.os.Message;

import com.baidu.ar.livedriversdk.LiveDriverLoggingComponent;

/**
 * The info, warning and error ids carry a String log line in obj; any other id logs only the id.
 */
class LoggingHandler extends Handler {
    private FaceARClient faceARClient;

    LoggingHandler(FaceARClient arClient) {
        this.faceARClient = arClient;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LiveDriverLoggingComponent.MESSAGE_LOG_INFO:
            case LiveDriverLoggingComponent.MESSAGE_LOG_WARNING:
            case LiveDriverLoggingComponent.MESSAGE_LOG_ERROR:
                this.faceARClient.log((String) msg.obj);
                break;
            default:
                this.faceARClient.log("unknown msg id : " + msg.what);
                break;
        }
    }
}
