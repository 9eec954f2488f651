/*
 * Exposes a native tracking component's failure threshold and tracking rotation as Java getters
 * and setters that forward directly to the cast ITrackingComponent, without checking the values.
 */
package com.baidu.ar.livedriversdk;

public class LiveDriverTrackingComponent extends LiveDriverComponent {
    private ITrackingComponent trackingComponent;

    public LiveDriverTrackingComponent(IComponent component) {
        // Throws ClassCastException if the component passed in is not an ITrackingComponent.
        this.trackingComponent = (ITrackingComponent)component;
    }

    /**
     * Registers nothing in the constructor, so there is nothing to release here.
     */
    void destroy() {

    }

    public final static String Name = LiveDriverSDKJavaConstants.LDSDK_TRACKING_COMPONENT_NAME;

    public float getFailureThreshold() {
        return trackingComponent.GetFailureThreshold();
    }

    public void setFailureThreshold(float threshold) {
        trackingComponent.SetFailureThreshold(threshold);
    }

    public int getTrackingRotation() {
        return trackingComponent.GetTrackingRotation();
    }

    public void setTrackingRotation(int degrees) {
        trackingComponent.SetTrackingRotation(degrees);
    }
}
