/*
 * Turns a raw device angle of 0–359 into one of four orientations with hysteresis, then into the
 * rotation degree used for tracking. An angle within 10° of a cardinal angle snaps to it. An angle
 * in a gap keeps the previous orientation if that is one of the gap's two neighbours, and
 * otherwise takes the nearest one. Device angle 0 maps to PORTRAIT (90), 90 to LANDSCAPE_REVERSE
 * (180), and so on. Example with the front camera: previous 90 and angle 50 do not snap; the
 * candidates are PORTRAIT and LANDSCAPE_REVERSE, so the result stays 90.
 */
package com.baidu.ar.face;

public class FaceArOrientation {

    public static enum Orientation {
        UNKNOWN(-1), LANDSCAPE(0), PORTRAIT(90), LANDSCAPE_REVERSE(180), PORTRAIT_REVERSE(270);

        private int mDegree;

        private Orientation(int degree) {
            mDegree = degree;
        }

        public int getDegree() {
            return mDegree;
        }

        /**
         * Any value other than the four cardinal degrees gives UNKNOWN, which never matches a
         * candidate, so resolution then falls back to guessing.
         */
        public static Orientation fromDegree(int degree) {
            if (degree == PORTRAIT.getDegree()) {
                return PORTRAIT;
            } else if (degree == PORTRAIT_REVERSE.getDegree()) {
                return PORTRAIT_REVERSE;
            } else if (degree == LANDSCAPE.getDegree()) {
                return LANDSCAPE;
            } else if (degree == LANDSCAPE_REVERSE.getDegree()) {
                return LANDSCAPE_REVERSE;
            }
            return UNKNOWN;
        }
    }

    public static int adjustOrientation(int orientation, int preOrientation, boolean isFront) {
        Orientation preDegree = Orientation.fromDegree(preOrientation);
        int currentOrientation = resolveOrientation(orientation, preDegree).getDegree();
        // The back camera gets the mirrored angle; e.g. 90 becomes 270, and 0 stays 0.
        return isFront ? currentOrientation : (360 - currentOrientation) % 360;
    }

    private static Orientation resolveOrientation(int degree, Orientation orientation) {
        Orientation resolved = snapOrientation(degree);
        if (resolved != null) {
            return resolved;
        }

        Orientation[] candidate = getOrientationCandidates(degree);
        if (orientation == candidate[0] || orientation == candidate[1]) {
            return orientation;
        }
        return guessOrientation(degree);
    }

    /**
     * Exact cardinal angles never reach this method because they snap first. The last branch
     * covers the 270–360 gap and any value out of range.
     */
    private static Orientation[] getOrientationCandidates(int degree) {
        if (degree > 0 && degree < 90) { // degree > 0° && degree < 90° 
            return new Orientation[] { Orientation.PORTRAIT, Orientation.LANDSCAPE_REVERSE };
        } else if (degree > 90 && degree < 180) { // degree > 90° && degree < 180° 
            return new Orientation[] { Orientation.LANDSCAPE_REVERSE, Orientation.PORTRAIT_REVERSE };
        } else if (degree > 180 && degree < 270) { // degree > 180° && degree < 270° 
            return new Orientation[] { Orientation.PORTRAIT_REVERSE, Orientation.LANDSCAPE };
        } else {
            return new Orientation[] { Orientation.LANDSCAPE, Orientation.PORTRAIT };
        }
    }

    /**
     * Picks the nearest orientation using 45° boundaries; out-of-range values give PORTRAIT.
     */
    private static Orientation guessOrientation(int degree) {
        if (degree >= 0 && degree <= 45 || degree >= 315 && degree < 360) {
            return Orientation.PORTRAIT;
        } else if (degree > 45 && degree < 135) {
            return Orientation.LANDSCAPE_REVERSE;
        } else if (degree >= 135 && degree <= 225) {
            return Orientation.PORTRAIT_REVERSE;
        } else if (degree > 225 && degree < 315) {
            return Orientation.LANDSCAPE;
        }
        return Orientation.PORTRAIT;
    }

    private static Orientation snapOrientation(int degree) {
        // Windows of ±10° around each cardinal angle; values outside them, or outside 0–359, give
        // null.
        if (degree >= 0 && degree <= 10 || degree >= 350 && degree <= 359) {
            return Orientation.PORTRAIT;
        } else if (degree >= 80 && degree <= 100) {
            return Orientation.LANDSCAPE_REVERSE;
        } else if (degree >= 170 && degree <= 190) {
            return Orientation.PORTRAIT_REVERSE;
        } else if (degree >= 260 && degree <= 280) {
            return Orientation.LANDSCAPE;
        }
        return null;
    }
}
