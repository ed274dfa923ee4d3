/*
 * Builds flat point lists for floor-plan symbols and collects them in one list owned by the
 * instance. Each builder reads the current wall thickness from Global and derives a unit direction
 * from the given axis. It then offsets points along that direction and along perpendiculars and
 * appends the results to _points. Many builders append points two at a time as the ends of one
 * segment, while the door arcs append single sample points. Nothing is removed except by
 * initialize, so output from successive builder calls piles up in call order, and closed rewrites
 * entries that earlier calls must already have appended.
 */
package com.evvilia.layout2d;

import java.util.ArrayList;

/**
 * 2D 图形构造工具类（门、窗、楼梯等构件的点集生成）
 *
 * <p>本类中的方法包含以下类别：
 * <ul>
 *   <li><b>基础构造方法</b> – 墙体连接处、圆、墙体线框等基础图形的点集生成；</li>
 *   <li><b>门类构造方法</b> – 门洞、单开门、玻璃门、双开门、侧开门、卷帘门的点集生成；</li>
 *   <li><b>窗类构造方法</b> – 普通窗、飘窗、玻璃隔断墙的点集生成；</li>
 *   <li><b>其他构造方法</b> – 栏杆、楼梯、转角楼梯的点集生成。</li>
 * </ul>
 */
public class ElementUtils {

    /** 存储所有生成的构件点集的列表 */
    private ArrayList<CPoint> _points = new ArrayList<>();

    /**
     * 重置构建器，清空已生成的所有点数据。
     * <p>调用此方法后，可以重新开始构建新的图形点集。
     */
    public void initialize()
    {
        // Clears the same list object that getPoints hands out, so any list a caller obtained
        // earlier is emptied too; no new list is created.
        _points.clear();
    }

    /**
     * 获取当前已生成的所有点集合。
     *
     * @return 构件点列表
     */
    public ArrayList<CPoint> getPoints() {
        // Returns the internal list itself rather than a copy, so later builder calls keep growing
        // what the caller holds, and a caller's edits change this builder's state.
        return _points;
    }

    /**
     * 获取当前已生成的点的总数。
     *
     * @return 点的数量
     */
    public int getCount()
    {
        // closed relies on this size to address entries counted back from the end of the list.
        return _points.size();
    }

    /**
     * 用给定的两个端点替换已有点集中指定位置及末尾若干位置的点，使线框闭合。
     *
     * @param beginPos  闭合点集的起始点
     * @param endPos    闭合点集的结束点
     * @param index     起始替换索引
     */
    public void closed(CPoint beginPos, CPoint endPos, int index) {
        // The size is captured once, and every tail index below is relative to it. The list must
        // hold at least five points and index + 4 must be below the size, or ArrayList.set throws
        // IndexOutOfBoundsException; this method never adds points.
        int count = getCount();
        // Writes overlap and later ones win. In the end, positions index, index+1, index+2 and
        // size-5 hold beginPos, and index+4, size-3, size-2 and size-1 hold endPos. Positions
        // index+3 and size-4 keep their old points. Where a head and a tail position coincide, the
        // later write decides: with nine points and index 0, position 4 is set to beginPos and
        // then to endPos.
        this._points.set(index, beginPos);
        this._points.set(index + 2, beginPos);
        this._points.set(count - 1, beginPos);
        this._points.set(count - 5, beginPos);
        this._points.set(index + 1, endPos);
        this._points.set(index + 4, endPos);
        this._points.set(count - 2, endPos);
        this._points.set(count - 3, endPos);
        // Overwrites the endPos written to index+1 a few steps earlier, so index+1 finally holds
        // beginPos.
        this._points.set(index + 1, beginPos);
        // Replaces the beginPos stored at size-1 earlier, leaving endPos as the last point.
        this._points.set(count - 1, endPos);
    }

    /**
     * 根据给定的中心点生成圆形的点集。
     *
     * <p>圆的半径为当前墙体厚度的一半。生成的圆形点集将添加到构件点列表中。
     *
     * @param center 圆的中心点坐标
     */
    public void circle(CPoint center)
    {
        // The radius is half the wall thickness, so thickness 0.24 gives radius 0.12; the sampled
        // points from MathUtils.rebuild_circle are appended as returned.
        ArrayList<CPoint> list = MathUtils.rebuild_circle(center, Global.getThickness() / 2.0f);
        this._points.addAll(list);
    }

    /**
     * 根据给定的线段数组生成实体墙的点集。
     *
     * <p>按墙体厚度重建线段，并将结果添加到构件点列表中。
     *
     * @param rectPos 墙体的中轴线点数组
     */
    public void wall(ArrayList<CPoint> rectPos)
    {
        // Passes the full wall thickness as the width; the third argument stays false, as in the
        // other outline builders of this class.
        ArrayList<CPoint> wallPoints = MathUtils.rebuild_line(rectPos, Global.getThickness(), false);
        this._points.addAll(wallPoints);
    }

    /**
     * 根据给定的线段数组生成玻璃隔断墙的点集。
     *
     * <p>玻璃隔断墙由两部分组成：窗框部分（调用 {@link #window(ArrayList)} 生成）和中轴线部分。
     *
     * <p>中轴线部分将相邻两点依次作为一条线段的起点和终点添加。
     *
     * @param rectPos 组成线段的点数组
     */
    public void glassPartitionWall(ArrayList<CPoint> rectPos) {
        // The window outlines go in first, so the axis segments follow both outlines in the
        // output.
        window(rectPos);
        // Emits each pair of neighbouring axis points as one segment, so n points give n - 1
        // segments; with zero or one point the loop bound is at most zero and only the window part
        // is added.
        for (int i = 0; i < rectPos.size() - 1; i++) {
            this._points.add(rectPos.get(i));
            this._points.add(rectPos.get(i + 1));
        }
    }

    /**
     * 根据给定的线段数组生成窗框的点集。
     *
     * <p>窗框由两部分组成：外框（厚度为墙体厚度）和内框（厚度为墙体厚度的三分之一）。
     *
     * @param rectPos 组成线段的点数组
     */
    public void window(ArrayList<CPoint> rectPos)
    {
        // Both outlines are derived from this single reading of the thickness.
        float thickness = Global.getThickness();

        // 外框：厚度为墙体厚度
        ArrayList<CPoint> list1 = MathUtils.rebuild_line(rectPos, thickness, false);
        // 内框：厚度为墙体厚度的三分之一
        ArrayList<CPoint> list2 = MathUtils.rebuild_line(rectPos, thickness / 3f, false);

        // The outer outline is appended before the inner one; with thickness 0.24 the widths are
        // 0.24 and 0.08.
        this._points.addAll(list1);
        this._points.addAll(list2);
    }

    /**
     * 根据给定的两个端点生成飘窗的点集。
     *
     * <p>飘窗由基线一侧的外框线以及另一侧偏移 1.95、2.075、2.2 倍墙体厚度的多条平行线组成。
     *
     * @param startPos 飘窗基线的起点
     * @param endPos   飘窗基线的终点
     */
    public void bayWindow(CPoint startPos, CPoint endPos)
    {
        // Offsets are fixed multiples of the thickness: half on one side, and 1.95, 2.075 and 2.2
        // on the other. With thickness 0.24 those are 0.12, 0.468, 0.498 and 0.528.
        float thickness = Global.getThickness();
        float half = thickness / 2f;
        float half2 = thickness / 4f;

        CPoint pos = endPos.sub(startPos);
        float len = pos.length();
        // If len is zero, the float division gives NaN or infinite components instead of throwing.
        CPoint dir = CPoint.init(pos.x / len, pos.y / len);
        // The two side directions come from rotating dir by 90 and 270 with
        // MathUtils.normal_rotate, and every offset below scales one of them.
        CPoint offset_pos = MathUtils.normal_rotate(dir, 90);
        CPoint offset_neg = MathUtils.normal_rotate(dir, 270);

        // 基线两端各向内收缩四分之一厚度
        CPoint pos1 = CPoint.init(startPos.x + dir.x * half2, startPos.y + dir.y * half2);
        // pos1 and pos2 sit a quarter thickness in from each end. For example, start (0,0), end
        // (2,0) and thickness 0.24 give (0.06,0) and (1.94,0). The inner lines and the end
        // connectors hang off these inset points.
        CPoint pos2 = CPoint.init(endPos.x - dir.x * half2, endPos.y - dir.y * half2);

        // 收缩后的端点向一侧偏移半个厚度，向另一侧偏移 1.95 倍厚度
        CPoint pos3 = CPoint.init(pos1.x + offset_pos.x * half, pos1.y + offset_pos.y * half);
        CPoint pos4 = CPoint.init(pos2.x + offset_pos.x * half, pos2.y + offset_pos.y * half);
        CPoint pos5 = CPoint.init(pos1.x + offset_neg.x * thickness * 1.95f, pos1.y + offset_neg.y * thickness * 1.95f);
        CPoint pos6 = CPoint.init(pos2.x + offset_neg.x * thickness * 1.95f, pos2.y + offset_neg.y * thickness * 1.95f);

        // 偏移 2.075 倍厚度
        CPoint pos7 = CPoint.init(pos1.x + offset_neg.x * thickness * 2.075f, pos1.y + offset_neg.y * thickness * 2.075f);
        CPoint pos8 = CPoint.init(pos2.x + offset_neg.x * thickness * 2.075f, pos2.y + offset_neg.y * thickness * 2.075f);

        // 偏移 2.2 倍厚度
        CPoint pos9 = CPoint.init(pos1.x + offset_neg.x * thickness * 2.2f, pos1.y + offset_neg.y * thickness * 2.2f);
        CPoint pos10 = CPoint.init(pos2.x + offset_neg.x * thickness * 2.2f, pos2.y + offset_neg.y * thickness * 2.2f);

        // 基线端点向一侧偏移半个厚度
        CPoint pos11 = CPoint.init(startPos.x + offset_pos.x * half, startPos.y + offset_pos.y * half);
        CPoint pos12 = CPoint.init(endPos.x + offset_pos.x * half, endPos.y + offset_pos.y * half);

        // 中点
        CPoint pos13 = CPoint.init((pos11.x + pos3.x) / 2f, (pos11.y + pos3.y) / 2f);
        // pos13 and pos14 lie halfway between the true-end and inset points on the near side, at x
        // = 0.03 in the example above. pos17 and pos18 do the same on the far side at 2.2
        // thicknesses.
        CPoint pos14 = CPoint.init((pos12.x + pos4.x) / 2f, (pos12.y + pos4.y) / 2f);

        // 基线端点向另一侧偏移 2.2 倍厚度及其中点
        CPoint pos15 = CPoint.init(startPos.x + offset_neg.x * thickness * 2.2f, startPos.y + offset_neg.y * thickness * 2.2f);
        CPoint pos16 = CPoint.init(endPos.x + offset_neg.x * thickness * 2.2f, endPos.y + offset_neg.y * thickness * 2.2f);
        CPoint pos17 = CPoint.init((pos9.x + pos15.x) / 2f, (pos9.y + pos15.y) / 2f);
        CPoint pos18 = CPoint.init((pos16.x + pos10.x) / 2f, (pos16.y + pos10.y) / 2f);

        // 外框
        this._points.add(pos15);
        this._points.add(pos16);

        // Together with the far edge pos15-pos16 just added, these three segments close the
        // outline over the true endpoints: start side pos15-pos11, near edge pos11-pos12 and end
        // side pos12-pos16.
        this._points.add(pos15);
        this._points.add(pos11);

        this._points.add(pos11);
        this._points.add(pos12);

        this._points.add(pos12);
        this._points.add(pos16);

        // 两端的连接线
        this._points.add(pos3);
        this._points.add(pos9);

        // Each end connector runs through an inset point, from half a thickness on the near side
        // to 2.2 thicknesses on the far side; this one mirrors the start connector at the end.
        this._points.add(pos4);
        this._points.add(pos10);

        // 平行于基线的内部线
        this._points.add(pos5);
        this._points.add(pos6);

        // The 2.075 line follows the 1.95 line. Both lie inside the outline and stop at the inset
        // points, so their ends meet the connectors.
        this._points.add(pos7);
        this._points.add(pos8);

        // 两端中点之间的连接线
        this._points.add(pos17);
        this._points.add(pos13);

        // pos18-pos14 runs parallel to the pos4-pos10 connector but an eighth of a thickness
        // closer to the true endpoint (0.03 for thickness 0.24); the pair before it does the same
        // at the start.
        this._points.add(pos18);
        this._points.add(pos14);
    }

    /**
     * 根据给定的点数组生成飘窗的点集。
     *
     * <p>该方法通过对输入点进行偏移复制生成多条平行线，然后将这些线条按顺序添加到构件点列表中，
     * 最后添加两端的连接线。
     *
     * @param points 定义飘窗基线的点数组
     */
    public void bayWindow(ArrayList<CPoint> points)
    {
        // Unlike the two-point overload, the copies are not shortened by a quarter thickness at
        // the ends; each copy is the whole polyline offset by MathUtils.line_duplicate.
        float thickness = Global.getThickness();
        // 向一侧偏移 thickness/2
        ArrayList<CPoint> points_2 = MathUtils.line_duplicate(points, thickness / 2.0f, 90);
        // 向另一侧偏移 2.2*thickness
        ArrayList<CPoint> points_3 = MathUtils.line_duplicate(points, 2.2f * thickness, 270);
        // 向另一侧偏移 2.075*thickness
        ArrayList<CPoint> points_4 = MathUtils.line_duplicate(points, 2.075f * thickness, 270);
        // 向另一侧偏移 1.95*thickness
        ArrayList<CPoint> points_5 = MathUtils.line_duplicate(points, thickness * 1.95f, 270);

        // The four loops emit each copy as consecutive point pairs, in this order: the
        // half-thickness side, then 2.2, 2.075 and 1.95 thicknesses on the other side. A copy with
        // fewer than two points adds nothing here.
        for (int i = 0; i < points_2.size() - 1; i++)
        {
            CPoint pos1 = points_2.get(i);
            CPoint pos2 = points_2.get(i + 1);
            this._points.add(pos1);
            this._points.add(pos2);
        }
        for (int i = 0; i < points_3.size() - 1; i++)
        {
            CPoint pos1 = points_3.get(i);
            CPoint pos2 = points_3.get(i + 1);
            this._points.add(pos1);
            this._points.add(pos2);
        }
        for (int i = 0; i < points_4.size() - 1; i++)
        {
            CPoint pos1 = points_4.get(i);
            CPoint pos2 = points_4.get(i + 1);
            this._points.add(pos1);
            this._points.add(pos2);
        }
        for (int i = 0; i < points_5.size() - 1; i++)
        {
            CPoint pos1 = points_5.get(i);
            CPoint pos2 = points_5.get(i + 1);
            this._points.add(pos1);
            this._points.add(pos2);
        }

        // 两端的连接线
        this._points.add(points_2.get(0));
        this._points.add(points_3.get(0));
        // The end caps join first point to first point and last point to last point of the near
        // copy and the 2.2 copy. These reads, like the first-point reads just above, throw
        // IndexOutOfBoundsException if either copy is empty.
        this._points.add(points_2.get(points_2.size() - 1));
        this._points.add(points_3.get(points_3.size() - 1));
    }

    /**
     * 根据给定的线段数组生成门洞的点集。
     *
     * <p>先按墙体厚度重建线段，再对每条线段以其法向量为步长交替取点，生成多组短线段。
     *
     * @param rectPos 门的轴线线段数组
     */
    public void doorOpening(ArrayList<CPoint> rectPos) {
        float thickness = Global.getThickness();
        // Works on points returned by rebuild_line, not the raw axis. They are taken two at a time
        // as segment ends, and with an odd count the integer division drops the final point.
        ArrayList<CPoint> array = MathUtils.rebuild_line(rectPos, thickness, false);

        for (int k = 0; k < array.size() / 2; k++) {
            int index = k * 2;
            CPoint begin_pos = array.get(index);
            CPoint end_pos = array.get(index + 1);

            // 线段的法向量，长度为 thickness/2
            CPoint normal_pos = MathUtils.line_normal(begin_pos, end_pos, thickness / 2f);

            // 线段长度按厚度划分得到的段数
            CPoint pos = end_pos.sub(begin_pos);
            // The step count is the floor of segment length over thickness: length 1.0 and
            // thickness 0.24 give (int) 4.17 = 4, and a segment shorter than one thickness gives
            // 0.
            int count = (int) (pos.length() / thickness);

            // The inclusive bound yields count + 1 pieces, so even a zero count still adds one.
            // Piece i spans multiples 2i to 2i + 1 of the line_normal vector from begin_pos,
            // leaving one vector length of gap before the next piece. With count 4 that is five
            // pieces reaching 9 vector lengths.
            for (int i = 0; i <= count; i++) {
                // 每段的起点和终点
                float offset_1 = i * 2;
                CPoint point_1 = CPoint.init(normal_pos.x * offset_1 + begin_pos.x, normal_pos.y * offset_1 + begin_pos.y);

                float offset_2 = i * 2 + 1;
                CPoint point_2 = CPoint.init(normal_pos.x * offset_2 + begin_pos.x, normal_pos.y * offset_2 + begin_pos.y);

                this._points.add(point_1);
                this._points.add(point_2);
            }
        }
    }

    /**
     * 根据给定的线段数组生成单开门的点集。
     *
     * <p>单开门由以下几个部分组成：
     * <ul>
     *   <li>门框线框</li>
     *   <li>门板线框</li>
     *   <li>门的旋转弧线</li>
     * </ul>
     *
     * <p>仅当输入恰好为两个点时生成点集。
     *
     * @param rectPos 门的轴线
     * @see #getPoints()
     */
    public void singleDoor(ArrayList<CPoint> rectPos)
    {
        // Only the two endpoints are used, and the input list itself is not kept, so
        // glassSingleDoor may clear and reuse it after this call.
        CPoint[] array = rectPos.toArray(new CPoint[rectPos.size()]);
        float thickness = Global.getThickness();

        // Any other point count appends nothing and raises no error. A valid call appends 34
        // points: 4 front, 10 back and cross ticks, 8 leaf and 12 arc.
        if (array.length == 2) {
            float half = thickness / 2f;
            float half2 = thickness / 4f;
            CPoint begin_pos = array[0];
            CPoint end_pos = array[1];
            CPoint pos = end_pos.sub(begin_pos);
            float len = pos.length();
            CPoint dir = CPoint.init(pos.x / len, pos.y / len);

            // 计算门轴位置（合页位置）
            CPoint pos_1 = CPoint.init(begin_pos.x + dir.x * half2, begin_pos.y + dir.y * half2);
            // Along the axis, pos_1 is a quarter thickness in from the start and is the pivot,
            // pos_2 is half a thickness in, and pos_3 is a quarter in from the end. The gap from
            // pos_1 to pos_2, a quarter thickness, is the leaf's thickness.
            CPoint pos_2 = CPoint.init(begin_pos.x + dir.x * half2 * 2, begin_pos.y + dir.y * half2 * 2);
            CPoint pos_3 = CPoint.init(end_pos.x - dir.x * half2, end_pos.y - dir.y * half2);

            // 计算前后边框的位置（平行于门方向的两条线）
            float x_1 = (float) (dir.x * Math.cos(MathUtils.PI / 2) - dir.y * Math.sin(MathUtils.PI / 2)) * half;
            // Rotates dir by MathUtils.PI/2 with the standard rotation formula and scales it by
            // half, giving the offset to one face; x_2 and y_2 below use -PI/2 for the opposite
            // face.
            float y_1 = (float) (dir.x * Math.sin(MathUtils.PI / 2) + dir.y * Math.cos(MathUtils.PI / 2)) * half;
            CPoint pos_4 = CPoint.init(begin_pos.x + x_1, begin_pos.y + y_1);
            CPoint pos_5 = CPoint.init(pos_1.x + x_1, pos_1.y + y_1);
            CPoint pos_6 = CPoint.init(pos_3.x + x_1, pos_3.y + y_1);
            CPoint pos_7 = CPoint.init(end_pos.x + x_1, end_pos.y + y_1);

            float x_2 = (float) (dir.x * Math.cos(-MathUtils.PI / 2) - dir.y * Math.sin(-MathUtils.PI / 2)) * half;
            float y_2 = (float) (dir.x * Math.sin(-MathUtils.PI / 2) + dir.y * Math.cos(-MathUtils.PI / 2)) * half;
            CPoint pos_8 = CPoint.init(begin_pos.x + x_2, begin_pos.y + y_2);
            CPoint pos_9 = CPoint.init(pos_1.x + x_2, pos_1.y + y_2);
            CPoint pos_10 = CPoint.init(pos_3.x + x_2, pos_3.y + y_2);
            CPoint pos_11 = CPoint.init(end_pos.x + x_2, end_pos.y + y_2);

            // 计算门板的位置
            float x_3 = (float) (dir.x * Math.cos(MathUtils.PI / 2) - dir.y * Math.sin(MathUtils.PI / 2)) * (len - half);
            // The same rotation scaled by len - half gives the open leaf's length: len 0.9 and
            // thickness 0.24 make the leaf 0.78 long.
            float y_3 = (float) (dir.x * Math.sin(MathUtils.PI / 2) + dir.y * Math.cos(MathUtils.PI / 2)) * (len - half);
            CPoint pos_12 = CPoint.init(pos_1.x + x_3, pos_1.y + y_3);
            CPoint pos_13 = CPoint.init(pos_2.x + x_3, pos_2.y + y_3);

            // 门框（前方边框）
            this._points.add(pos_4);
            this._points.add(pos_5);
            // With pos_4-pos_5 just above, pos_6-pos_7 completes the front face as two stubs,
            // leaving the span between the inset points open where the leaf swings.
            this._points.add(pos_6);
            this._points.add(pos_7);

            // 门框（后方边框及连接线）
            this._points.add(pos_8);
            // The back face runs unbroken from pos_8 to pos_11; the four pairs after it are cross
            // ticks joining the faces at the true ends and at the inset points.
            this._points.add(pos_11);
            this._points.add(pos_4);
            this._points.add(pos_8);
            this._points.add(pos_5);
            this._points.add(pos_9);
            this._points.add(pos_6);
            this._points.add(pos_10);
            this._points.add(pos_7);
            this._points.add(pos_11);

            // 门板线框
            this._points.add(pos_12);
            this._points.add(pos_13);
            // With the outer edge pos_12-pos_13 just added, the leaf's sides follow from pos_1 and
            // pos_2, and then pos_1-pos_3 lies on the axis across the opening.
            this._points.add(pos_1);
            this._points.add(pos_12);
            this._points.add(pos_2);
            this._points.add(pos_13);
            this._points.add(pos_1);
            this._points.add(pos_3);

            // 门轴向量（用于计算圆弧）
            CPoint d = pos_3.sub(pos_1);

            // 计算扇形圆弧点集（90°以内）
            for (int i = 0; i < 12; i++) {
                // d has length len - half, equal to the leaf length, so the samples lie on the
                // circle centred on pos_1 that passes through pos_12. Angles run i·PI/24 for i =
                // 0..11, so the last sample is at 11·PI/24, short of a quarter turn. For len 0.9
                // and thickness 0.24 the radius is 0.78.
                float angle = MathUtils.PI * i / 24;
                float x = (float) (d.x * Math.cos(angle) - d.y * Math.sin(angle));
                float y = (float) (d.x * Math.sin(angle) + d.y * Math.cos(angle));
                this._points.add(new CPoint(pos_1.x + x, pos_1.y + y));
            }
        }
    }

    /**
     * 根据给定的线段数组生成玻璃门的点集。
     *
     * <p>玻璃门由两部分组成：
     * <ul>
     *   <li>门板部分（调用 {@link #singleDoor(ArrayList)} 生成）</li>
     *   <li>玻璃部分（调用 {@link #window(ArrayList)} 生成，并附加一条中轴线）</li>
     * </ul>
     *
     * <p>门宽超过 {@code Global.scale2D} 时，门板长度取 0.9 倍 {@code Global.scale2D}，其余为玻璃；否则整段均为门板。
     *
     * @param rectPos 门的轴线
     */
    public void glassSingleDoor(ArrayList<CPoint> rectPos){
        // Input other than exactly two points appends nothing.
        if (rectPos.size() == 2) {
            CPoint begin_pos = rectPos.get(0);
            CPoint end_pos = rectPos.get(1);
            CPoint pos = end_pos.sub(begin_pos);
            float len = pos.length();
            CPoint dir = CPoint.init(pos.x / len, pos.y / len);
            float width1 = len, width2 = 0f; // 门板长度和玻璃长度
            // ratio compares the door width to Global.scale2D. With scale2D 1.0 and len 1.5,
            // width1 is 0.9 and width2 is 0.6; with len 0.95 the whole width stays leaf and width2
            // stays 0.
            float ratio = len / Global.scale2D;
            // 门宽超过一个单位时，门板取 0.9 个单位，剩余部分为玻璃
            if (ratio > 1) {
                float scale = 0.9f;
                width1 = scale * Global.scale2D;
                width2 = len - width1;
            }

            ArrayList<CPoint> array = new ArrayList<>();
            array.add(begin_pos);
            // The leaf axis runs from begin_pos for width1 along dir, so singleDoor sizes its leaf
            // and arc from width1 rather than the full width.
            array.add(begin_pos.add(dir.mul(width1)));
            // 生成门板的点集
            this.singleDoor(array);
            // Only the remainder past the leaf becomes glass: window outlines over it, then its
            // axis as one more segment.
            if (width2 > 0) {
                // Reusing the list is harmless because singleDoor has already read its two
                // endpoints and keeps no reference to the list.
                array.clear();
                array.add(begin_pos.add(dir.mul(width1)));
                array.add(end_pos);
                // 生成玻璃的点集
                this.window(array);
                this._points.add(begin_pos.add(dir.mul(width1)));
                this._points.add(end_pos);
            }
        }
    }

    /**
     * 根据给定的线段数组生成双开门的点集。
     *
     * <p>双开门由以下几个部分组成：
     * <ul>
     *   <li>门框线框</li>
     *   <li>两扇门板线框</li>
     *   <li>两个对称的旋转弧线</li>
     * </ul>
     *
     * <p>仅当输入恰好为两个点时生成点集。
     *
     * @param rectPos 门的轴线
     * @see #getPoints()
     */
    public void doubleDoor(ArrayList<CPoint> rectPos)
    {
        float thickness = Global.getThickness();
        // Any other count appends nothing. A valid call appends 52 points: 14 frame, 14 leaf and
        // two 12-point arcs.
        if (rectPos.size() == 2) {
            float half = thickness / 2f;
            float half2 = thickness / 4f;
            CPoint begin_pos = rectPos.get(0);
            CPoint end_pos = rectPos.get(1);
            CPoint pos = end_pos.sub(begin_pos);
            float len = pos.length();
            CPoint dir = CPoint.init(pos.x / len, pos.y / len);

            // 计算第一扇门的门轴位置
            CPoint pos_1 = CPoint.init(begin_pos.x + dir.x * half2, begin_pos.y + dir.y * half2);
            // At the start, the pivot pos_1 is a quarter thickness in and pos_2 half a thickness
            // in. At the far end, the pivot pos_12 is a quarter in and pos_3 half in, mirroring
            // the start.
            CPoint pos_2 = CPoint.init(begin_pos.x + dir.x * half2 * 2, begin_pos.y + dir.y * half2 * 2);
            // 计算第二扇门的门轴位置
            CPoint pos_3 = CPoint.init(end_pos.x - dir.x * half2 * 2, end_pos.y - dir.y * half2 * 2);
            CPoint pos_12 = CPoint.init(end_pos.x - dir.x * half2, end_pos.y - dir.y * half2);
            // 计算前后边框的位置（平行于门方向的两条线）
            float x_1 = (float) (dir.x * Math.cos(MathUtils.PI / 2) - dir.y * Math.sin(MathUtils.PI / 2)) * half;
            float y_1 = (float) (dir.x * Math.sin(MathUtils.PI / 2) + dir.y * Math.cos(MathUtils.PI / 2)) * half;
            CPoint pos_4 = CPoint.init(begin_pos.x + x_1, begin_pos.y + y_1);
            CPoint pos_5 = CPoint.init(pos_1.x + x_1, pos_1.y + y_1);
            // The frame stubs end at pos_12, the quarter inset, the same place singleDoor uses its
            // pos_3.
            CPoint pos_6 = CPoint.init(pos_12.x + x_1, pos_12.y + y_1);
            CPoint pos_7 = CPoint.init(end_pos.x + x_1, end_pos.y + y_1);

            float x_2 = (float) (dir.x * Math.cos(-MathUtils.PI / 2) - dir.y * Math.sin(-MathUtils.PI / 2)) * half;
            float y_2 = (float) (dir.x * Math.sin(-MathUtils.PI / 2) + dir.y * Math.cos(-MathUtils.PI / 2)) * half;
            CPoint pos_8 = CPoint.init(begin_pos.x + x_2, begin_pos.y + y_2);
            CPoint pos_9 = CPoint.init(pos_1.x + x_2, pos_1.y + y_2);
            CPoint pos_10 = CPoint.init(pos_12.x + x_2, pos_12.y + y_2);
            CPoint pos_11 = CPoint.init(end_pos.x + x_2, end_pos.y + y_2);

            // 计算双扇门板的位置
            // 门板垂直于门方向，长度为（门宽 - 半个厚度）的一半
            float x_3 = (float) (dir.x * Math.cos(MathUtils.PI / 2) - dir.y * Math.sin(MathUtils.PI / 2)) * (len - half) / 2;
            // Each leaf gets half the single-door length, (len - half) / 2, so len 1.2 and
            // thickness 0.24 give 0.54.
            float y_3 = (float) (dir.x * Math.sin(MathUtils.PI / 2) + dir.y * Math.cos(MathUtils.PI / 2)) * (len - half) / 2;
            CPoint pos_13 = CPoint.init(pos_1.x + x_3, pos_1.y + y_3);
            CPoint pos_14 = CPoint.init(pos_2.x + x_3, pos_2.y + y_3);
            CPoint pos_15 = CPoint.init(pos_3.x + x_3, pos_3.y + y_3);
            CPoint pos_16 = CPoint.init(pos_12.x + x_3, pos_12.y + y_3);

            // 门框（前方边框）
            this._points.add(pos_4);
            this._points.add(pos_5);
            this._points.add(pos_6);
            this._points.add(pos_7);

            // 门框（后方边框及连接线）
            this._points.add(pos_8);
            this._points.add(pos_11);
            this._points.add(pos_4);
            this._points.add(pos_8);
            this._points.add(pos_5);
            this._points.add(pos_9);
            this._points.add(pos_6);
            this._points.add(pos_10);
            this._points.add(pos_7);
            this._points.add(pos_11);

            // 门板线框（两扇门）
            this._points.add(pos_13);
            this._points.add(pos_14);
            // After the first leaf's outer edge come its sides from pos_1 and pos_2, then
            // pos_1-pos_12 along the axis across the whole opening.
            this._points.add(pos_1);
            this._points.add(pos_13);
            this._points.add(pos_2);
            this._points.add(pos_14);
            this._points.add(pos_1);
            this._points.add(pos_12);

            // The second leaf is three segments, pos_3-pos_15, pos_15-pos_16 and pos_16-pos_12,
            // with no edge drawn on the axis.
            this._points.add(pos_3);
            this._points.add(pos_15);
            this._points.add(pos_15);
            this._points.add(pos_16);
            this._points.add(pos_16);
            this._points.add(pos_12);

            // 以 pos_1 为圆心计算第一扇门的扇形圆弧点集
            CPoint d_1 = pos_12.sub(pos_1).div(2);
            // d_1 is half of pos_12 - pos_1, with length (len - half) / 2, equal to the leaf
            // length (0.54 in the example above). The first arc is centred on pos_1, with angles
            // from 0 to 11·PI/24 in steps of PI/24.
            for (int i = 0; i < 12; i++) {
                float angle = MathUtils.PI * i / 24;
                float x = (float) (d_1.x * Math.cos(angle) - d_1.y * Math.sin(angle));
                float y = (float) (d_1.x * Math.sin(angle) + d_1.y * Math.cos(angle));
                this._points.add(new CPoint(pos_1.x + x, pos_1.y + y));
            }
            // 以 pos_12 为圆心反向计算第二扇门的扇形圆弧点集
            CPoint d_2 = pos_1.sub(pos_12).div(2);
            // d_2 is the reverse of d_1 and the angles are negated, which mirrors the first sweep.
            // Rotating the reversed direction by -PI/2 lands on the same side as rotating dir by
            // +PI/2, so both arcs open toward the side where the leaves stand.
            for (int i = 0; i < 12; i++) {
                float angle = -MathUtils.PI * i / 24;
                float x = (float) (d_2.x * Math.cos(angle) - d_2.y * Math.sin(angle));
                float y = (float) (d_2.x * Math.sin(angle) + d_2.y * Math.cos(angle));
                this._points.add(new CPoint(pos_12.x + x, pos_12.y + y));
            }
        }
    }

    /**
     * 根据给定的线段数组生成侧开门的点集。
     *
     * <p>由门框线框以及分别位于轴线两侧、以中点为界的两段门扇折线组成。
     * 仅当输入恰好为两个点时生成点集。
     *
     * @param rectPos 门的轴线（定义门的位置和方向）
     */
    public void sideHungDoor(ArrayList<CPoint> rectPos)
    {
        float thickness = Global.getThickness();
        // Other counts append nothing; a valid call appends 26 points, 12 for the frame and 14 for
        // the leaves.
        if (rectPos.size() == 2) {
            float half = thickness / 2f;
            float half2 = thickness / 4f;

            CPoint begin_pos = rectPos.get(0);
            CPoint end_pos = rectPos.get(1);
            CPoint pos = end_pos.sub(begin_pos);
            float len = pos.length();
            CPoint dir = CPoint.init(pos.x / len, pos.y / len);
            CPoint pos_1 = CPoint.init(begin_pos.x + dir.x * half2, begin_pos.y + dir.y * half2);
            CPoint pos_3 = CPoint.init(end_pos.x - dir.x * half2, end_pos.y - dir.y * half2);

            // 轴线中点及其两侧各四分之一厚度处的点
            CPoint pos_1_1 = begin_pos.add(end_pos).div(2f);
            CPoint pos_1_2 = CPoint.init(pos_1_1.x - dir.x * half2, pos_1_1.y - dir.y * half2);
            // pos_1_2 is a quarter thickness before the axis midpoint and pos_1_3 a quarter after
            // it; len 1.2 and thickness 0.24 put them at 0.54 and 0.66 from the start.
            CPoint pos_1_3 = CPoint.init(pos_1_1.x + dir.x * half2, pos_1_1.y + dir.y * half2);

            float x_1 = (float) (dir.x * Math.cos(MathUtils.PI / 2) - dir.y * Math.sin(MathUtils.PI / 2)) * half;
            float y_1 = (float) (dir.x * Math.sin(MathUtils.PI / 2) + dir.y * Math.cos(MathUtils.PI / 2)) * half;
            CPoint pos_4 = CPoint.init(begin_pos.x + x_1, begin_pos.y + y_1);
            CPoint pos_5 = CPoint.init(pos_1.x + x_1, pos_1.y + y_1);
            CPoint pos_6 = CPoint.init(pos_3.x + x_1, pos_3.y + y_1);
            CPoint pos_7 = CPoint.init(end_pos.x + x_1, end_pos.y + y_1);

            float x_2 = (float) (dir.x * Math.cos(-MathUtils.PI / 2) - dir.y * Math.sin(-MathUtils.PI / 2)) * half;
            float y_2 = (float) (dir.x * Math.sin(-MathUtils.PI / 2) + dir.y * Math.cos(-MathUtils.PI / 2)) * half;
            CPoint pos_8 = CPoint.init(begin_pos.x + x_2, begin_pos.y + y_2);
            CPoint pos_9 = CPoint.init(pos_1.x + x_2, pos_1.y + y_2);
            CPoint pos_10 = CPoint.init(pos_3.x + x_2, pos_3.y + y_2);
            CPoint pos_11 = CPoint.init(end_pos.x + x_2, end_pos.y + y_2);

            float x_3 = (float) (dir.x * Math.cos(MathUtils.PI / 2) - dir.y * Math.sin(MathUtils.PI / 2)) * half2;
            // Leaf offsets are only a quarter thickness: x_3 and y_3 point toward the +PI/2 face
            // for the first leaf, and x_18 and y_18 toward the -PI/2 face for the second.
            float y_3 = (float) (dir.x * Math.sin(MathUtils.PI / 2) + dir.y * Math.cos(MathUtils.PI / 2)) * half2;
            CPoint pos_12 = CPoint.init(pos_1.x + x_3, pos_1.y + y_3);
            CPoint pos_13 = CPoint.init(pos_1_3.x + x_3, pos_1_3.y + y_3);

            float x_18 = (float) (dir.x * Math.cos(-MathUtils.PI / 2) - dir.y * Math.sin(-MathUtils.PI / 2)) * half2;
            float y_18 = (float) (dir.x * Math.sin(-MathUtils.PI / 2) + dir.y * Math.cos(-MathUtils.PI / 2)) * half2;
            CPoint pos_18 = CPoint.init(pos_1_2.x + x_18, pos_1_2.y + y_18);
            CPoint pos_19 = CPoint.init(pos_3.x + x_18, pos_3.y + y_18);
            {
                // 门框线框
                this._points.add(pos_4);
                // Unlike singleDoor, the front face pos_4-pos_7 is one unbroken line, as is the
                // back face pos_8-pos_11 that follows.
                this._points.add(pos_7);
                this._points.add(pos_8);
                this._points.add(pos_11);

                this._points.add(pos_4);
                this._points.add(pos_8);
                this._points.add(pos_5);
                this._points.add(pos_9);
                this._points.add(pos_6);
                this._points.add(pos_10);
                this._points.add(pos_7);
                this._points.add(pos_11);

                // 门板线框
                this._points.add(pos_1);
                // pos_1-pos_3 is the axis line. The first leaf then runs pos_1, pos_12, pos_13,
                // pos_1_3 on one side, from the start inset to just past the midpoint.
                this._points.add(pos_3);

                this._points.add(pos_1);
                this._points.add(pos_12);

                this._points.add(pos_12);
                this._points.add(pos_13);

                this._points.add(pos_13);
                this._points.add(pos_1_3);

                this._points.add(pos_1_2);
                this._points.add(pos_18);

                // With pos_1_2-pos_18 above, these segments finish the second leaf on the other
                // side. In the example the leaves span 0.06 to 0.66 and 0.54 to 1.14, overlapping
                // by half a thickness around the midpoint.
                this._points.add(pos_18);
                this._points.add(pos_19);

                this._points.add(pos_19);
                this._points.add(pos_3);
            }
        }
    }

    /**
     * 根据给定的线段数组生成卷帘门的点集。
     *
     * <p>卷帘门由以下部分组成：
     * <ul>
     *   <li>三个不同宽度的边框（宽度分别为 1.25、0.25 和 0.75 倍墙体厚度）</li>
     *   <li>两端各一条横线</li>
     * </ul>
     *
     * @param rectPos 门的轴线（定义门的位置和方向）
     */
    public void rollerShutterDoor(ArrayList<CPoint> rectPos){
        // Every width here derives from 1.25 wall thicknesses, so the three outlines are 1.25,
        // 0.25 and 0.75 thicknesses wide; a wall of 0.24 gives 0.3, 0.06 and 0.18.
        float thickness = Global.getThickness() * 1.25f;
        // Any other point count appends nothing.
        if (rectPos.size() == 2) {
            float half = thickness / 2f;
            float half2 = thickness / 4f;
            // 根据门的轴线重建三个不同宽度的边框
            ArrayList<CPoint> list1 = MathUtils.rebuild_line(rectPos, thickness, false);
            // Outlines are appended widest first, before any end bar.
            this._points.addAll(list1);
            ArrayList<CPoint> list2 = MathUtils.rebuild_line(rectPos, thickness / 5f, false);
            this._points.addAll(list2);
            ArrayList<CPoint> list3 = MathUtils.rebuild_line(rectPos, thickness * 3 / 5f, false);
            this._points.addAll(list3);

            CPoint begin_pos = rectPos.get(0);
            CPoint end_pos = rectPos.get(1);
            CPoint pos = end_pos.sub(begin_pos);
            float len = pos.length();
            CPoint dir = CPoint.init(pos.x / len, pos.y / len);
            // half and half2 also come from the enlarged value. With a wall of 0.24, half2 = 0.075
            // insets the bars and half = 0.15 sets how far each reaches from the axis, 0.3 end to
            // end.
            CPoint pos_1 = CPoint.init(begin_pos.x + dir.x * half2, begin_pos.y + dir.y * half2);
            CPoint pos_3 = CPoint.init(end_pos.x - dir.x * half2, end_pos.y - dir.y * half2);

            float x_1 = (float) (dir.x * Math.cos(MathUtils.PI / 2) - dir.y * Math.sin(MathUtils.PI / 2)) * half;
            float y_1 = (float) (dir.x * Math.sin(MathUtils.PI / 2) + dir.y * Math.cos(MathUtils.PI / 2)) * half;
            CPoint pos_4 = CPoint.init(pos_1.x + x_1, pos_1.y + y_1);
            CPoint pos_7 = CPoint.init(pos_3.x + x_1, pos_3.y + y_1);

            float x_2 = (float) (dir.x * Math.cos(-MathUtils.PI / 2) - dir.y * Math.sin(-MathUtils.PI / 2)) * half;
            float y_2 = (float) (dir.x * Math.sin(-MathUtils.PI / 2) + dir.y * Math.cos(-MathUtils.PI / 2)) * half;
            CPoint pos_8 = CPoint.init(pos_1.x + x_2, pos_1.y + y_2);
            CPoint pos_11 = CPoint.init(pos_3.x + x_2, pos_3.y + y_2);

            // 两端的横线
            this._points.add(pos_4);
            this._points.add(pos_8);
            // Each bar crosses the axis at an inset point, the start bar first; these are the last
            // four points after the outlines.
            this._points.add(pos_7);
            this._points.add(pos_11);
        }
    }

    /**
     * 根据给定的线段数组生成栏杆的点集。
     *
     * <p>栏杆由两部分组成：
     * <ul>
     *   <li>外框（宽度为墙体厚度）</li>
     *   <li>内框（宽度为墙体厚度的一半）</li>
     * </ul>
     *
     * @param rectPos 栏杆的中轴线
     */
    public void railing(ArrayList<CPoint> rectPos)
    {
        // The outer outline at the full wall thickness comes first, then one at half thickness;
        // thickness 0.24 gives 0.24 and 0.12.
        float thickness = Global.getThickness();
        // 外框：宽度为墙体厚度
        ArrayList<CPoint> list1 = MathUtils.rebuild_line(rectPos, thickness, false);
        // 内框：宽度为墙体厚度的一半
        ArrayList<CPoint> list2 = MathUtils.rebuild_line(rectPos, thickness / 2f, false);

        this._points.addAll(list1);
        this._points.addAll(list2);
    }

    /**
     * 根据给定的线段数组生成楼梯的点集。
     *
     * <p>楼梯由以下部分组成：
     * <ul>
     *   <li>四条平行于轴线的线段</li>
     *   <li>两端各两条连接线</li>
     * </ul>
     *
     * @param rectPos 楼梯的参考轴线
     */
    public void stair(ArrayList<CPoint> rectPos)
    {
        // There is no point-count check: fewer than two points makes get(1) throw
        // IndexOutOfBoundsException, and points past the second are ignored.
        float thickness = Global.getThickness();
        float half = thickness / 2f;
        float half2 = thickness / 4f;
        CPoint begin_pos = rectPos.get(0);
        CPoint end_pos = rectPos.get(1);
        CPoint pos = end_pos.sub(begin_pos);
        float len = pos.length();
        CPoint dir = CPoint.init(pos.x / len, pos.y / len);
        // normal_pos and normal_neg are dir rotated by 90 and 270 with MathUtils.normal_rotate.
        // The shape reaches half a thickness toward normal_pos and 2.5 thicknesses toward
        // normal_neg, 3 thicknesses across (0.72 for 0.24).
        CPoint normal_pos = MathUtils.normal_rotate(dir, 90);
        CPoint normal_neg = MathUtils.normal_rotate(dir, 270);

        CPoint pos_top_begin = CPoint.init(begin_pos.x + dir.x * half2, begin_pos.y + dir.y * half2);
        // These points are inset by a quarter thickness at each end, and the inner lines and inner
        // end caps are built from them.
        CPoint pos_top_end = CPoint.init(end_pos.x - dir.x * half2, end_pos.y - dir.y * half2);

        CPoint pos_top_1 = CPoint.init(pos_top_begin.x + normal_pos.x * half, pos_top_begin.y + normal_pos.y * half);
        CPoint pos_top_2 = CPoint.init(pos_top_end.x + normal_pos.x * half, pos_top_end.y + normal_pos.y * half);
        // The inner lines sit 1 and 2 thicknesses to the normal_neg side, between the inset ends.
        // pos_top_7 and pos_top_8, at 2.5 thicknesses, are used only by the inner end caps.
        CPoint pos_top_3 = CPoint.init(pos_top_begin.x + normal_neg.x * thickness, pos_top_begin.y + normal_neg.y * thickness);
        CPoint pos_top_4 = CPoint.init(pos_top_end.x + normal_neg.x * thickness, pos_top_end.y + normal_neg.y * thickness);

        CPoint pos_top_5 = CPoint.init(pos_top_begin.x + normal_neg.x * thickness * 2f, pos_top_begin.y + normal_neg.y * thickness * 2f);
        CPoint pos_top_6 = CPoint.init(pos_top_end.x + normal_neg.x * thickness * 2f, pos_top_end.y + normal_neg.y * thickness * 2f);
        CPoint pos_top_7 = CPoint.init(pos_top_begin.x + normal_neg.x * thickness * 2.5f, pos_top_begin.y + normal_neg.y * thickness * 2.5f);
        CPoint pos_top_8 = CPoint.init(pos_top_end.x + normal_neg.x * thickness * 2.5f, pos_top_end.y + normal_neg.y * thickness * 2.5f);

        CPoint pos_top_9 = CPoint.init(begin_pos.x + normal_pos.x * half, begin_pos.y + normal_pos.y * half);
        CPoint pos_top_10 = CPoint.init(end_pos.x + normal_pos.x * half, end_pos.y + normal_pos.y * half);

        // The outer box uses the true endpoints: pos_top_9 and pos_top_10 lie half a thickness to
        // the normal_pos side, and pos_bottom_begin and pos_bottom_end lie 2.5 thicknesses to the
        // normal_neg side.
        CPoint pos_bottom_begin = CPoint.init(begin_pos.x + normal_neg.x * thickness * 2.5f, begin_pos.y + normal_neg.y * thickness * 2.5f);
        CPoint pos_bottom_end = CPoint.init(end_pos.x + normal_neg.x * thickness * 2.5f, end_pos.y + normal_neg.y * thickness * 2.5f);

        // 平行于轴线的线段
        this._points.add(pos_bottom_begin);
        this._points.add(pos_bottom_end);

        // Long lines are emitted from the normal_neg edge inward: the 2.5 edge, the 2 and 1 inner
        // lines, then the normal_pos edge; the call appends 16 points in all.
        this._points.add(pos_top_5);
        this._points.add(pos_top_6);

        this._points.add(pos_top_3);
        this._points.add(pos_top_4);

        this._points.add(pos_top_9);
        this._points.add(pos_top_10);
        // 起点一端的连接线
        this._points.add(pos_bottom_begin);
        // At the start, the outer cap pos_bottom_begin-pos_top_9 spans the full width at the true
        // end, and the inner cap pos_top_7-pos_top_1 spans it again a quarter thickness inside.
        // The end side repeats this in reverse order.
        this._points.add(pos_top_9);

        this._points.add(pos_top_7);
        this._points.add(pos_top_1);
        // 终点一端的连接线
        this._points.add(pos_top_8);
        this._points.add(pos_top_2);

        this._points.add(pos_bottom_end);
        this._points.add(pos_top_10);
    }

    /**
     * 根据给定的线段数组生成转角楼梯的点集。
     *
     * <p>与直线楼梯相同，另外在两侧边线的中点之间添加一条连接线。
     *
     * @param rectPos 楼梯的参考轴线
     */
    public void cornerStair(ArrayList<CPoint> rectPos)
    {
        // The geometry repeats stair line for line, so the first 16 points appended equal stair's
        // output for the same input, and only the final segment differs. Fewer than two points
        // makes get(1) throw here too.
        float thickness = Global.getThickness();
        float half = thickness / 2f;
        float half2 = thickness / 4f;
        CPoint begin_pos = rectPos.get(0);
        CPoint end_pos = rectPos.get(1);
        CPoint pos = end_pos.sub(begin_pos);
        float len = pos.length();
        CPoint dir = CPoint.init(pos.x / len, pos.y / len);
        CPoint normal_pos = MathUtils.normal_rotate(dir, 90);
        CPoint normal_neg = MathUtils.normal_rotate(dir, 270);

        CPoint pos_top_begin = CPoint.init(begin_pos.x + dir.x * half2, begin_pos.y + dir.y * half2);
        CPoint pos_top_end = CPoint.init(end_pos.x - dir.x * half2, end_pos.y - dir.y * half2);

        CPoint pos_top_1 = CPoint.init(pos_top_begin.x + normal_pos.x * half, pos_top_begin.y + normal_pos.y * half);
        CPoint pos_top_2 = CPoint.init(pos_top_end.x + normal_pos.x * half, pos_top_end.y + normal_pos.y * half);
        CPoint pos_top_3 = CPoint.init(pos_top_begin.x + normal_neg.x * thickness, pos_top_begin.y + normal_neg.y * thickness);
        CPoint pos_top_4 = CPoint.init(pos_top_end.x + normal_neg.x * thickness, pos_top_end.y + normal_neg.y * thickness);

        CPoint pos_top_5 = CPoint.init(pos_top_begin.x + normal_neg.x * thickness * 2f, pos_top_begin.y + normal_neg.y * thickness * 2f);
        CPoint pos_top_6 = CPoint.init(pos_top_end.x + normal_neg.x * thickness * 2f, pos_top_end.y + normal_neg.y * thickness * 2f);
        CPoint pos_top_7 = CPoint.init(pos_top_begin.x + normal_neg.x * thickness * 2.5f, pos_top_begin.y + normal_neg.y * thickness * 2.5f);
        CPoint pos_top_8 = CPoint.init(pos_top_end.x + normal_neg.x * thickness * 2.5f, pos_top_end.y + normal_neg.y * thickness * 2.5f);

        CPoint pos_top_9 = CPoint.init(begin_pos.x + normal_pos.x * half, begin_pos.y + normal_pos.y * half);
        CPoint pos_top_10 = CPoint.init(end_pos.x + normal_pos.x * half, end_pos.y + normal_pos.y * half);

        CPoint pos_bottom_begin = CPoint.init(begin_pos.x + normal_neg.x * thickness * 2.5f, begin_pos.y + normal_neg.y * thickness * 2.5f);
        CPoint pos_bottom_end = CPoint.init(end_pos.x + normal_neg.x * thickness * 2.5f, end_pos.y + normal_neg.y * thickness * 2.5f);

        // These are the midpoints of the two outer long edges. The extra segment joins them across
        // the full width at the axis midpoint, for example at 1.0 along a 2.0 axis.
        CPoint pos_corner_begin = pos_bottom_begin.add(pos_bottom_end).div(2);
        CPoint pos_corner_end = pos_top_9.add(pos_top_10).div(2);

        // 平行于轴线的线段
        this._points.add(pos_bottom_begin);
        this._points.add(pos_bottom_end);

        this._points.add(pos_top_5);
        this._points.add(pos_top_6);

        this._points.add(pos_top_3);
        this._points.add(pos_top_4);

        this._points.add(pos_top_9);
        this._points.add(pos_top_10);
        // 起点一端的连接线
        this._points.add(pos_bottom_begin);
        this._points.add(pos_top_9);

        this._points.add(pos_top_7);
        this._points.add(pos_top_1);
        // 终点一端的连接线
        this._points.add(pos_top_8);
        this._points.add(pos_top_2);

        this._points.add(pos_bottom_end);
        this._points.add(pos_top_10);
        // 两侧边线中点之间的连接线
        this._points.add(pos_corner_begin);
        this._points.add(pos_corner_end);
    }
}
