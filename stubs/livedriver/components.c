/*
 * Plain stand-in for the native face tracking/AR engine, which can't be had here.
 * This file: the tracking, augmented reality, calibration, logging and diagnostic components.
 */
#include "livedriver.h"
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

static int readable(const char *path)
{
    struct stat st;
    return !stat(path, &st) && S_ISREG(st.st_mode) && !access(path, R_OK);
}

/* ---- tracking ---- */

PART(ITrackingComponent)
GETTER(ITrackingComponent_1GetTrackingRotation, jint, d->rotation)
SETTER(ITrackingComponent_1SetTrackingRotation, jint, rotation, "SetTrackingRotation %d", v)
GETTER(ITrackingComponent_1GetFailureThreshold, jfloat, d->failure_threshold)
SETTER(ITrackingComponent_1SetFailureThreshold, jfloat, failure_threshold, "SetFailureThreshold %g", v)

PART(ITrackingInternalComponent)
GETTER(ITrackingInternalComponent_1GetMinDetectionWidth, jfloat, d->min_width)
SETTER(ITrackingInternalComponent_1SetMinDetectionWidth, jfloat, min_width, "SetMinDetectionWidth %g", v)
GETTER(ITrackingInternalComponent_1GetNumStarts, jint, d->num_starts)
SETTER(ITrackingInternalComponent_1SetNumStarts, jint, num_starts, "SetNumStarts %d", v)
GETTER(ITrackingInternalComponent_1GetTrackingQuality, jint, d->quality)
SETTER(ITrackingInternalComponent_1SetTrackingQuality, jint, quality, "SetTrackingQuality %d", v)
SETTER(ITrackingInternalComponent_1SetTrackingDebug, jboolean, debug, "SetTrackingDebug %s", BOOL(v))

/* ---- logging ---- */

PART(ILoggingComponent)
JNI(void, ILoggingComponent_1AddLoggingCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->log_cbs, cb, 1); }
JNI(void, ILoggingComponent_1RemoveLoggingCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->log_cbs, cb, -1); }
JNI(void, ILoggingComponent_1ClearLoggingCallbacks)(THIS) { callbacks(env, &DRV(ptr)->log_cbs, 0, 0); }

/* ---- augmented reality ---- */

PART(IAugmentedRealityComponent)
JNI(void, IAugmentedRealityComponent_1AddAssetLoadingCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->asset_cbs, cb, 1); }
JNI(void, IAugmentedRealityComponent_1RemoveAssetLoadingCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->asset_cbs, cb, -1); }
JNI(void, IAugmentedRealityComponent_1ClearAssetLoadingCallbacks)(THIS) { callbacks(env, &DRV(ptr)->asset_cbs, 0, 0); }
JNI(void, IAugmentedRealityComponent_1AddTriggerFiredCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->trigger_cbs, cb, 1); }
JNI(void, IAugmentedRealityComponent_1RemoveTriggerFiredCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->trigger_cbs, cb, -1); }
JNI(void, IAugmentedRealityComponent_1ClearTriggerFiredCallbacks)(THIS) { callbacks(env, &DRV(ptr)->trigger_cbs, 0, 0); }

/* LoadAssets (a JSON array of paths, replacing the loaded set) and LoadAsset (one path, added):
 * started, each readable file loaded (others logged as errors), finished. */
static void load_assets(JNIEnv *env, jlong ptr, jstring arg, int replace)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    StrVec paths = {0};
    char *s = jstr(env, arg);
    int ok = replace ? json_strings(s, &paths) : (sv_add(&paths, s), 1);
    lock();
    batch_add(env, &b, &d->asset_cbs, M_ASSET_STARTED, NULL);
    if (!ok) {
        log_locked(env, &b, d, M_LOG_ERROR, "LoadAssets: not a JSON array of paths: %s", s);
    } else {
        char *shown = replace ? sv_json(&paths) : dupstr(s);
        log_locked(env, &b, d, M_LOG_INFO, "%s %s", replace ? "LoadAssets" : "LoadAsset", shown);
        free(shown);
        if (replace) {
            sv_clear(&d->assets);
            sv_clear(&d->attributes);
        }
        for (size_t i = 0; i < paths.n; i++) {
            if (!readable(paths.v[i])) {
                log_locked(env, &b, d, M_LOG_ERROR, "Cannot read asset %s", paths.v[i]);
            } else if (sv_find(&d->assets, paths.v[i]) < 0) {
                sv_add(&d->assets, paths.v[i]);
                sv_add(&d->attributes, "{}");
            }
        }
    }
    batch_add(env, &b, &d->asset_cbs, M_ASSET_FINISHED, NULL);
    unlock_run(env, &b);
    sv_clear(&paths);
    free(paths.v);
    free(s);
}
JNI(void, IAugmentedRealityComponent_1LoadAssets)(THIS, jstring paths) { load_assets(env, ptr, paths, 1); }
JNI(void, IAugmentedRealityComponent_1LoadAsset)(THIS, jstring path) { load_assets(env, ptr, path, 0); }

JNI(void, IAugmentedRealityComponent_1ClearAssets)(THIS)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    sv_clear(&d->assets);
    sv_clear(&d->attributes);
    log_locked(env, &b, d, M_LOG_INFO, "ClearAssets");
    unlock_run(env, &b);
}

/* Keeps the attributes (a JSON object) as those of each loaded asset named. */
JNI(void, IAugmentedRealityComponent_1SetAssetAttributes)(THIS, jstring assets, jstring attributes)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    StrVec paths = {0};
    char *s = jstr(env, assets), *attrs = jstr(env, attributes);
    lock();
    if (!json_strings(s, &paths)) {
        log_locked(env, &b, d, M_LOG_ERROR, "SetAssetAttributes: not a JSON array of paths: %s", s);
    } else {
        char *list = sv_json(&paths);
        log_locked(env, &b, d, M_LOG_INFO, "SetAssetAttributes %s %s", list, attrs);
        free(list);
        for (size_t i = 0; i < paths.n; i++) {
            int k = sv_find(&d->assets, paths.v[i]);
            if (k < 0)
                log_locked(env, &b, d, M_LOG_ERROR, "SetAssetAttributes: %s is not loaded", paths.v[i]);
            else
                setstr(&d->attributes.v[k], attrs);
        }
    }
    unlock_run(env, &b);
    sv_clear(&paths);
    free(paths.v);
    free(s);
    free(attrs);
}

JNI(void, IAugmentedRealityComponent_1TriggerEvent)(THIS, jstring event)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    char *s = jstr(env, event);
    lock();
    log_locked(env, &b, d, M_LOG_INFO, "TriggerEvent %s", s);
    batch_add(env, &b, &d->trigger_cbs, M_TRIGGER, s);
    unlock_run(env, &b);
    free(s);
}

/* The triggers of the loaded assets, which the stand-in reads out of no asset file: none. */
JNI(jlong, IAugmentedRealityComponent_1GetTriggerList)(THIS) { return ADDR(calloc(1, sizeof(StrVec))); }

static void audio(JNIEnv *env, jlong ptr, int paused)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    d->audio_paused = paused;
    log_locked(env, &b, d, M_LOG_INFO, paused ? "PauseAudio" : "ResumeAudio");
    unlock_run(env, &b);
}
JNI(void, IAugmentedRealityComponent_1PauseAudio)(THIS) { audio(env, ptr, 1); }
JNI(void, IAugmentedRealityComponent_1ResumeAudio)(THIS) { audio(env, ptr, 0); }
GETTER(IAugmentedRealityComponent_1GetRenderMirroring, jint, d->mirroring)
SETTER(IAugmentedRealityComponent_1SetRenderMirroring, jint, mirroring, "SetRenderMirroring %d", v)

/* RenderMirroring, in its Java declaration order. */
JNI(jint, IAugmentedRealityComponent_1MirrorNothing_1get)(JNIEnv *env, jclass cls) { return 0; }
JNI(jint, IAugmentedRealityComponent_1MirrorAssets_1get)(JNIEnv *env, jclass cls) { return 1; }
JNI(jint, IAugmentedRealityComponent_1MirrorBackground_1get)(JNIEnv *env, jclass cls) { return 2; }
JNI(jint, IAugmentedRealityComponent_1MirrorBackgroundAndAssets_1get)(JNIEnv *env, jclass cls) { return 3; }

/* ---- augmented reality internal: effects are kept ---- */

PART(IAugmentedRealityInternalComponent)
JNI(void, IAugmentedRealityInternalComponent_1AddEffectWithSource)(THIS, jstring vertex, jstring fragment)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    char *v = jstr(env, vertex), *f = jstr(env, fragment), *effect = format("%s\n%s", v, f);
    lock();
    sv_add(&d->effects, effect);
    log_locked(env, &b, d, M_LOG_INFO, "AddEffectWithSource (%zu + %zu bytes)", strlen(v), strlen(f));
    unlock_run(env, &b);
    free(v);
    free(f);
    free(effect);
}

JNI(void, IAugmentedRealityInternalComponent_1AddEffectWithFile)(THIS, jstring file)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    char *path = jstr(env, file);
    lock();
    if (readable(path)) {
        sv_add(&d->effects, path);
        log_locked(env, &b, d, M_LOG_INFO, "AddEffectWithFile %s", path);
    } else {
        log_locked(env, &b, d, M_LOG_ERROR, "AddEffectWithFile: cannot read %s", path);
    }
    unlock_run(env, &b);
    free(path);
}

/* ---- calibration: it succeeds while a face is tracked ---- */

PART(ICalibrationComponent)
JNI(void, ICalibrationComponent_1AddCalibrationCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->calibration_cbs, cb, 1); }
JNI(void, ICalibrationComponent_1RemoveCalibrationCallback)(THIS, jlong cb, jobject o) { callbacks(env, &DRV(ptr)->calibration_cbs, cb, -1); }
JNI(void, ICalibrationComponent_1ClearCalibrationCallbacks)(THIS) { callbacks(env, &DRV(ptr)->calibration_cbs, 0, 0); }
GETTER(ICalibrationComponent_1IsCalibratable, jboolean, d->latest.tracked)
GETTER(ICalibrationComponent_1IsCalibrated, jboolean, d->calibrated)
GETTER(ICalibrationComponent_1IsCalibrating, jboolean, d->calibrating)

JNI(jboolean, ICalibrationComponent_1Calibrate)(THIS)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    lock();
    int ok = d->latest.tracked;
    d->calibrating = 1;
    if (ok)
        d->calibrated = 1;
    batch_add(env, &b, &d->calibration_cbs, M_CALIBRATION_STARTED, NULL);
    log_locked(env, &b, d, M_LOG_INFO, ok ? "Calibrate succeeded" : "Calibrate failed: no face");
    batch_add(env, &b, &d->calibration_cbs, ok ? M_CALIBRATION_SUCCEEDED : M_CALIBRATION_FAILED, NULL);
    unlock_run(env, &b);
    lock();
    d->calibrating = 0;
    unlock();
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* ---- diagnostics ---- */

PART(IDiagnosticInternalComponent)
TEXT_SETTER(IDiagnosticInternalComponent_1SetExternalDirectory, external_dir, "SetExternalDirectory")
TEXT_SETTER(IDiagnosticInternalComponent_1SetDataCollectionConfiguration, data_config, "SetDataCollectionConfiguration")

/* Starts (file given) or stops (NULL) a recording: the file is started empty. */
static void recording(JNIEnv *env, jlong ptr, jstring file, int input)
{
    Batch b = {0};
    Driver *d = DRV(ptr);
    char *name = file ? jstr(env, file) : NULL, **field = input ? &d->record_in : &d->record_out;
    const char *what = input ? "InputImages" : "OutputImages";
    lock();
    setstr(field, name);
    if (name) {
        char *path = recording_path(d, name);
        FILE *f = fopen(path, "wb");
        if (!f || fclose(f))
            log_locked(env, &b, d, M_LOG_ERROR, "StartRecording%s: cannot write %s", what, path);
        log_locked(env, &b, d, M_LOG_INFO, "StartRecording%s %s", what, path);
        free(path);
    } else {
        log_locked(env, &b, d, M_LOG_INFO, "StopRecording%s", what);
    }
    unlock_run(env, &b);
    free(name);
}
JNI(void, IDiagnosticInternalComponent_1StartRecordingInputImages)(THIS, jstring file) { recording(env, ptr, file, 1); }
JNI(void, IDiagnosticInternalComponent_1StopRecordingInputImages)(THIS) { recording(env, ptr, NULL, 1); }
JNI(void, IDiagnosticInternalComponent_1StartRecordingOutputImages)(THIS, jstring file) { recording(env, ptr, file, 0); }
JNI(void, IDiagnosticInternalComponent_1StopRecordingOutputImages)(THIS) { recording(env, ptr, NULL, 0); }
