/*
 * Loads FaceArSettings from the sample face folder, from unusable folders and from a config with
 * missing or odd keys. It checks the beauty entries, their absolute asset paths and values, and
 * the filter folder and default filter value.
 */
package com.baidu.ar.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceArSettingsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheSampleFaceResource() {
        // Resolved against the working directory, so the test must run where example/face exists.
        File root = new File("example/face");
        FaceArSettings settings = FaceArSettings.newInstance(root.getPath());

        String beautyAsset = new File(root, "beauty/beauty.osgb").getAbsolutePath();
        // Both beauties point at the one beauty.osgb file, and paths come back absolute.
        assertEquals(2, settings.getBeauties().size());
        assertEquals(beautyAsset, settings.getBeautyByName("whiten").assetPath);
        assertEquals(0.3f, settings.getBeautyByName("whiten").currentValue, 1e-6);
        assertEquals(beautyAsset, settings.getBeautyByName("thinFace").assetPath);
        assertEquals(0.5f, settings.getBeautyByName("thinFace").defaultValue, 1e-6);
        assertEquals(new File(root, "filter").getAbsolutePath(), settings.filterConfig.filterAssetDir);
        assertEquals(0.6f, settings.getDefaultFilterValue(), 1e-6);
    }

    @Test
    public void unusableConfigsGiveEmptySettings() throws IOException {
        File malformed = folder.newFolder("malformed");
        write(new File(malformed, FaceArSettings.JSON_CONFIG_FILE), "{\"beautyConfigs\": ");
        // An empty path, a folder with no config and a config cut off mid-object must each give no
        // beauties, a null filterConfig and a default filter value of -1.
        String[] dirs = {"", folder.newFolder("missing").getPath(), malformed.getPath()};
        for (String dir : dirs) {
            FaceArSettings settings = FaceArSettings.newInstance(dir);
            assertTrue(settings.getBeauties().isEmpty());
            assertNull(settings.filterConfig);
            assertEquals(-1f, settings.getDefaultFilterValue(), 0);
        }
    }

    @Test
    public void missingKeysFallBackToDefaults() throws IOException {
        File root = folder.getRoot();
        write(new File(root, "root.osgb"), "asset");
        folder.newFolder("empty");
        // The five beauties are: no keys, an empty assetDir, an assetDir naming an empty folder, a
        // non-numeric defaultValue, and no keys again; filterConfigs is empty.
        write(new File(root, FaceArSettings.JSON_CONFIG_FILE), "{\"beautyConfigs\": {"
                + "\"whiten\": {},"
                + "\"skin\": {\"assetDir\": \"\"},"
                + "\"eye\": {\"assetDir\": \"empty\"},"
                + "\"thinFace\": {\"defaultValue\": \"much\"},"
                + "\"lips\": {}},"
                + "\"filterConfigs\": {}}");

        FaceArSettings settings = FaceArSettings.newInstance(root.getPath());

        String rootAsset = new File(root, "root.osgb").getAbsolutePath();
        // Of the five entries only whiten and thinFace are expected to remain.
        assertEquals(2, settings.getBeauties().size());
        // With no assetDir the asset is found in the root folder itself, which is why root.osgb
        // was written there.
        assertEquals(rootAsset, settings.getBeautyByName("whiten").assetPath);
        // A missing defaultValue reads as 0, while the text "much" gives NaN rather than failing
        // the whole load.
        assertEquals(0f, settings.getBeautyByName("whiten").defaultValue, 0);
        assertTrue(Float.isNaN(settings.getBeautyByName("thinFace").defaultValue));
        // An empty filterConfigs still yields a filterConfig, with the root as its folder and 0.7
        // as the default value.
        assertEquals(root.getAbsolutePath(), settings.filterConfig.filterAssetDir);
        assertEquals(0.7f, settings.getDefaultFilterValue(), 1e-6);
    }

    /**
     * Also used by FaceArResourcesHelpersTest; the writer is closed before returning, so the text
     * is on disk when the caller reads it.
     */
    static void write(File file, String text) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }
}
