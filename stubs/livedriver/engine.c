/*
 * Plain stand-in for the native face tracking/AR engine, which can't be had here.
 * This file: the processing component, its frames, the tracker and the outputs of a frame.
 */
#include "livedriver.h"
#include <stdio.h>
#include <string.h>
#include <time.h>

/* ---- frames: the live ones are listed, so that a frame freed twice (DestroyXFrame and the
 * proxy's delete both free it) is freed once ---- */

typedef struct { void *frame; int input; } Live;
static Live *live;
static int live_n, live_cap;

static jlong frame_new(Driver *d, int input)
{
    void *f;
    if (input) {
        InputFrame *in = calloc(1, sizeof *in);
        in->src.drv = d;
        f = in;
    } else {
        OutputFrame *out = calloc(1, sizeof *out);
        for (int i = 0; i < O_COUNT; i++)
            out->outs[i] = (Output){OUTPUT_NAMES[i], out};
        out->r.src.drv = out->r.aug.drv = d;
        f = out;
    }
    lock();
    if (live_n == live_cap)
        live = realloc(live, (live_cap = live_cap ? 2 * live_cap : 8) * sizeof *live);
    live[live_n++] = (Live){f, input};
    unlock();
    return ADDR(f);
}

static void frame_free(jlong ptr)
{
    lock();
    for (int i = 0; i < live_n; i++)
        if (live[i].frame == PTR(void, ptr)) {
            if (live[i].input)
                image_clear(&PTR(InputFrame, ptr)->src);
            else
                result_free(&PTR(OutputFrame, ptr)->r);
            free(live[i].frame);
            live[i] = live[--live_n];
            break;
        }
    unlock();
}

/* Under the lock: the driver is going, its frames stay and log no more. */
void frames_forget(Driver *d)
{
    for (int i = 0; i < live_n; i++) {
        if (live[i].input) {
            InputFrame *in = live[i].frame;
            if (in->src.drv == d)
                in->src.drv = NULL;
        } else {
            OutputFrame *out = live[i].frame;
            if (out->r.src.drv == d)
                out->r.src.drv = out->r.aug.drv = NULL;
        }
    }
}

void result_free(Result *r)
{
    image_clear(&r->src);
    image_clear(&r->aug);
    free(r->data_collection);
    r->data_collection = NULL;
}

/* A deep copy: the caller reads it on its own thread while the next frame is processed. */
static void result_copy(Result *dst, const Result *src)
{
    Image s = dst->src, a = dst->aug;
    free(dst->data_collection);
    *dst = *src;
    dst->src = s;
    dst->aug = a;
    image_copy(&dst->src, &src->src);
    image_copy(&dst->aug, &src->aug);
    dst->data_collection = src->data_collection ? dupstr(src->data_collection) : NULL;
}

/* ---- the tracker ---- */

static void add_point(PointList *l, double x, double y, const char *name)
{
    TrackingPoint *p = &l->v[l->n++];
    p->p = (Point2D){(float)x, (float)y};
    snprintf(p->name, sizeof p->name, "%s", name);
}

/* The face is the box of the pixels whose luma is 128 or more, unless it is narrower than the
 * minimum detection width: 80 points evenly round the ellipse inscribed in it, then both eyes. */
static void track(const Driver *d, const Image *im, Result *r)
{
    int x0 = im->w, y0 = im->h, x1 = -1, y1 = -1;
    char name[12];
    for (int y = 0; image_valid(im) && y < im->h; y++)
        for (int x = 0; x < im->w; x++)
            if (image_luma(im, x, y) >= 128) {
                x0 = x < x0 ? x : x0;
                x1 = x > x1 ? x : x1;
                y0 = y < y0 ? y : y0;
                y1 = y > y1 ? y : y1;
            }
    r->points.n = 0;
    r->box = (Rect){0, 0, 0, 0};
    r->tracked = x1 >= 0 && x1 - x0 + 1 >= d->min_width;
    if (!r->tracked)
        return;
    double w = x1 - x0 + 1, h = y1 - y0 + 1, cx = x0 + w / 2, cy = y0 + h / 2;
    /* cos and sin of one step (2 pi / 80), turned step by step: no libm needed */
    double c = 1, s = 0, step_c = 0.99691733373312796, step_s = 0.07845909572784494;
    r->box = (Rect){(float)x0, (float)y0, (float)w, (float)h};
    for (int i = 0; i < NUM_POINTS - 2; i++) {
        snprintf(name, sizeof name, "contour_%d", i);
        add_point(&r->points, cx + w / 2 * c, cy + h / 2 * s, name);
        double t = c * step_c - s * step_s;
        s = s * step_c + c * step_s;
        c = t;
    }
    add_point(&r->points, x0 + 0.3 * w, y0 + 0.4 * h, "left_eye");
    add_point(&r->points, x0 + 0.7 * w, y0 + 0.4 * h, "right_eye");
}

static long long now_ns(int clock)
{
    struct timespec t;
    clock_gettime(clock, &t);
    return t.tv_sec * 1000000000LL + t.tv_nsec;
}

/* A recording's file, in the external directory when there is one. */
char *recording_path(const Driver *d, const char *file)
{
    return d->external_dir && *d->external_dir ? format("%s/%s", d->external_dir, file) : dupstr(file);
}

/* Under the lock: appends an image's bytes to a recording, if one is running. */
static void record(JNIEnv *env, Batch *b, Driver *d, const char *file, const Image *im)
{
    if (!file)
        return;
    char *path = recording_path(d, file);
    FILE *f = fopen(path, "ab");
    int ok = f && fwrite(im->buf, 1, im->len, f) == (size_t)im->len;
    if (f && fclose(f))
        ok = 0;
    if (!ok)
        log_locked(env, b, d, M_LOG_ERROR, "Recording: cannot write %s", path);
    free(path);
}

/* Under the lock: processes the input into the driver's latest result. */
static void process(JNIEnv *env, Batch *b, Driver *d, const InputFrame *in)
{
    long long start = now_ns(CLOCK_MONOTONIC);
    Result *r = &d->latest;
    image_copy(&r->src, &in->src);
    track(d, &r->src, r);
    r->augmented = r->tracked && d->assets.n > 0;
    image_copy(&r->aug, &r->src); /* the stand-in draws no asset */
    r->image_number = ++d->frames;
    r->fps = d->last_ns && start > d->last_ns ? 1e9 / (double)(start - d->last_ns) : 0;
    d->last_ns = start;
    free(r->data_collection);
    r->data_collection = d->data_config ? dupstr(d->data_config) : NULL;
    record(env, b, d, d->record_in, &r->src);
    record(env, b, d, d->record_out, &r->aug);
    r->time_stamp = now_ns(CLOCK_REALTIME) / 1000000;
    r->processing_time = (now_ns(CLOCK_MONOTONIC) - start) / 1000000;
}

/* ---- the processing component ---- */

PART(IProcessingComponent)
JNI(void, IProcessingComponent_1AddOutputCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->output_cbs, cb, 1); }
JNI(void, IProcessingComponent_1RemoveOutputCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->output_cbs, cb, -1); }
JNI(void, IProcessingComponent_1ClearOutputCallbacks)(THIS) { callbacks(env, &DRV(ptr)->output_cbs, 0, 0); }
JNI(jlong, IProcessingComponent_1CreateInputFrame)(THIS) { return frame_new(DRV(ptr), 1); }
JNI(jlong, IProcessingComponent_1CreateOutputFrame)(THIS) { return frame_new(DRV(ptr), 0); }
JNI(void, IProcessingComponent_1DestroyInputFrame)(THIS, jlong frame, jobject o) { frame_free(frame); }
JNI(void, IProcessingComponent_1DestroyOutputFrame)(THIS, jlong frame, jobject o) { frame_free(frame); }
JNI(void, delete_1IInputFrame)(JNIEnv *env, jclass cls, jlong ptr) { frame_free(ptr); }
JNI(void, delete_1IOutputFrame)(JNIEnv *env, jclass cls, jlong ptr) { frame_free(ptr); }

/* Nothing is handed back: the result is kept as the latest output and announced. */
JNI(jlong, IProcessingComponent_1Process)(THIS, jlong frame, jobject o)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    if (frame) {
        process(env, &b, d, PTR(InputFrame, frame));
        batch_add(env, &b, &d->output_cbs, M_FRAME, NULL);
    }
    unlock_run(env, &b);
    return 0;
}

JNI(void, IProcessingComponent_1ProcessAndWait)(THIS, jlong frame, jobject o, jlong output, jobject o2)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    if (frame && output) {
        process(env, &b, d, PTR(InputFrame, frame));
        result_copy(&PTR(OutputFrame, output)->r, &d->latest);
    }
    unlock_run(env, &b);
}

JNI(void, IProcessingComponent_1GetLatestOutput)(THIS, jlong output, jobject o)
{
    lock();
    if (output)
        result_copy(&PTR(OutputFrame, output)->r, &DRV(ptr)->latest);
    unlock();
}

/* Forgets the face and the calibration. */
JNI(jboolean, IProcessingComponent_1ResetTracking)(THIS)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    d->latest.tracked = d->latest.augmented = d->latest.points.n = 0;
    d->latest.box = (Rect){0, 0, 0, 0};
    d->calibrated = 0;
    log_locked(env, &b, d, M_LOG_INFO, "ResetTracking");
    unlock_run(env, &b);
    return JNI_TRUE;
}

static jboolean run(JNIEnv *env, jlong ptr, int running)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    d->running = running;
    log_locked(env, &b, d, M_LOG_INFO, running ? "Start" : "Stop");
    unlock_run(env, &b);
    return JNI_TRUE;
}
JNI(jboolean, IProcessingComponent_1Start)(THIS) { return run(env, ptr, 1); }
JNI(jboolean, IProcessingComponent_1Stop)(THIS) { return run(env, ptr, 0); }
GETTER(IProcessingComponent_1ShouldInputImage, jboolean, d->running)
GETTER(IProcessingComponent_1GetThrottleInput, jboolean, d->throttle)
SETTER(IProcessingComponent_1SetThrottleInput, jboolean, throttle, "SetThrottleInput %s", BOOL(v))
GETTER(IProcessingComponent_1GetProcessingMode, jint, d->processing_mode)
SETTER(IProcessingComponent_1SetProcessingMode, jint, processing_mode, "SetProcessingMode %d", v)
GETTER(IProcessingComponent_1GetRenderingMode, jint, d->rendering_mode)
SETTER(IProcessingComponent_1SetRenderingMode, jint, rendering_mode, "SetRenderingMode %d", v)
SETTER(IProcessingComponent_1SetOptimizeForLowPowerDevices, jboolean, low_power, "SetOptimizeForLowPowerDevices %s", BOOL(v))
TEXT_SETTER(IProcessingComponent_1SetCurrentTrackingModel, model, "SetCurrentTrackingModel")

JNI(jstring, IProcessingComponent_1GetCurrentTrackingModel)(THIS)
{
    lock();
    char *s = dupstr(DRV(ptr)->model ? DRV(ptr)->model : "");
    unlock();
    jstring r = newstr(env, s);
    free(s);
    return r;
}

JNI(void, IProcessingComponent_1SetRenderingFrameBuffer)(THIS, jint target, jlong fb, jint w, jint h)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    d->fb_target = target;
    d->fb = fb;
    d->fb_w = w;
    d->fb_h = h;
    log_locked(env, &b, d, M_LOG_INFO, "SetRenderingFrameBuffer %d %lld %dx%d", target, (long long)fb, w, h);
    unlock_run(env, &b);
}

JNI(void, IProcessingComponent_1SetEGLDisplaySurface)(THIS, jlong display, jlong surface, jlong context, jint w, jint h)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    d->egl_display = display;
    d->egl_surface = surface;
    d->egl_context = context;
    d->egl_w = w;
    d->egl_h = h;
    log_locked(env, &b, d, M_LOG_INFO, "SetEGLDisplaySurface %lld %lld %lld %dx%d",
               (long long)display, (long long)surface, (long long)context, w, h);
    unlock_run(env, &b);
}

/* ---- frames and outputs: read by the thread that owns the frame ---- */

JNI(jlong, IInputFrame_1SourceImage)(THIS) { return ADDR(&PTR(InputFrame, ptr)->src); }

#define FRAME(p) PTR(OutputFrame, p)
JNI(jint, IOutputFrame_1GetImageNumber)(THIS) { return FRAME(ptr)->r.image_number; }
JNI(jlong, IOutputFrame_1GetTimeStamp)(THIS) { return FRAME(ptr)->r.time_stamp; }
JNI(jlong, IOutputFrame_1GetProcessingTime)(THIS) { return FRAME(ptr)->r.processing_time; }
JNI(jlong, IOutputFrame_1GetSourceImage)(THIS) { return ADDR(&FRAME(ptr)->r.src); }
JNI(jint, IOutputFrame_1GetNumOutputs)(THIS) { return O_COUNT; }
JNI(jstring, IOutputFrame_1GetOutputName)(THIS, jint i)
{
    if (i < 0 || i >= O_COUNT) {
        throw_index(env, i);
        return NULL;
    }
    return newstr(env, OUTPUT_NAMES[i]);
}

/* The output of that name, if it is of the kind asked for (any kind: -1); else 0. */
static jlong output(JNIEnv *env, jlong ptr, jstring name, int kind)
{
    char *s = jstr(env, name);
    jlong found = 0;
    for (int i = 0; i < O_COUNT; i++)
        if ((kind < 0 || kind == i) && !strcmp(s, OUTPUT_NAMES[i]))
            found = ADDR(&FRAME(ptr)->outs[i]);
    free(s);
    return found;
}

#define OUTPUT(T, kind) \
    JNI(jlong, IOutputFrame_1Get##T)(THIS, jstring name) { return output(env, ptr, name, kind); }
OUTPUT(Output, -1)
OUTPUT(TrackingOutput, O_TRACKING)
OUTPUT(TrackingInternalOutput, O_TRACKING_INTERNAL)
OUTPUT(AugmentedRealityOutput, O_AUGMENTED_REALITY)
OUTPUT(DiagnosticOutput, O_DIAGNOSTIC)
OUTPUT(DiagnosticInternalOutput, O_DIAGNOSTIC_INTERNAL)

JNI(void, delete_1IOutput)(JNIEnv *env, jclass cls, jlong ptr) {}
JNI(jstring, IOutput_1GetName)(THIS) { return newstr(env, PTR(Output, ptr)->name); }

/* A value of the result that the output belongs to. */
#define RESULT_GET(name, jtype, expr) \
    JNI(jtype, name)(THIS) { const Result *r = &PTR(Output, ptr)->frame->r; return (jtype)(expr); }

PART(ITrackingOutput)
RESULT_GET(ITrackingOutput_1TrackingSucceeded, jboolean, r->tracked)
RESULT_GET(ITrackingOutput_1HeadPoseSucceeded, jboolean, r->tracked)
RESULT_GET(ITrackingOutput_1GetFaceBox, jlong, ADDR(&r->box))
RESULT_GET(ITrackingOutput_1GetTrackingPoints, jlong, ADDR(&r->points))

PART(ITrackingInternalOutput)
JNI(jboolean, ITrackingInternalOutput_1FaceDetectRan)(THIS) { return JNI_TRUE; }
RESULT_GET(ITrackingInternalOutput_1FaceDetectSucceeded, jboolean, r->tracked)
RESULT_GET(ITrackingInternalOutput_1GetCalibrationTrackingPoints, jlong, ADDR(&r->points))

PART(IAugmentedRealityOutput)
RESULT_GET(IAugmentedRealityOutput_1AugmentationSucceeded, jboolean, r->augmented)
RESULT_GET(IAugmentedRealityOutput_1GetAugmentedImage, jlong, ADDR(&r->aug))

/* One stage: every fps of a frame is the rate between the last two frames. */
PART(IDiagnosticOutput)
RESULT_GET(IDiagnosticOutput_1GetInputFps, jdouble, r->fps)
RESULT_GET(IDiagnosticOutput_1GetOutputFps, jdouble, r->fps)

PART(IDiagnosticInternalOutput)
RESULT_GET(IDiagnosticInternalOutput_1GetIntegralImageFps, jdouble, r->fps)
RESULT_GET(IDiagnosticInternalOutput_1GetImageConversionFps, jdouble, r->fps)
RESULT_GET(IDiagnosticInternalOutput_1GetFaceDetectionFps, jdouble, r->fps)
RESULT_GET(IDiagnosticInternalOutput_1GetTrackingFps, jdouble, r->fps)
RESULT_GET(IDiagnosticInternalOutput_1GetAugmentationFps, jdouble, r->fps)
RESULT_GET(IDiagnosticInternalOutput_1GetAnimationFps, jdouble, r->fps)
RESULT_GET(IDiagnosticInternalOutput_1GetDataCollectionString, jstring, newstr(env, r->data_collection))

/* Points, lists and rectangles belong to their frame. */
JNI(void, delete_1ITrackingPointList)(JNIEnv *env, jclass cls, jlong ptr) {}
JNI(void, delete_1ITrackingPoint)(JNIEnv *env, jclass cls, jlong ptr) {}
JNI(void, delete_1IPoint2D)(JNIEnv *env, jclass cls, jlong ptr) {}
JNI(void, delete_1IRect)(JNIEnv *env, jclass cls, jlong ptr) {}

JNI(jint, ITrackingPointList_1GetCount)(THIS) { return PTR(PointList, ptr)->n; }
JNI(jlong, ITrackingPointList_1GetPoint)(THIS, jint i)
{
    if (i < 0 || i >= PTR(PointList, ptr)->n) {
        throw_index(env, i);
        return 0;
    }
    return ADDR(&PTR(PointList, ptr)->v[i]);
}
JNI(jlong, ITrackingPoint_1GetCoordinates)(THIS) { return ADDR(&PTR(TrackingPoint, ptr)->p); }
JNI(jstring, ITrackingPoint_1GetName)(THIS) { return newstr(env, PTR(TrackingPoint, ptr)->name); }

static void put(JNIEnv *env, jfloatArray a, float v) { (*env)->SetFloatArrayRegion(env, a, 0, 1, &v); }

#define POINT(p) PTR(Point2D, p)
JNI(jfloat, IPoint2D_1GetX)(THIS) { return POINT(ptr)->x; }
JNI(jfloat, IPoint2D_1GetY)(THIS) { return POINT(ptr)->y; }
JNI(void, IPoint2D_1GetValue)(THIS, jfloatArray x, jfloatArray y)
{
    put(env, x, POINT(ptr)->x);
    put(env, y, POINT(ptr)->y);
}

#define RECT(p) PTR(Rect, p)
JNI(jfloat, IRect_1GetLeft)(THIS) { return RECT(ptr)->left; }
JNI(jfloat, IRect_1GetTop)(THIS) { return RECT(ptr)->top; }
JNI(jfloat, IRect_1GetWidth)(THIS) { return RECT(ptr)->width; }
JNI(jfloat, IRect_1GetHeight)(THIS) { return RECT(ptr)->height; }
JNI(void, IRect_1Clear)(THIS) { *RECT(ptr) = (Rect){0, 0, 0, 0}; }
JNI(void, IRect_1SetValue)(THIS, jfloat l, jfloat t, jfloat w, jfloat h) { *RECT(ptr) = (Rect){l, t, w, h}; }
JNI(void, IRect_1GetValue)(THIS, jfloatArray l, jfloatArray t, jfloatArray w, jfloatArray h)
{
    put(env, l, RECT(ptr)->left);
    put(env, t, RECT(ptr)->top);
    put(env, w, RECT(ptr)->width);
    put(env, h, RECT(ptr)->height);
}
