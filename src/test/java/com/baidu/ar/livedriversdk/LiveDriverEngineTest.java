/*
 * Exercises the LiveDriver engine binding directly. A driver named test hands out components by
 * name, and the processing component turns input frames into output frames. Messages handlers
 * collect the engine's callbacks and log lines as text for the test to wait on. Each test gets a
 * fresh driver with one reusable input frame, and the driver is destroyed after each test.
 */
package com.baidu.ar.livedriversdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine binding (LiveDriver, its components, frames and outputs) on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveDriverEngineTest {
    private static final int W = 64, H = 48;
    /**
     * FACE holds a 20 x 20 bright box with its top left at (10, 8); NO_FACE has no box.
     */
    private static final byte[] FACE = Messages.nv21(W, H, 10, 8, 20, 20), NO_FACE = Messages.nv21(W, H, 0, 0, 0, 0);

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LiveDriver driver;
    private LiveDriverProcessingComponent processing;
    private LiveDriverInputFrame input;
    /**
     * messages collects the callbacks under test; logs is registered as the logging handler in
     * every test.
     */
    private Messages messages, logs;

    @Before
    public void setUp() {
        driver = new LiveDriver("test");
        processing = component(LiveDriverProcessingComponent.Name);
        input = processing.createInputFrame();
        messages = Messages.start();
        logs = Messages.start();
        this.<LiveDriverLoggingComponent>component(LiveDriverLoggingComponent.Name).addLoggingHandler(logs);
    }

    @After
    public void tearDown() {
        driver.destroy();
        messages.quit();
        logs.quit();
    }

    @SuppressWarnings("unchecked")
    private <T extends LiveDriverComponent> T component(String name) {
        return (T) driver.getComponent(name);
    }

    /** Processes the NV21 frame and fetches the result, as a caller does on frame-available. */
    private LiveDriverOutputFrame process(byte[] frame) {
        LiveDriverOutputFrame out = processing.createOutputFrame();
        // A light-weight frame; LiveDriverImageUtilsTest creates one without this flag to get
        // bitmaps.
        out.lightWeight = true;
        input.setFromVideoSample(frame, new Point(W, H), ImageFormat.NV21);
        processing.process(input);
        // Fetching right after process gives this frame's output.
        processing.getLatestOutput(out);
        return out;
    }

    private static LiveDriverTrackingOutput tracking(LiveDriverOutputFrame out) {
        return (LiveDriverTrackingOutput) out.getOutput(LiveDriverTrackingOutput.Name);
    }

    @Test
    public void frameAvailableHandlersAreToldAndTheLatestOutputHoldsTheBrightBox() throws Exception {
        processing.addFrameAvailableHandler(messages);
        input.setFromVideoSample(FACE, new Point(W, H), ImageFormat.NV21);
        assertEquals(0, processing.process(input));
        // The frame-available handler is told with the line "1".
        assertEquals(Arrays.asList("1"), messages.awaitLine("1"));

        LiveDriverOutputFrame out = processing.createOutputFrame();
        out.lightWeight = true;
        processing.getLatestOutput(out);
        LiveDriverTrackingOutput face = tracking(out);
        assertTrue(face.trackingSucceeded && face.headPoseSucceeded);
        // The box is left, top, left + 20, top + 20.
        assertEquals(new RectF(10, 8, 30, 28), face.faceBox);
        assertEquals(82, face.trackingPoints.size());
        // Points are placed by fractions of the box. contour_0 is at the right edge halfway down,
        // (10 + 20, 8 + 10), and contour_20 at the bottom middle, (10 + 10, 8 + 20). left_eye is
        // 30% across and 40% down, (16, 16), and point 81 is 70% across, (24, 16).
        assertEquals(new PointF(30, 18), face.trackingPointsMap.get("contour_0"));
        assertEquals(new PointF(20, 28), face.trackingPointsMap.get("contour_20"));
        assertEquals(new PointF(16, 16), face.trackingPointsMap.get("left_eye"));
        assertEquals(new PointF(24, 16), face.trackingPoints.get(81));
        // imageNumber counts processed frames: 1 here, and 2 after the next one.
        assertEquals(1, out.imageNumber);

        // what was fetched is the caller's: the next frame leaves it alone
        input.setFromVideoSample(NO_FACE, new Point(W, H), ImageFormat.NV21);
        processing.process(input);
        byte[] kept = new byte[FACE.length];
        // The fetched output still holds FACE's bytes after NO_FACE was processed.
        out.innerSourceImage.GetBufferCopy(kept);
        assertArrayEquals(FACE, kept);

        processing.getLatestOutput(out);
        assertFalse(tracking(out).trackingSucceeded);
        assertEquals(0, tracking(out).trackingPoints.size());
        // A failed track leaves an empty face box.
        assertEquals(new RectF(), tracking(out).faceBox);
        assertEquals(2, out.imageNumber);
    }

    @Test
    public void destroyedFramesAreNoLongerOwnedByTheirProxies() {
        LiveDriverOutputFrame out = processing.createOutputFrame();
        // Destroying through the component makes each proxy give up ownership of its native frame.
        processing.destroyInputFrame(input);
        processing.destroyOutputFrame(out);

        assertFalse(input.getInputFrame().swigCMemOwn);
        assertFalse(out.getOutputFrame().swigCMemOwn);
    }

    @Test
    public void calibrationSucceedsWithAFaceAndFailsWithout() throws Exception {
        LiveDriverCalibrationComponent calibration = component(LiveDriverCalibrationComponent.Name);
        calibration.addCalibrationHandler(messages);

        // Without a face the frame cannot be calibrated, and the handler is told 1 then 3. With a
        // face it is told 1 then 2, and the component ends calibrated and no longer calibrating.
        process(NO_FACE);
        assertFalse(calibration.isCalibratable());
        calibration.calibrate();
        assertEquals(Arrays.asList("1", "3"), messages.await(l -> l.size() >= 2));
        assertFalse(calibration.isCalibrated());

        // Cleared so the second run's lines are counted from zero.
        messages.clear();
        process(FACE);
        assertTrue(calibration.isCalibratable());
        calibration.calibrate();
        assertEquals(Arrays.asList("1", "2"), messages.await(l -> l.size() >= 2));
        assertTrue(calibration.isCalibrated());
        assertFalse(calibration.isCalibrating());
    }

    @Test
    public void loggingHandlersGetTheEngineLines() throws Exception {
        this.<LiveDriverTrackingComponent>component(LiveDriverTrackingComponent.Name).setTrackingRotation(90);
        // Log lines begin with a level: 1 marks ordinary engine calls, and the check below shows 3
        // marking errors.
        assertTrue(logs.awaitLine("1 SetTrackingRotation 90").contains("1 SetTrackingRotation 90"));

        // the paths travel as JSON, their slashes escaped; a missing one is an error
        File asset = tmp.newFile("a.osgb"), missing = new File(tmp.getRoot(), "missing.osgb");
        this.<LiveDriverAugmentedRealityComponent>component(LiveDriverAugmentedRealityComponent.Name)
                .loadAssets(Arrays.asList(asset, missing));
        // The missing file is reported after the load line; awaitLine returns all lines seen so
        // far.
        String error = "3 Cannot read asset " + missing;
        List<String> lines = logs.awaitLine(error);
        assertTrue(lines.contains("1 LoadAssets [\"" + asset + "\",\"" + missing + "\"]"));
        assertTrue(lines.contains(error));
    }

    @Test
    public void trackingInternalSettingsAreKeptAndTheMinimumWidthApplies() {
        LiveDriverTrackingInternalComponent internal = component(LiveDriverTrackingInternalComponent.Name);
        internal.setNumStarts(3);
        internal.setTrackingQuality(2);
        // 21 exceeds the 20-pixel face, so detection runs but does not succeed and tracking fails;
        // lowering it to 20 lets the same face through.
        internal.setMinDetectionWidth(21);
        assertEquals(3, internal.getNumStarts());
        assertEquals(2, internal.getTrackingQuality());
        assertEquals(21, internal.getMinDetectionWidth(), 0);

        LiveDriverOutputFrame narrow = process(FACE); // the face is 20 wide
        assertFalse(tracking(narrow).trackingSucceeded);
        LiveDriverTrackingInternalOutput detection = (LiveDriverTrackingInternalOutput) narrow.getOutput(LiveDriverTrackingInternalOutput.Name);
        assertTrue(detection.faceDetectRan);
        assertFalse(detection.faceDetectSucceeded);

        internal.setMinDetectionWidth(20);
        assertTrue(tracking(process(FACE)).trackingSucceeded);
    }

    @Test
    public void diagnosticRecordingWritesTheFramesBytes() throws Exception {
        LiveDriverDiagnosticInternalComponent diagnostic = component(LiveDriverDiagnosticInternalComponent.Name);
        File dir = tmp.newFolder();
        diagnostic.setExternalDirectory(dir.getPath());
        // Both recordings are on for the next two frames and stopped before the third, so each
        // file holds exactly FACE then NO_FACE.
        diagnostic.startRecordingInputImages("in.yuv");
        diagnostic.startRecordingOutputImages("out.yuv");
        process(FACE);
        process(NO_FACE);
        diagnostic.stopRecordingInputImages();
        diagnostic.stopRecordingOutputImages();
        process(FACE);

        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(FACE);
        both.write(NO_FACE);
        assertArrayEquals(both.toByteArray(), Files.readAllBytes(new File(dir, "in.yuv").toPath()));
        // the stand-in draws no asset: the augmented image is the input
        assertArrayEquals(both.toByteArray(), Files.readAllBytes(new File(dir, "out.yuv").toPath()));
    }

    @Test
    public void augmentedRealityInternalEffectsNeedTheirFile() throws Exception {
        LiveDriverAugmentedRealityInternalComponent effects = component(LiveDriverAugmentedRealityInternalComponent.Name);
        File shader = tmp.newFile("effect.glsl"), missing = new File(tmp.getRoot(), "missing.glsl");
        // The missing shader is logged as an error and adds nothing; the readable one is logged as
        // added, in that order.
        effects.addEffectWithShaderFile(missing);
        effects.addEffectWithShaderFile(shader);
        List<String> lines = logs.awaitLine("1 AddEffectWithFile " + shader);
        assertEquals(Arrays.asList("3 AddEffectWithFile: cannot read " + missing, "1 AddEffectWithFile " + shader), lines);
    }
}
