/*
 * Result of one join or cap: a point list plus two end points.
 */
package com.evvilia.layout2d;

import java.util.ArrayList;

public class CJoinPoints {
    public ArrayList<CPoint> pts = new ArrayList<CPoint>();
    public CPoint e1;
    public CPoint e2;
    CJoinPoints()
    {

    }
}
