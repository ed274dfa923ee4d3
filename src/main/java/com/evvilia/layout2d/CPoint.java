/*
 * Two-float point or vector with arithmetic; each operation builds and returns a new CPoint and
 * leaves the receiver alone, though x and y stay public and writable.
 */
package com.evvilia.layout2d;

public class CPoint { // 这是一个可以计算的point类
    public float x,y;
    CPoint(float xx,float yy)
    {
        x=xx;
        y=yy;
    }
    static public CPoint init(float xx, float yy) { // 初始化
        CPoint pt = new CPoint(0,0);
        pt.x = xx;
        pt.y = yy;
        return pt;
    }
    public CPoint add(CPoint p) { // 加法
        CPoint pt = new CPoint(0,0);
        pt.x = x + p.x;
        pt.y = y + p.y;

        return pt;
    }

    public CPoint sub(CPoint p) { // 减法
        CPoint pt = new CPoint(0,0);

        pt.x = x - p.x;
        pt.y = y - p.y;

        return pt;
    }

    public float length() { // 计算向量的长度

        float d = (float)Math.sqrt(x * x + y * y);

        return d;
    }
    /**
     * Multiplies component by component, not as a dot product: (2,3) mul (4,5) gives (8,15).
     */
    public CPoint mul(CPoint p) { //乘法
        CPoint pt = new CPoint(0,0);

        pt.x = x * p.x;
        pt.y = y * p.y;

        return pt;
    }

    public CPoint mul(float s) {
        CPoint pt = new CPoint(0,0);
        pt.x = x * s;
        pt.y = y * s;

        return pt;
    }

    /**
     * Float division, so an s of zero gives infinite or NaN components rather than an exception.
     */
    public CPoint div(float s) {
        CPoint pt = new CPoint(0,0);
        pt.x = x / s;
        pt.y = y / s;

        return pt;
    }

    /**
     * Exact float comparison with no tolerance, so points that differ only by rounding count as
     * unequal.
     */
    public boolean equal(CPoint p) {
        if (x == p.x && y == p.y) {
            return true;
        }

        return false;
    }
}
