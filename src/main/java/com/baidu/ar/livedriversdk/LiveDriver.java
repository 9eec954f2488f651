package com.baidu.ar.livedriversdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Creates a native live driver from a config string and builds a Java wrapper for each of its
 * components by reflection, keyed by component name. The static block loads the native library
 * before any JNI call. The wrappers are then looked up with getComponent. destroy tears down every
 * wrapper, then the native driver, and leaves both fields null, so it must be the last call on an
 * instance.
 */
public class LiveDriver
{
  private Map<String, LiveDriverComponent> components = new HashMap<String, LiveDriverComponent>();
  private ILiveDriver liveDriver;

  static
  {
    System.loadLibrary("BaiduFaceARSDK");
  }

  public LiveDriver(String config)
  {
    this.liveDriver = LiveDriverSDKJava.CreateLiveDriver(config);
    loadComponents();
  }

  private boolean addComponent(String name, String className, String getterName)
  {
    try
    {
      // The getter is found on the runtime class of liveDriver with one String parameter and is
      // called with the component name. Its result goes to the wrapper's IComponent constructor,
      // so a name such as AugmentedReality builds LiveDriverAugmentedRealityComponent from
      // GetAugmentedRealityComponent.
      LiveDriverComponent component = (LiveDriverComponent)Class.forName(className).getConstructor(new Class[] { IComponent.class }).newInstance(new Object[] { this.liveDriver.getClass().getMethod(getterName, new Class[] { String.class }).invoke(this.liveDriver, new Object[] { name }) });
      // A repeated component name overwrites the earlier wrapper, so only the last one is kept.
      this.components.put(name, component);
      return true;
    }
    catch (Exception e)
    {
      // Any failure, such as a missing class, a missing getter or a failed cast, is printed and
      // skipped. That component is then absent from the map, and loadComponents ignores the false
      // result.
      e.printStackTrace();
    }
    return false;
  }

  private void loadComponents()
  {
    String packageName = getClass().getPackage().getName();
    int count = this.liveDriver.GetNumComponents();
    // Each native component is wrapped by LiveDriver<Name>Component, fetched via Get<Name>Component.
    for (int index = 0; index < count; index++)
    {
      String componentName = this.liveDriver.GetComponentName(index);
      addComponent(componentName, packageName + ".LiveDriver" + componentName + "Component", "Get" + componentName + "Component");
    }
  }

  public void destroy()
  {
    Iterator<String> iterator = this.components.keySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        this.components.clear();
        this.components = null;
        LiveDriverSDKJava.DestroyLiveDriver(this.liveDriver);
        this.liveDriver = null;
        return;
      }
      // Each wrapper's destroy runs before the native driver is destroyed, so wrappers can still
      // unregister callbacks on live native objects.
      this.components.get(iterator.next()).destroy();
    }
  }

  public LiveDriverComponent getComponent(String name)
  {
    if (this.components.containsKey(name))
      return this.components.get(name);
    // An unknown name, or one whose wrapper failed to load, gives null.
    return null;
  }

  public ILiveDriver getLiveDriver()
  {
    return this.liveDriver;
  }

  public String getVersion()
  {
    return this.liveDriver.GetVersion();
  }
}
