/*
 * Bundles EGL display, surface, context and size into one Message payload for the worker thread.
 */
package com.baidu.ar.facear;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public class EGLRenderModel {
    public int width;
    public int height;
    public EGLContext eglContext;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
}
