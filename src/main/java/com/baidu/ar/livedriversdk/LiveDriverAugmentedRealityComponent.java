package com.baidu.ar.livedriversdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the native augmented-reality component and passes its trigger and asset-loading events on
 * to Android Handlers. The constructor registers two callback adapters with this object as their
 * listener. Native events then reach onTriggerFired and onAssetLoading*, which post a Message to
 * every Handler in the matching list. Other methods pass through to the native component, turning
 * Files into absolute paths and collections into JSON strings. destroy unregisters the same two
 * adapters.
 */
public class LiveDriverAugmentedRealityComponent extends LiveDriverComponent
  implements LiveDriverAssetLoadingCallback.AssetLoadingCallbackListener, LiveDriverTriggerFiredCallback.TriggerFiredCallbackListener
{
  public static final int MESSAGE_ASSET_LOADING_FINISHED = 2;
  public static final int MESSAGE_ASSET_LOADING_STARTED = 1;
  /**
   * MESSAGE_TRIGGER_FIRED and MESSAGE_ASSET_LOADING_STARTED both equal 1. A Handler registered in
   * both lists can tell them apart only by message.obj, which holds the trigger string for
   * triggers and nothing for asset messages.
   */
  public static final int MESSAGE_TRIGGER_FIRED = 1;
  public static final String Name = LiveDriverSDKJavaConstants.LDSDK_AUGMENTED_REALITY_COMPONENT_NAME;
  /**
   * Each handler list is locked on itself for add, remove and dispatch, so a change to the list
   * never overlaps a dispatch loop.
   */
  private final List<Handler> assetLoadingHandlers = new ArrayList<Handler>();
  private IAugmentedRealityComponent component;
  private LiveDriverAssetLoadingCallback liveDriverAssetLoadingCallback;
  private LiveDriverTriggerFiredCallback liveDriverTriggerFiredCallback;
  private final List<Handler> triggerFiredHandlers = new ArrayList<Handler>();

  public LiveDriverAugmentedRealityComponent(IComponent component)
  {
    // The cast throws if the native component is not an IAugmentedRealityComponent. The adapters
    // are kept in fields so destroy can remove these exact instances.
    this.component = (IAugmentedRealityComponent)component;
    this.liveDriverTriggerFiredCallback = new LiveDriverTriggerFiredCallback(this);
    this.liveDriverAssetLoadingCallback = new LiveDriverAssetLoadingCallback(this);
    this.component.AddTriggerFiredCallback(this.liveDriverTriggerFiredCallback);
    this.component.AddAssetLoadingCallback(this.liveDriverAssetLoadingCallback);
  }

  public void addAssetLoadingHandler(Handler handler)
  {
    synchronized (this.assetLoadingHandlers)
    {
      this.assetLoadingHandlers.add(handler);
    }
  }

  public void addTriggerFiredHandler(Handler handler)
  {
    synchronized (this.triggerFiredHandlers)
    {
      this.triggerFiredHandlers.add(handler);
    }
  }

  public void clearAssets()
  {
    this.component.ClearAssets();
  }

  /**
   * Called from LiveDriver.destroy before the native driver goes away. The handler lists are left
   * unchanged.
   */
  void destroy()
  {
    this.component.RemoveTriggerFiredCallback(this.liveDriverTriggerFiredCallback);
    this.component.RemoveAssetLoadingCallback(this.liveDriverAssetLoadingCallback);
  }

  public IAugmentedRealityComponent.RenderMirroring getRenderMirroring()
  {
    return this.component.GetRenderMirroring();
  }

  public List<String> getTriggerList()
  {
    StrVector vector = this.component.GetTriggerList();
    ArrayList<String> list = new ArrayList<String>();
    if (vector == null)
      return list;
    // The native size is narrowed to int for the loop.
    int count = (int)vector.size();
    for (int index = 0; index < count; index++)
    {
      String trigger = vector.get(index);
      // Skip empty entries, scene triggers and empty JSON arrays.
      if ((!TextUtils.isEmpty(trigger)) && (!trigger.contains("scene")) && (!"[]".equals(trigger)))
        list.add(trigger);
    }
    return list;
  }

  public void loadAsset(File file)
  {
    // Only the absolute path crosses to native code.
    this.component.LoadAsset(file.getAbsolutePath());
  }

  public void loadAssets(String assets)
  {
    this.component.LoadAssets(assets);
  }

  public void loadAssets(List<File> files)
  {
    // The files become a JSON array string of absolute paths, in list order. An empty list sends
    // "[]".
    JSONArray paths = new JSONArray();
    for (File file : files)
      paths.put(file.getAbsolutePath());
    loadAssets(paths.toString());
  }

  /**
   * Called from native code; every registered handler gets MESSAGE_ASSET_LOADING_FINISHED with no
   * payload.
   */
  public void onAssetLoadingFinished()
  {
    synchronized (this.assetLoadingHandlers)
    {
      for (Handler handler : this.assetLoadingHandlers)
        handler.sendMessage(handler.obtainMessage(MESSAGE_ASSET_LOADING_FINISHED));
    }
  }

  /**
   * Reached through LiveDriverAssetLoadingCallback.OnAssetLoadingStarted. Each handler gets an
   * empty MESSAGE_ASSET_LOADING_STARTED, which Handler.sendMessage queues for that handler's own
   * thread.
   */
  public void onAssetLoadingStarted()
  {
    synchronized (this.assetLoadingHandlers)
    {
      for (Handler handler : this.assetLoadingHandlers)
        handler.sendMessage(handler.obtainMessage(MESSAGE_ASSET_LOADING_STARTED));
    }
  }

  /**
   * The trigger name is sent as message.obj with what set to MESSAGE_TRIGGER_FIRED.
   */
  public void onTriggerFired(String trigger)
  {
    synchronized (this.triggerFiredHandlers)
    {
      for (Handler handler : this.triggerFiredHandlers)
      {
        // A separate Message is obtained for each handler, because Android refuses to send a
        // Message that is already queued.
        Message message = handler.obtainMessage(MESSAGE_TRIGGER_FIRED);
        message.obj = trigger;
        handler.sendMessage(message);
      }
    }
  }

  public void pauseAudio()
  {
    this.component.PauseAudio();
  }

  public void removeAssetLoadingHandler(Handler handler)
  {
    synchronized (this.assetLoadingHandlers)
    {
      // ArrayList.remove drops only the first equal entry, so a handler added twice keeps getting
      // messages until it is removed twice.
      this.assetLoadingHandlers.remove(handler);
    }
  }

  public void removeTriggerFiredHandler(Handler handler)
  {
    synchronized (this.triggerFiredHandlers)
    {
      this.triggerFiredHandlers.remove(handler);
    }
  }

  public void resumeAudio()
  {
    this.component.ResumeAudio();
  }

  public void setAssetAttributes(List<File> files, Map<String, Object> attributes)
  {
    JSONArray paths = new JSONArray();
    for (File file : files)
      paths.put(file.getAbsolutePath());
    // Both the paths and the attribute map go to native code as JSON text: a JSON array of
    // absolute paths and a JSON object built from the map.
    this.component.SetAssetAttributes(paths.toString(), new JSONObject(attributes).toString());
  }

  public void setRenderMirroring(IAugmentedRealityComponent.RenderMirroring mirroring)
  {
    this.component.SetRenderMirroring(mirroring);
  }

  public void triggerEvent(String event)
  {
    this.component.TriggerEvent(event);
  }
}
