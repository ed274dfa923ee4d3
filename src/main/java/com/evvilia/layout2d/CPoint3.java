package com.evvilia.layout2d;

/**
 * A 3D point; MathUtils.line_angle projects it onto the x-z plane.
 */
public class CPoint3 {
    public float x,y,z;
}
