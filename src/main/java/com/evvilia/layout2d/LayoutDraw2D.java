/*
 * Renders a 2D floor plan into an in-memory bitmap from named points that arrive in groups, then
 * returns the image as bytes or saves it to the device gallery. A caller runs init to size and
 * clear the canvas, feeds points through addPoint, optionally sets the info-table text with Set,
 * and then calls draw. draw first fits all points to the bitmap and stores the scale and offsets
 * in Global, then draws the frame, the info table and the overall dimensions. Each group is then
 * drawn by drawLayout, which splits it into runs of equal point names and lets ElementUtils build
 * line segments for each run. One Canvas and one Paint are shared, so each step sets the paint
 * state it needs, and some text settings carry over from earlier steps.
 */
package com.evvilia.layout2d;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LayoutDraw2D {
    private Canvas canvas;
    private Paint paint;
    private Bitmap bitmap;
    private int width;
    private int height;
    private float northAngle;
    /**
     * Set to false by init and destroy; nothing else in this class reads it.
     */
    private volatile boolean isDrawing = true;
    /**
     * Filled by getActivity through reflection and cached; the context is needed by drawNorthMark
     * for resources and by the save path for the content resolver.
     */
    private Activity _unityActivity = null;
    private Context _unityContext = null;
    /**
     * Flat list of every point added since init, in arrival order; calcParam uses it for the
     * bounding box and the area.
     */
    private ArrayList<CPoints> allPoints = new ArrayList<>();
    /**
     * One polyline per group. A new inner list starts whenever addPoint sees a group ID different
     * from the previous call, so a repeated ID that is not adjacent produces a separate group.
     */
    private ArrayList<ArrayList<CPoints>> groupArrayList = new ArrayList<>();
    /**
     * Group ID of the last added point; -1 after init or destroy, so the next point normally opens
     * a new group.
     */
    private int groupID = -1;
    ElementUtils elementUtils = new ElementUtils();
    /**
     * Texts for the info table. An empty dateTime means the current time is used both in the table
     * and in the saved file name.
     */
    private String name = "";
    private String address = "";
    private String dateTime = "";
    /**
     * The group list currently being appended to; it is also referenced from groupArrayList.
     */
    private ArrayList<CPoints> pts = null;

    /**
     * Reads the static field currentActivity of com.unity3d.player.UnityPlayer by reflection and
     * caches the activity and its application context. If the class or field is missing, it only
     * logs and returns null, and the cached values stay null.
     */
    private Activity getActivity(){

        Log.i("Layout2D", "getActivity");

        if (_unityActivity == null)
        {
            try {
                Class unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                _unityActivity = (Activity) unityPlayerClass.getDeclaredField("currentActivity").get(unityPlayerClass);
                _unityContext  = _unityActivity.getApplicationContext();
            } catch (ClassNotFoundException e) {
                Log.i("Layout2D", "getActivity:ClassNotFoundException");
            } catch (IllegalAccessException e) {
                Log.i("Layout2D", "getActivity:IllegalAccessException");
            } catch (NoSuchFieldException e) {
                Log.i("Layout2D", "getActivity:NoSuchFieldException");
            }
        }
        return _unityActivity;
    }

    /**
     * Must run before addPoint and draw, because the canvas and paint are created here. Example:
     * init(1000, 800, 30) gives a white 1000×800 bitmap and rotates the north mark by 210 degrees.
     */
    public void init(int width, int height, float nAngle){

        getActivity();

        this.width = width;
        this.height = height;
        northAngle = nAngle;

        // The bitmap is created on the first call and again when the size changes; otherwise it is
        // reused and only repainted white.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        bitmap.eraseColor(Color.WHITE);//填充颜色

        // The canvas is recreated on every call, so it always wraps the current bitmap even after
        // a resize.
        canvas=new Canvas(bitmap);//创建画板

        paint=new Paint();//创建画笔
        paint.setAntiAlias(true); //消除锯齿

        allPoints.clear();

        // Clears each inner list before dropping it, because pts may still point at the last one.
        for(int i = 0; i < groupArrayList.size(); ++i){
            groupArrayList.get(i).clear();
        }
        groupArrayList.clear();

        elementUtils.initialize();

        groupID = -1;

        isDrawing = false;
    }

    /**
     * Clears the point data and resets the element builder like init does, but keeps the bitmap,
     * canvas and paint, so getBitmap still returns the last drawing.
     */
    public void destroy(){
        allPoints.clear();

        for(int i = 0; i < groupArrayList.size(); ++i){
            groupArrayList.get(i).clear();
        }
        groupArrayList.clear();

        elementUtils.initialize();

        groupID = -1;

        isDrawing = false;
    }

    /**
     * Each point goes into allPoints and into the current group. A group change is detected only
     * against the previous call: IDs 1,1,2,1 give three groups.
     */
    public void addPoint(String name, float x , float y, int groupID){

        CPoints point = new CPoints(name, x, y, groupID);

        allPoints.add(point);

        if(groupID != this.groupID) {
            this.groupID = groupID;
            pts = new ArrayList<>();
            groupArrayList.add(pts);
        }

        // pts holds a list only after the first group change, so the first point added after init
        // needs a group ID other than -1.
        pts.add(point);
    }

    /**
     * calcParam must run first, because it sets Global.scale2D, xOffset and yOffset, which
     * drawLayout uses to map plan coordinates to pixels. The first group gets no end markers;
     * every later group gets end markers unless it closes into a loop.
     */
    public void draw(){

        calcParam();

        for(int i = 0; i < groupArrayList.size(); ++i){

            boolean addEnds = false;

            if(i != 0){
                addEnds = true;
            }

            drawLayout(groupArrayList.get(i), addEnds);
        }

        // Places the north arrow near the bottom-left corner, 16 px from the left and 128 px above
        // the bottom edge.
        drawNorthMark(16,height - 128);
    }

    /**
     * Computes the bounding box of all points and the uniform scale that fits it into the bitmap
     * minus 150 px on each side, then centres it. Example: 1000×800 gives sx=700 and sy=500;
     * points spanning x 0..10 and y 0..5 give scalex=70 and scaley=100, so scale=70,
     * xOffset=350−350+150=150 and yOffset=250−175+150=225. The plan then runs from pixel x 150 to
     * 850 and from y 225 to 575.
     */
    private void calcParam() {
        float x;
        float y;

        ArrayList<CPoint> mPointList = new ArrayList<>();
        for (int i = 0; i < allPoints.size(); ++i) {

            CPoints point = allPoints.get(i);

            x = point.x;
            y = point.y;

            mPointList.add(new CPoint(x,y));
        }

        float minx = 0;
        float maxx = 0;
        float miny = 0;
        float maxy = 0;

        float scale = 0;
        float sx = width - 300;
        float sy = height - 300;
        for(int i = 0; i < mPointList.size(); i++){

            x = mPointList.get(i).x;
            y = mPointList.get(i).y;

            if(i == 0){
                minx = x;
                maxx = x;
                miny = y;
                maxy = y;
            }else{
                if(minx > x){
                    minx = x;
                }
                if(miny > y){
                    miny =y;
                }
                if(maxx < x){
                    maxx = x;
                }
                if(maxy < y){
                    maxy = y;
                }
            }
        }

        float scalex =  sx / (maxx - minx);
        float scaley = sy / (maxy - miny);

        // The smaller axis scale is taken so the whole plan fits in both directions and keeps its
        // proportions.
        if(scalex > scaley){
            scale = scaley;
        }else{
            scale = scalex;
        }

        Global.xOffset = sx/2 - Math.abs(minx - maxx) * scale / 2 - minx * scale + 150;
        Global.yOffset = sy/2 - Math.abs(miny - maxy) * scale / 2 - miny * scale + 150;
        Global.scale2D = scale;

        float area = calcArea(mPointList);

        // Drawn here rather than in draw, so the frame, info table and overall ruler are painted
        // before any group.
        drawBorder();

        long curTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(curTime);
        String dateStr = formatter.format(date);

        // A dateTime given through Set takes precedence over the current time.
        if(dateTime.isEmpty()) {
            drawInfos(name, address, area, dateStr);
        }else{
            drawInfos(name, address, area, dateTime);
        }

        drawTotalRuler(minx,miny,maxx,maxy);

        mPointList.clear();
    }

    /**
     * Maps each point to pixels with Global.scale2D and the offsets, draws a length ruler for each
     * segment, and cuts the group into runs of equal names, each passed to drawElement. The
     * segments collected in elementUtils are drawn black; the junction markers are then drawn
     * blue.
     */
    private void drawLayout(ArrayList<CPoints> pointList, boolean addEnds) {

        Log.i("Layout2D", "drawLayout");

        if(pointList.size()<=0){
            return ;
        }

        // Each group starts with an empty segment buffer, so segments from an earlier group are
        // not drawn twice.
        elementUtils.initialize();

        ArrayList<CPoint> mPointList = new ArrayList<>();


        ArrayList<CPoint> joinPointList = new ArrayList<>();

        boolean bjoint = false;
        CJoinPoints jp = null;

        if(pointList.size()>3) {
            float x = pointList.get(0).x;
            float y = pointList.get(0).y;
            CPoint sp = new CPoint(x,y);

            x = pointList.get(pointList.size()-1).x;
            y = pointList.get(pointList.size()-1).y;
            CPoint ep = new CPoint(x,y);
            float len;

            len = ep.sub(sp).length();

            // A group counts as a closed wall loop only if it has more than 3 points, its first
            // and last points lie within 0.1 plan units of each other, and the first point's name
            // contains "墙".
            if ((len < 0.1f) && (pointList.get(0).name.contains("墙"))) {

                bjoint = true;

                CPoint p0 = new CPoint(pointList.get(0).x * Global.scale2D + Global.xOffset, pointList.get(0).y * Global.scale2D + Global.yOffset);
                CPoint p1 = new CPoint(pointList.get(1).x * Global.scale2D + Global.xOffset, pointList.get(1).y * Global.scale2D + Global.yOffset);

                // Uses the second-to-last point because the last point coincides with the first.
                // The join is therefore computed from the corner formed by pn2, p0 and p1.
                CPoint pn2 = new CPoint(pointList.get(pointList.size() - 2).x * Global.scale2D + Global.xOffset, pointList.get(pointList.size() - 2).y * Global.scale2D + Global.yOffset);
                jp = MathUtils.normal_join(pn2, p0, p1, Global.getThickness());
            }
        }

        float x;
        float y;
        float cx;
        float cy;
        CPoint endp;
        String pname = "";
        for (int i = 0; i < pointList.size(); ++i) {

            x = pointList.get(i).x;
            y = pointList.get(i).y;

            String name = pointList.get(i).name;

            endp = new CPoint(x, y);

            cx = endp.x * Global.scale2D + Global.xOffset;
            cy = endp.y * Global.scale2D + Global.yOffset;

            // Every point but the last starts a segment to the next point, and each segment gets
            // its own length ruler.
            if (i != pointList.size() - 1) {
                x = pointList.get(i + 1).x ;
                y = pointList.get(i + 1).y ;
                endp = new CPoint(x, y);
                float cx1 = endp.x * Global.scale2D + Global.xOffset;
                float cy1 = endp.y * Global.scale2D + Global.yOffset;
                drawLineRuler(new CPoint(cx, cy), new CPoint(cx1, cy1));
            }
            CPoint pt = new CPoint(cx, cy);
            // A point whose name differs from the previous one is appended to the current run
            // before that run is drawn, and it then starts the next run, so neighbouring elements
            // share their boundary point. Names W,W,D,D,W give the runs [p0,p1,p2] as W,
            // [p2,p3,p4] as D, and finally [p4] as W.
            if(mPointList.size()==0){
                mPointList.add(pt);
            } else {
                mPointList.add(pt);
                if (!name.equals(pname)) {
                    drawElement(mPointList, pname);
                    mPointList.clear();
                    mPointList.add(pt);
                }
            }

            pname = name;
        }

        // Flushes the last run, which the loop never draws because no name change follows it.
        drawElement(mPointList, pname);
        mPointList.clear();

        // A closed wall loop is sealed with the join computed above and gets no end markers; other
        // groups except the first get markers at both ends.
        if(bjoint){
            elementUtils.closed(jp.e1, jp.e2, 0);
        } else if (addEnds) {
            //Ends
            x = pointList.get(0).x;
            y = pointList.get(0).y;
            cx = x * Global.scale2D + Global.xOffset;
            cy = y * Global.scale2D + Global.yOffset;
            endp = new CPoint(cx,cy);
            joinPointList.add(endp);

            x = pointList.get(pointList.size()-1).x;
            y = pointList.get(pointList.size()-1).y;
            cx = x * Global.scale2D + Global.xOffset;
            cy = y * Global.scale2D + Global.yOffset;
            endp = new CPoint(cx,cy);
            joinPointList.add(endp);

        }


        // Marks interior points where the name changes, that is, where one element meets another,
        // unless the angle from MathUtils.line_angle, truncated to an int, is 0, 180 or 360.
        for(int i=1; i<pointList.size()-1; i++) {
            CPoints p0 = pointList.get(i-1);
            CPoints p1 = pointList.get(i);
            CPoints p2 = pointList.get(i+1);

            float angle = MathUtils.line_angle(new CPoint(p0.x, p0.y), new CPoint(p1.x, p1.y), new CPoint(p2.x, p2.y));

            // compareTo is used only as an equality test here; any non-zero result means the two
            // names differ.
            int compare = p0.name.compareTo(p1.name);
            if(compare != 0)
            {
                if(((int)Math.abs(angle) != 180)&&((int)Math.abs(angle) != 360)&&((int)Math.abs(angle) != 0)) {

                    x = p1.x;
                    y = p1.y;
                    cx = x * Global.scale2D + Global.xOffset;
                    cy = y * Global.scale2D + Global.yOffset;
                    endp = new CPoint(cx, cy);
                    joinPointList.add(endp);
                }
            }

        }

        // getPoints yields a flat list read as consecutive start/end pairs, which drawStrokeLine
        // draws as separate lines.
        ArrayList<CPoint> pointsArray = elementUtils.getPoints();

        drawStrokeLine(pointsArray);

        // The buffer is reset before the markers are built, so the circles are drawn apart from
        // the element geometry and in another colour.
        elementUtils.initialize();

        for(int i = 0; i < joinPointList.size(); ++i){
            elementUtils.circle(joinPointList.get(i));
        }

        ArrayList<CPoint> epointsArray = elementUtils.getPoints();
        drawStrokeLine(epointsArray, Color.BLUE);

    }

    /**
     * Picks the ElementUtils builder from the run's name. Names containing "墙" are tested first,
     * then "窗", then "门", and everything else falls to the stair and railing table, so a name
     * containing several of these characters is handled by the first that matches. An unmatched
     * door name or other name adds nothing.
     */
    private void drawElement(ArrayList<CPoint> pointsArray, String name){

        if(pointsArray.size() == 0){
            return;
        }

        Log.d("layoutDraw2D", "Name: " + name);

        if(name.contains("墙")){

            int n = -1;
            switch(name){
                case "玻璃隔断墙": n = 0; break;
                default: n = -1; break;
            }

            switch(n){

                case 0: {
                    elementUtils.glassPartitionWall(pointsArray);
                }break;

                default:{
                    elementUtils.wall(pointsArray);
                }break;
            }

        }else if(name.contains("窗")){

            int n = -1;
            switch(name){
                case "飘窗":  n = 0;  break;
                default: n = -1; break;
            }

            switch(n){

                case 0: {
                    // A two-point run is passed as its two end points; longer runs are passed as
                    // the whole list.
                    if(pointsArray.size() == 2) {
                        elementUtils.bayWindow(pointsArray.get(0), pointsArray.get(1));
                    }else{
                        elementUtils.bayWindow(pointsArray);
                    }
                }break;

                default:{
                    elementUtils.window(pointsArray);
                }break;
            }

        }else if(name.contains("门")){

            int n = -1;
            switch(name){
                case "单开门":  n = 1;  break;
                case "玻璃单开门": n = 2; break;
                case "双开门": n = 3; break;
                case "玻璃双开门": n = 4; break;
                case "推拉门": n = 5; break;
                case "玻璃推拉门": n = 6; break;
                case "卷帘门": n = 7; break;
                case "门洞": n = 0; break;
                default: n = -1; break;
            }

            switch(n){

                case 1: {
                    elementUtils.singleDoor(pointsArray);
                }break;

                case 2: {
                    elementUtils.glassSingleDoor(pointsArray);
                }break;

                case 3: {
                    elementUtils.doubleDoor(pointsArray);
                }break;

                // Shares the builder of case 3.
                case 4: {
                    elementUtils.doubleDoor(pointsArray);
                }break;

                case 5: {
                    elementUtils.sideHungDoor(pointsArray);
                }break;

                // Shares the builder of case 5.
                case 6: {
                    elementUtils.sideHungDoor(pointsArray);
                }break;

                case 7: {
                    elementUtils.rollerShutterDoor(pointsArray);
                }break;

                case 0: {
                    elementUtils.doorOpening(pointsArray);
                }break;

                default:{

                }break;
            }
        }else{

            int n = -1;
            switch(name){
                case "直梯":  n = 1;  break;
                case "转角楼梯": n = 2; break;
                case "栏杆": n = 0; break;
                default: n = -1; break;
            }

            switch(n){

                case 0: {
                    elementUtils.railing(pointsArray);
                }break;

                case 1: {
                    elementUtils.stair(pointsArray);
                }break;

                case 2: {
                    elementUtils.cornerStair(pointsArray);
                }break;

                default:{

                }break;
            }
        }
    }

    /**
     * Rotates the arrow about its own centre, then halves it and moves it into place. The
     * translate to (x+w, y+h) puts the centre of the halved image at that point, so its top-left
     * lands at about (x+w/2, y+h/2). The 180 added to northAngle is a fixed offset applied to
     * every angle.
     */
    private void drawNorthMark(float x, float y) {
        Matrix matrix = new Matrix();
        // Reads the resource through the context cached by getActivity, so init must have found
        // the Unity activity first.
        Bitmap northBitmap = BitmapFactory.decodeResource(_unityContext .getResources(), R.drawable.north);
        if(northBitmap != null) {

            int w = northBitmap.getWidth()/2;
            int h = northBitmap.getHeight()/2;

            matrix.postTranslate(-w, -h);
            matrix.postRotate(northAngle + 180);
            matrix.postScale(0.5f, 0.5f);
            matrix.postTranslate(x + w, y + h);
            canvas.drawBitmap(northBitmap, matrix, paint);
        }
    }

    public void Set(String name, String address, String dateTime){

        this.name = name;
        this.address = address;
        this.dateTime = dateTime;
    }

    /**
     * Returns the current bitmap encoded by FileUtils.BitmapToByte, whether or not draw has run
     * since init.
     */
    public byte[] getBitmap(){
        return FileUtils.BitmapToByte(bitmap);
    }

    public boolean save() {

        return saveImageToGallery(bitmap);

    }

    /**
     * On Android Q and later the image goes through MediaStore into DCIM/FloorPlanner. The name is
     * the dateTime from Set or the current time, with ".jpg" appended. The result is whatever
     * Bitmap.compress returns, or false on an exception.
     */
    private boolean saveImageToGallery(Bitmap bmp) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String fileName = "";

            if(dateTime.isEmpty()){
                long curTime = System.currentTimeMillis();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(curTime);
                fileName = formatter.format(date) + ".jpg";

            }else{
                fileName = dateTime + ".jpg";
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/FloorPlanner");

            Uri uri = _unityContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            try (OutputStream out = _unityContext.getContentResolver().openOutputStream(uri)) {
                // Compresses the field bitmap, which is the same object save passes in as bmp.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception x) {
                x.printStackTrace();
                return false;
            }

        }else{

            // Before Q, the file is written directly, always named by the current time, then
            // announced with a media scan broadcast, which registers it with MediaStore.
            File appDir = new File(Environment.getExternalStorageDirectory(), "DCIM/FloorPlanner");

            if (!appDir.exists()) {

                // mkdir creates only the last directory level; the storage root and DCIM are
                // expected to exist.
                appDir.mkdir();
            }

            long curTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(curTime);
            String fileName = formatter.format(date) + ".jpg";

            File file = new File(appDir, fileName);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    return false;
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            _unityContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }

        // Reached only on the pre-Q path, after the file has been written and the broadcast sent.
        return true;
    }

    /**
     * Rotates the canvas about the text anchor and rotates it back afterwards, so later drawing is
     * not affected. The paint keeps the FILL style and whatever colour and size it had before.
     */
    private void drawText(String text, float px, float py, float angle)
    {
        paint.setStyle(Paint.Style.FILL);
        if(angle!=0) {
            canvas.rotate(angle, px, py);
        }

        canvas.drawText(text,px,py,paint);
        if(angle!=0) {
            canvas.rotate(-angle, px, py);
        }
    }

    /**
     * Draws a frame inset 20 px and a table in the bottom-right corner with four 30 px rows, from
     * height−140 to height−20. The columns split at width/2 and width/2+width/10. It also leaves
     * the paint black, which drawInfos relies on because it sets no colour.
     */
    private void drawBorder(){

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);

        Path path = new Path();
        path.moveTo(20, 20);
        path.lineTo(width - 20 , 20 );
        path.lineTo(width - 20 , height - 20);
        path.lineTo(20, height - 20);
        path.lineTo(20, 20);
        canvas.drawPath(path , paint);

        canvas.drawLine(width/2, height - 20 - 120, width/2, height - 20, paint);
        canvas.drawLine(width/2 + width/10, height - 20 - 120, width/2 + width/10, height - 20, paint);

        canvas.drawLine(width/2, height - 20 - 120, width - 20, height - 20 - 120, paint);
        canvas.drawLine(width/2, height - 20 - 90, width - 20, height - 20 - 90, paint);
        canvas.drawLine(width/2, height - 20 - 60, width - 20, height - 20 - 60, paint);
        canvas.drawLine(width/2, height - 20 - 30, width - 20, height - 20 - 30, paint);
    }

    /**
     * Each label is centred in the narrow first column at width/2+width/20, and each value is
     * centred between width/2+width/10 and width−20. The baseline sits 22 px below the row's top
     * line, matching the text size.
     */
    private void drawInfos(String name, String address, float area, String date){

        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(22);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText("名称", width/2 + width/20, height - 20 - 120 + 22, paint);
        canvas.drawText(name, (width - 20 + (width/2 + width/10))/2, height - 20 - 120 + 22, paint);

        canvas.drawText("地址", width/2 + width/20, height - 20 - 90 + 22, paint);
        canvas.drawText(address, (width - 20 + (width/2 + width/10))/2, height - 20 - 90 + 22, paint);

        canvas.drawText("面积", width/2 + width/20, height - 20 - 60 + 22, paint);
        String dstr = "";
        // Areas above 0.1 are printed as they are; smaller ones are multiplied by 10000 with a
        // "c㎡" suffix, so 0.05 prints as "500.00c㎡".
        if(area > 0.1){
            dstr = String.format("%.2f㎡", area);
        }else{
            dstr = String.format("%.2fc㎡", area * 10000);
        }
        canvas.drawText(dstr, (width - 20 + (width/2 + width/10))/2, height - 20 - 60 + 22, paint);

        canvas.drawText("日期", width/2 + width/20, height - 20 - 30 + 22, paint);
        // Only reached with an empty date if the caller passes one; calcParam always supplies a
        // formatted time or dateTime.
        if(date.isEmpty()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            date = formatter.format(curDate);
        }
        canvas .drawText(date, (width - 20 + (width/2 + width/10))/2, height - 20 - 30 + 22, paint);
    }

    /**
     * Draws the overall width 150 px above the top of the plan and the overall height 75 px to its
     * left, each with 20 px end ticks and a label in metres or centimetres. The text size 20 and
     * centre alignment set here remain in effect for the segment labels that drawLayout draws
     * afterwards.
     */
    private void drawTotalRuler(float minx, float miny, float maxx, float maxy) {

        Log.i("Layout2D", String.format("%f, %f, %f, %f",minx, miny, maxx, maxy));

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);

        paint.setTextSize(20);

        paint.setTextAlign(Paint.Align.CENTER);

        Rect rect = new Rect();

        float xo = Global.xOffset;
        float yo = Global.yOffset;

        float scale = Global.scale2D;
        CPoint p2 = new CPoint(xo + scale * minx, yo + scale * miny - 100-50);
        CPoint p3 = new CPoint(xo + scale * maxx, yo + scale * miny - 100-50);

        CPoint p0 = new CPoint(p2.x, p2.y - 10);
        CPoint p1 = new CPoint(p2.x, p2.y + 10);
        canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);

        CPoint p4 = new CPoint(p3.x, p3.y - 10);
        CPoint p5 = new CPoint(p3.x, p3.y + 10);
        canvas.drawLine(p4.x, p4.y, p5.x, p5.y, paint);

        canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);

        String widthText = "";
        float planWidth = maxx-minx;
        // A span of 0.05 prints as "5.00cm"; a span of 3.2 prints as "3.20m".
        if (planWidth > 0.1) {
            widthText = String.format("%.2fm", planWidth);
        }else{
            widthText = String.format("%.2fcm", planWidth*100);
        }

        paint.getTextBounds(widthText, 0, widthText.length(), rect);
        canvas.drawText(widthText, (p2.x + p3.x) / 2, p2.y - rect.height(), paint);

        p2 = new CPoint(xo + scale * minx -75, yo + scale * miny);
        p3 = new CPoint(xo + scale * minx -75, yo + scale * maxy);

        p0 = new CPoint(p2.x - 10, p2.y);
        p1 = new CPoint(p2.x + 10, p2.y);
        canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);

        p4 = new CPoint(p3.x - 10, p3.y);
        p5 = new CPoint(p3.x + 10, p3.y);
        canvas.drawLine(p4.x, p4.y, p5.x, p5.y, paint);

        canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);

        String heightText = "";
        float planHeight = maxy-miny;
        if (planHeight > 0.1) {
            heightText = String.format("%.2fm", planHeight);
        }else{
            heightText = String.format("%.2fcm", planHeight*100);
        }
        paint.getTextBounds(heightText, 0, heightText.length(), rect);
        // The label is rotated by −90 degrees about its anchor so it reads along the vertical
        // line.
        drawText(heightText, p2.x - rect.height(), (p2.y + p3.y) / 2, -90);
    }

    /**
     * Draws a red dimension line beside a pixel-space segment, offset by the wall thickness along
     * the normal from MathUtils.normal_rotate. Ticks run from offset thickness to thickness+20 at
     * both ends, and the dimension line sits at thickness+10. The label shows the length in plan
     * units. Example: at scale 70 a 245 px segment prints "3.50m".
     */
    private void drawLineRuler(CPoint start, CPoint end)
    {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(0.5f);


        float d = Global.getThickness();
        d /= 2.0f;

        CPoint df = end.sub(start);

        float w = df.length();

        // Dividing the pixel length by the scale gives the length back in plan units for the
        // label.
        float lm = w / Global.scale2D;

        // segments shorter than 100 pixels get no ruler
        if(w < 100){
            return;
        }

        // Unit direction of the segment; w is at least 100 here, so the division is by a non-zero
        // value.
        CPoint dn = new CPoint(df.x/w, df.y/w);
        CPoint rn = MathUtils.normal_rotate(dn, 180+90);

        float angle = MathUtils.line_angle(new CPoint(1, 0), dn);

        float dw = 20;

        CPoint p1 = CPoint.init(start.x + rn.x*d*2, start.y + rn.y*d*2);
        CPoint p2 = CPoint.init(end.x + rn.x*d*2, end.y + rn.y*d*2);
        CPoint p3 = CPoint.init(start.x + rn.x*(d*2+10), start.y + rn.y*(d*2+10));
        CPoint p4 = CPoint.init(end.x + rn.x*(d*2+10), end.y + rn.y*(d*2+10));
        CPoint p5 = CPoint.init(start.x + rn.x*(d*2+dw), start.y + rn.y*(d*2+dw));
        CPoint p6 = CPoint.init(end.x + rn.x*(d*2+dw), end.y + rn.y*(d*2+dw));

        Path path = new Path();
        path.moveTo(p5.x, p5.y);
        path.lineTo(p1.x, p1.y);

        path.moveTo(p6.x, p6.y);
        path.lineTo(p2.x, p2.y);

        path.moveTo(p3.x, p3.y);
        path.lineTo(p4.x, p4.y);

        canvas.drawPath(path, paint);

        String dstr = "";
        if(lm > 0.1){
            dstr = String.format("%.2fm", lm);
        }else{
            dstr = String.format("%.2fcm", lm * 100);
        }
        // The label is centred between the outer tick ends and turned to the segment's angle from
        // the x axis, with the text size and alignment left by drawTotalRuler.
        drawText(dstr, (p5.x + p6.x) / 2, (p5.y + p6.y) / 2, angle);

    }

    /**
     * Shoelace area of a closed polygon, whose last point must repeat the first within 0.1. Fewer
     * than four points, or an open outline, give 0. Square (0,0),(1,0),(1,1),(0,1),(0,0): s=4, the
     * terms are 0,1,1,0, the sum is 2 and the area is 1.
     */
    private float calcArea(ArrayList<CPoint> pointArray){

        if(pointArray.size() <= 3){
            return 0;
        }

        float x, y;

        CPoint sp = pointArray.get(0);
        CPoint ep = pointArray.get(pointArray.size()-1);

        float len;

        len = ep.sub(sp).length();

        if(len > 0.1f){
            return 0;
        }

        float area = 0.0f;

        // s leaves out the repeated last point; (i+1)%s wraps the final term back to point 0.
        for(int i = 0, s = pointArray.size() - 1; i < s; ++i) {

            x = pointArray.get(i).x;
            y = pointArray.get((i + 1) % s).y;

            area += x * y - pointArray.get((i + 1) % s).x * pointArray.get(i).y;
        }

        return Math.abs(area * 0.5f);
    }

    /**
     * Draws consecutive pairs as separate lines; an odd trailing point is ignored.
     */
    private void drawStrokeLine(ArrayList<CPoint> pointsArray, int clr){

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(clr);
        paint.setStrokeWidth(1);

        for(int i = 0, s = pointsArray.size()/2; i < s; ++i) {
            CPoint p0 = pointsArray.get(i * 2);
            CPoint p1 = pointsArray.get(i * 2 + 1);
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);
        }
    }

    /**
     * Same as the coloured overload, with black as the colour.
     */
    private void drawStrokeLine(ArrayList<CPoint> pointsArray){

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);

        for(int i = 0, s = pointsArray.size()/2; i < s; ++i) {
            CPoint p0 = pointsArray.get(i * 2);
            CPoint p1 = pointsArray.get(i * 2 + 1);
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);
        }
    }

}
