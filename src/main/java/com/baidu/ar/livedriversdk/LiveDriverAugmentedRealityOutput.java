/*
 * Copies one native augmented-reality output into public fields: the success flag, the native
 * image and, unless skipped, a Bitmap version of that image. setFromOutput reads the output, and
 * setAugmentedImage picks the case. An empty image clears both image fields, skipBitmap keeps only
 * the native image, and otherwise the image is converted and copied into a reused or newly made
 * Bitmap.
 */
package com.baidu.ar.livedriversdk;

import android.graphics.Bitmap;

public class LiveDriverAugmentedRealityOutput extends LiveDriverOutput
{
  public static final String Name = LiveDriverSDKJavaConstants.LDSDK_AUGMENTED_REALITY_OUTPUT_NAME;
  public Bitmap augmentedImage;
  public boolean augmentationSucceeded;
  public IImage innerAugmentedImage;

  private void setAugmentedImage(IImage image, boolean skipBitmap)
  {
    if (image.GetLength() == 0)
    {
      this.innerAugmentedImage = null;
      this.augmentedImage = null;
      return;
    }
    this.innerAugmentedImage = image;
    if (skipBitmap)
      return;
    // The conversion changes the native image in place, so innerAugmentedImage also ends up in
    // BGRX8888.
    if (image.GetFormat() != IImage.Format.BGRX8888)
      image.ConvertColor(IImage.Format.BGRX8888);
    // The Bitmap is reused only when its size matches. A 640x480 image reuses a 640x480 Bitmap,
    // while a 480x640 image allocates a new one.
    if ((this.augmentedImage == null) || (this.augmentedImage.getWidth() != image.GetWidth()) || (this.augmentedImage.getHeight() != image.GetHeight()))
      this.augmentedImage = Bitmap.createBitmap(image.GetWidth(), image.GetHeight(), Bitmap.Config.ARGB_8888);
    LiveDriverImageUtils.image2Bitmap(image, this.augmentedImage);
  }

  /**
   * Casting throws if the output is not an IAugmentedRealityOutput.
   */
  void setFromOutput(IOutput output, boolean skipBitmap)
  {
    IAugmentedRealityOutput arOutput = (IAugmentedRealityOutput)output;
    this.augmentationSucceeded = arOutput.AugmentationSucceeded();
    setAugmentedImage(arOutput.GetAugmentedImage(), skipBitmap);
  }
}
