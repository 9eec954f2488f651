/*
 * Wraps a native diagnostic component so Java callers can set a data-collection configuration and
 * an external directory, and start or stop recording input and output images; each public method
 * forwards its argument straight to the wrapped component.
 */
package com.baidu.ar.livedriversdk;

public class LiveDriverDiagnosticInternalComponent extends LiveDriverComponent {

    public static final String Name = LiveDriverSDKJavaConstants.LDSDK_DIAGNOSTIC_INTERNAL_COMPONENT_NAME;

    private IDiagnosticInternalComponent component;

    public LiveDriverDiagnosticInternalComponent(IComponent component) {
        // The cast throws ClassCastException when the given component is not an
        // IDiagnosticInternalComponent, so a wrong component fails at construction.
        this.component = (IDiagnosticInternalComponent) component;
    }

    @Override
    void destroy() {}

    public void setDataCollectionConfiguration(String dataCollectionConfiguration) {
        component.SetDataCollectionConfiguration(dataCollectionConfiguration);
    }

    public void setExternalDirectory(String externalDirectory) {
        component.SetExternalDirectory(externalDirectory);
    }

    public void startRecordingInputImages(String filename) {
        component.StartRecordingInputImages(filename);
    }

    public void startRecordingOutputImages(String filename) {
        component.StartRecordingOutputImages(filename);
    }

    public void stopRecordingInputImages() {
        component.StopRecordingInputImages();
    }

    public void stopRecordingOutputImages() {
        component.StopRecordingOutputImages();
    }
}
