/*
 * Wraps a native processing component in a Java API. The constructor casts the given component to
 * IProcessingComponent and registers an output callback whose listener is this object. Most
 * methods forward to the component, unwrapping LiveDriver frame wrappers to their native frames.
 * When onFrameAvailable is invoked, it posts MESSAGE_FRAME_AVAILABLE to each Handler added through
 * addFrameAvailableHandler. destroy stops the component and then unregisters the callback added in
 * the constructor.
 */
package com.baidu.ar.livedriversdk;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LiveDriverProcessingComponent extends LiveDriverComponent implements LiveDriverOutputCallback.OutputCallbackListener {
  private LiveDriverOutputCallback liveDriverOutputCallback;

  private IProcessingComponent component;

  /**
   * Every read and write of this list happens while holding the list's own monitor, so handlers
   * may be added or removed from any thread while notifications are sent.
   */
  private final List<Handler> frameAvailableHandlers = new ArrayList < Handler >();
  public final static int MESSAGE_FRAME_AVAILABLE = 1;

  public LiveDriverProcessingComponent(IComponent component) {
      // Throws ClassCastException if the component passed in is not an IProcessingComponent.
      this.component = (IProcessingComponent)component;

      liveDriverOutputCallback = new LiveDriverOutputCallback(this);
      // Registered once per instance here and removed again in destroy; without this no frame
      // notifications reach the handlers.
      this.component.AddOutputCallback(liveDriverOutputCallback);
  }

  void destroy() {
    component.Stop();
    component.RemoveOutputCallback(liveDriverOutputCallback);
  }

  public final static String Name = LiveDriverSDKJavaConstants.LDSDK_PROCESSING_COMPONENT_NAME;

  public LiveDriverInputFrame createInputFrame() {
      IInputFrame inputFrame = component.CreateInputFrame();
      return new LiveDriverInputFrame(inputFrame);
  }

  public LiveDriverOutputFrame createOutputFrame() {
      IOutputFrame outputFrame = component.CreateOutputFrame();
      return new LiveDriverOutputFrame(outputFrame);
  }

  public void destroyInputFrame(LiveDriverInputFrame frame) {
      component.DestroyInputFrame(frame.getInputFrame());
  }

  public void destroyOutputFrame(LiveDriverOutputFrame frame) {
      component.DestroyOutputFrame(frame.getOutputFrame());
  }

  public IProcessingComponent.RenderingMode getRenderingMode() {
      return component.GetRenderingMode();
  }

  public void setRenderingMode(IProcessingComponent.RenderingMode mode) {
      component.SetRenderingMode(mode);
  }

  public String getTrackingModel() {
      return component.GetCurrentTrackingModel();
  }

  public void setTrackingModel(String model) {
      component.SetCurrentTrackingModel(model);
  }

  public long process(LiveDriverInputFrame frame) {
      return component.Process(frame.getInputFrame());
  }

  public void processAndWait(LiveDriverInputFrame inputFrame, LiveDriverOutputFrame outputFrame) {
      component.ProcessAndWait(inputFrame.getInputFrame(), outputFrame.getOutputFrame());
  }

  /**
   * The native output frame is filled first, and only then is the wrapper refreshed from it, so
   * the wrapper reflects the latest output rather than stale data.
   */
  public void getLatestOutput(LiveDriverOutputFrame outputFrame) {
      component.GetLatestOutput(outputFrame.getOutputFrame());

      outputFrame.setFromOutputFrame();
  }

  public void start() {
      component.Start();
  }

  public void stop() {
      component.Stop();
  }

  /**
   * Converts each EGL object to a raw long handle before passing it on; a null display, surface or
   * context is passed as 0.
   */
  public void setEGLDisplaySurface(EGLDisplay display, EGLSurface surface, EGLContext context, int width, int height) {
      // getHandle() may be unsupported; fall back to getNativeHandle() in that case
      long displayHandle = 0;
      if (display != null) {
          try {
              displayHandle = display.getHandle();
          } catch (UnsupportedOperationException e) {
              displayHandle = display.getNativeHandle();
          }
      }

      long surfaceHandle = 0;
      try {
          // The null check sits inside the try, so the catch only runs for a non-null surface
          // whose getHandle threw.
          surfaceHandle = (surface != null) ? surface.getHandle() : 0;
      } catch (UnsupportedOperationException e) {
          surfaceHandle = surface.getNativeHandle();
      }

      long contextHandle = 0;
      if (context != null) {
          try {
              contextHandle = context.getHandle();
          }
          catch (UnsupportedOperationException e) {
              contextHandle = context.getNativeHandle();
          }
      }

      component.SetEGLDisplaySurface(displayHandle, surfaceHandle, contextHandle, width, height);
  }

  public boolean shouldInputImage() {
      return component.ShouldInputImage();
  }

  public boolean resetTracking() {
      return component.ResetTracking();
  }

  public void setOptimizeForLowPowerDevices(boolean optimize) {
      component.SetOptimizeForLowPowerDevices(optimize);
  }

  public void setThrottleInput(boolean throttle) {
      component.SetThrottleInput(throttle);
  }

  /**
   * The first block is a cheap early exit. The list is locked again for the loop, so a handler
   * added in between is still notified.
   */
  public void onFrameAvailable()
  {
      synchronized (frameAvailableHandlers) {
          if (frameAvailableHandlers.isEmpty()) {
              return;
          }
      }

      synchronized (frameAvailableHandlers) {
          for (Handler handler : frameAvailableHandlers) {
              // Coalesces notifications so each handler has at most one pending
              // MESSAGE_FRAME_AVAILABLE; if three frames arrive before a handler runs, it receives
              // one message. The same check means a handler added twice still gets only one
              // message per frame.
              boolean messageExists = handler.hasMessages(MESSAGE_FRAME_AVAILABLE);
              if (!messageExists) {
                  handler.sendMessage(handler.obtainMessage(MESSAGE_FRAME_AVAILABLE));
              }
          }
      }
  }

  public void addFrameAvailableHandler(Handler handler) {
      synchronized (frameAvailableHandlers) {
          frameAvailableHandlers.add(handler);
      }
  }

  public void removeFrameAvailableHandler(Handler handler) {
      synchronized (frameAvailableHandlers) {
          // List.remove drops only the first occurrence, so a handler added twice must be removed
          // twice.
          frameAvailableHandlers.remove(handler);
      }
  }
}
