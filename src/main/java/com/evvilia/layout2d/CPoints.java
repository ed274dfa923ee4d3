package com.evvilia.layout2d;

/**
 * A plan point as Unity sends it: the name of the element whose segment starts here, its
 * position in metres and its group.
 */
public class CPoints {
    public String name;
    public float x,y;
    public int groupID;
    CPoints(String name, float xx, float yy, int groupID)
    {
        this.name = name;
        x = xx;
        y = yy;
        this.groupID = groupID;
    }
}
