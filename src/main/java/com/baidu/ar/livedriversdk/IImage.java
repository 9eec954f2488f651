/*
 * Wraps a native image object. Callers fill it from an image buffer, a file, or raw pixels with an
 * explicit format, size and origin, then query its dimensions, length, format and origin, copy its
 * bytes out, or convert its color or rotate it; each call forwards the stored address across JNI.
 * The nested classes Format, Origin, Modifiability and ImageRotation are fixed sets of constants
 * whose swigValue ints cross JNI and whose swigToEnum turns native ints back into constants.
 * IImage has no base class, so it tracks ownership itself and its delete ends without a super
 * call.
 */
package com.baidu.ar.livedriversdk;

public class IImage {
    /**
     * True when this wrapper must free the native image; wrappers made by IInputFrame.SourceImage
     * pass false, so their delete only clears the address.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected IImage(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IImage image) {
        if (image == null) {
            return 0L;
        }
        return image.swigCPtr;
    }

    /**
     * Enum arguments cross JNI as their swigValue int; a null format throws NullPointerException
     * here before any native call.
     */
    public boolean CanConvertColor(Format format) {
        return LiveDriverSDKJavaJNI.IImage_CanConvertColor(this.swigCPtr, this, format.swigValue());
    }

    public void Clear() {
        LiveDriverSDKJavaJNI.IImage_Clear(this.swigCPtr, this);
    }

    public void ConvertColor(Format format) {
        LiveDriverSDKJavaJNI.IImage_ConvertColor(this.swigCPtr, this, format.swigValue());
    }

    /**
     * Returns the native result as a plain long; nothing on the Java side reads memory through it.
     */
    public long GetBuffer() {
        return LiveDriverSDKJavaJNI.IImage_GetBuffer(this.swigCPtr, this);
    }

    /**
     * The caller's array is handed to native code as is; this method neither allocates nor resizes
     * it, so it must be sized beforehand.
     */
    public void GetBufferCopy(byte[] buffer) {
        LiveDriverSDKJavaJNI.IImage_GetBufferCopy(this.swigCPtr, this, buffer);
    }

    /**
     * The native int is mapped back through Format.swigToEnum, which throws
     * IllegalArgumentException for a value matching no constant; GetModifiability and GetOrigin
     * follow the same path.
     */
    public Format GetFormat() {
        return Format.swigToEnum(LiveDriverSDKJavaJNI.IImage_GetFormat(this.swigCPtr, this));
    }

    public int GetHeight() {
        return LiveDriverSDKJavaJNI.IImage_GetHeight(this.swigCPtr, this);
    }

    public int GetLength() {
        return LiveDriverSDKJavaJNI.IImage_GetLength(this.swigCPtr, this);
    }

    public Modifiability GetModifiability() {
        return Modifiability.swigToEnum(LiveDriverSDKJavaJNI.IImage_GetModifiability(this.swigCPtr, this));
    }

    public Origin GetOrigin() {
        return Origin.swigToEnum(LiveDriverSDKJavaJNI.IImage_GetOrigin(this.swigCPtr, this));
    }

    public int GetWidth() {
        return LiveDriverSDKJavaJNI.IImage_GetWidth(this.swigCPtr, this);
    }

    public boolean IsEmpty() {
        return LiveDriverSDKJavaJNI.IImage_IsEmpty(this.swigCPtr, this);
    }

    public void RotateImage(ImageRotation rotation) {
        LiveDriverSDKJavaJNI.IImage_RotateImage(this.swigCPtr, this, rotation.swigValue());
    }

    /**
     * length is passed separately rather than taken from buffer.length; the boolean result comes
     * straight from native code.
     */
    public boolean SetFromImageBuffer(byte[] buffer, int length) {
        return LiveDriverSDKJavaJNI.IImage_SetFromImageBuffer(this.swigCPtr, this, buffer, length);
    }

    public boolean SetFromImageFile(String fileName) {
        return LiveDriverSDKJavaJNI.IImage_SetFromImageFile(this.swigCPtr, this, fileName);
    }

    /**
     * format and origin are sent as their swigValue ints alongside width and height; a null for
     * either enum fails in Java before the native call.
     */
    public boolean SetFromRawBuffer(byte[] buffer, Format format, int width, int height, Origin origin) {
        return LiveDriverSDKJavaJNI.IImage_SetFromRawBuffer(this.swigCPtr, this, buffer, format.swigValue(), width, height, origin.swigValue());
    }

    public void SetModifiability(Modifiability modifiability) {
        LiveDriverSDKJavaJNI.IImage_SetModifiability(this.swigCPtr, this, modifiability.swigValue());
    }

    /**
     * The native image is freed at most once and only if owned, and the address is cleared either
     * way.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                LiveDriverSDKJavaJNI.delete_IImage(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    protected void finalize() {
        delete();
    }

    /**
     * Constants in a plain class rather than a Java enum, each holding a name and the int sent to
     * native code; NoRotation, Rotate90, Rotate180 and Rotate270 get 0 to 3 in declaration order
     * from swigNext.
     */
    public static final class ImageRotation {
        public static final ImageRotation NoRotation = new ImageRotation("NoRotation");
        public static final ImageRotation Rotate90 = new ImageRotation("Rotate90");
        public static final ImageRotation Rotate180 = new ImageRotation("Rotate180");
        public static final ImageRotation Rotate270 = new ImageRotation("Rotate270");
        /**
         * Filled by the static block, which runs after the four constant initializers because
         * static initializers execute in textual order.
         */
        private static ImageRotation[] swigValues;
        /**
         * Next value the name-only constructor assigns; the other two constructors move it to one
         * past the value they set, so later constants continue counting from there.
         */
        private static int swigNext = 0;
        private final String swigName;
        private final int swigValue;

        static {
            swigValues = new ImageRotation[]{NoRotation, Rotate90, Rotate180, Rotate270};
        }

        private ImageRotation(String name) {
            this.swigName = name;
            this.swigValue = swigNext++;
        }

        /**
         * Example: a constant built with value 7 would set swigNext to 8, so a name-only constant
         * declared after it would get 8.
         */
        private ImageRotation(String name, int value) {
            this.swigName = name;
            this.swigValue = value;
            swigNext = value + 1;
        }

        /**
         * Copies another constant's value, giving an alias with the same int, and continues
         * numbering after it.
         */
        private ImageRotation(String name, ImageRotation rotation) {
            this.swigName = name;
            this.swigValue = rotation.swigValue;
            swigNext = this.swigValue + 1;
        }

        /**
         * Fast path: when the value is a valid index and the constant there carries that value,
         * return it directly; for 2 this yields Rotate180. Otherwise scan every constant, and
         * throw IllegalArgumentException if none matches, as for -1 or 4.
         */
        public static ImageRotation swigToEnum(int value) {
            if (value < swigValues.length) {
                // The value >= 0 test guards the index because a negative value passes the length
                // check above.
                if ((value >= 0) && (swigValues[value].swigValue == value)) {
                    return swigValues[value];
                }
            }
            for (int i = 0; i < swigValues.length; i++) {
                if (swigValues[i].swigValue == value) {
                    return swigValues[i];
                }
            }
            throw new IllegalArgumentException("No enum " + ImageRotation.class + " with value " + value);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        public String toString() {
            return this.swigName;
        }
    }

    /**
     * Two constants numbered 0 and 1 by the shared counter, ReadOnly then ReadWrite, with the same
     * numbering and lookup rules as ImageRotation.
     */
    public static final class Modifiability {
        public static final Modifiability ReadOnly = new Modifiability("ReadOnly");
        public static final Modifiability ReadWrite = new Modifiability("ReadWrite");
        private static Modifiability[] swigValues;
        private static int swigNext = 0;
        private final String swigName;
        private final int swigValue;

        static {
            swigValues = new Modifiability[]{ReadOnly, ReadWrite};
        }

        private Modifiability(String name) {
            this.swigName = name;
            this.swigValue = swigNext++;
        }

        private Modifiability(String name, int value) {
            this.swigName = name;
            this.swigValue = value;
            swigNext = value + 1;
        }

        private Modifiability(String name, Modifiability modifiability) {
            this.swigName = name;
            this.swigValue = modifiability.swigValue;
            swigNext = this.swigValue + 1;
        }

        public static Modifiability swigToEnum(int value) {
            if (value < swigValues.length) {
                if ((value >= 0) && (swigValues[value].swigValue == value)) {
                    return swigValues[value];
                }
            }
            for (int i = 0; i < swigValues.length; i++) {
                if (swigValues[i].swigValue == value) {
                    return swigValues[i];
                }
            }
            throw new IllegalArgumentException("No enum " + Modifiability.class + " with value " + value);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        public String toString() {
            return this.swigName;
        }
    }

    /**
     * TopLeft is 0 and BottomLeft is 1; SetFromRawBuffer sends one of them and GetOrigin maps the
     * native answer back through swigToEnum.
     */
    public static final class Origin {
        public static final Origin TopLeft = new Origin("TopLeft");
        public static final Origin BottomLeft = new Origin("BottomLeft");
        private static Origin[] swigValues;
        private static int swigNext = 0;
        private final String swigName;
        private final int swigValue;

        static {
            swigValues = new Origin[]{TopLeft, BottomLeft};
        }

        private Origin(String name) {
            this.swigName = name;
            this.swigValue = swigNext++;
        }

        private Origin(String name, int value) {
            this.swigName = name;
            this.swigValue = value;
            swigNext = value + 1;
        }

        private Origin(String name, Origin origin) {
            this.swigName = name;
            this.swigValue = origin.swigValue;
            swigNext = this.swigValue + 1;
        }

        public static Origin swigToEnum(int value) {
            if (value < swigValues.length) {
                if ((value >= 0) && (swigValues[value].swigValue == value)) {
                    return swigValues[value];
                }
            }
            for (int i = 0; i < swigValues.length; i++) {
                if (swigValues[i].swigValue == value) {
                    return swigValues[i];
                }
            }
            throw new IllegalArgumentException("No enum " + Origin.class + " with value " + value);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        public String toString() {
            return this.swigName;
        }
    }

    /**
     * Unlike the other nested sets, four constants take their values from native getters, so
     * numbering here depends on the native library. Each name-only constant after one of them
     * continues from that value: if IImage_YUV_NV12_get returned v, YUV_NV12_FULL gets v+1 and
     * YUV_NV21_STUDIO v+2, until YUV_NV21 sets a new base.
     */
    public static final class Format {
        public static final Format BGR888;
        public static final Format BGRX8888;
        public static final Format FormatCount;
        public static final Format Intensity16;
        public static final Format Intensity8;
        public static final Format RGB888;
        public static final Format RGBX8888;
        public static final Format YUV_IYUV;
        public static final Format YUV_IYUV_FULL;
        public static final Format YUV_IYUV_STUDIO;
        public static final Format YUV_NV12;
        public static final Format YUV_NV12_FULL;
        public static final Format YUV_NV12_STUDIO;
        public static final Format YUV_NV21;
        public static final Format YUV_NV21_FULL;
        public static final Format YUV_NV21_STUDIO;
        public static final Format YUV_UYVY;
        public static final Format YUV_YUY2;
        public static final Format YUV_YV12;
        public static final Format YUV_YV12_FULL;
        public static final Format YUV_YV12_STUDIO;
        public static final Format YUV_YVYU;
        private static Format[] swigValues;
        private static int swigNext = 0;
        private final String swigName;
        private final int swigValue;

        static {
            // BGRX8888 through YUV_NV12_STUDIO take 0 to 9 in this order.
            BGRX8888 = new Format("BGRX8888");
            RGBX8888 = new Format("RGBX8888");
            BGR888 = new Format("BGR888");
            RGB888 = new Format("RGB888");
            Intensity8 = new Format("Intensity8");
            Intensity16 = new Format("Intensity16");
            YUV_UYVY = new Format("YUV_UYVY");
            YUV_YUY2 = new Format("YUV_YUY2");
            YUV_YVYU = new Format("YUV_YVYU");
            YUV_NV12_STUDIO = new Format("YUV_NV12_STUDIO");
            YUV_NV12 = new Format("YUV_NV12", LiveDriverSDKJavaJNI.IImage_YUV_NV12_get());
            YUV_NV12_FULL = new Format("YUV_NV12_FULL");
            YUV_NV21_STUDIO = new Format("YUV_NV21_STUDIO");
            YUV_NV21 = new Format("YUV_NV21", LiveDriverSDKJavaJNI.IImage_YUV_NV21_get());
            YUV_NV21_FULL = new Format("YUV_NV21_FULL");
            YUV_YV12_STUDIO = new Format("YUV_YV12_STUDIO");
            YUV_YV12 = new Format("YUV_YV12", LiveDriverSDKJavaJNI.IImage_YUV_YV12_get());
            YUV_YV12_FULL = new Format("YUV_YV12_FULL");
            YUV_IYUV_STUDIO = new Format("YUV_IYUV_STUDIO");
            YUV_IYUV = new Format("YUV_IYUV", LiveDriverSDKJavaJNI.IImage_YUV_IYUV_get());
            YUV_IYUV_FULL = new Format("YUV_IYUV_FULL");
            // FormatCount is one more than YUV_IYUV_FULL, which itself continues from the native
            // value of YUV_IYUV.
            FormatCount = new Format("FormatCount");
            // Slots follow construction order, so slots 0 to 9 always hold the constant with that
            // value; later slots match their value only if the native numbers line up, and
            // swigToEnum falls back to scanning when they do not.
            Format[] values = new Format[22];
            values[0] = BGRX8888;
            values[1] = RGBX8888;
            values[2] = BGR888;
            values[3] = RGB888;
            values[4] = Intensity8;
            values[5] = Intensity16;
            values[6] = YUV_UYVY;
            values[7] = YUV_YUY2;
            values[8] = YUV_YVYU;
            values[9] = YUV_NV12_STUDIO;
            values[10] = YUV_NV12;
            values[11] = YUV_NV12_FULL;
            values[12] = YUV_NV21_STUDIO;
            values[13] = YUV_NV21;
            values[14] = YUV_NV21_FULL;
            values[15] = YUV_YV12_STUDIO;
            values[16] = YUV_YV12;
            values[17] = YUV_YV12_FULL;
            values[18] = YUV_IYUV_STUDIO;
            values[19] = YUV_IYUV;
            values[20] = YUV_IYUV_FULL;
            values[21] = FormatCount;
            swigValues = values;
        }

        private Format(String name) {
            this.swigName = name;
            this.swigValue = swigNext++;
        }

        private Format(String name, int value) {
            this.swigName = name;
            this.swigValue = value;
            swigNext = value + 1;
        }

        private Format(String name, Format format) {
            this.swigName = name;
            this.swigValue = format.swigValue;
            swigNext = this.swigValue + 1;
        }

        /**
         * For 0 to 9 the direct index hits; natively set values that differ from their slot are
         * found by the loop; a value no constant has throws IllegalArgumentException.
         */
        public static Format swigToEnum(int value) {
            if (value < swigValues.length) {
                if ((value >= 0) && (swigValues[value].swigValue == value)) {
                    return swigValues[value];
                }
            }
            for (int i = 0; i < swigValues.length; i++) {
                if (swigValues[i].swigValue == value) {
                    return swigValues[i];
                }
            }
            throw new IllegalArgumentException("No enum " + Format.class + " with value " + value);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        public String toString() {
            return this.swigName;
        }
    }
}
