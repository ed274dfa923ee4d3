/*
 * Unit tests for ElementUtils check the points each builder and helper adds to the instance's
 * list. The checks read that list through getPoints and getCount, which the tests treat as a
 * running total that initialize empties. span runs one builder on a fresh list and reduces what it
 * added to a y-range, so many builders can be compared in a single test. Global.scale2D is static
 * and is set before every test because other test classes change it.
 */
package com.evvilia.layout2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The builders on a horizontal axis from (0,0) to (100,0) with scale2D 100, so thickness 20.
 * doorOpening's last dash on each outline edge runs on by up to half a thickness.
 */
public class ElementUtilsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * builder; span still calls initialize because one test runs many builders through this field.
     */
    ElementUtils e = new ElementUtils();

    /**
     * MathUtilsTest's clamp test leaves scale2D at 1000, so without this reset the thickness here
     * would depend on test order.
     */
    @Before
    public void scale() {
        Global.scale2D = 100;
    }

    /**
     * Consecutive values pair up as x,y, so line(0, 0, 100, 0) gives two points; an odd count
     * reads past the array end and throws. MathUtilsTest and LayoutDraw2DTest reuse this helper.
     */
    static ArrayList<CPoint> line(float... xy) {
        ArrayList<CPoint> list = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) list.add(new CPoint(xy[i], xy[i + 1]));
        return list;
    }

    /**
     * Coordinates are compared with a 0.01 tolerance because the builders compute them in float
     * arithmetic.
     */
    static void assertPoint(CPoint expected, CPoint actual) {
        assertEquals(expected.x, actual.x, 0.01f);
        assertEquals(expected.y, actual.y, 0.01f);
    }

    /** The least and greatest y of what the builder adds. */
    float[] span(Consumer<ArrayList<CPoint>> builder) {
        // Clears the earlier builder's points, so the range covers only this builder's output.
        e.initialize();
        builder.accept(line(0, 0, 100, 0));
        // Both bounds start at the opposite extreme so the first point sets them; a builder that
        // adds nothing returns {MAX_VALUE, -MAX_VALUE} and fails every expectation.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (CPoint p : e.getPoints()) {
            min = Math.min(min, p.y);
            max = Math.max(max, p.y);
        }
        return new float[] {min, max};
    }

    @Test
    public void buildersSpanTheirDepth() {
        // Row i pairs with the i-th call below. Rows 3 and 4 test the two-point and list forms of
        // bayWindow and expect the same -44..10 span.
        float[][] expected = {{-10, 10}, {-10, 10}, {-10, 10}, {-44, 10}, {-44, 10}, {-20, 20},
                {-10, 90}, {-10, 45}, {-10, 10}, {-12.5f, 12.5f}, {-10, 10}, {-50, 10}, {-50, 10}};
        float[][] actual = {span(e::wall), span(e::window), span(e::glassPartitionWall),
                span(p -> e.bayWindow(p.get(0), p.get(1))), span(e::bayWindow), span(e::doorOpening),
                span(e::singleDoor), span(e::doubleDoor), span(e::sideHungDoor), span(e::rollerShutterDoor),
                span(e::railing), span(e::stair), span(e::cornerStair)};
        // The index goes into the message so a failure names the builder.
        for (int i = 0; i < expected.length; i++) {
            assertEquals("builder " + i, expected[i][0], actual[i][0], 0.01f);
            assertEquals("builder " + i, expected[i][1], actual[i][1], 0.01f);
        }
    }

    @Test
    public void doorsNeedExactlyTwoPoints() {
        // Three collinear points make a valid polyline, so an empty result here comes from the
        // point count alone.
        ArrayList<CPoint> three = line(0, 0, 50, 0, 100, 0);
        e.singleDoor(three);
        e.glassSingleDoor(three);
        e.doubleDoor(three);
        e.sideHungDoor(three);
        e.rollerShutterDoor(three);
        // A count of 0 after five calls shows that none of the door builders adds anything.
        assertEquals(0, e.getCount());
    }

    @Test
    public void glassSingleDoorSplitsLeafAndGlassAtScale() {
        // On a 100-unit span the glass door must add as many points as a plain single door, so no
        // glass part appears.
        e.glassSingleDoor(line(0, 0, 100, 0));
        ElementUtils leafOnly = new ElementUtils();
        leafOnly.singleDoor(line(0, 0, 100, 0));
        assertEquals(leafOnly.getCount(), e.getCount());

        e.initialize();
        // At 150 units the expected output is a 90-unit leaf, then a window over the remaining 60,
        // then the two endpoints of that glass stretch added as they are, compared in order.
        e.glassSingleDoor(line(0, 0, 150, 0));
        ElementUtils parts = new ElementUtils();
        parts.singleDoor(line(0, 0, 90, 0));
        parts.window(line(90, 0, 150, 0));
        parts.getPoints().addAll(line(90, 0, 150, 0));
        assertEquals(parts.getCount(), e.getCount());
        for (int i = 0; i < parts.getCount(); i++) assertPoint(parts.getPoints().get(i), e.getPoints().get(i));
    }

    @Test
    public void closedOverwritesCapSlots() {
        // Ten distinct points let assertSame tell which slots closed overwrote.
        ArrayList<CPoint> old = line(0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9);
        e.getPoints().addAll(old);
        CPoint begin = new CPoint(-1, 0), end = new CPoint(0, -1);
        // With index 0, slots 0, 1, 2 and 5 must hold begin and slots 4, 7, 8 and 9 must hold end,
        // while slots 3 and 6 keep their old points. assertSame shows the given objects are
        // stored, not copies.
        e.closed(begin, end, 0);
        CPoint[] expected = {begin, begin, begin, old.get(3), end, begin, old.get(6), end, end, end};
        for (int i = 0; i < expected.length; i++) assertSame("slot " + i, expected[i], e.getPoints().get(i));
    }

    @Test
    public void circleHasHalfThicknessRadius() {
        e.circle(new CPoint(5, 5));
        // Sixteen points is the count rebuild_circle gives. Every point lies 10 from the centre,
        // which is half the thickness of 20.
        assertEquals(16, e.getCount());
        for (CPoint p : e.getPoints()) assertEquals(10, p.sub(new CPoint(5, 5)).length(), 0.01f);
    }
}
