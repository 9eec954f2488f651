package com.baidu.ar.livedriversdk;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an ILoggingComponent and reposts each log line to registered Handlers, with the text as
 * Message.obj.
 */
public class LiveDriverLoggingComponent extends LiveDriverComponent
        implements LiveDriverLoggingCallback.LoggingCallbackListener {

    public static final String Name = LiveDriverSDKJavaConstants.LDSDK_LOGGING_COMPONENT_NAME;

    public static final int MESSAGE_LOG_INFO = 1;
    public static final int MESSAGE_LOG_WARNING = 2;
    public static final int MESSAGE_LOG_ERROR = 3;

    /**
     * Locked for every add, remove and dispatch, so the list may be changed from any thread.
     */
    private final List<Handler> loggingHandlers = new ArrayList<Handler>();
    private ILoggingComponent component;
    private LiveDriverLoggingCallback liveDriverLoggingCallback;

    /**
     * The argument must be an ILoggingComponent, otherwise the cast throws ClassCastException.
     */
    public LiveDriverLoggingComponent(IComponent component) {
        this.component = (ILoggingComponent) component;

        // attach provided listener
        this.liveDriverLoggingCallback = new LiveDriverLoggingCallback(this);
        // Logs emitted before any handler is added are lost.
        this.component.AddLoggingCallback(liveDriverLoggingCallback);
    }

    // add a handler to list of loggingHandlers to notify on callbacks
    public void addLoggingHandler(Handler handler) {
        synchronized (this.loggingHandlers) {
            this.loggingHandlers.add(handler);
        }
    }

    /**
     * Detaches the callback so the native side stops logging into this object.
     */
    @Override
    void destroy() {
        // detach provided listener
        component.RemoveLoggingCallback(liveDriverLoggingCallback);
    }

    // onLogError callback received from internal callback
    // it will inturn fire the callback on all the listeners
    @Override
    public void onLogError(String error) {
        synchronized (loggingHandlers) {
            for (Handler handler : loggingHandlers) {
                // obtainMessage binds the message to this handler; the string travels as obj, with
                // the log level as what.
                handler.sendMessage(handler.obtainMessage(MESSAGE_LOG_ERROR, error));
            }
        }
    }

    // onLogInfo callback received from internal callback
    // it will inturn fire the callback on all the listeners
    @Override
    public void onLogInfo(String info) {
        synchronized (loggingHandlers) {
            for (Handler handler : loggingHandlers) {
                handler.sendMessage(handler.obtainMessage(MESSAGE_LOG_INFO, info));
            }
        }
    }

    // onLogWarning callback received from internal callback
    // it will inturn fire the callback on all the listeners
    @Override
    public void onLogWarning(String warning) {
        synchronized (loggingHandlers) {
            for (Handler handler : loggingHandlers) {
                handler.sendMessage(handler.obtainMessage(MESSAGE_LOG_WARNING, warning));
            }
        }
    }

    // remove handler from the list of loggingHandlers to notify on callbacks
    public void removeLoggingHandler(Handler handler) {
        // Removes a single occurrence of the handler.
        synchronized (loggingHandlers) {
            loggingHandlers.remove(handler);
        }
    }
}
