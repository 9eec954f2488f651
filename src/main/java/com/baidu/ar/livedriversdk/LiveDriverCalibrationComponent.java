package com.baidu.ar.livedriversdk;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an ICalibrationComponent and forwards its calibration events to registered Android
 * Handlers as empty messages.
 */
public class LiveDriverCalibrationComponent extends LiveDriverComponent
        implements LiveDriverCalibrationCallback.CalibrationCallbackListener {

    public static final String Name = LiveDriverSDKJavaConstants.LDSDK_CALIBRATION_COMPONENT_NAME;

    public static final int MESSAGE_CALIBRATION_STARTED = 1;
    public static final int MESSAGE_CALIBRATION_SUCCEEDED = 2;
    public static final int MESSAGE_CALIBRATION_FAILED = 3;

    /**
     * Guarded by its own monitor; every add, remove and notification loop locks it, so handlers
     * may be added or removed from any thread.
     */
    private final List<Handler> calibrationHandlers = new ArrayList<Handler>();
    private ICalibrationComponent component;
    private LiveDriverCalibrationCallback liveDriverCalibrationCallback;

    /**
     * The argument must be an ICalibrationComponent, otherwise the cast throws ClassCastException.
     */
    public LiveDriverCalibrationComponent(IComponent component) {
        this.component = (ICalibrationComponent) component;

        // attach provided listener
        this.liveDriverCalibrationCallback = new LiveDriverCalibrationCallback(this);
        // Registration happens in the constructor, so events can arrive before any handler is
        // added; such events reach nobody.
        this.component.AddCalibrationCallback(liveDriverCalibrationCallback);
    }

    // add a handler to list of calibrationHandlers to notify on callbacks
    public void addCalibrationHandler(Handler handler) {
        synchronized (this.calibrationHandlers) {
            // Duplicates are not rejected; a handler added twice receives each message twice.
            this.calibrationHandlers.add(handler);
        }
    }

    public void calibrate() {
        component.Calibrate();
    }

    /**
     * Must be called before the component is discarded, so the native side stops calling back into
     * this object.
     */
    @Override
    void destroy() {
        // detach provided listener
        component.RemoveCalibrationCallback(liveDriverCalibrationCallback);
    }

    public boolean isCalibratable() {
        return component.IsCalibratable();
    }

    public boolean isCalibrated() {
        return component.IsCalibrated();
    }

    public boolean isCalibrating() {
        return component.IsCalibrating();
    }

    // OnCalibrationFailed callback received from internal callback
    // it will inturn fire the callback on all the listeners
    @Override
    public void onCalibrationFailed() {
        synchronized (calibrationHandlers) {
            for (Handler handler : calibrationHandlers) {
                // The loop holds the lock while posting; sendEmptyMessage only enqueues, so
                // handler code runs later on its own looper, outside the lock.
                handler.sendEmptyMessage(MESSAGE_CALIBRATION_FAILED);
            }
        }
    }

    // OnCalibrationStarted callback received from internal callback
    // it will inturn fire the callback on all the listeners
    @Override
    public void onCalibrationStarted() {
        synchronized (calibrationHandlers) {
            for (Handler handler : calibrationHandlers) {
                handler.sendEmptyMessage(MESSAGE_CALIBRATION_STARTED);
            }
        }
    }

    // OnCalibrationSucceeded callback received from internal callback
    // it will inturn fire the callback on all the listeners
    @Override
    public void onCalibrationSucceeded() {
        synchronized (calibrationHandlers) {
            for (Handler handler : calibrationHandlers) {
                handler.sendEmptyMessage(MESSAGE_CALIBRATION_SUCCEEDED);
            }
        }
    }

    // remove handler from the list of calibrationHandlers to notify on callbacks
    public void removeCalibrationHandler(Handler handler) {
        synchronized (this.calibrationHandlers) {
            // Removes only the first occurrence of a handler that was added more than once.
            this.calibrationHandlers.remove(handler);
        }
    }
}
