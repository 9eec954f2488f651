/*
 * Builds an offscreen OpenGL ES 2.0 setup entirely in the constructor: it initializes the default
 * EGL display, picks an RGBA 8-8-8-8 config that supports pbuffers, then creates a context and a
 * width by height pbuffer surface from that config. The getters hand these handles to whoever
 * makes them current and draws; getSharedContext returns the very same context as getEglContext.
 * release destroys the surface and then the context on the display taken at construction.
 */
package com.baidu.ar.face;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * Offscreen EGL context with a width x height pbuffer surface for the engine to draw into.
 */
public class FaceArGL {
    private EGLDisplay mEglDisplay;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;

    public FaceArGL(int width, int height) {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1], so
        // one two-element array serves both outputs.
        EGL14.eglInitialize(mEglDisplay, version, 0, version, 1);

        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; configs[0] is then used for both the context and
        // the surface, so they stay compatible.
        EGL14.eglChooseConfig(mEglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0);

        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // EGL_NO_CONTEXT as the share argument means this context shares objects with no earlier
        // one; it is itself what getSharedContext hands on.
        mEglContext = EGL14.eglCreateContext(mEglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);

        // The pbuffer has exactly the size given to the constructor, e.g. 720 by 1280 gives a
        // 720x1280 drawing target.
        int[] surfaceAttribs = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        mEglSurface = EGL14.eglCreatePbufferSurface(mEglDisplay, configs[0], surfaceAttribs, 0);
    }

    public EGLDisplay getEglDisplay() {
        return mEglDisplay;
    }

    public EGLContext getEglContext() {
        return mEglContext;
    }

    public EGLSurface getEglSurface() {
        return mEglSurface;
    }

    /**
     * The context that the blender shares.
     */
    public EGLContext getSharedContext() {
        return mEglContext;
    }

    public void release() {
        EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
        EGL14.eglDestroyContext(mEglDisplay, mEglContext);
    }
}
