/*
 * Plain stand-in for the native face tracking/AR engine, which can't be had here.
 * This file: images (IImage), colour conversion and turning, and the natives of
 * LiveDriverImageUtils; bitmaps are read and written through the JVM's android.graphics classes.
 */
#include "livedriver.h"
#include <string.h>

/* ---- pixels ---- */

static int yuv_family(int fmt) { return fmt >= F_NV12_STUDIO && fmt < F_COUNT ? (fmt - F_NV12_STUDIO) / 3 : -1; }
static int four_bytes(int fmt) { return fmt == F_RGBX || fmt == F_BGRX; }
static int nv(int fmt) { int f = yuv_family(fmt); return f == Y_NV12 || f == Y_NV21; }
/* Between NV21/NV12 and RGBX/BGRX, and between RGBX and BGRX. */
static int can_convert(int from, int to)
{
    return from == to || (four_bytes(from) && (four_bytes(to) || nv(to))) || (nv(from) && four_bytes(to));
}

/* Bytes of a w x h image (-1: no such format); the chroma of planar YUV is w/2 x h/2, rounded up. */
int image_size(int fmt, int w, int h)
{
    if (w < 0 || h < 0)
        return -1;
    switch (fmt) {
    case F_BGRX: case F_RGBX: return w * h * 4;
    case F_BGR: case F_RGB: return w * h * 3;
    case F_I8: return w * h;
    case F_I16: case F_UYVY: case F_YUY2: case F_YVYU: return w * h * 2;
    default: return yuv_family(fmt) >= 0 ? w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2) : -1;
    }
}

int image_valid(const Image *im)
{
    int n = image_size(im->fmt, im->w, im->h);
    return im->buf && n > 0 && im->len >= n;
}

static int clamp(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int)(v + 0.5); }

/* The pixel as R, G, B, A (A is the X byte of 4-byte formats). YUV variants are all read as full
 * range BT.601. Not for packed YUV. */
static void pixel(const Image *im, int x, int y, int c[4])
{
    int i = y * im->w + x, f = yuv_family(im->fmt);
    const uint8_t *b = im->buf, *p;
    c[3] = 255;
    if (f >= 0) {
        int n = im->w * im->h, cw = (im->w + 1) / 2, k = y / 2 * cw + x / 2, q = cw * ((im->h + 1) / 2);
        int u = f == Y_NV12 ? b[n + 2 * k] : f == Y_NV21 ? b[n + 2 * k + 1] : f == Y_IYUV ? b[n + k] : b[n + q + k];
        int v = f == Y_NV12 ? b[n + 2 * k + 1] : f == Y_NV21 ? b[n + 2 * k] : f == Y_IYUV ? b[n + q + k] : b[n + k];
        c[0] = clamp(b[i] + 1.402 * (v - 128));
        c[1] = clamp(b[i] - 0.344136 * (u - 128) - 0.714136 * (v - 128));
        c[2] = clamp(b[i] + 1.772 * (u - 128));
        return;
    }
    switch (im->fmt) {
    case F_RGBX: case F_BGRX: p = b + 4 * i; c[3] = p[3]; break;
    case F_RGB: case F_BGR: p = b + 3 * i; break;
    default: c[0] = c[1] = c[2] = im->fmt == F_I16 ? b[2 * i + 1] : b[i]; return;
    }
    int swap = im->fmt == F_BGRX || im->fmt == F_BGR;
    c[0] = p[swap ? 2 : 0];
    c[1] = p[1];
    c[2] = p[swap ? 0 : 2];
}

int image_luma(const Image *im, int x, int y)
{
    int i = y * im->w + x, c[4];
    if (im->fmt == F_UYVY)
        return im->buf[2 * i + 1];
    if (im->fmt == F_YUY2 || im->fmt == F_YVYU)
        return im->buf[2 * i];
    if (yuv_family(im->fmt) >= 0)
        return im->buf[i];
    pixel(im, x, y, c);
    return (77 * c[0] + 150 * c[1] + 29 * c[2] + 128) >> 8;
}

/* Writes w x h RGBA pixels in a 4-byte or planar YUV format; chroma averages each 2 x 2 block. */
static void encode(uint8_t *out, const uint8_t *rgba, int w, int h, int fmt)
{
    int f = yuv_family(fmt), n = w * h, cw = (w + 1) / 2, q = cw * ((h + 1) / 2);
    if (f < 0) {
        int swap = fmt == F_BGRX;
        for (int i = 0; i < n; i++, out += 4, rgba += 4) {
            out[0] = rgba[swap ? 2 : 0];
            out[1] = rgba[1];
            out[2] = rgba[swap ? 0 : 2];
            out[3] = rgba[3];
        }
        return;
    }
    for (int i = 0; i < n; i++) {
        const uint8_t *p = rgba + 4 * i;
        out[i] = (uint8_t)clamp(0.299 * p[0] + 0.587 * p[1] + 0.114 * p[2]);
    }
    for (int y = 0; y < h; y += 2)
        for (int x = 0; x < w; x += 2) {
            double s[3] = {0, 0, 0};
            int m = 0, k = y / 2 * cw + x / 2;
            for (int yy = y; yy < y + 2 && yy < h; yy++)
                for (int xx = x; xx < x + 2 && xx < w; xx++, m++)
                    for (int j = 0; j < 3; j++)
                        s[j] += rgba[4 * (yy * w + xx) + j];
            double r = s[0] / m, g = s[1] / m, b = s[2] / m;
            uint8_t u = (uint8_t)clamp(-0.168736 * r - 0.331264 * g + 0.5 * b + 128);
            uint8_t v = (uint8_t)clamp(0.5 * r - 0.418688 * g - 0.081312 * b + 128);
            uint8_t *uv = out + n;
            if (f == Y_NV12 || f == Y_NV21) {
                uv[2 * k + (f == Y_NV21)] = u;
                uv[2 * k + (f == Y_NV12)] = v;
            } else {
                uv[k + (f == Y_YV12) * q] = u;
                uv[k + (f == Y_IYUV) * q] = v;
            }
        }
}

/* Writes src (w x h elements of es bytes) into dst, mirrored first when flip, then turned
 * clockwise by q quarter turns. */
static void plane_turn(uint8_t *dst, const uint8_t *src, int w, int h, int es, int flip, int q)
{
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            int mx = flip ? w - 1 - x : x, dx, dy, dw = q & 1 ? h : w;
            switch (q & 3) {
            case 0: dx = mx; dy = y; break;
            case 1: dx = h - 1 - y; dy = mx; break;
            case 2: dx = w - 1 - mx; dy = h - 1 - y; break;
            default: dx = y; dy = w - 1 - mx;
            }
            memcpy(dst + ((size_t)dy * dw + dx) * es, src + ((size_t)y * w + x) * es, es);
        }
}

/* ---- images: owned by their frame, used by the thread that owns the frame ---- */

void image_clear(Image *im)
{
    free(im->buf);
    im->buf = NULL;
    im->len = im->w = im->h = 0;
}

void image_copy(Image *dst, const Image *src)
{
    dst->buf = realloc(dst->buf, src->len ? src->len : 1);
    if (src->len)
        memcpy(dst->buf, src->buf, src->len);
    dst->len = src->len;
    dst->w = src->w;
    dst->h = src->h;
    dst->fmt = src->fmt;
    dst->origin = src->origin;
    dst->modifiability = src->modifiability;
}

/* Takes a new buffer as the image's contents. */
static void image_take(Image *im, uint8_t *buf, int w, int h, int fmt, int origin)
{
    free(im->buf);
    *im = (Image){im->drv, buf, image_size(fmt, w, h), w, h, fmt, origin, im->modifiability};
}

#define IMG(p) PTR(Image, p)
JNI(void, delete_1IImage)(JNIEnv *env, jclass cls, jlong ptr) {}
JNI(jlong, IImage_1GetBuffer)(THIS) { return ADDR(IMG(ptr)->buf); }
JNI(jint, IImage_1GetFormat)(THIS) { return IMG(ptr)->fmt; }
JNI(jint, IImage_1GetWidth)(THIS) { return IMG(ptr)->w; }
JNI(jint, IImage_1GetHeight)(THIS) { return IMG(ptr)->h; }
JNI(jint, IImage_1GetLength)(THIS) { return IMG(ptr)->len; }
JNI(jint, IImage_1GetOrigin)(THIS) { return IMG(ptr)->origin; }
JNI(jint, IImage_1GetModifiability)(THIS) { return IMG(ptr)->modifiability; }
JNI(void, IImage_1SetModifiability)(THIS, jint m) { IMG(ptr)->modifiability = m; }
JNI(jboolean, IImage_1IsEmpty)(THIS) { return !IMG(ptr)->len; }
JNI(void, IImage_1Clear)(THIS) { image_clear(IMG(ptr)); }

JNI(void, IImage_1GetBufferCopy)(THIS, jbyteArray out)
{
    jsize n = (*env)->GetArrayLength(env, out);
    (*env)->SetByteArrayRegion(env, out, 0, n < IMG(ptr)->len ? n : IMG(ptr)->len, (const jbyte *)IMG(ptr)->buf);
}

JNI(jboolean, IImage_1SetFromRawBuffer)(THIS, jbyteArray bytes, jint fmt, jint w, jint h, jint origin)
{
    int need = image_size(fmt, w, h);
    jsize n = bytes ? (*env)->GetArrayLength(env, bytes) : -1;
    if (need < 0 || n < need) {
        log_now(env, IMG(ptr)->drv, M_LOG_ERROR, "SetFromRawBuffer: %d bytes, %d needed for %dx%d in format %d",
                (int)n, need, w, h, fmt);
        return JNI_FALSE;
    }
    uint8_t *buf = malloc(need ? need : 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, need, (jbyte *)buf);
    image_take(IMG(ptr), buf, w, h, fmt, origin);
    return JNI_TRUE;
}

JNI(jboolean, IImage_1CanConvertColor)(THIS, jint fmt) { return (jboolean)can_convert(IMG(ptr)->fmt, fmt); }

JNI(void, IImage_1ConvertColor)(THIS, jint fmt)
{
    Image *im = IMG(ptr);
    int c[4], w = im->w, h = im->h;
    if (im->fmt == fmt || !can_convert(im->fmt, fmt) || !image_valid(im))
        return;
    uint8_t *rgba = malloc((size_t)w * h * 4), *p = rgba;
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++, p += 4) {
            pixel(im, x, y, c);
            for (int j = 0; j < 4; j++)
                p[j] = (uint8_t)c[j];
        }
    uint8_t *out = malloc(image_size(fmt, w, h));
    encode(out, rgba, w, h, fmt);
    free(rgba);
    image_take(im, out, w, h, fmt, im->origin);
}

/* Turns a 4-byte image clockwise by a quarter turns (IImage.ImageRotation: 1 is 90 degrees). */
JNI(void, IImage_1RotateImage)(THIS, jint quarters)
{
    Image *im = IMG(ptr);
    if (!four_bytes(im->fmt) || !image_valid(im) || quarters < 1 || quarters > 3)
        return;
    uint8_t *out = malloc(im->len);
    plane_turn(out, im->buf, im->w, im->h, 4, 0, quarters);
    if (quarters == 2)
        image_take(im, out, im->w, im->h, im->fmt, im->origin);
    else
        image_take(im, out, im->h, im->w, im->fmt, im->origin);
}

/* ---- bitmaps, through the JVM's android.graphics.Bitmap ---- */

static jmethodID bitmap_method(JNIEnv *env, jobject bmp, const char *name, const char *sig)
{
    jclass c = (*env)->GetObjectClass(env, bmp);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return m;
}

static void bitmap_size(JNIEnv *env, jobject bmp, int *w, int *h)
{
    *w = (*env)->CallIntMethod(env, bmp, bitmap_method(env, bmp, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bmp, bitmap_method(env, bmp, "getHeight", "()I"));
}

/* Bitmap.getPixels or setPixels of the w x h box at the top left, rows of stride ints. */
static void bitmap_pixels(JNIEnv *env, jobject bmp, jintArray a, int stride, int w, int h, int set)
{
    jmethodID m = bitmap_method(env, bmp, set ? "setPixels" : "getPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bmp, m, a, 0, stride, 0, 0, w, h);
}

/* All the bitmap's pixels as ARGB ints. */
static jintArray bitmap_read(JNIEnv *env, jobject bmp, int *w, int *h)
{
    bitmap_size(env, bmp, w, h);
    jintArray a = (*env)->NewIntArray(env, *w * *h);
    if (a)
        bitmap_pixels(env, bmp, a, *w, *w, *h, 0);
    return a;
}

/* An image decoded by android.graphics.BitmapFactory (decodeFile of a path, or decodeByteArray of
 * the first len bytes), as RGBX8888. */
static jboolean image_decode(JNIEnv *env, Image *im, jstring path, jbyteArray bytes, jint len)
{
    jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    jobject bmp = NULL;
    int w, h;
    if (!factory)
        return JNI_FALSE;
    if (path)
        bmp = (*env)->CallStaticObjectMethod(env, factory, (*env)->GetStaticMethodID(env, factory, "decodeFile",
                                             "(Ljava/lang/String;)Landroid/graphics/Bitmap;"), path);
    else if (bytes && len >= 0 && len <= (*env)->GetArrayLength(env, bytes))
        bmp = (*env)->CallStaticObjectMethod(env, factory, (*env)->GetStaticMethodID(env, factory, "decodeByteArray",
                                             "([BII)Landroid/graphics/Bitmap;"), bytes, 0, len);
    if ((*env)->ExceptionCheck(env))
        return JNI_FALSE;
    if (!bmp) {
        char *s = path ? jstr(env, path) : format("%d bytes", (int)len);
        log_now(env, im->drv, M_LOG_ERROR, "Cannot decode the image %s", s);
        free(s);
        return JNI_FALSE;
    }
    jintArray a = bitmap_read(env, bmp, &w, &h);
    if (!a)
        return JNI_FALSE;
    jint *px = (*env)->GetIntArrayElements(env, a, NULL);
    uint8_t *buf = malloc((size_t)w * h * 4 + 1), *p = buf;
    for (int i = 0; i < w * h; i++, p += 4) {
        uint32_t c = (uint32_t)px[i];
        p[0] = c >> 16 & 255;
        p[1] = c >> 8 & 255;
        p[2] = c & 255;
        p[3] = (uint8_t)(c >> 24);
    }
    (*env)->ReleaseIntArrayElements(env, a, px, JNI_ABORT);
    image_take(im, buf, w, h, F_RGBX, 0);
    return JNI_TRUE;
}

JNI(jboolean, IImage_1SetFromImageFile)(THIS, jstring path) { return image_decode(env, IMG(ptr), path, NULL, 0); }
JNI(jboolean, IImage_1SetFromImageBuffer)(THIS, jbyteArray bytes, jint len) { return image_decode(env, IMG(ptr), NULL, bytes, len); }

/* IImage.Format values read by the Java enum */
JNI(jint, IImage_1YUV_1NV12_1get)(JNIEnv *env, jclass cls) { return F_NV12; }
JNI(jint, IImage_1YUV_1NV21_1get)(JNIEnv *env, jclass cls) { return F_NV21; }
JNI(jint, IImage_1YUV_1YV12_1get)(JNIEnv *env, jclass cls) { return F_YV12; }
JNI(jint, IImage_1YUV_1IYUV_1get)(JNIEnv *env, jclass cls) { return F_IYUV; }

/* ---- LiveDriverImageUtils ---- */

/* The NV21 buffer of width x height, mirrored first when flip, then turned clockwise by q quarter
 * turns, in place. */
static void nv21_turn(JNIEnv *env, jbyteArray a, int w, int h, int flip, int q)
{
    int n = w * h, cw = (w + 1) / 2, ch = (h + 1) / 2, size = image_size(F_NV21, w, h);
    if (w <= 0 || h <= 0 || !a || (*env)->GetArrayLength(env, a) < size)
        return;
    jbyte *b = (*env)->GetByteArrayElements(env, a, NULL);
    uint8_t *copy = malloc(size);
    memcpy(copy, b, size);
    plane_turn((uint8_t *)b, copy, w, h, 1, flip, q);
    plane_turn((uint8_t *)b + n, copy + n, cw, ch, 2, flip, q);
    free(copy);
    (*env)->ReleaseByteArrayElements(env, a, b, 0);
}

#define TURN(name, flip, q) \
    UTILS(name)(JNIEnv *env, jclass cls, jbyteArray a, jint w, jint h) { nv21_turn(env, a, w, h, flip, q); }
TURN(flipYUVBufferHorizontalNative, 1, 0)
TURN(rotateYUVBuffer2ReversePortraitNative, 0, 1)
TURN(rotateYUVBuffer2ReverseLandscapeNative, 0, 2)
TURN(rotateYUVBuffer2PortraitNative, 0, 3)
TURN(rotateYUVBuffer2ReversePortraitFlipHorizontalNative, 1, 1)
TURN(rotateYUVBuffer2ReverseLandscapeFlipHorizontalNative, 1, 2)
TURN(rotateYUVBuffer2PortraitFlipHorizontalNative, 1, 3)

/* Orientation 0: the buffer stays as it is. */
UTILS(copyYUVBufferNative)(JNIEnv *env, jclass cls, jbyteArray a, jint w, jint h) {}

/* The NV21 frame's bytes (at most those of the input) copied to an array or a native address. */
static jint nv21_length(JNIEnv *env, jbyteArray in, int w, int h)
{
    int size = image_size(F_NV21, w, h);
    jsize n = (*env)->GetArrayLength(env, in);
    return size < 0 ? 0 : size < n ? size : n;
}
UTILS(copyYUVBuffer3Native)(JNIEnv *env, jclass cls, jbyteArray in, jint w, jint h, jbyteArray out)
{
    jsize n = nv21_length(env, in, w, h), room = (*env)->GetArrayLength(env, out);
    jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n < room ? n : room, b);
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
}
UTILS(copyYUVBuffer2Native)(JNIEnv *env, jclass cls, jbyteArray in, jint w, jint h, jlong dst)
{
    if (dst)
        (*env)->GetByteArrayRegion(env, in, 0, nv21_length(env, in, w, h), PTR(jbyte, dst));
}

/* The pixels of the top left box both bitmaps have. */
UTILS(copyBitmapContentNative)(JNIEnv *env, jclass cls, jobject from, jobject to)
{
    int w, h, tw, th;
    jintArray a = bitmap_read(env, from, &w, &h);
    bitmap_size(env, to, &tw, &th);
    if (a && !(*env)->ExceptionCheck(env))
        bitmap_pixels(env, to, a, w, w < tw ? w : tw, h < th ? h : th, 1);
}

/* The second bitmap drawn over the first at the top left, by its alpha. */
UTILS(addWatermarkNative)(JNIEnv *env, jclass cls, jobject bmp, jobject mark)
{
    int w, h, mw, mh;
    jintArray a = bitmap_read(env, bmp, &w, &h), m = a ? bitmap_read(env, mark, &mw, &mh) : NULL;
    if (!m || (*env)->ExceptionCheck(env))
        return;
    jint *d = (*env)->GetIntArrayElements(env, a, NULL), *s = (*env)->GetIntArrayElements(env, m, NULL);
    for (int y = 0; y < h && y < mh; y++)
        for (int x = 0; x < w && x < mw; x++) {
            uint32_t top = (uint32_t)s[y * mw + x], under = (uint32_t)d[y * w + x], k = top >> 24, out = 0;
            for (int shift = 0; shift < 24; shift += 8)
                out |= (((top >> shift & 255) * k + (under >> shift & 255) * (255 - k) + 127) / 255) << shift;
            out |= (k + ((under >> 24) * (255 - k) + 127) / 255) << 24;
            d[y * w + x] = (jint)out;
        }
    (*env)->ReleaseIntArrayElements(env, m, s, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, a, d, 0);
    bitmap_pixels(env, bmp, a, w, w, h, 1);
}

/* Fills the bitmap from the BGRX8888 buffer at that address, as large as the bitmap. */
UTILS(imageBuffer2BitmapNative)(JNIEnv *env, jclass cls, jlong buffer, jobject bmp)
{
    int w, h;
    const uint8_t *p = PTR(const uint8_t, buffer);
    if (!p)
        return;
    bitmap_size(env, bmp, &w, &h);
    jintArray a = (*env)->NewIntArray(env, w * h);
    if (!a)
        return;
    jint *px = (*env)->GetIntArrayElements(env, a, NULL);
    for (int i = 0; i < w * h; i++, p += 4)
        px[i] = (jint)(0xff000000u | (uint32_t)p[2] << 16 | (uint32_t)p[1] << 8 | p[0]);
    (*env)->ReleaseIntArrayElements(env, a, px, 0);
    bitmap_pixels(env, bmp, a, w, w, h, 1);
}
