/*
 * Plain stand-in for the native face tracking/AR engine, which can't be had here.
 * This file: the lock, director callbacks, logging, strings, StrVector and the driver itself.
 */
#include "livedriver.h"
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define PKG "com/baidu/ar/livedriversdk/"

const char *const COMPONENT_NAMES[C_COUNT] = {
    "Processing", "Tracking", "TrackingInternal", "AugmentedReality", "AugmentedRealityInternal",
    "Logging", "Calibration", "DiagnosticInternal"
};
const char *const OUTPUT_NAMES[O_COUNT] = {
    "Tracking", "TrackingInternal", "AugmentedReality", "Diagnostic", "DiagnosticInternal"
};

static pthread_mutex_t mutex = PTHREAD_MUTEX_INITIALIZER;
static jclass jni_class;
static jmethodID methods[M_COUNT];

void lock(void) { pthread_mutex_lock(&mutex); }
void unlock(void) { pthread_mutex_unlock(&mutex); }

/* ---- strings ---- */

char *dupstr(const char *s) { return strcpy(malloc(strlen(s) + 1), s); }

static char *vformat(const char *fmt, va_list ap)
{
    va_list again;
    va_copy(again, ap);
    int n = vsnprintf(NULL, 0, fmt, ap);
    char *s = malloc(n + 1);
    vsnprintf(s, n + 1, fmt, again);
    va_end(again);
    return s;
}

char *format(const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    char *s = vformat(fmt, ap);
    va_end(ap);
    return s;
}

char *jstr(JNIEnv *env, jstring s)
{
    if (!s)
        return dupstr("");
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = dupstr(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

jstring newstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

void setstr(char **dst, const char *s)
{
    free(*dst);
    *dst = s ? dupstr(s) : NULL;
}

void throw_index(JNIEnv *env, int i)
{
    char msg[32];
    snprintf(msg, sizeof msg, "index %d", i);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IndexOutOfBoundsException"), msg);
}

/* ---- string vectors ---- */

static void sv_reserve(StrVec *v, size_t n)
{
    if (n > v->cap) {
        v->v = realloc(v->v, n * sizeof *v->v);
        v->cap = n;
    }
}

void sv_add(StrVec *v, const char *s)
{
    if (v->n == v->cap)
        sv_reserve(v, v->cap ? 2 * v->cap : 4);
    v->v[v->n++] = dupstr(s);
}

void sv_clear(StrVec *v)
{
    while (v->n)
        free(v->v[--v->n]);
}

int sv_find(const StrVec *v, const char *s)
{
    for (size_t i = 0; i < v->n; i++)
        if (!strcmp(v->v[i], s))
            return (int)i;
    return -1;
}

/* ---- JSON arrays of strings, as the binding sends asset paths ---- */

static const char *skip_space(const char *s)
{
    while (*s == ' ' || *s == '\t' || *s == '\n' || *s == '\r')
        s++;
    return s;
}

/* Reads the JSON string whose opening quote was just before s; gives the text after its closing
 * quote, or NULL when it is malformed. */
static const char *json_string(const char *s, char **out)
{
    char *o = malloc(strlen(s) + 1), *w = o, hex[5] = {0};
    for (; *s && *s != '"'; s++) {
        if (*s != '\\') {
            *w++ = *s;
            continue;
        }
        switch (*++s) {
        case 'b': *w++ = '\b'; break;
        case 'f': *w++ = '\f'; break;
        case 'n': *w++ = '\n'; break;
        case 'r': *w++ = '\r'; break;
        case 't': *w++ = '\t'; break;
        case 'u': {
            strncpy(hex, s + 1, 4);
            if (strspn(hex, "0123456789abcdefABCDEF") != 4)
                goto bad;
            unsigned c = (unsigned)strtoul(hex, NULL, 16);
            if (c < 0x80) {
                *w++ = (char)c;
            } else if (c < 0x800) {
                *w++ = (char)(0xc0 | c >> 6);
                *w++ = (char)(0x80 | (c & 0x3f));
            } else {
                *w++ = (char)(0xe0 | c >> 12);
                *w++ = (char)(0x80 | (c >> 6 & 0x3f));
                *w++ = (char)(0x80 | (c & 0x3f));
            }
            s += 4;
            break;
        }
        case '\0': goto bad;
        default: *w++ = *s; /* \" \\ \/ */
        }
    }
    if (*s != '"')
        goto bad;
    *w = 0;
    *out = o;
    return s + 1;
bad:
    free(o);
    return NULL;
}

/* Adds the strings of a JSON array to out; 0 when s is no such array. */
int json_strings(const char *s, StrVec *out)
{
    char *item;
    s = skip_space(s);
    if (*s++ != '[')
        return 0;
    s = skip_space(s);
    if (*s == ']')
        return !*skip_space(s + 1);
    for (;;) {
        if (*s != '"' || !(s = json_string(s + 1, &item)))
            return 0;
        sv_add(out, item);
        free(item);
        s = skip_space(s);
        if (*s == ']')
            return !*skip_space(s + 1);
        if (*s++ != ',')
            return 0;
        s = skip_space(s);
    }
}

/* The strings as a JSON array, for log lines. */
char *sv_json(const StrVec *v)
{
    size_t n = 3;
    for (size_t i = 0; i < v->n; i++)
        n += strlen(v->v[i]) + 3;
    char *s = malloc(n), *w = s;
    *w++ = '[';
    for (size_t i = 0; i < v->n; i++)
        w += sprintf(w, "%s\"%s\"", i ? "," : "", v->v[i]);
    strcpy(w, "]");
    return s;
}

/* ---- directors and callbacks ---- */

static void director_unref(JNIEnv *env, Director *d)
{
    if (--d->refs)
        return;
    if (d->obj)
        d->weak ? (*env)->DeleteWeakGlobalRef(env, d->obj) : (*env)->DeleteGlobalRef(env, d->obj);
    free(d);
}

/* Points the director at its Java object, weakly when Java owns it (as SWIG does). */
static void director_connect(JNIEnv *env, jlong ptr, jobject obj, int weak)
{
    Director *d = PTR(Director, ptr);
    lock();
    if (d->obj)
        d->weak ? (*env)->DeleteWeakGlobalRef(env, d->obj) : (*env)->DeleteGlobalRef(env, d->obj);
    d->obj = weak ? (*env)->NewWeakGlobalRef(env, obj) : (*env)->NewGlobalRef(env, obj);
    d->weak = weak;
    unlock();
}

/* Java lets go: the Java object is no longer called, the lists may still hold the director. */
static void director_delete(JNIEnv *env, jlong ptr)
{
    Director *d = PTR(Director, ptr);
    lock();
    if (d->obj)
        d->weak ? (*env)->DeleteWeakGlobalRef(env, d->obj) : (*env)->DeleteGlobalRef(env, d->obj);
    d->obj = NULL;
    director_unref(env, d);
    unlock();
}

static jlong director_new(void)
{
    Director *d = calloc(1, sizeof *d);
    d->refs = 1;
    return ADDR(d);
}

#define DIRECTOR(T) \
    JNI(jlong, new_1##T)(JNIEnv *env, jclass cls) { return director_new(); } \
    JNI(void, delete_1##T)(JNIEnv *env, jclass cls, jlong ptr) { director_delete(env, ptr); } \
    JNI(void, T##_1director_1connect)(JNIEnv *env, jclass cls, jobject obj, jlong ptr, jboolean own, jboolean weak) \
    { director_connect(env, ptr, obj, weak); } \
    JNI(void, T##_1change_1ownership)(JNIEnv *env, jclass cls, jobject obj, jlong ptr, jboolean take) \
    { director_connect(env, ptr, obj, take); }
DIRECTOR(IOutputCallback)
DIRECTOR(IAssetLoadingCallback)
DIRECTOR(ITriggerFiredCallback)
DIRECTOR(ILoggingCallback)
DIRECTOR(ICalibrationCallback)

/* The base implementations of the callback methods, which a Java subclass overrides: nothing. */
JNI(void, IOutputCallback_1OnFrameAvailable)(THIS) {}
JNI(void, IAssetLoadingCallback_1OnAssetLoadingStarted)(THIS) {}
JNI(void, IAssetLoadingCallback_1OnAssetLoadingFinished)(THIS) {}
JNI(void, ITriggerFiredCallback_1OnTriggerFired)(THIS, jstring trigger) {}
JNI(void, ILoggingCallback_1LogInfo)(THIS, jstring msg) {}
JNI(void, ILoggingCallback_1LogWarning)(THIS, jstring msg) {}
JNI(void, ILoggingCallback_1LogError)(THIS, jstring msg) {}
JNI(void, ICalibrationCallback_1OnCalibrationStarted)(THIS) {}
JNI(void, ICalibrationCallback_1OnCalibrationSucceeded)(THIS) {}
JNI(void, ICalibrationCallback_1OnCalibrationFailed)(THIS) {}

JNI(void, swig_1module_1init)(JNIEnv *env, jclass cls)
{
    static const char *const spec[M_COUNT][2] = {
        {"IOutputCallback_OnFrameAvailable", "(L" PKG "IOutputCallback;)V"},
        {"IAssetLoadingCallback_OnAssetLoadingStarted", "(L" PKG "IAssetLoadingCallback;)V"},
        {"IAssetLoadingCallback_OnAssetLoadingFinished", "(L" PKG "IAssetLoadingCallback;)V"},
        {"ITriggerFiredCallback_OnTriggerFired", "(L" PKG "ITriggerFiredCallback;Ljava/lang/String;)V"},
        {"ILoggingCallback_LogInfo", "(L" PKG "ILoggingCallback;Ljava/lang/String;)V"},
        {"ILoggingCallback_LogWarning", "(L" PKG "ILoggingCallback;Ljava/lang/String;)V"},
        {"ILoggingCallback_LogError", "(L" PKG "ILoggingCallback;Ljava/lang/String;)V"},
        {"ICalibrationCallback_OnCalibrationStarted", "(L" PKG "ICalibrationCallback;)V"},
        {"ICalibrationCallback_OnCalibrationSucceeded", "(L" PKG "ICalibrationCallback;)V"},
        {"ICalibrationCallback_OnCalibrationFailed", "(L" PKG "ICalibrationCallback;)V"},
    };
    char name[96];
    jni_class = (*env)->NewGlobalRef(env, cls);
    for (int i = 0; i < M_COUNT; i++) {
        snprintf(name, sizeof name, "SwigDirector_%s", spec[i][0]);
        methods[i] = (*env)->GetStaticMethodID(env, cls, name, spec[i][1]);
    }
}

/* Adds (op 1) or removes (op -1) a director, or clears the list (op 0). */
void callbacks(JNIEnv *env, DirList *list, jlong director, int op)
{
    Director *d = PTR(Director, director);
    lock();
    if (op > 0 && d) {
        if (list->n == list->cap)
            list->v = realloc(list->v, (list->cap = list->cap ? 2 * list->cap : 4) * sizeof *list->v);
        list->v[list->n++] = d;
        d->refs++;
    } else if (op < 0) {
        for (int i = 0; i < list->n; i++)
            if (list->v[i] == d) {
                memmove(list->v + i, list->v + i + 1, (--list->n - i) * sizeof *list->v);
                director_unref(env, d);
                break;
            }
    } else if (op == 0) {
        list_release(env, list);
    }
    unlock();
}

/* Under the lock: lets go of every director of the list. */
void list_release(JNIEnv *env, DirList *list)
{
    while (list->n)
        director_unref(env, list->v[--list->n]);
}

/* Under the lock: gathers one call of the method for every live Java object of the list. */
void batch_add(JNIEnv *env, Batch *b, DirList *list, int method, const char *arg)
{
    for (int i = 0; i < list->n; i++) {
        jobject obj = list->v[i]->obj ? (*env)->NewLocalRef(env, list->v[i]->obj) : NULL;
        if (!obj)
            continue;
        if (b->n == b->cap)
            b->v = realloc(b->v, (b->cap = b->cap ? 2 * b->cap : 8) * sizeof *b->v);
        b->v[b->n++] = (Call){obj, method, arg ? dupstr(arg) : NULL};
    }
}

/* Unlocks, then makes the calls in order; a Java exception stops the rest and is rethrown. */
void unlock_run(JNIEnv *env, Batch *b)
{
    unlock();
    for (int i = 0; i < b->n; i++) {
        Call *c = &b->v[i];
        if (!(*env)->ExceptionCheck(env)) {
            jstring arg = c->arg ? newstr(env, c->arg) : NULL;
            if (arg)
                (*env)->CallStaticVoidMethod(env, jni_class, methods[c->method], c->obj, arg);
            else
                (*env)->CallStaticVoidMethod(env, jni_class, methods[c->method], c->obj);
            if (arg)
                (*env)->DeleteLocalRef(env, arg);
        }
        (*env)->DeleteLocalRef(env, c->obj);
        free(c->arg);
    }
    free(b->v);
    *b = (Batch){0};
}

/* Under the lock: one log line (method M_LOG_*) for every logging callback of the driver. */
void log_locked(JNIEnv *env, Batch *b, Driver *d, int method, const char *fmt, ...)
{
    if (!d)
        return;
    va_list ap;
    va_start(ap, fmt);
    char *s = vformat(fmt, ap);
    va_end(ap);
    batch_add(env, b, &d->log_cbs, method, s);
    free(s);
}

/* The same outside the lock. */
void log_now(JNIEnv *env, Driver *d, int method, const char *fmt, ...)
{
    Batch b = {0};
    if (!d)
        return;
    va_list ap;
    va_start(ap, fmt);
    char *s = vformat(fmt, ap);
    va_end(ap);
    lock();
    batch_add(env, &b, &d->log_cbs, method, s);
    unlock_run(env, &b);
    free(s);
}

/* ---- StrVector ---- */

#define SV(p) PTR(StrVec, p)
JNI(jlong, new_1StrVector_1_1SWIG_10)(JNIEnv *env, jclass cls) { return ADDR(calloc(1, sizeof(StrVec))); }
JNI(jlong, new_1StrVector_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong n)
{
    StrVec *v = calloc(1, sizeof *v);
    for (jlong i = 0; i < n; i++)
        sv_add(v, "");
    return ADDR(v);
}
JNI(void, delete_1StrVector)(JNIEnv *env, jclass cls, jlong ptr)
{
    sv_clear(SV(ptr));
    free(SV(ptr)->v);
    free(SV(ptr));
}
JNI(void, StrVector_1reserve)(THIS, jlong n) { if (n > 0) sv_reserve(SV(ptr), (size_t)n); }
JNI(jlong, StrVector_1capacity)(THIS) { return (jlong)SV(ptr)->cap; }
JNI(jboolean, StrVector_1isEmpty)(THIS) { return !SV(ptr)->n; }
JNI(jlong, StrVector_1size)(THIS) { return (jlong)SV(ptr)->n; }
JNI(void, StrVector_1clear)(THIS) { sv_clear(SV(ptr)); }
JNI(void, StrVector_1add)(THIS, jstring s)
{
    char *c = jstr(env, s);
    sv_add(SV(ptr), c);
    free(c);
}
JNI(jstring, StrVector_1get)(THIS, jint i)
{
    if (i < 0 || (size_t)i >= SV(ptr)->n) {
        throw_index(env, i);
        return NULL;
    }
    return newstr(env, SV(ptr)->v[i]);
}
JNI(void, StrVector_1set)(THIS, jint i, jstring s)
{
    if (i < 0 || (size_t)i >= SV(ptr)->n) {
        throw_index(env, i);
        return;
    }
    free(SV(ptr)->v[i]);
    SV(ptr)->v[i] = jstr(env, s);
}

/* ---- the driver ---- */

JNI(jlong, CreateLiveDriver)(JNIEnv *env, jclass cls, jstring config)
{
    Driver *d = calloc(1, sizeof *d);
    d->config = jstr(env, config);
    for (int i = 0; i < C_COUNT; i++)
        d->comps[i] = (Component){COMPONENT_NAMES[i], d};
    d->latest.src.drv = d->latest.aug.drv = d;
    d->num_starts = 1;
    d->failure_threshold = 0.5f;
    return ADDR(d);
}

JNI(void, DestroyLiveDriver)(THIS)
{
    Driver *d = PTR(Driver, ptr);
    if (!d)
        return;
    lock();
    DirList *lists[] = {&d->output_cbs, &d->asset_cbs, &d->trigger_cbs, &d->log_cbs, &d->calibration_cbs};
    for (int i = 0; i < 5; i++) {
        list_release(env, lists[i]);
        free(lists[i]->v);
    }
    StrVec *vecs[] = {&d->assets, &d->attributes, &d->effects};
    for (int i = 0; i < 3; i++) {
        sv_clear(vecs[i]);
        free(vecs[i]->v);
    }
    char *texts[] = {d->config, d->model, d->external_dir, d->data_config, d->record_in, d->record_out};
    for (int i = 0; i < 6; i++)
        free(texts[i]);
    result_free(&d->latest);
    frames_forget(d);
    free(d);
    unlock();
}

/* Drivers are released by DestroyLiveDriver only. */
JNI(void, delete_1ILiveDriver)(JNIEnv *env, jclass cls, jlong ptr) {}
JNI(jint, ILiveDriver_1GetNumComponents)(THIS) { return C_COUNT; }
JNI(jstring, ILiveDriver_1GetComponentName)(THIS, jint i)
{
    if (i < 0 || i >= C_COUNT) {
        throw_index(env, i);
        return NULL;
    }
    return newstr(env, COMPONENT_NAMES[i]);
}
JNI(jstring, ILiveDriver_1GetVersion)(THIS)
{
    return newstr(env, "stand-in 1.0 (no native engine: bright-box tracker, draws no asset)");
}

/* The component of that name, if it is of the kind asked for (any kind: -1); else 0. */
static jlong component(JNIEnv *env, jlong ptr, jstring name, int kind)
{
    char *s = jstr(env, name);
    jlong found = 0;
    for (int i = 0; i < C_COUNT; i++)
        if ((kind < 0 || kind == i) && !strcmp(s, COMPONENT_NAMES[i]))
            found = ADDR(&PTR(Driver, ptr)->comps[i]);
    free(s);
    return found;
}

#define COMPONENT(T, kind) \
    JNI(jlong, ILiveDriver_1Get##T)(THIS, jstring name) { return component(env, ptr, name, kind); }
COMPONENT(Component, -1)
COMPONENT(ProcessingComponent, C_PROCESSING)
COMPONENT(TrackingComponent, C_TRACKING)
COMPONENT(TrackingInternalComponent, C_TRACKING_INTERNAL)
COMPONENT(AugmentedRealityComponent, C_AUGMENTED_REALITY)
COMPONENT(AugmentedRealityInternalComponent, C_AUGMENTED_REALITY_INTERNAL)
COMPONENT(LoggingComponent, C_LOGGING)
COMPONENT(CalibrationComponent, C_CALIBRATION)
COMPONENT(DiagnosticInternalComponent, C_DIAGNOSTIC_INTERNAL)

JNI(void, delete_1IComponent)(JNIEnv *env, jclass cls, jlong ptr) {}
JNI(jstring, IComponent_1GetName)(THIS) { return newstr(env, PTR(Component, ptr)->name); }

#define NAME(T, text) JNI(jstring, LDSDK_1##T##_1NAME_1get)(JNIEnv *env, jclass cls) { return newstr(env, text); }
NAME(PROCESSING_1COMPONENT, COMPONENT_NAMES[C_PROCESSING])
NAME(TRACKING_1COMPONENT, COMPONENT_NAMES[C_TRACKING])
NAME(TRACKING_1INTERNAL_1COMPONENT, COMPONENT_NAMES[C_TRACKING_INTERNAL])
NAME(AUGMENTED_1REALITY_1COMPONENT, COMPONENT_NAMES[C_AUGMENTED_REALITY])
NAME(AUGMENTED_1REALITY_1INTERNAL_1COMPONENT, COMPONENT_NAMES[C_AUGMENTED_REALITY_INTERNAL])
NAME(LOGGING_1COMPONENT, COMPONENT_NAMES[C_LOGGING])
NAME(CALIBRATION_1COMPONENT, COMPONENT_NAMES[C_CALIBRATION])
NAME(DIAGNOSTIC_1INTERNAL_1COMPONENT, COMPONENT_NAMES[C_DIAGNOSTIC_INTERNAL])
NAME(TRACKING_1OUTPUT, OUTPUT_NAMES[O_TRACKING])
NAME(TRACKING_1INTERNAL_1OUTPUT, OUTPUT_NAMES[O_TRACKING_INTERNAL])
NAME(AUGMENTED_1REALITY_1OUTPUT, OUTPUT_NAMES[O_AUGMENTED_REALITY])
NAME(DIAGNOSTIC_1OUTPUT, OUTPUT_NAMES[O_DIAGNOSTIC])
NAME(DIAGNOSTIC_1INTERNAL_1OUTPUT, OUTPUT_NAMES[O_DIAGNOSTIC_INTERNAL])
