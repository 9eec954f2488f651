package com.baidu.ar.livedriversdk;

import android.graphics.ImageFormat;
import android.graphics.Point;

import java.io.File;

public class LiveDriverInputFrame {

    private IInputFrame inputFrame;

    /* Memory reuse vars */
    private byte[] bgraArray;

    LiveDriverInputFrame(IInputFrame inputFrame) {
        this.inputFrame = inputFrame;
    }

    @Deprecated
    void destroy() {
        //  No explicit destruction should be necessary
    }

    // access to internal jni object to allow framework manipulation of input frame
    public IInputFrame getInputFrame() {
        return inputFrame;
    }

    /**
     * Initialize the input frame from an image file.
     * @param imageFile - The file the source image should be created from.
     */
    public void setFromImageFile(File imageFile) {
        // Only the absolute path goes to the native side; no stream is opened.
        inputFrame.SourceImage().SetFromImageFile(imageFile.getAbsolutePath());
    }

    // a negative format means an RGBX8888 sample, otherwise only NV21 is supported
    public void setFromVideoSample(byte[] sample, Point sampleDimensions, int format) {
        int width = sampleDimensions.x;
        int height = sampleDimensions.y;
        if (format < 0) {
            inputFrame.SourceImage().SetFromRawBuffer(sample, IImage.Format.RGBX8888, width, height,
                    IImage.Origin.TopLeft);
        } else {
            // Any non-negative format other than NV21 is rejected before reaching the native side.
            if (format != ImageFormat.NV21) {
                throw new IllegalArgumentException("Image format not supported");
            }
            inputFrame.SourceImage().SetFromRawBuffer(sample, IImage.Format.YUV_NV21_FULL, width, height,
                    IImage.Origin.TopLeft);
        }
    }
}
