/*
 * Forwards the native frame-available callback to a Java listener and does nothing when the
 * listener is null.
 */
package com.baidu.ar.livedriversdk;

final class LiveDriverOutputCallback extends IOutputCallback {

    interface OutputCallbackListener {

        void onFrameAvailable();
    }

    private OutputCallbackListener listener;

    LiveDriverOutputCallback(OutputCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnFrameAvailable() {
        if (this.listener != null) {
            this.listener.onFrameAvailable();
        }
    }
}
