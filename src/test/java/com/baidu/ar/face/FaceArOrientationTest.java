/*
 * Checks FaceArOrientation.adjustOrientation(angle, previous, front), whose expected results here
 * are each 0, 90, 180 or 270. With the front camera the result is the chosen axis plus 90; with
 * the other camera it is 270 minus that axis.
 */
package com.baidu.ar.face;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FaceArOrientationTest {

    @Test
    public void anglesNearAnAxisSnap() {
        assertEquals(90, FaceArOrientation.adjustOrientation(5, 0, true));
        assertEquals(90, FaceArOrientation.adjustOrientation(355, 180, true));
        assertEquals(180, FaceArOrientation.adjustOrientation(95, 90, true));
        assertEquals(0, FaceArOrientation.adjustOrientation(270, 90, true));
    }

    @Test
    public void betweenAxesThePreviousNeighbourIsKeptElseTheNearestWins() {
        // Previous 180 stands for the 90 axis, a neighbour of 40, so it is kept. Previous 270
        // stands for 180, not a neighbour of 40, so 40 goes to its nearest axis 0 and yields 90.
        assertEquals(180, FaceArOrientation.adjustOrientation(40, 180, true));
        assertEquals(90, FaceArOrientation.adjustOrientation(40, 270, true));
        assertEquals(180, FaceArOrientation.adjustOrientation(60, 270, true));
        assertEquals(270, FaceArOrientation.adjustOrientation(200, 270, true));
    }

    @Test
    public void theBackCameraGetsTheMirroredAngle() {
        assertEquals(270, FaceArOrientation.adjustOrientation(5, 0, false));
        assertEquals(180, FaceArOrientation.adjustOrientation(95, 0, false));
        assertEquals(0, FaceArOrientation.adjustOrientation(265, 0, false));
    }
}
