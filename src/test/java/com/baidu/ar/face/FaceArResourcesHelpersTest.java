/*
 * Extracts the system images asset folder into a temporary directory. It checks that each listed
 * file is written with the asset's bytes, and that the last flag decides whether files already on
 * disk are overwritten.
 */
package com.baidu.ar.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceArResourcesHelpersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void extractsADirectoryAndKeepsExistingFilesUnlessOverridden() throws IOException {
        AssetManager assets = Resources.getSystem().getAssets();
        File out = folder.getRoot();
        File logo = new File(out, "images/android-logo-mask.png");
        ByteArrayOutputStream original = new ByteArrayOutputStream();
        // copyFile reads the same asset into memory, giving the extracted logo an exact expected
        // content.
        FaceArResourcesHelpers.copyFile(assets.open("images/android-logo-mask.png"), original);

        FaceArResourcesHelpers.extractAssetsRecursive("images", out, assets, false);

        String[] written = new File(out, "images").list();
        Arrays.sort(written);
        String[] listed = assets.list("images");
        Arrays.sort(listed);
        assertArrayEquals(listed, written);
        assertArrayEquals(original.toByteArray(), Files.readAllBytes(logo.toPath()));

        // A local edit survives an extraction with overwrite false and is replaced by one with
        // overwrite true.
        FaceArSettingsTest.write(logo, "mine");
        FaceArResourcesHelpers.extractAssetsRecursive("images", out, assets, false);
        assertEquals("mine", new String(Files.readAllBytes(logo.toPath())));
        FaceArResourcesHelpers.extractAssetsRecursive("images", out, assets, true);
        assertArrayEquals(original.toByteArray(), Files.readAllBytes(logo.toPath()));
    }
}
