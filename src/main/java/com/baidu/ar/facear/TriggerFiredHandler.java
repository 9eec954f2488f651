package com.baidu.ar.facear;

import android.os.Handler;
import android.os.Message;

/**
 * Any message id other than 1 is ignored.
 */
class TriggerFiredHandler extends Handler {
    private FaceARClient faceARClient;

    TriggerFiredHandler(FaceARClient facelive) {
        this.faceARClient = facelive;
    }
    @Override
    public void handleMessage(Message msg) {
        // we only have one event sending capability
        if (msg.what == 1) {
            this.faceARClient.triggerFired((String)msg.obj);
        }
    }
}
