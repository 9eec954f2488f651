/*
 * Checks FilterManager end to end against a JSON config written into a temporary folder set as the
 * filter path. One config holds a filter with a LOOK_UP mix pass and a filter whose reality passes
 * mix one valid HSB entry with three that cannot be built; the test checks that both filters reach
 * the callback, that passes and resolved data paths are kept per pass id, and that invalid passes
 * are dropped. A truncated config then clears the loaded filters without calling the callback
 * again.
 */
package com.baidu.ar.blend.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.ar.blend.gpuimage.filter.HsbFilter;
import com.baidu.ar.blend.gpuimage.filter.LookUpFilter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void writeConfig(String json) throws IOException {
        // Writes into res/ under the temporary root, so that directory must exist first, as the
        // test creates it before the first call.
        try (FileWriter writer = new FileWriter(new File(folder.getRoot(), "res/filter_config.json"))) {
            writer.write(json);
        }
    }

    @Test
    public void loadsTheFiltersOfAConfigAndDropsThemOnAMalformedOne() throws IOException {
        new File(folder.getRoot(), "res").mkdir();
        // Copies a real lookup image from the project's example folder, resolved against the
        // working directory, so the LOOK_UP pass has a decodable file.
        Files.copy(new File("example/face/filter/res/lut.png").toPath(), new File(folder.getRoot(), "res/lut.png").toPath());
        // Filter 2 lists four reality passes but only HSB is valid: SEPIA, STYLIZE without a
        // subtype, and LOOK_UP on the missing res/none.png are expected to be dropped, leaving
        // one.
        writeConfig("{\"filters\": ["
                + "{\"id\": 1, \"mix_target\": [{\"pass_id\": 1, \"pass_type\": \"MASK_BLEND\","
                + " \"pass_subtype\": \"LOOK_UP\", \"path\": \"res/lut.png\", \"params\": {\"intensity\": 0.8}}]},"
                + "{\"id\": 2, \"reality_target\": ["
                + "{\"pass_id\": 1, \"pass_type\": \"COLOR_ADJUST\", \"pass_subtype\": \"HSB\"},"
                + "{\"pass_id\": 2, \"pass_type\": \"COLOR_ADJUST\", \"pass_subtype\": \"SEPIA\"},"
                + "{\"pass_id\": 3, \"pass_type\": \"STYLIZE\"},"
                + "{\"pass_id\": 4, \"pass_type\": \"MASK_BLEND\", \"pass_subtype\": \"LOOK_UP\", \"path\": \"res/none.png\"}]}]}");
        // getInstance returns a shared instance, so its filter path and loaded filters carry over
        // between calls and tests.
        FilterManager manager = FilterManager.getInstance();
        // Relative paths in the config, such as res/lut.png, resolve against this folder.
        manager.setFilterPath(folder.getRoot().getPath());
        List<BlendFilter> handed = new ArrayList<BlendFilter>();

        // Each built BlendFilter is handed to handed::add, so the list counts callback calls
        // across both loads.
        manager.loadFilterConfig("/res/filter_config.json", handed::add);

        assertEquals(2, handed.size());
        BlendFilter first = manager.getFilter(1);
        assertTrue(first.getMixPasses().get(1) instanceof LookUpFilter);
        assertEquals(0.8f, first.getMixPasses().get(1).getFloat("intensity"), 1e-6);
        // The stored path is the resolved one, e.g. res/lut.png becomes the folder root joined
        // with res/lut.png.
        assertEquals(new File(folder.getRoot(), "res/lut.png").getPath(), first.getMixFilterData().get(1).getPath());
        // Filter 1 defines only mix_target, so its reality pass map is empty rather than missing.
        assertTrue(first.getRealityPasses().isEmpty());
        BlendFilter second = manager.getFilter(2);
        assertEquals(1, second.getRealityPasses().size());
        assertTrue(second.getRealityPasses().get(1) instanceof HsbFilter);
        // Id 3 never appears in the config, so lookup yields null.
        assertNull(manager.getFilter(3));

        // Truncated JSON makes parsing fail; afterwards filter 1 is gone and the handed count
        // stays at 2.
        writeConfig("{\"filters\": [");
        manager.loadFilterConfig("/res/filter_config.json", handed::add);
        assertNull(manager.getFilter(1));
        assertEquals(2, handed.size());
    }
}
