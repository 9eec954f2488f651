/*
 * Forwards the native logging callbacks to a Java listener, passing each overridden log call's
 * text to the matching listener method.
 */
package com.baidu.ar.livedriversdk;

final class LiveDriverLoggingCallback extends ILoggingCallback {

    interface LoggingCallbackListener {

        void onLogError(String error);
        void onLogInfo(String info);
        void onLogWarning(String warning);
    }

    private LoggingCallbackListener listener;

    LiveDriverLoggingCallback(LoggingCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void LogError(String error) {
        // A null listener turns every log call into a no-op instead of throwing.
        if (listener != null) {
            listener.onLogError(error);
        }
    }

    @Override
    public void LogInfo(String info) {
        if (listener != null) {
            listener.onLogInfo(info);
        }
    }

    @Override
    public void LogWarning(String warning) {
        if (listener != null) {
            listener.onLogWarning(warning);
        }
    }
}
