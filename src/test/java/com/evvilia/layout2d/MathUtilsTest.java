/*
 * Checks MathUtils geometry on a single straight and on the right turn TURN, plus the clamp in
 * Global.getThickness. Point lists must match in size and order, within ElementUtilsTest's 0.01
 * tolerance.
 */
package com.evvilia.layout2d;

import static com.evvilia.layout2d.ElementUtilsTest.assertPoint;
import static com.evvilia.layout2d.ElementUtilsTest.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

/** A right turn (0,0) -> (100,0) -> (100,100): left is +y on the first leg, -x on the second. */
public class MathUtilsTest {

    static final ArrayList<CPoint> TURN = line(0, 0, 100, 0, 100, 100);

    static void assertLine(ArrayList<CPoint> expected, ArrayList<CPoint> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) assertPoint(expected.get(i), actual.get(i));
    }

    @Test
    public void rebuildLineGivesCapsSidesAndMiters() {
        // With width 20 and no texture, a straight from 0 to 100 gives four segments as point
        // pairs: start cap, left side, right side, end cap.
        assertLine(line(0, 10, 0, -10, 0, 10, 100, 10, 0, -10, 100, -10, 100, -10, 100, 10),
                MathUtils.rebuild_line(line(0, 0, 100, 0), 20, false));
        // As texture: the left side from start to end, then the right side.
        assertLine(line(0, 10, 90, 10, 90, 100, 0, -10, 110, -10, 110, 100),
                MathUtils.rebuild_line(TURN, 20, true));
        // A single point has no direction, so no outline is built.
        assertTrue(MathUtils.rebuild_line(line(0, 0), 20, false).isEmpty());
    }

    @Test
    public void lineDuplicateOffsetsLeftAt90AndRightOtherwise() {
        // An angle of 90 offsets to the left (+y, then -x) by 10; 270 offsets to the right.
        assertLine(line(0, 10, 90, 10, 90, 100), MathUtils.line_duplicate(TURN, 10, 90));
        assertLine(line(0, -10, 110, -10, 110, 100), MathUtils.line_duplicate(TURN, 10, 270));
        assertTrue(MathUtils.line_duplicate(line(0, 0), 10, 90).isEmpty());
    }

    @Test
    public void normalJoinGivesLeftThenRightMiter() {
        // The width of 20 splits as 10 per side, giving the same miter points that rebuild_line
        // produces for TURN.
        CJoinPoints join = MathUtils.normal_join(TURN.get(0), TURN.get(1), TURN.get(2), 20);
        assertPoint(new CPoint(90, 10), join.e1);
        assertPoint(new CPoint(110, -10), join.e2);
    }

    @Test
    public void rebuildCircleGivesEightChordsOnTheRadius() {
        ArrayList<CPoint> circle = MathUtils.rebuild_circle(new CPoint(3, 4), 7);
        assertEquals(16, circle.size());
        for (CPoint p : circle) assertEquals(7, p.sub(new CPoint(3, 4)).length(), 0.01f);
    }

    @Test
    public void lineAngleIsSignedTurn() {
        // The sign follows the turn: x to y is +90, y to x is -90.
        assertEquals(90, MathUtils.line_angle(new CPoint(1, 0), new CPoint(0, 1)), 0.01f);
        assertEquals(-90, MathUtils.line_angle(new CPoint(0, 1), new CPoint(1, 0)), 0.01f);
        assertEquals(90, MathUtils.line_angle(TURN.get(0), TURN.get(1), TURN.get(2)), 0.01f);
        // Three collinear points turn by 0.
        assertEquals(0, MathUtils.line_angle(new CPoint(0, 0), new CPoint(1, 0), new CPoint(5, 0)), 0.01f);
    }

    @Test
    public void thicknessIsClampedTo20Through50() {
        // Scale 1 is raised to the lower bound 20, scale 1000 is cut to the upper bound 50, and
        // 200 gives 30 between them.
        float[][] scaleAndThickness = {{1, 20}, {200, 30}, {1000, 50}};
        for (float[] st : scaleAndThickness) {
            Global.scale2D = st[0];
            assertEquals(st[1], Global.getThickness(), 0.001f);
        }
    }
}
