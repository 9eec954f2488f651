/*
 * Static image helpers. YUV copy, flip and rotate, watermarking and bitmap copying go to natives
 * in the loaded library, while aspect-fit rectangle math and crop-to-size are done in Java.
 * cropImage chains centerCropRect, bitmap scaling and ARGB2RGBX to turn a bitmap into a packed
 * RGBX byte buffer, and loadImageFromDiskAndCrop feeds a decoded file into it. The rotate methods
 * pick one native per orientation given in degrees.
 */
package com.baidu.ar.livedriversdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class LiveDriverImageUtils {

    static {
        // The natives below live in the engine's library, which LiveDriver may not have loaded yet.
        System.loadLibrary("BaiduFaceARSDK");
    }

    private LiveDriverImageUtils() {}

    // shift every byte one position left and set the last byte to 0xff
    public static void ARGB2RGBX(byte[] array) {
        // Bytes come in as A,R,G,B per pixel, so shifting left by one gives R,G,B followed by the
        // next pixel's alpha, e.g. [FF,10,20,30] becomes [10,20,30,FF]. An empty array makes this
        // copy throw an index exception.
        System.arraycopy(array, 1, array, 0, array.length-1);

        array[array.length-1] = (byte)0xff;
    }

    public static void addWatermark(final Bitmap bitmap, final Bitmap watermark) {
        addWatermarkNative(bitmap, watermark);
    }

    private static final native void addWatermarkNative(final Bitmap bitmap, final Bitmap watermark);

    // measure containerRect coordinates in rect (so, the return value is generally negative numbers)
    public static Rect centerCropRect(Rect rect, Rect containerRect) {
        // Scales rect to cover the container and returns the overflow. Example: rect 1920x1080 in
        // container 720x720 takes the first branch, dropWidth = (1920*720/1080 - 720)/2 =
        // (1280-720)/2 = 280, giving (-280,0,1000,720). A zero width or height in rect ends in an
        // integer division by zero.
        double aspectRatioRect = rect.width() / (double) rect.height();
        double aspectRatioContainer = containerRect.width() / (double) containerRect.height();
        int dropWidth = 0;
        int dropHeight = 0;
        if (aspectRatioRect > aspectRatioContainer) {
            dropWidth = (rect.width() * containerRect.height()  / rect.height()
                    - containerRect.width()) / 2;
        } else {
            dropHeight = (rect.height() * containerRect.width()  / rect.width()
                    - containerRect.height()) / 2;
        }
        return new Rect(-dropWidth, -dropHeight,
                containerRect.width() + dropWidth, containerRect.height() + dropHeight);
    }

    /**
     * Scales rect to fit inside the container, so the drop comes out negative. Example: 1920x1080
     * in 720x720 gives dropHeight = (405-720)/2 = -157 after truncation, so the result is
     * (0,157,720,563).
     */
    public static Rect centerInsideRect(Rect rect, Rect containerRect) {
        double aspectRatioRect = rect.width() / (double) rect.height();
        double aspectRatioContainer = containerRect.width() / (double) containerRect.height();
        int dropWidth = 0;
        int dropHeight = 0;
        if (aspectRatioRect > aspectRatioContainer) {
            dropHeight = (rect.height() * containerRect.width()  / rect.width()
                    - containerRect.height()) / 2;
        } else {
            dropWidth = (rect.width() * containerRect.height()  / rect.height()
                    - containerRect.width()) / 2;
        }
        return new Rect(-dropWidth, -dropHeight,
                containerRect.width() + dropWidth, containerRect.height() + dropHeight);
    }

    public static void copyBitmapContent(final Bitmap fromBitmap, final Bitmap toBitmap) {
        copyBitmapContentNative(fromBitmap, toBitmap);
    }

    private static final native void copyBitmapContentNative(final Bitmap fromBitmap, final Bitmap toBitmap);

    /**
     * One overload copies into a Java byte array; the other writes to a destination given as a raw
     * native address.
     */
    public static void copyYUVBuffer(byte[] input, int width, int height, byte[] output) {
        copyYUVBuffer3Native(input, width, height, output);
    }

    public static void copyYUVBuffer(byte[] input, int width, int height, long destination) {
        copyYUVBuffer2Native(input, width, height, destination);
    }

    private static final native void copyYUVBuffer2Native(byte[] input, int width, int height, long destination);

    private static final native void copyYUVBuffer3Native(byte[] input, int width, int height, byte[] output);

    private static final native void copyYUVBufferNative(byte[] buffer, int width, int height);

    public static byte[] cropImage(final Bitmap bitmap,
                                   final int width,
                                   final int height,
                                   final Bitmap scaledBitmap) {
        // Stays null if anything in the try throws, for example a null bitmap, so callers must
        // check for null.
        byte[] array = null;
        try {
            // FILL mode (crop to dest)
            Rect containerRect = new Rect(0, 0, width, height);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect drawRect = centerCropRect(rect, containerRect);
            Bitmap alteredBitmap = Bitmap.createScaledBitmap(bitmap,
                    drawRect.width(), drawRect.height(),true);
            int[] pixels = new int[width * height];
            // drawRect.left and drawRect.top are zero or negative, so negating them gives the
            // start of the centered width x height window in the scaled bitmap, e.g. x = 280 in
            // the 1920x1080 to 720x720 case.
            alteredBitmap.getPixels(pixels, 0, width, -drawRect.left, -drawRect.top,
                    width, height);
            // If scaledBitmap is immutable or smaller than width x height, setPixels throws and
            // the method returns null.
            if (scaledBitmap != null)
                scaledBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // ByteBuffer is big-endian by default, so each ARGB int is written as the bytes
            // A,R,G,B that ARGB2RGBX expects; the result is width*height*4 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
            IntBuffer ib = buffer.asIntBuffer();
            ib.put(pixels);
            array = buffer.array();
            ARGB2RGBX(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    public static void flipYUVBufferHorizontal(byte[] input, int width, int height) {
        flipYUVBufferHorizontalNative(input, width, height);
    }

    private static final native void flipYUVBufferHorizontalNative(byte[] buffer, int width, int height);

    public static void image2Bitmap(final IImage image, Bitmap bitmap) {
        imageBuffer2BitmapNative(image.GetBuffer(), bitmap);
    }

    private static final native void imageBuffer2BitmapNative(long buffer, Bitmap bitmap);

    //
    // load from disk and crop,
    // and return crop buffer
    //
    public static byte[] loadImageFromDiskAndCrop(final String filePath,
                                 final int width,
                                 final int height,
                                 final Bitmap scaledBitmap) {
        // decodeFile yields null for an unreadable file, which cropImage turns into a null return.
        return cropImage(BitmapFactory.decodeFile(filePath), width, height, scaledBitmap);
    }

    public static IImage.Format previewFormatToIImageFormat(int previewFormat) {
        // Only these three camera preview formats map; any other value throws RuntimeException.
        switch (previewFormat) {
            case ImageFormat.NV21:
                return IImage.Format.YUV_NV21;
            case ImageFormat.YUY2:
                return IImage.Format.YUV_YUY2;
            case ImageFormat.YV12:
                return IImage.Format.YUV_YV12;
            default:
                throw new RuntimeException("Invalid Format!");
        }
    }

    public static void rotateFlipYUVBuffer(byte[] input, int width, int height, int orientation) {
        // Orientation values other than 0, 90, 180 and 270 match no case, so no native is called.
        switch (orientation) {
            case 0:
                // mirror process should do first, when needed
                flipYUVBufferHorizontalNative(input, width, height);
                break;
            case 90:
                // mirror and rotate process should do together, when needed
                rotateYUVBuffer2ReversePortraitFlipHorizontalNative(input, width, height);
                break;
            case 180:
                // mirror and rotate process should do together, when needed
                rotateYUVBuffer2ReverseLandscapeFlipHorizontalNative(input, width, height);
                break;
            case 270:
                rotateYUVBuffer2PortraitFlipHorizontalNative(input, width, height);
                break;
        }
    }

    public static void rotateYUVBuffer(byte[] input, int width, int height, int orientation) {
        // Orientation 0 copies instead of rotating, and unmatched values do nothing.
        switch (orientation) {
            case 0:
                copyYUVBufferNative(input, width, height);
                break;
            case 90:
                rotateYUVBuffer2ReversePortraitNative(input, width, height);
                break;
            case 180:
                rotateYUVBuffer2ReverseLandscapeNative(input, width, height);
                break;
            case 270:
                rotateYUVBuffer2PortraitNative(input, width, height);
                break;
        }
    }

    private static final native void rotateYUVBuffer2PortraitFlipHorizontalNative(byte[] buffer, int width, int height);

    private static final native void rotateYUVBuffer2PortraitNative(byte[] buffer, int width, int height);

    private static final native void rotateYUVBuffer2ReverseLandscapeFlipHorizontalNative(byte[] buffer, int width, int height);

    private static final native void rotateYUVBuffer2ReverseLandscapeNative(byte[] buffer, int width, int height);

    private static final native void rotateYUVBuffer2ReversePortraitFlipHorizontalNative(byte[] buffer, int width, int height);

    private static final native void rotateYUVBuffer2ReversePortraitNative(byte[] buffer, int width, int height);
}
