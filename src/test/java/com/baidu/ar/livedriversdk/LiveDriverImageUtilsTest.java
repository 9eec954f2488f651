/*
 * Checks LiveDriverImageUtils on tiny bitmaps and a 4 x 2 NV21 frame whose results can be worked
 * out by hand. It also checks that an image file loaded into an input frame comes back unchanged
 * as the output's source and augmented bitmaps.
 */
package com.baidu.ar.livedriversdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image utilities, and images in and out of the engine's frames. */
@RunWith(RobolectricTestRunner.class)
public class LiveDriverImageUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an ARGB bitmap from pixels in rows of the given width; the height is the pixel count
     * divided by the width.
     */
    private static Bitmap bitmap(int width, int... argb) {
        Bitmap b = Bitmap.createBitmap(width, argb.length / width, Bitmap.Config.ARGB_8888);
        b.setPixels(argb, 0, width, 0, 0, width, argb.length / width);
        return b;
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    @Test
    public void centerCropCoversAndCenterInsideFits() {
        Rect square = new Rect(0, 0, 100, 100);
        // Crop covers the square: a 200 x 100 source is scaled to height 100, width 200, then
        // centred, sticking out 50 on each side. Inside fits the square: the same source scales to
        // width 100, height 50, centred with 25 above and below.
        assertEquals(new Rect(-50, 0, 150, 100), LiveDriverImageUtils.centerCropRect(new Rect(0, 0, 200, 100), square));
        assertEquals(new Rect(0, -50, 100, 150), LiveDriverImageUtils.centerCropRect(new Rect(0, 0, 100, 200), square));
        assertEquals(new Rect(0, 25, 100, 75), LiveDriverImageUtils.centerInsideRect(new Rect(0, 0, 200, 100), square));
        assertEquals(new Rect(25, 0, 75, 100), LiveDriverImageUtils.centerInsideRect(new Rect(0, 0, 100, 200), square));
    }

    @Test
    public void cropImageGivesTheCentreAsRgbx() {
        int a = 0xff102030, b = 0xff405060, c = 0xff708090, d = 0xffa0b0c0;
        Bitmap scaled = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The 4 x 2 rows a b c d are cropped to the middle 2 x 2, b c in each row, drawn into
        // scaled and returned as RGBX bytes with the fourth byte 0xff.
        byte[] rgbx = LiveDriverImageUtils.cropImage(bitmap(4, a, b, c, d, a, b, c, d), 2, 2, scaled);
        byte[] bc = {0x40, 0x50, 0x60, -1, 0x70, (byte) 0x80, (byte) 0x90, -1};
        byte[] twice = new byte[16];
        System.arraycopy(bc, 0, twice, 0, 8);
        System.arraycopy(bc, 0, twice, 8, 8);
        assertArrayEquals(twice, rgbx);
        assertArrayEquals(new int[] {b, c, b, c}, pixels(scaled));
    }

    /** A 4 x 2 NV21 frame: Y 0..7 in rows, then the V,U pairs (100,101) and (102,103). */
    private static byte[] nv21() {
        return new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 100, 101, 102, 103};
    }

    private static void assertTurned(int[] expected, byte[] frame) {
        byte[] e = new byte[expected.length];
        for (int i = 0; i < e.length; i++)
            e[i] = (byte) expected[i];
        assertArrayEquals(e, frame);
    }

    @Test
    public void nv21FramesTurnClockwiseAndFlipInPlace() {
        byte[] f = nv21();
        LiveDriverImageUtils.rotateYUVBuffer(f, 4, 2, 90); // now 2 x 4
        // Turning 90 degrees clockwise makes a 2 x 4 frame whose first row is column 0 read bottom
        // to top, (4, 0). The single chroma row of two pairs keeps its order at 90 and has its
        // pairs swapped at 180 and 270.
        assertTurned(new int[] {4, 0, 5, 1, 6, 2, 7, 3, 100, 101, 102, 103}, f);
        LiveDriverImageUtils.rotateYUVBuffer(f = nv21(), 4, 2, 180);
        assertTurned(new int[] {7, 6, 5, 4, 3, 2, 1, 0, 102, 103, 100, 101}, f);
        LiveDriverImageUtils.rotateYUVBuffer(f = nv21(), 4, 2, 270);
        assertTurned(new int[] {3, 7, 2, 6, 1, 5, 0, 4, 102, 103, 100, 101}, f);
        // An angle of 0 leaves the buffer as it was.
        LiveDriverImageUtils.rotateYUVBuffer(f = nv21(), 4, 2, 0);
        assertArrayEquals(nv21(), f);

        // rotateFlipYUVBuffer mirrors each row first, so at 0 the rows read 3..0 and 7..4 and the
        // chroma pairs swap; at 90 the mirrored frame is then turned clockwise.
        LiveDriverImageUtils.rotateFlipYUVBuffer(f = nv21(), 4, 2, 0); // mirrored
        assertTurned(new int[] {3, 2, 1, 0, 7, 6, 5, 4, 102, 103, 100, 101}, f);
        LiveDriverImageUtils.rotateFlipYUVBuffer(f = nv21(), 4, 2, 90); // mirrored, then turned
        assertTurned(new int[] {7, 3, 6, 2, 5, 1, 4, 0, 102, 103, 100, 101}, f);

        byte[] copy = new byte[12];
        // copyYUVBuffer copies the frame into the given array of the same size.
        LiveDriverImageUtils.copyYUVBuffer(nv21(), 4, 2, copy);
        assertArrayEquals(nv21(), copy);
    }

    @Test
    public void bitmapsAreCopiedAndWatermarked() {
        int[] colours = {0xff112233, 0xff445566, 0xff778899, 0xffaabbcc};
        Bitmap copy = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        LiveDriverImageUtils.copyBitmapContent(bitmap(2, colours), copy);
        assertArrayEquals(colours, pixels(copy));

        // half-transparent black over the top left pixel of a white one; the rest stays white
        Bitmap white = bitmap(2, -1, -1, -1, -1);
        LiveDriverImageUtils.addWatermark(white, bitmap(1, 0x80000000));
        // The watermark is drawn at the top left. Black at alpha 0x80 over white leaves 255 - 128
        // = 127, 0x7f, in each channel, with full alpha kept.
        assertArrayEquals(new int[] {0xff7f7f7f, -1, -1, -1}, pixels(white));
    }

    @Test
    public void anImageFileGoesInAndComesBackAsTheSourceBitmap() throws Exception {
        int[] colours = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xff808080, 0xff000000, 0xffffffff};
        File png = tmp.newFile("face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap(3, colours).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LiveDriver driver = new LiveDriver("test");
        LiveDriverProcessingComponent processing = (LiveDriverProcessingComponent) driver.getComponent(LiveDriverProcessingComponent.Name);
        LiveDriverInputFrame input = processing.createInputFrame();
        input.setFromImageFile(png);
        // Without lightWeight the output frame carries sourceImage and augmentedImage bitmaps.
        LiveDriverOutputFrame output = processing.createOutputFrame(); // not light weight: with bitmaps
        processing.process(input);
        processing.getLatestOutput(output);
        assertArrayEquals(colours, pixels(output.sourceImage));
        LiveDriverAugmentedRealityOutput ar = (LiveDriverAugmentedRealityOutput) output.getOutput(LiveDriverAugmentedRealityOutput.Name);
        // No asset is loaded, so the augmented image is the source as it was.
        assertArrayEquals(colours, pixels(ar.augmentedImage));
        // This test creates its own driver, so it destroys that driver itself.
        driver.destroy();
    }
}
