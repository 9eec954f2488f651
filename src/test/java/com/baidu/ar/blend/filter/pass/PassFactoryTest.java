/*
 * Tests PassFactory and the passes it returns, building FilterData from small JSON strings whose
 * paths point at a generated 2x2 PNG or an empty shader file. A pass comes from createPass and
 * then builds its BaseFilter from the same data; the tests cover default floats per type and
 * subtype, params overriding defaults, entries missing resources giving null, and updateParams
 * applying only typed, numeric, known keys to the filter it targets.
 */
package com.baidu.ar.blend.filter.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.BeautyFilter;
import com.baidu.ar.blend.gpuimage.filter.BrightnessFilter;
import com.baidu.ar.blend.gpuimage.filter.ContrastFilter;
import com.baidu.ar.blend.gpuimage.filter.CurveFilter;
import com.baidu.ar.blend.gpuimage.filter.CustomFilter;
import com.baidu.ar.blend.gpuimage.filter.ExposureFilter;
import com.baidu.ar.blend.gpuimage.filter.GaussianBlurFilter;
import com.baidu.ar.blend.gpuimage.filter.GrayScaleFilter;
import com.baidu.ar.blend.gpuimage.filter.HsbFilter;
import com.baidu.ar.blend.gpuimage.filter.LookUpFilter;
import com.baidu.ar.blend.gpuimage.filter.SaturationFilter;
import com.baidu.ar.blend.gpuimage.filter.SaturationRatioFilter;
import com.baidu.ar.blend.gpuimage.multipicture.MultiPictureFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String image;
    private String shader;

    @Before
    public void writeFiles() throws IOException {
        File png = folder.newFile("lut.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 2x2 all-red ARGB bitmap saved as PNG gives the image passes a file they can
            // decode.
            Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = png.getAbsolutePath();
        // An empty file is enough: the CUSTOM case still expects a CustomFilter for it, while a
        // missing path gives null.
        shader = folder.newFile("custom.frag").getAbsolutePath();
    }

    /**
     * Builds pass_id 1 JSON, e.g. data("COLOR_ADJUST", "HSB", "") gives {"pass_id": 1,
     * "pass_type": "COLOR_ADJUST", "pass_subtype": "HSB"}; extra must begin with a comma when
     * non-empty.
     */
    private static FilterData data(String type, String subtype, String extra) throws JSONException {
        return new FilterData(new JSONObject("{\"pass_id\": 1, \"pass_type\": \"" + type + "\""
                + (subtype == null ? "" : ", \"pass_subtype\": \"" + subtype + "\"") + extra + "}"));
    }

    private static BaseFilter create(FilterData data) {
        // Throws NullPointerException if createPass returns null, so cases with no matching pass
        // call createPass directly instead.
        return PassFactory.createPass(data).createFilter(data);
    }

    /**
     * Shapes one update: type 1 carries a single key and a numeric string value, type 2 carries a
     * map of such updates in adjust_value.
     */
    private static Map<String, Object> adjust(int type, String key, Object value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("adjust_value_type", type);
        map.put("adjust_key", key);
        map.put("adjust_value", value);
        return map;
    }

    @Test
    public void everyPassBuildsItsFilterWithDefaults() throws JSONException {
        // Columns are pass type, subtype, extra JSON, expected class, a float key to check (null
        // to skip) and its expected default.
        Object[][] cases = {
                {"BEAUTY", null, "", BeautyFilter.class, "smooth", 0f},
                {"STYLIZE", "GAUSSIAN_BLUR", "", GaussianBlurFilter.class, "blur_size", 1f},
                {"MASK_BLEND", "LOOK_UP", ", \"path\": \"" + image + "\"", LookUpFilter.class, "intensity", 1f},
                {"MASK_BLEND", "CURVE_PS", ", \"path\": \"" + image + "\"", CurveFilter.class, "intensity", 1f},
                {"MASK_BLEND", "CURVE_LEFT", ", \"path\": \"" + image + "\"", CurveFilter.class, "intensity", 1f},
                {"MASK_BLEND", "CURVE_RIGHT", ", \"path\": \"" + image + "\"", CurveFilter.class, "intensity", 1f},
                {"MASK_BLEND", "MULTI_PICTURE_BLEND", ", \"paths\": [\"/a.png\"], \"resource_path\": \"/r.json\"",
                        MultiPictureFilter.class, null, null},
                {"COLOR_ADJUST", "BRIGHTNESS", "", BrightnessFilter.class, "brightness", 0f},
                {"COLOR_ADJUST", "GRAY_SCALE", "", GrayScaleFilter.class, null, null},
                {"COLOR_ADJUST", "SATURATION", "", SaturationFilter.class, "saturation", 1f},
                {"COLOR_ADJUST", "SATURATION_PS", "", SaturationRatioFilter.class, "saturation_ratio", 0f},
                {"COLOR_ADJUST", "HSB", "", HsbFilter.class, "saturation", 1f},
                {"COLOR_ADJUST", "CONTRAST", "", ContrastFilter.class, "contrast", 1f},
                {"COLOR_ADJUST", "EXPOSURE", "", ExposureFilter.class, "exposure", 0f},
                {"CUSTOM", null, ", \"path\": \"" + shader + "\"", CustomFilter.class, null, null},
        };
        for (Object[] c : cases) {
            BaseFilter filter = create(data((String) c[0], (String) c[1], (String) c[2]));
            // c[1] + "" names the case in the failure message and reads "null" for entries without
            // a subtype.
            assertSame(c[1] + "", c[3], filter.getClass());
            if (c[4] != null) {
                assertEquals(c[1] + "", (Float) c[5], filter.getFloat((String) c[4]), 1e-6);
            }
        }
    }

    @Test
    public void paramsOverrideTheDefaults() throws JSONException {
        BaseFilter lookUp = create(data("MASK_BLEND", "LOOK_UP",
                ", \"path\": \"" + image + "\", \"params\": {\"intensity\": 0.5, \"dimension\": 32}"));
        assertEquals(0.5f, lookUp.getFloat("intensity"), 1e-6);
        assertEquals(32f, lookUp.getFloat("dimension"), 1e-6);
        assertEquals(2f, create(data("COLOR_ADJUST", "CONTRAST", ", \"params\": {\"contrast\": 2}")).getFloat("contrast"), 1e-6);
        BaseFilter custom = create(data("CUSTOM", null,
                ", \"path\": \"" + shader + "\", \"params\": {\"glow\": 0.25, \"name\": \"x\"}"));
        assertEquals(0.25f, custom.getFloat("glow"), 1e-6);
        // A non-numeric params value such as "x" is not stored as a float, so reading it back
        // gives null.
        assertNull(custom.getFloat("name"));
    }

    @Test
    public void entriesWithoutTheirResourcesGiveNoFilter() throws JSONException {
        // Cases in order: missing image file, no path, a non-image file for a curve, an empty
        // paths array, a missing shader, a subtype that does not fit its type, null data to
        // createPass and null data to createFilter.
        assertNull(create(data("MASK_BLEND", "LOOK_UP", ", \"path\": \"/no/such.png\"")));
        assertNull(create(data("MASK_BLEND", "LOOK_UP", "")));
        assertNull(create(data("MASK_BLEND", "CURVE_PS", ", \"path\": \"" + shader + "\"")));
        assertNull(create(data("MASK_BLEND", "MULTI_PICTURE_BLEND", ", \"paths\": [], \"resource_path\": \"/r\"")));
        assertNull(create(data("CUSTOM", null, ", \"path\": \"/no/such.frag\"")));
        assertNull(PassFactory.createPass(data("STYLIZE", "LOOK_UP", "")));
        assertNull(PassFactory.createPass(null));
        assertNull(new BrightnessPass().createFilter(null));
    }

    @Test
    public void updatesApplyFloatsAndMapsToTheirOwnFilterOnly() throws JSONException {
        FilterData brightnessData = data("COLOR_ADJUST", "BRIGHTNESS", "");
        BaseFilter brightness = create(brightnessData);
        FilterPass brightnessPass = PassFactory.createPass(brightnessData);
        // The value arrives as the string "0.3" and is parsed into the float 0.3.
        brightnessPass.updateParams(brightness, adjust(1, "brightness", "0.3"));
        assertEquals(0.3f, brightness.getFloat("brightness"), 1e-6);
        // Each of these is ignored: a value that does not parse, a key the brightness pass does
        // not handle, and adjust type 3; brightness stays 0.3.
        brightnessPass.updateParams(brightness, adjust(1, "brightness", "bright"));
        brightnessPass.updateParams(brightness, adjust(1, "contrast", "0.9"));
        brightnessPass.updateParams(brightness, adjust(3, "brightness", "0.9"));
        assertEquals(0.3f, brightness.getFloat("brightness"), 1e-6);
        assertNull(brightness.getFloat("contrast"));

        BaseFilter exposure = create(data("COLOR_ADJUST", "EXPOSURE", ""));
        // A brightness pass leaves a filter of another class, here the exposure filter, untouched.
        brightnessPass.updateParams(exposure, adjust(1, "brightness", "0.9"));
        assertNull(exposure.getFloat("brightness"));

        FilterData customData = data("CUSTOM", null, ", \"path\": \"" + shader + "\"");
        BaseFilter custom = create(customData);
        HashMap<String, Object> entries = new HashMap<String, Object>();
        entries.put("a", adjust(1, "glow", "0.7"));
        entries.put("b", adjust(2, "size", "3"));
        entries.put("c", "not a map");
        // Type 2 applies each nested update: "a" sets glow to 0.7, "b" is skipped because its type
        // 2 value is not a map, and "c" is skipped because it is not a map at all.
        PassFactory.createPass(customData).updateParams(custom, adjust(2, null, entries));
        assertEquals(0.7f, custom.getFloat("glow"), 1e-6);
        assertNull(custom.getFloat("size"));
        // A custom filter accepts any key, so "size" set with type 1 to "4" is stored as 4.
        PassFactory.createPass(customData).updateParams(custom, adjust(1, "size", "4"));
        assertEquals(4f, custom.getFloat("size"), 1e-6);

        BaseFilter gray = create(data("COLOR_ADJUST", "GRAY_SCALE", ""));
        // The gray-scale filter has no adjustable floats, so an intensity update stores nothing.
        new GrayScalePass().updateParams(gray, adjust(1, "intensity", "0.2"));
        assertNull(gray.getFloat("intensity"));
    }
}
