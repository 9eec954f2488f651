/*
 * Forwards the tracking debug flag, minimum detection width, number of starts and tracking quality
 * to the cast ITrackingInternalComponent. Values pass through unchecked in both directions.
 */
package com.baidu.ar.livedriversdk;

public class LiveDriverTrackingInternalComponent extends LiveDriverComponent {
    private ITrackingInternalComponent component;

    public LiveDriverTrackingInternalComponent(IComponent component) {
        // Throws ClassCastException if the component passed in is not an
        // ITrackingInternalComponent.
        this.component = (ITrackingInternalComponent)component;
    }

    /**
     * Left empty because the constructor registers nothing that needs undoing.
     */
    void destroy() {

    }

    public final static String Name = LiveDriverSDKJavaConstants.LDSDK_TRACKING_INTERNAL_COMPONENT_NAME;

    public void setTrackingDebug(boolean debug) {
        component.SetTrackingDebug(debug);
    }

    public float getMinDetectionWidth() {
        return component.GetMinDetectionWidth();
    }

    public void setMinDetectionWidth(float width) {
        component.SetMinDetectionWidth(width);
    }

    public int getNumStarts() {
        return component.GetNumStarts();
    }

    public void setNumStarts(int numStarts) {
        component.SetNumStarts(numStarts);
    }

    public int getTrackingQuality() {
        return component.GetTrackingQuality();
    }

    public void setTrackingQuality(int quality) {
        component.SetTrackingQuality(quality);
    }
}
