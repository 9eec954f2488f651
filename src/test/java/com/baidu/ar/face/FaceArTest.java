/*
 * Drives FaceAr end to end against an ARController. A listener records callbacks, the log lines
 * under the FaceARClient tag show what the engine was sent, and reflection reaches the client's
 * private thread, components and flags. Work happens off the test thread, so assertions poll with
 * await or awaitLines until a condition holds or ten seconds pass. Tests follow the order a
 * session needs: set the tracking model, load a face resource, resume, then feed NV21 preview
 * frames. Each test's session is released afterwards.
 */
package com.baidu.ar.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.HandlerThread;

import com.baidu.ar.ARController;
import com.baidu.ar.DuMixSource;
import com.baidu.ar.DuMixTarget;
import com.baidu.ar.blend.blender.Blender;
import com.baidu.ar.blend.filter.BlendFilter;
import com.baidu.ar.facear.FrameInfo;
import com.baidu.ar.livedriversdk.LiveDriverAugmentedRealityComponent;
import com.baidu.ar.livedriversdk.IOutputCallback;
import com.baidu.ar.livedriversdk.IProcessingComponent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The face session jobs, through ARController and FaceAr on the engine's stand-in. A 1280x720
 * source on a 1080x1920 target gives an input ratio of 1.5; the engine's log lines are what it
 * was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceArTest {
    /**
     * Every preview frame is built and sent at this size.
     */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    /**
     * The same sample face resource that FaceArSettingsTest reads, as an absolute path.
     */
    private static final String FACE = new File("example/face").getAbsolutePath();

    private ARController controller;
    private FaceAr faceAr;
    private HandlerThread faceThread;
    /**
     * Copy-on-write lists, as the listener may append from other threads while the test thread
     * reads and waits.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private final List<FrameInfo> frames = new CopyOnWriteArrayList<FrameInfo>();

    @Before
    public void createSession() throws Exception {
        controller = new ARController(new DuMixSource(WIDTH, HEIGHT), new DuMixTarget(1080, 1920));
        faceAr = new FaceAr(RuntimeEnvironment.getApplication());
        faceAr.setARController(controller);
        faceAr.setFaceARStatusChangedListener(new FaceArStatusChangeListener() {
            public void onFaceArInited() {
                events.add("inited");
            }

            public void onFilterAvailable() {
                events.add("filter");
            }

            public void onTriggerFired(String triggerName) {
                events.add("trigger " + triggerName);
            }

            public void onStickerLoadingFinished(List<String> allStickers) {
                events.add("stickers " + allStickers);
            }

            public void onFrameAvailable(FrameInfo frameInfo) {
                frames.add(frameInfo);
            }
        });
        // The client's algorithm thread, kept so releaseSession can wait for it to end.
        faceThread = (HandlerThread) field(field(faceAr, "mFaceARClient"), "mFaceAlgoThread");
    }

    @After
    public void releaseSession() {
        // Some tests release the session themselves, so release is only called when it has not
        // happened yet.
        if (!faceAr.isReleased()) {
            faceAr.release();
        }
        // Waits for the algorithm thread to end, so no work from one test runs into the next.
        await(() -> !faceThread.isAlive());
    }

    /**
     * Reads a private field declared on the object's own class only, not on its superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Busy-waits, yielding, until the condition holds, and fails with "timed out" after ten
     * seconds.
     */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.yield();
        }
    }

    /** The engine's log lines that start with the given text. */
    private static List<String> engineLines(String start) {
        List<String> lines = new ArrayList<String>();
        // ShadowLog keeps every log call made during the test, so the engine's calls can be
        // matched by their first words.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FaceARClient")) {
            if (item.msg.startsWith(start)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static void awaitLines(String start, int count) {
        await(() -> engineLines(start).size() >= count);
    }

    /** Sets the model, loads the sample resource and waits until the engine has started. */
    private void startWithResource() {
        faceAr.setTrackingModel("face.model");
        faceAr.loadFaceResource(FACE);
        faceAr.onResume();
        // An empty sticker list is reported once the engine has started, so that event marks the
        // session as ready.
        await(() -> events.contains("stickers []"));
    }

    /** Sends an NV21 frame with a bright box (none when width is 0) and waits for its frame info. */
    private void sendFrame(int left, int top, int width, int height) {
        // Counting before the send makes the wait end on this frame's callback rather than an
        // earlier one.
        int before = frames.size();
        faceAr.onPreviewFrame(nv21(left, top, width, height), WIDTH, HEIGHT);
        await(() -> frames.size() > before);
    }

    private static byte[] nv21(int left, int top, int width, int height) {
        // NV21 is a full Y plane followed by interleaved chroma at half resolution each way, so
        // 1280 x 720 takes 921600 x 1.5 = 1382400 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // Chroma of 128 is neutral, so the frame is grey scale: Y is 0 everywhere except 200
        // inside the box.
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        for (int y = top; y < top + height; y++) {
            Arrays.fill(frame, y * WIDTH + left, y * WIDTH + left + width, (byte) 200);
        }
        return frame;
    }

    /**
     * Mapped points are floats, so they are compared within 0.01.
     */
    private static boolean at(PointF point, float x, float y) {
        return Math.abs(point.x - x) < 0.01 && Math.abs(point.y - y) < 0.01;
    }

    @Test
    public void startsASessionOnTheEngine() {
        faceAr.setTrackingModel("face.model");

        // inited is already the only event when setTrackingModel returns, while the engine lines
        // arrive later and are awaited.
        assertEquals(Arrays.asList("inited"), events);
        awaitLines("SetCurrentTrackingModel face.model", 1);
        awaitLines("SetEGLDisplaySurface", 1);
        // The display surface is given the target's size.
        assertTrue(engineLines("SetEGLDisplaySurface").get(0).endsWith(" 1080x1920"));
    }

    @Test
    public void tracksAFaceAndDrivesTheBigEye() {
        startWithResource();
        Blender blender = controller.getBlender();

        sendFrame(400, 200, 200, 100);
        FrameInfo info = frames.get(0);
        assertTrue(info.trackingSucceeded);
        // The box is 200 x 100 at (400, 200); point 80 sits 30% across and 40% down, at (400 + 60,
        // 200 + 40).
        assertEquals(82, info.trackingPoints.size());
        assertTrue(at(info.trackingPoints.get(80), 460, 240));
        // Eyes at (460, 240) and (540, 240) turn to (720, 1230) and (720, 1110) on the target.
        await(() -> blender.getBigEyeRadius() == 60);
        // Both centres fit target x = 1080 - 1.5 * y and target y = 1920 - 1.5 * x: y 240 gives
        // 720, x 460 gives 1230 and x 540 gives 1110.
        assertTrue(at(blender.getBigEyeCenter(true), 720, 1230));
        assertTrue(at(blender.getBigEyeCenter(false), 720, 1110));

        // A box five times as wide is expected to give a radius of 200.
        sendFrame(100, 200, 1000, 100);
        await(() -> blender.getBigEyeRadius() == 200);

        // A width of 0 draws no box, so tracking fails and the big eye is reset to radius 0 at the
        // origin.
        sendFrame(0, 0, 0, 0);
        assertFalse(frames.get(2).trackingSucceeded);
        await(() -> blender.getBigEyeRadius() == 0);
        assertTrue(at(blender.getBigEyeCenter(true), 0, 0));
        assertTrue(at(blender.getBigEyeCenter(false), 0, 0));

        // a tracker that gives fewer than the 82 points leaves the big eye as it was
        FrameInfo partial = new FrameInfo();
        partial.trackingSucceeded = true;
        partial.trackingPoints = new ArrayList<PointF>(info.trackingPoints.subList(0, 81));
        // The radius was already 0 after the empty frame, so staying 0 shows the 81-point frame
        // changed nothing.
        faceAr.onFaceFrameAvailable(partial);
        assertEquals(0, blender.getBigEyeRadius(), 0);
    }

    @Test
    public void orientationAndCameraReachTheTrackerWithTheNextFrame() {
        startWithResource();
        sendFrame(400, 200, 200, 100);
        // Each camera switch or orientation change shows up as one SetTrackingRotation with the
        // next frame; each switch also sends SetRenderMirroring, 0 for the back camera and 1 for
        // the front.
        faceAr.switchCamera(false);
        sendFrame(400, 200, 200, 100);
        faceAr.switchCamera(true);
        sendFrame(400, 200, 200, 100);
        // On the front camera 95 snaps to 90 and gives 180, then 5 snaps to 0 and gives 90; frames
        // on the back camera give 270.
        faceAr.onOrientationChange(95);
        sendFrame(400, 200, 200, 100);
        faceAr.onOrientationChange(5);
        sendFrame(400, 200, 200, 100);
        faceAr.switchCamera(false);
        sendFrame(400, 200, 200, 100);

        // the back camera, which a session starts with, gets the mirrored angle
        assertEquals(Arrays.asList("SetTrackingRotation 270", "SetTrackingRotation 270", "SetTrackingRotation 90",
                "SetTrackingRotation 180", "SetTrackingRotation 90", "SetTrackingRotation 270"),
                engineLines("SetTrackingRotation"));
        // Three switches give three mirroring lines; they are awaited because no frame callback
        // waits for them.
        awaitLines("SetRenderMirroring", 3);
        assertEquals(Arrays.asList("SetRenderMirroring 0", "SetRenderMirroring 1", "SetRenderMirroring 0"),
                engineLines("SetRenderMirroring"));
    }

    @Test
    public void loadsAFaceResourceWithOneBeautyAsset() {
        faceAr.setTrackingModel("face.model");
        faceAr.loadFaceResource(FACE);

        // Loading fires the filter callback twice before anything else; only the first three
        // events are compared, since the sticker event comes later.
        assertEquals(Arrays.asList("inited", "filter", "filter"), new ArrayList<String>(events).subList(0, 3));
        assertEquals(0.6f, faceAr.getFaceArSettings().getDefaultFilterValue(), 1e-6);
        await(() -> events.contains("stickers []"));
        String loaded = engineLines("LoadAssets").get(0);
        // Both beauties share beauty.osgb, yet the path must appear only once in the load.
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of occurrences.
        assertEquals(1, loaded.split("beauty.osgb", -1).length - 1);
        awaitLines("SetAssetAttributes", 1);
        String attributes = engineLines("SetAssetAttributes").get(0);
        assertTrue(attributes.contains("beauty.osgb"));
        // The sample's whiten value 0.3 and thinFace default 0.5 are expected under these two
        // keys.
        assertTrue(attributes.contains("\"whiten_whiten\":0.3"));
        assertTrue(attributes.contains("\"warpingMultiplier\":0.5"));
    }

    @Test
    public void adjustsABeautyOnlyOnceAResourceIsLoaded() {
        faceAr.adjustFaceWithType(FaceAr.FaceBeautyType.whiten, 0.456f);
        // Without a loaded resource the call only logs this warning under FaceAr and sends
        // nothing, which the count of two attribute lines below confirms.
        assertEquals("should call setFaceArConfig firstly", ShadowLog.getLogsForTag("FaceAr").get(0).msg);

        startWithResource();
        awaitLines("SetAssetAttributes", 1);
        faceAr.adjustFaceWithType(FaceAr.FaceBeautyType.whiten, 0.456f);

        awaitLines("SetAssetAttributes", 2);
        List<String> sent = engineLines("SetAssetAttributes");
        assertEquals(2, sent.size());
        // 0.456 is cut to two decimals, 0.45, both in what is sent and in the stored currentValue.
        assertTrue(sent.get(1).contains("\"whiten_whiten\":0.45"));
        assertTrue(sent.get(1).contains("\"beauty_win_size\":4"));
        assertEquals(0.45f, faceAr.getFaceArSettings().getBeautyByName("whiten").currentValue, 1e-6);
    }

    @Test
    public void masksAreLoadedWithTheBeautyAssets() {
        startWithResource();
        // An empty path and a missing folder load nothing. Of the three LoadAssets lines, the
        // second comes from the mask folder and the third from clearMask, and each carries the
        // beauty asset.
        faceAr.changeMask("");
        faceAr.changeMask(new File(FACE, "missing").getPath());
        faceAr.changeMask(new File(FACE, "mask").getPath());
        faceAr.clearMask();

        awaitLines("LoadAssets", 3);
        List<String> loads = engineLines("LoadAssets");
        assertTrue(loads.get(1).contains("beauty.osgb") && loads.get(1).contains("mask.osgb"));
        assertTrue(loads.get(2).contains("beauty.osgb") && !loads.get(2).contains("mask.osgb"));
        // A camera switch does not reload assets: the count stays at three.
        faceAr.switchCamera(true);
        awaitLines("SetRenderMirroring", 1);
        assertEquals(3, engineLines("LoadAssets").size());

        // a resource loaded again keeps the current mask, and its beauty asset is loaded once
        faceAr.changeMask(new File(FACE, "mask").getPath());
        faceAr.loadFaceResource(FACE);
        awaitLines("LoadAssets", 5);
        String reloaded = engineLines("LoadAssets").get(4);
        assertTrue(reloaded.contains("mask.osgb"));
        assertEquals(1, reloaded.split("beauty.osgb", -1).length - 1);
    }

    @Test
    public void filtersAreSwitchedAdjustedAndCleared() {
        faceAr.loadFaceResource(FACE);
        Blender blender = controller.getBlender();

        // Filter 1 takes the adjusted value as intensity on its second mix pass.
        faceAr.changeFilters(1);
        faceAr.adjustFilter(0.4f);
        BlendFilter first = blender.getCurrentFilter();
        assertEquals(1, first.getId());
        assertEquals(0.4f, first.getMixPasses().get(1).getFloat("intensity"), 1e-6);

        faceAr.changeFilters(2);
        faceAr.adjustFilter(0.9f);
        // Filter 2 is adjusted through saturation on its second reality pass, 1.2 for 0.9, and
        // carries no intensity there.
        assertEquals(1.2f, blender.getCurrentFilter().getRealityPasses().get(1).getFloat("saturation"), 1e-6);
        assertNull(blender.getCurrentFilter().getRealityPasses().get(1).getFloat("intensity"));

        faceAr.clearFilters();
        assertNull(blender.getCurrentFilter());
    }

    @Test
    public void triggersFiredByTheEngineReachTheListener() throws Exception {
        startWithResource();
        // The component is taken from the client so the engine side can raise the event itself.
        // The listener hears of it off the test thread, hence the wait.
        LiveDriverAugmentedRealityComponent augmentedReality = (LiveDriverAugmentedRealityComponent) field(
                field(faceAr, "mFaceARClient"), "augmentedRealityComponent");

        augmentedReality.triggerEvent("blink");

        await(() -> events.contains("trigger blink"));
    }

    @Test
    public void framesAreDroppedBeforeStartAndWhilePausedAndReleaseEndsTheSession() throws Exception {
        faceAr.switchCamera(false);
        awaitLines("SetRenderMirroring", 1);
        // Sent before startWithResource, so it must not produce frame info.
        faceAr.onPreviewFrame(nv21(400, 200, 200, 100), WIDTH, HEIGHT);
        startWithResource();
        sendFrame(400, 200, 200, 100);

        faceAr.onPause();
        awaitLines("Stop", 1);
        // Sent while paused, so it must also be dropped; only the two frames sent through
        // sendFrame count.
        faceAr.onPreviewFrame(nv21(400, 200, 200, 100), WIDTH, HEIGHT);
        faceAr.onResume();
        awaitLines("Start", 3);
        sendFrame(400, 200, 200, 100);
        assertEquals(2, frames.size());

        Object client = field(faceAr, "mFaceARClient");
        // The background thread is read before release, so the wait can check that it has ended as
        // well.
        HandlerThread bgThread = faceAr.mBgThread;
        faceAr.release();
        await(() -> !faceThread.isAlive() && !bgThread.isAlive());
        // Release clears the client's engine reference and logs the last filter value and the
        // beauty values under StatisticHelper.
        assertNull(field(client, "liveDriver"));
        List<String> statistics = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticHelper")) {
            statistics.add(item.msg);
        }
        assertTrue(statistics.contains("face_filter_last_value = 0.6"));
        assertTrue(statistics.get(1).contains("whiten=0.3"));
    }

    @Test
    public void releaseWaitsForTheFrameInProgress() throws Exception {
        startWithResource();
        Object client = field(faceAr, "mFaceARClient");
        CountDownLatch inFrame = new CountDownLatch(1);
        CountDownLatch resume = new CountDownLatch(1);
        // The frame is processed on this thread, and the callback added below holds it there until
        // resume is counted down.
        Thread camera = new Thread(() -> faceAr.onPreviewFrame(nv21(400, 200, 200, 100), WIDTH, HEIGHT));
        // The engine tells its output callbacks on the camera thread: the frame is held there.
        ((IProcessingComponent) field(field(client, "processingComponent"), "component")).AddOutputCallback(
                new IOutputCallback() {
                    @Override
                    public void OnFrameAvailable() {
                        // Only the camera thread is held; callbacks on other threads pass straight
                        // through.
                        if (Thread.currentThread() == camera) {
                            inFrame.countDown();
                            try {
                                resume.await(10, TimeUnit.SECONDS);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                });
        camera.start();
        assertTrue(inFrame.await(10, TimeUnit.SECONDS));

        // release is called while the frame is still held in the callback.
        faceAr.release();
        long deadline = System.currentTimeMillis() + 1000;
        boolean releasedDuringTheFrame = false;
        // For up to a second the client's isRelease flag must stay false, showing that release
        // waits for the frame to finish.
        while (!releasedDuringTheFrame && System.currentTimeMillis() < deadline) {
            releasedDuringTheFrame = (Boolean) field(client, "isRelease");
            Thread.yield();
        }
        // Lets the frame finish and the camera thread end before asserting, so no thread is left
        // blocked.
        resume.countDown();
        camera.join(10000);
        assertFalse(releasedDuringTheFrame);
    }
}
