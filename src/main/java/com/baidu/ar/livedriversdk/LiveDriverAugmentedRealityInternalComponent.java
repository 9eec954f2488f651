/*
 * Wraps the internal augmented-reality component to add shader effects, either from a shader file
 * given by its absolute path or from vertex and fragment source strings. destroy is empty because
 * this wrapper registers no callbacks that would need removing.
 */
package com.baidu.ar.livedriversdk;

import java.io.File;

public class LiveDriverAugmentedRealityInternalComponent extends LiveDriverComponent
{
  public static final String Name = LiveDriverSDKJavaConstants.LDSDK_AUGMENTED_REALITY_INTERNAL_COMPONENT_NAME;
  private IAugmentedRealityInternalComponent component;

  public LiveDriverAugmentedRealityInternalComponent(IComponent component)
  {
    // The cast throws if the native component is not an IAugmentedRealityInternalComponent.
    this.component = (IAugmentedRealityInternalComponent)component;
  }

  public void addEffectWithShaderFile(File file)
  {
    this.component.AddEffectWithFile(file.getAbsolutePath());
  }

  public void addEffectWithShaderSource(String vertexSource, String fragmentSource)
  {
    this.component.AddEffectWithSource(vertexSource, fragmentSource);
  }

  void destroy()
  {
  }
}
