/*
 * Turns polylines and circles into point lists for drawing strokes. rebuild_line walks a polyline
 * once: normal_cap makes the start and end edges across the stroke, and normal_join makes a miter
 * point on each side of every interior vertex. Both rest on line_normal for segment directions,
 * normal_rotate and normal_perpendicular to turn them, and line_angle for the signed turn.
 * line_duplicate uses the same miter math to offset a polyline to one side. All angles are in
 * degrees, and no state is kept between calls.
 */
package com.evvilia.layout2d;

import java.util.ArrayList;

public class MathUtils {
    /**
     * Float pi used for every degree/radian conversion here, so a 90 degree rotation gives a
     * cosine near, but not exactly, zero.
     */
    static float PI = 3.1415927f;

    /**
     * Scales p2 minus p1 to length len, e.g. (0,0),(3,4) with len 2 gives (1.2,1.6); exactly equal
     * points return a zero vector instead of dividing by a zero length.
     */
    static CPoint line_normal(CPoint p1, CPoint p2, float len) { // 返回从p1指向p2，且长度为len的向量
        CPoint pt;

        if (p1.equal(p2)) {
            pt = new CPoint(0,0);

            return pt;
        }

        pt = p2.sub(p1);
        float l = pt.length();

        pt = pt.mul(len / l);

        return pt;
    }

    /**
     * Counter-clockwise rotation by t degrees; (1,0) by 90 gives about (0,1).
     */
    static CPoint normal_rotate(CPoint p, float t) {
        CPoint pt;

        double r = t * PI / 180.0;

        float _cos = (float)Math.cos(r);
        float _sin = (float)Math.sin(r);

        float x = p.x * _cos - p.y * _sin;
        float y = p.x * _sin + p.y * _cos;
        pt = new CPoint(x,y);
        return pt;
    }

    /**
     * Rotates startPt by 90 plus i*step degrees, with step = 180/(num-1), offsets each by p and
     * stores neighbours as pairs; num must be at least 2. With num 2 it yields the points at +90
     * (e1) and +270 (e2) degrees from startPt's direction.
     */
    static CJoinPoints normal_cap(CPoint p, CPoint startPt, int num) {
        int cnt = num - 1;
        float step = 180.0f / cnt;

        CPoint pt1, pt2;


        ArrayList<CPoint> pts = new ArrayList<CPoint>();
        CPoint pt;
        for (int i = 0; i < num; i++) {
            pt = normal_rotate(startPt, i * step + 90);
            pts.add(pt);
        }

        CJoinPoints pointArray = new CJoinPoints();


        int i = 0;
        while (i < cnt) {

            pt1 = pts.get(i).add(p);
            i++;
            pt2 = pts.get(i).add(p);

            pointArray.pts.add(pt1);
            pointArray.pts.add(pt2);

        }

        pointArray.e1 = pointArray.pts.get(0);
        pointArray.e2 = pointArray.pts.get(cnt);

        return pointArray;

    }

    /**
     * Exact 90 degree counter-clockwise turn without trig rounding: (x,y) becomes (-y,x).
     */
    static CPoint normal_perpendicular(CPoint normal) {
        float x = normal.x * 0.0f - normal.y * 1.0f;
        float y = normal.x * 1.0f + normal.y * 0.0f;
        return new CPoint(x, y);
    }

    static float line_angle(CPoint n1, CPoint n2) { // 返回两个向量的夹角
        float x1, y1, x2, y2;
        x1 = n1.x;
        y1 = n1.y;
        x2 = n2.x;
        y2 = n2.y;



        // Cross product as the sine term and dot product as the cosine term, so atan2 gives the
        // signed angle from n1 to n2 in degrees for any vector lengths; (1,0) to (0,1) gives 90,
        // and the reverse gives -90.
        float c = x1 * y2 - x2 * y1;
        float s = x1 * x2 + y1 * y2;

        double t = Math.atan2(c, s);

        return (float)(t * (180.0 / PI));
    }

    static float line_angle(CPoint p1, CPoint p2, CPoint p3) {
        CPoint n1 = line_normal(p1, p2, 1);
        CPoint n2 = line_normal(p2, p3, 1);

        return line_angle(n1, n2);
    }

    /**
     * Uses only the x and z coordinates, then measures the turn as the 2D overload does.
     */
    static float line_angle(CPoint3 p1, CPoint3 p2, CPoint3 p3) { // 获得三个点之间的夹角
        CPoint _p1 = new CPoint(p1.x, p1.z);
        CPoint _p2 = new CPoint(p2.x, p2.z);
        CPoint _p3 = new CPoint(p3.x, p3.z);

        CPoint n1 = line_normal(_p1, _p2, 1);
        CPoint n2 = line_normal(_p2, _p3, 1);

        return line_angle(n1, n2);
    }

    static CJoinPoints normal_join(CPoint p1, CPoint p2, CPoint p3, float len) {

        CPoint prevNormal = line_normal(p1, p2, len / 2.0f);
        CPoint nextNormal = line_normal(p2, p3, len / 2.0f);

        CPoint pn1 = normal_perpendicular(prevNormal);

        float angle = line_angle(prevNormal, nextNormal) / 2.0f;



        // Stretches the offset so each edge stays len/2 from its segment: a 90 degree turn gives a
        // 45 degree half angle and k of about 1.414, and k keeps growing as the turn nears 180.
        float k = 1.0f / (float)Math.cos(Math.abs(angle) * PI / 180.0f);

        // -pn1 points clockwise from the incoming direction; rotating it by half the turn bisects
        // the corner.
        CPoint normal = normal_rotate(new CPoint(-pn1.x, -pn1.y), angle);

        normal.x *= k;
        normal.y *= k;

        CPoint pointUp = p2.add(normal);
        CPoint pointDown = p2.sub(normal);

        CJoinPoints pointArray = new CJoinPoints();
        pointArray.e1 = pointDown;
        pointArray.e2 = pointUp;



        return pointArray;
    }

    /**
     * Same miter at vertex a, with the incoming direction passed as pointDown1 and the outgoing
     * one as b. pts holds [pointUp2, new pointDown, pointDown2, new pointUp], the two edge
     * segments from the previous vertex, which rebuild_line reads by index.
     */
    static CJoinPoints normal_join(CPoint pointUp1, CPoint pointDown1, CPoint pointUp2, CPoint pointDown2, CPoint a, CPoint b) {

        CPoint pn1 = normal_perpendicular(pointDown1);

        float angle = line_angle(pointDown1, b) / 2.0f;



        float k = 1.0f / (float)Math.cos(Math.abs(angle) * PI / 180.0f);

        CPoint normal = normal_rotate(new CPoint(-pn1.x, -pn1.y), angle);

        normal.x *= k;
        normal.y *= k;

        CPoint pointUp = a.add(normal);
        CPoint pointDown = a.sub(normal);

        CJoinPoints pointArray = new CJoinPoints();
        pointArray.e1 = pointDown;
        pointArray.e2 = pointUp;
        pointArray.pts.add(pointUp2);
        pointArray.pts.add(pointDown);
        pointArray.pts.add(pointDown2);
        pointArray.pts.add(pointUp);

        return pointArray;

    }
    /**
     * Offsets a polyline by len, keeping one output point per input point; fewer than 2 points
     * give an empty list.
     */
    static public ArrayList<CPoint> line_duplicate(ArrayList<CPoint> line, float len, int angle) {
        ArrayList<CPoint> newLine = new ArrayList<CPoint>();

        if (line.size() < 2) return newLine;


        CPoint a,b;
        a = line.get(0);
        b = line.get(1);
        CPoint normal = line_normal(a, b, len);
        // The end points use the direction rotated by angle, while interior miter points take the
        // counter-clockwise side only when angle is exactly 90 and the clockwise side otherwise.
        CPoint n = normal_rotate(normal, angle);
        CPoint p = a.add(n);
        newLine.add(p);




        CPoint prevNormal = normal;

        if(line.size() > 2)
        {
            CPoint B,C;
            for (int i = 1; i < line.size()-1; i++) {

                B = line.get(i);
                C = line.get(i+1);

                CPoint nextNormal = line_normal(B, C, len);

                CPoint pn1 = normal_perpendicular(prevNormal);

                float angleTemp = line_angle(prevNormal, nextNormal) / 2.0f;



                float k = 1.0f / (float)Math.cos(Math.abs(angleTemp) * PI / 180.0f);

                CPoint normalTemp = normal_rotate(new CPoint(-pn1.x, -pn1.y), angleTemp);

                normalTemp.x *= k;
                normalTemp.y *= k;

                CPoint pointUp = B.add(normalTemp);
                CPoint pointDown = B.sub(normalTemp);
                if(angle==90)
                    newLine.add(pointDown);
                else
                    newLine.add(pointUp);
                prevNormal = nextNormal;
            }
        }

        a = line.get(line.size() - 2);
        b = line.get(line.size() - 1);
        normal = line_normal(a, b, len);
        n = normal_rotate(normal, angle);
        p = b.add(n);
        newLine.add(p);

        return newLine;
    }
    /**
     * Outputs consecutive point pairs outlining a stroke of width len: the start cap edge, then
     * for each segment [prevUp, nextUp, prevDown, nextDown], then the end cap edge. n points give
     * 2+4(n-1) points, so 8 for two points.
     */
    static public ArrayList<CPoint> rebuild_line(ArrayList<CPoint> line, float len, boolean isTexture) {
        ArrayList<CPoint> newLine = new ArrayList<CPoint>();

        ArrayList<CPoint> pointsUp = new ArrayList<CPoint>();
        ArrayList<CPoint> pointsDown = new ArrayList<CPoint>();

        len /= 2.0f;

        if (line.size() < 2) return newLine;


        CPoint a,b;
        a = line.get(0);
        b = line.get(1);

        CPoint normal = line_normal(a, b, len);


        // e1 becomes the up (counter-clockwise) side and e2 the down side, and both also go into
        // the side lists.
        CJoinPoints join = normal_cap(a, normal, 2);
        CPoint pointUp = join.e1;
        CPoint pointDown = join.e2;
        for (int i = 0; i < join.pts.size(); i++) {
            newLine.add(join.pts.get(i));
            if (i == 0) {
                pointsUp.add(join.pts.get(i));
            } else if (i == join.pts.size() - 1) {
                pointsDown.add(join.pts.get(i));
            }

        }

        CPoint B,C;

        if(line.size() > 2)
        {
            for (int i = 1; i < line.size()-1; i++) {

                B = line.get(i);
                C = line.get(i+1);

                CPoint nextNormal = line_normal(B, C, len);

                join = normal_join(a, normal, pointUp, pointDown, B, nextNormal);

                pointUp = join.e1;
                pointDown = join.e2;

                for (int k = 0; k < join.pts.size(); k++) {
                    newLine.add(join.pts.get(k));
                }


                // Counting back from the end picks this vertex's up-side (e1) and down-side (e2)
                // points out of the four-point group.
                pointsUp.add(join.pts.get(join.pts.size() - 3));
                pointsDown.add(join.pts.get(join.pts.size() - 1));
                a = B;
                normal = nextNormal;
            }
        }



        a = line.get(line.size() - 2);
        b = line.get(line.size() - 1);

        // Reversed direction puts the cap's e1 on the down side and e2 on the up side, so pt2
        // pairs with pointUp below.
        normal = line_normal(b, a, len);

        join = normal_cap(b, normal, 2);

        CPoint pt1 = join.e1;
        CPoint pt2 = join.e2;

        newLine.add(pointUp);
        newLine.add(pt2);
        newLine.add(pointDown);
        newLine.add(pt1);
        for (int i = 0; i < join.pts.size(); i++) {
            newLine.add(join.pts.get(i));
        }

        pointsUp.add(pt2);
        pointsDown.add(pt1);




        // For texturing, returns the n up-side points from start to end followed by the n
        // down-side points.
        if(isTexture)
        {
            pointsUp.addAll(pointsDown);
            return pointsUp;
        }




        return newLine;
    }

    /**
     * Samples 16 points at 22.5 degree steps from (radius,0) and emits them as pairs 0-1, 2-3 and
     * so on, eight pairs in all.
     */
    static public ArrayList<CPoint> rebuild_circle(CPoint center,float radius)
    {
        ArrayList<CPoint> newLine = new ArrayList<CPoint>();

        int count=16;
        ArrayList<CPoint> circle = new ArrayList<CPoint>();
        CPoint point=new CPoint(radius,0);

        for(int i=0;i< count;i++)
        {
            circle.add(normal_rotate(point, (i * 360f / count)));
        }
        CPoint pt1, pt2;

        int size=circle.size()/2;
        for(int i=0;i<size;i++)
        {
            pt1=circle.get(i*2).add(center);
            pt2=circle.get(i*2+1).add(center);
            newLine.add(pt1);
            newLine.add(pt2);

        }
        return newLine;
    }
}
