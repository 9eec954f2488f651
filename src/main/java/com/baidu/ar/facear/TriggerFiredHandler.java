package com.baidu.ar.facear;

import android.os.Handler;
import android.os.Message;

import com.baidu.ar.livedriversdk.LiveDriverAugmentedRealityComponent;

/**
 * Any message id other than MESSAGE_TRIGGER_FIRED is ignored.
 */
class TriggerFiredHandler extends Handler {
    private FaceARClient faceARClient;

    TriggerFiredHandler(FaceARClient arClient) {
        this.faceARClient = arClient;
    }
    @Override
    public void handleMessage(Message msg) {
        // we only have one event sending capability
        if (msg.what == LiveDriverAugmentedRealityComponent.MESSAGE_TRIGGER_FIRED) {
            this.faceARClient.triggerFired((String)msg.obj);
        }
    }
}
