/*
 * Plain stand-in for the native face tracking/AR engine, which can't be had here. It implements
 * the JNI natives of the Java binding (com.baidu.ar.livedriversdk): it finds the face as the box of
 * bright pixels, gives 82 points around it, keeps every setting it is given and draws no asset.
 * This header: the shared types and helpers.
 */
#ifndef LIVEDRIVER_H
#define LIVEDRIVER_H

#include <jni.h>
#include <stdint.h>
#include <stddef.h>
#include <stdlib.h>

/* JNI names: every '_' of a Java method name is written "_1". */
#define JNI(type, name) JNIEXPORT type JNICALL Java_com_baidu_ar_livedriversdk_LiveDriverSDKJavaJNI_##name
#define UTILS(name) JNIEXPORT void JNICALL Java_com_baidu_ar_livedriversdk_LiveDriverImageUtils_##name
/* The arguments of every instance call: the native pointer and its Java proxy. */
#define THIS JNIEnv *env, jclass cls, jlong ptr, jobject self
#define PTR(type, p) ((type *)(intptr_t)(p))
#define ADDR(p) ((jlong)(intptr_t)(p))

/* IImage.Format, in its Java declaration order. */
enum {
    F_BGRX, F_RGBX, F_BGR, F_RGB, F_I8, F_I16, F_UYVY, F_YUY2, F_YVYU,
    F_NV12_STUDIO, F_NV12, F_NV12_FULL, F_NV21_STUDIO, F_NV21, F_NV21_FULL,
    F_YV12_STUDIO, F_YV12, F_YV12_FULL, F_IYUV_STUDIO, F_IYUV, F_IYUV_FULL, F_COUNT
};
/* The planar YUV families; each has a studio, a plain and a full variant, treated alike. */
enum { Y_NV12, Y_NV21, Y_YV12, Y_IYUV };

typedef struct Driver Driver;

typedef struct {
    Driver *drv; /* whose logging callbacks hear of its problems; NULL once the driver is gone */
    uint8_t *buf;
    int len, w, h, fmt, origin, modifiability;
} Image;

typedef struct { char **v; size_t n, cap; } StrVec;

/* The Java methods that callbacks go through (LiveDriverSDKJavaJNI.SwigDirector_*). */
enum {
    M_FRAME, M_ASSET_STARTED, M_ASSET_FINISHED, M_TRIGGER, M_LOG_INFO, M_LOG_WARNING, M_LOG_ERROR,
    M_CALIBRATION_STARTED, M_CALIBRATION_SUCCEEDED, M_CALIBRATION_FAILED, M_COUNT
};

/* The native half of a Java callback: a reference to its Java object. It is freed when both its
 * Java proxy (delete) and every list holding it have let it go. */
typedef struct { jobject obj; int weak, refs; } Director;
typedef struct { Director **v; int n, cap; } DirList;

/* Callbacks gathered under the lock and made after it is released. */
typedef struct { jobject obj; int method; char *arg; } Call;
typedef struct { Call *v; int n, cap; } Batch;

enum {
    C_PROCESSING, C_TRACKING, C_TRACKING_INTERNAL, C_AUGMENTED_REALITY, C_AUGMENTED_REALITY_INTERNAL,
    C_LOGGING, C_CALIBRATION, C_DIAGNOSTIC_INTERNAL, C_COUNT
};
enum { O_TRACKING, O_TRACKING_INTERNAL, O_AUGMENTED_REALITY, O_DIAGNOSTIC, O_DIAGNOSTIC_INTERNAL, O_COUNT };
extern const char *const COMPONENT_NAMES[C_COUNT];
extern const char *const OUTPUT_NAMES[O_COUNT];

/* A component is a view of its driver, which holds all the state; every derived component is
 * this same struct, so an upcast gives back the same address. */
typedef struct { const char *name; Driver *drv; } Component;
#define DRV(p) (PTR(Component, p)->drv)

#define NUM_POINTS 82
typedef struct { float x, y; } Point2D;
typedef struct { Point2D p; char name[12]; } TrackingPoint;
typedef struct { int n; TrackingPoint v[NUM_POINTS]; } PointList;
typedef struct { float left, top, width, height; } Rect;

/* What processing one frame gives. */
typedef struct {
    int image_number, tracked, augmented;
    jlong processing_time, time_stamp;
    double fps;
    Image src, aug;
    Rect box;
    PointList points;
    char *data_collection;
} Result;

typedef struct OutputFrame OutputFrame;
/* Every output is this struct too: its name and the frame it reads. */
typedef struct { const char *name; OutputFrame *frame; } Output;
struct OutputFrame { Output outs[O_COUNT]; Result r; };
typedef struct { Image src; } InputFrame;

struct Driver {
    char *config;
    Component comps[C_COUNT];
    DirList output_cbs, asset_cbs, trigger_cbs, log_cbs, calibration_cbs;
    /* processing */
    int running, throttle, processing_mode, rendering_mode, low_power, fb_target, fb_w, fb_h, egl_w, egl_h;
    jlong fb, egl_display, egl_surface, egl_context;
    char *model;
    Result latest;
    int frames;
    long long last_ns;
    /* tracking */
    int rotation, num_starts, quality, debug;
    float failure_threshold, min_width;
    /* augmented reality */
    StrVec assets, attributes, effects;
    int audio_paused, mirroring;
    /* calibration */
    int calibrated, calibrating;
    /* diagnostics */
    char *external_dir, *data_config, *record_in, *record_out;
};

/* driver.c: the lock, callbacks, logging, strings */
void lock(void);
void unlock(void);
void unlock_run(JNIEnv *env, Batch *b); /* unlocks, then makes the gathered callbacks */
void batch_add(JNIEnv *env, Batch *b, DirList *list, int method, const char *arg);
void log_locked(JNIEnv *env, Batch *b, Driver *d, int method, const char *fmt, ...);
void log_now(JNIEnv *env, Driver *d, int method, const char *fmt, ...);
void callbacks(JNIEnv *env, DirList *list, jlong director, int op); /* op: +1 add, -1 remove, 0 clear */
void list_release(JNIEnv *env, DirList *list);
char *format(const char *fmt, ...);
char *dupstr(const char *s);
char *jstr(JNIEnv *env, jstring s);
jstring newstr(JNIEnv *env, const char *s);
void setstr(char **dst, const char *s);
void sv_add(StrVec *v, const char *s);
void sv_clear(StrVec *v);
int sv_find(const StrVec *v, const char *s);
int json_strings(const char *s, StrVec *out);
char *sv_json(const StrVec *v);
void throw_index(JNIEnv *env, int i);

/* engine.c: frames and results */
void result_free(Result *r);
void frames_forget(Driver *d);
char *recording_path(const Driver *d, const char *file);

/* image.c */
int image_size(int fmt, int w, int h);
int image_valid(const Image *im);
int image_luma(const Image *im, int x, int y);
void image_copy(Image *dst, const Image *src);
void image_clear(Image *im);

/* A component's Java proxy is no owner (the driver is); the same goes for outputs (the frame). */
#define PART(T) \
    JNI(jlong, T##_1SWIGUpcast)(JNIEnv *env, jclass cls, jlong ptr) { return ptr; } \
    JNI(void, delete_1##T)(JNIEnv *env, jclass cls, jlong ptr) {}

/* A driver value read or set under the lock; a set is logged as one line. */
#define GETTER(name, jtype, expr) \
    JNI(jtype, name)(THIS) { Driver *d = DRV(ptr); jtype v; lock(); v = (jtype)(expr); unlock(); return v; }
#define SETTER(name, jtype, field, fmt, arg) \
    JNI(void, name)(THIS, jtype v) { \
        Batch b = {0}; Driver *d = DRV(ptr); \
        lock(); d->field = v; log_locked(env, &b, d, M_LOG_INFO, fmt, arg); unlock_run(env, &b); }
#define TEXT_SETTER(name, field, label) \
    JNI(void, name)(THIS, jstring v) { \
        Batch b = {0}; Driver *d = DRV(ptr); char *s = jstr(env, v); \
        lock(); setstr(&d->field, s); log_locked(env, &b, d, M_LOG_INFO, label " %s", s); unlock_run(env, &b); \
        free(s); }
#define BOOL(v) ((v) ? "true" : "false")

#endif
