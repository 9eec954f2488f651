/*
 * Maps a filter config's pass type and subtype to a new pass object, which later builds and
 * updates its filter. BEAUTY and CUSTOM ignore the subtype, while STYLIZE, MASK_BLEND and
 * COLOR_ADJUST pick a pass by subtype. Any combination not listed yields null, so callers must
 * check the result before calling createFilter.
 */
package com.baidu.ar.blend.filter.pass;

import com.baidu.ar.blend.filter.configdata.FilterData;

public class PassFactory {

    /**
     * Returns a fresh pass on each call; for example type COLOR_ADJUST with subtype HSB gives an
     * HsbPass, while COLOR_ADJUST with LOOK_UP matches no case and returns null.
     */
    public static FilterPass createPass(FilterData filterData) {
        if (filterData == null) {
            return null;
        }

        FilterPass newPass = null;
        FilterData.PassType passType = filterData.getPassType();
        FilterData.PassSubType passSubType = filterData.getPassSubType();
        // Subtypes count only within their own type: LOOK_UP is recognised under MASK_BLEND but
        // not under COLOR_ADJUST.
        switch (passType) {
            case BEAUTY:
                newPass = new BeautyPass();
                break;
            case STYLIZE:
                // Only GAUSSIAN_BLUR is handled for STYLIZE; every other subtype leaves newPass
                // null.
                switch (passSubType) {
                    case GAUSSIAN_BLUR:
                        newPass = new GaussianBlurPass();
                        break;

                    default:
                        break;
                }
                break;
            case MASK_BLEND:
                switch (passSubType) {
                    case LOOK_UP:
                        newPass = new LookUpPass();
                        break;
                    case MULTI_PICTURE_BLEND:
                        newPass = new MultiPictureBlendPass();
                        break;
                    case CURVE_PS:
                        newPass = new CurvePsPass();
                        break;
                    case CURVE_RIGHT:
                        newPass = new CurveRightPass();
                        break;
                    case CURVE_LEFT:
                        newPass = new CurveLeftPass();
                        break;
                    default:
                        break;
                }
                break;
            case COLOR_ADJUST:
                switch (passSubType) {
                    case BRIGHTNESS:
                        newPass = new BrightnessPass();
                        break;
                    case GRAY_SCALE:
                        newPass = new GrayScalePass();
                        break;
                    case SATURATION:
                        newPass = new SaturationPass();
                        break;
                    case SATURATION_PS:
                        newPass = new SaturationPsPass();
                        break;
                    case HSB:
                        newPass = new HsbPass();
                        break;
                    case CONTRAST:
                        newPass = new ContrastPass();
                        break;
                    case EXPOSURE:
                        newPass = new ExposurePass();
                        break;
                    default:
                        break;
                }
                break;
            // CUSTOM, like BEAUTY, is chosen without looking at the subtype.
            case CUSTOM:
                newPass = new CustomPass();
                break;
            default:
                break;
        }

        return newPass;
    }
}
