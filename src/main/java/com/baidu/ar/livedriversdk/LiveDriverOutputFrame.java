package com.baidu.ar.livedriversdk;

import android.graphics.Bitmap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Java view of a native output frame. setFromOutputFrame refreshes the fields and outputs from the
 * native side.
 */
public class LiveDriverOutputFrame {

    /**
     * Read on every setFromOutputFrame, so changing it takes effect on the next refresh.
     */
    public boolean lightWeight = false;	//< When true, the source image is not converted to a Bitmap

    public IImage innerSourceImage;

    /**
     * Bitmap copy of the current source image
     * (used for taking snapshots, for instance)
     */
    public Bitmap sourceImage;
    public int imageNumber;
    public long processingTime;
    public long timeStamp;
    private IOutputFrame outputFrame;

    // Dictionary to hold all possible outputs by name
    private Map<String, LiveDriverOutput> outputs = new HashMap<String, LiveDriverOutput>();

    LiveDriverOutputFrame(IOutputFrame outputFrame) {
        this.outputFrame = outputFrame;
        loadOutputs();
    }

    /**
     * Adds an Output to the dictionary.
     * @param outputName - The name of the output to be added.
     * @param outputClassPath: A LiveDriverOutput-derived Java class that implements the output.
     * @return: True if successful, false otherwise.
     */
    private boolean addOutput(String outputName, String outputClassPath) {
        boolean ret = false;
        try {
            Class<?> outputClass = Class.forName(outputClassPath);
            LiveDriverOutput output =
                (LiveDriverOutput) outputClass.getConstructor().newInstance();
            outputs.put(outputName, output);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // Stores the image and, unless lightWeight is set, converts it to a Bitmap.
    private void setSourceImage(IImage image) {
        // An empty image clears both references, so readers must handle null.
        if (image.GetLength() == 0) {
            this.innerSourceImage = null;
            this.sourceImage = null;
        } else {
            this.innerSourceImage = image;

            if (!lightWeight) {
                if (image.GetFormat() != IImage.Format.BGRX8888) {
                    // This converts the native image in place, so innerSourceImage is BGRX
                    // afterwards.
                    image.ConvertColor(IImage.Format.BGRX8888);
                }
                // The Bitmap is reused across frames and reallocated only when the size changes,
                // which avoids an allocation every frame.
                if (sourceImage == null ||
                        sourceImage.getWidth() != image.GetWidth() ||
                        sourceImage.getHeight() != image.GetHeight())
                    sourceImage = Bitmap.createBitmap(image.GetWidth(), image.GetHeight(), Bitmap.Config.ARGB_8888);
                LiveDriverImageUtils.image2Bitmap(image, sourceImage);
            }
        }
    }

    @Deprecated
    void destroy() {
        //  No explicit destruction should be necessary
    }

    /**
     * Returns null for names with no mirror class; callers cast the result to the concrete type.
     */
    public LiveDriverOutput getOutput(String name) {
        if (!outputs.containsKey(name)) {
            return null;
        } else {
            return outputs.get(name);
        }
    }

    public IOutputFrame getOutputFrame() {
        return outputFrame;
    }

    /**
     * For each output of the output frame, if an output class LiveDriver+OUTPUT_NAME+Output exists
     * then add it to the outputs Dictionary.
     */
    private void loadOutputs() {
        // The naming convention is the package name, then "LiveDriver", then the native output
        // name, then "Output", e.g. Diagnostic becomes LiveDriverDiagnosticOutput.
        String packageName = getClass().getPackage().getName();
        int numOutputs = outputFrame.GetNumOutputs();
        for (int i = 0; i < numOutputs; i++) {
            String outputName = outputFrame.GetOutputName(i);
            String outputClassName = packageName + ".LiveDriver" + outputName + "Output";
            addOutput(outputName, outputClassName);
        }
    }

    void setFromOutputFrame() {
        imageNumber = outputFrame.GetImageNumber();
        processingTime = outputFrame.GetProcessingTime();
        timeStamp = outputFrame.GetTimeStamp();
        setSourceImage(outputFrame.GetSourceImage());
        int numOutputs = outputFrame.GetNumOutputs();
        for (int i = 0; i < numOutputs; i++) {
            // Looks up the method by name, Get followed by the output name and Output, taking the
            // name as a String, on the native frame class.
            String getterName = "Get";
            String outputName = outputFrame.GetOutputName(i);
            getterName += outputName;
            getterName += "Output";
            try {
                // An output with no mirror is skipped; any other failure is caught and printed,
                // and only that output is skipped.
                Method getter = outputFrame.getClass().getMethod(getterName, String.class);
                IOutput innerOutput = (IOutput) getter.invoke(outputFrame, outputName);
                LiveDriverOutput output = outputs.get(outputName);
                if (output != null) {
                    output.setFromOutput(innerOutput, lightWeight);
                }
                // delete releases the native wrapper right after copying; the mirror keeps only
                // copied values.
                innerOutput.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
