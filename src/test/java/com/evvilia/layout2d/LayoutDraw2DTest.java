/*
 * Robolectric tests drive LayoutDraw2D through the same sequence of calls a host makes: init, Set,
 * addPoint, draw, getBitmap, save and destroy. The tests decode the PNG that getBitmap returns and
 * probe its pixels with colour predicates. setUp supplies an Activity through
 * UnityPlayer.currentActivity before any layout call. The save tests capture gallery inserts and
 * streams with the shadow ContentResolver, or force an SDK level below Q to take the
 * file-and-broadcast path. The private calcArea is reached by reflection.
 */
package com.evvilia.layout2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

/**
 * LayoutDraw2D called as Unity calls it. On a 1000 x 1000 bitmap a plan spanning
 * x 0..7, y 0..5 m is drawn at 100 px/m from (150, 250), and walls are 20 px thick.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutDraw2DTest {

    /**
     * Ink means every channel is below 200, so black and grey strokes count while white and light
     * anti-aliased edges do not.
     */
    static final IntPredicate INK = c -> Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))) < 200;
    /**
     * A hue needs one channel at least 60 above both others. For example, (255, 0, 0) passes RED,
     * while grey or white passes none of the three.
     */
    static final IntPredicate RED = c -> Color.red(c) - Color.green(c) > 60 && Color.red(c) - Color.blue(c) > 60;
    static final IntPredicate BLUE = c -> Color.blue(c) - Color.red(c) > 60 && Color.blue(c) - Color.green(c) > 60;
    static final IntPredicate GREEN = c -> Color.green(c) - Color.red(c) > 60 && Color.green(c) - Color.blue(c) > 60;

    LayoutDraw2D layout;
    ContentResolver resolver;

    @Before
    public void setUp() {
        // Set first, so the activity is in place before the layout is created or called.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        layout = new LayoutDraw2D();
        // init runs before any point is added and starts a blank 1000 x 1000 canvas with
        // northAngle 0.
        layout.init(1000, 1000, 0);
        // An empty name and address leave those table cells blank.
        layout.Set("", "", "2026-12-17 10:00:00");
    }

    /** Adds name,x,y triples as one group. */
    void add(int group, Object... p) {
        // Every triple goes into the same group, so the points form one continuous polyline.
        for (int i = 0; i < p.length; i += 3) {
            layout.addPoint((String) p[i], ((Number) p[i + 1]).floatValue(), ((Number) p[i + 2]).floatValue(), group);
        }
    }

    void room() {
        // The last point repeats the first, closing a 7 x 5 rectangle.
        add(1, "墙", 0, 0, "墙", 7, 0, "墙", 7, 5, "墙", 0, 5, "墙", 0, 0);
    }

    Bitmap bitmap() {
        // Decodes again on each call, so every check sees the latest draw.
        byte[] bytes = layout.getBitmap();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Whether a pixel within 2 px of (x, y) matches. */
    static boolean near(Bitmap b, int x, int y, IntPredicate colour) {
        // This 5 x 5 window absorbs anti-aliasing. getPixel throws outside the bitmap, so every
        // probe in these tests stays at least 2 px inside the edges.
        for (int i = x - 2; i <= x + 2; i++)
            for (int j = y - 2; j <= y + 2; j++)
                if (colour.test(b.getPixel(i, j))) return true;
        return false;
    }

    @Test
    public void initMakesWhiteBitmapAndForgetsEarlierPoints() {
        Bitmap white = bitmap();
        assertEquals(1000, white.getWidth());
        assertEquals(1000, white.getHeight());
        assertEquals(Color.WHITE, white.getPixel(500, 500));

        // The stray point at y 9 would stretch the plan's bounds and move every wall if init kept
        // it.
        add(1, "墙", 0, 0, "墙", 3, 9);
        layout.draw();
        layout.init(1000, 1000, 0);
        room();
        layout.draw();
        byte[] again = layout.getBitmap();

        // setUp replaces the layout with a new one. Equal bytes show that re-init left no trace of
        // the earlier points.
        setUp();
        room();
        layout.draw();
        assertArrayEquals(layout.getBitmap(), again);
    }

    @Test
    public void addPointOpensGroupOnIdChange() {
        // Two groups. The first runs from (150,250) to (450,250) in pixels, the second from
        // (550,750) to (850,750).
        add(1, "墙", 0, 0, "墙", 3, 0);
        add(2, "墙", 4, 5, "墙", 7, 5);
        layout.draw();
        Bitmap b = bitmap();
        // Group ends get blue circles (radius 10) from the second group on.
        assertTrue(near(b, 550 - 7, 750 - 7, BLUE));
        assertTrue(near(b, 850 + 7, 750 + 7, BLUE));
        assertFalse(near(b, 150 - 7, 250 - 7, BLUE));
        assertFalse(near(b, 450 + 7, 250 + 7, BLUE));
        // Points 3,0 and 4,5 are in different groups, so nothing joins them.
        assertFalse(near(b, 500, 500, INK));
    }

    @Test
    public void setFillsInfoTable() {
        // Only the name is given, so the address row stays empty.
        layout.Set("客厅", "", "2026-12-17 10:00:00");
        room();
        layout.draw();
        Bitmap b = bitmap();
        // Value cells are centred at x 790 in rows from y 860 (名称, 地址, 面积, 日期) 30 px high.
        assertTrue(near(b, 790, 875, INK));
        assertFalse(near(b, 790, 905, INK));
        assertTrue(near(b, 740, 965, INK));
    }

    @Test
    public void drawShowsFrameWallsJoinRulersAndNorthMark() {
        // The name at 7,0 belongs to the segment from 7,0 to 7,1, so only that short right-hand
        // piece is the door.
        add(1, "墙", 0, 0, "单开门", 7, 0, "墙", 7, 1, "墙", 7, 5, "墙", 0, 5, "墙", 0, 0);
        layout.draw();
        Bitmap b = bitmap();
        // The frame runs 20 px in from the bitmap edge.
        assertTrue(near(b, 20, 500, INK));                  // frame
        assertTrue(near(b, 500, 240, INK));                 // top wall's two sides
        assertTrue(near(b, 500, 260, INK));
        assertEquals(Color.WHITE, b.getPixel(500, 250));
        // The closed loop's join replaces the caps that would cross the first corner.
        assertEquals(Color.WHITE, b.getPixel(150, 250));
        assertTrue(near(b, 140, 240, INK));
        // The red ruler sits 30 px above the top wall.
        assertTrue(near(b, 300, 220, RED));                 // ruler above the top wall
        assertTrue(near(b, 500, 100, INK));                 // overall width, 150 px above
        // Blue where the element changes on a bend, not on a straight or at a plain corner.
        assertTrue(near(b, 850 - 7, 250 - 7, BLUE));
        // (850, 350) is pixel 7,1, where the door meets the rest of the same straight side.
        assertFalse(near(b, 850 - 7, 350 - 7, BLUE));
        assertFalse(near(b, 150 + 7, 750 + 7, BLUE));
        // The mark sits near the bottom-left corner.
        assertTrue(near(b, 64, 920, GREEN));                // north mark from R.drawable.north
    }

    @Test
    public void northMarkTurnsByNorthAngle() {
        room();
        layout.draw();
        Bitmap down = bitmap();
        // Re-init with angle 90 also clears the points, so the room is added again.
        layout.init(1000, 1000, 90);
        room();
        layout.draw();
        Bitmap left = bitmap();
        // The placeholder points up; turned by northAngle + 180 it points down at 0, left at 90.
        assertTrue(GREEN.test(down.getPixel(50, 902)));
        assertFalse(GREEN.test(down.getPixel(50, 938)));
        assertTrue(GREEN.test(left.getPixel(82, 906)));
        assertFalse(GREEN.test(left.getPixel(46, 906)));
    }

    @Test
    public void getBitmapGivesPng() {
        room();
        layout.draw();
        byte[] bytes = layout.getBitmap();
        // The PNG signature starts with 0x89 followed by the letters P, N, G.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        assertEquals(1000, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }

    @Test
    public void saveInsertsJpegIntoGallery() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Under Robolectric the gallery's first insert gets this Uri; registering it makes save's
        // bytes land in out.
        shadowOf(resolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), out);
        room();
        layout.draw();
        assertTrue(layout.save());
        ContentValues values = shadowOf(resolver).getInsertStatements().get(0).getContentValues();
        // The display name is Set's third argument with .jpg appended.
        assertEquals("2026-12-17 10:00:00.jpg", values.get(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/jpeg", values.get(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("DCIM/FloorPlanner", values.get(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] jpeg = out.toByteArray();
        // Every JPEG stream starts with the bytes FF D8.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertEquals(1000, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getHeight());

        // A gallery stream that cannot be written, as on a full storage, makes save fail.
        shadowOf(resolver).registerOutputStream(Uri.parse("content://media/external/images/media/2"), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("no space left");
            }
        });
        // A second save makes a second insert, which gets the Uri ending in 2.
        assertFalse(layout.save());
    }

    @Test
    public void saveBeforeQWritesFileAndScans() throws Exception {
        // SDK 28 is below Q, so save writes a file and broadcasts a scan instead of inserting into
        // MediaStore.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // The test creates DCIM under the shadow external storage, so FloorPlanner is expected
        // inside it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs());
        room();
        layout.draw();
        assertTrue(layout.save());
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/FloorPlanner").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        assertEquals(1000, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        // The first broadcast must be a media scan pointing at the written file.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        assertEquals(Uri.fromFile(files[0]), sent.get(0).getData());
    }

    @Test
    public void destroyForgetsPoints() {
        // destroy runs between the stray point and the room, so it must discard the stray point
        // just as init does.
        add(1, "墙", 0, 0, "墙", 3, 9);
        layout.destroy();
        room();
        layout.draw();
        Bitmap b = bitmap();
        assertTrue(near(b, 500, 240, INK));
        // The forgotten 3,9 would have widened the plan and moved the top wall.
        assertEquals(Color.WHITE, b.getPixel(500, 250));
    }

    @Test
    public void drawElementRoutesByName() {
        String[] names = {"砖墙", "小窗", "木门", "沙发"};
        boolean[] drawn = new boolean[names.length];
        boolean[] inner = new boolean[names.length];
        // Each name gets its own init, so earlier names leave no points behind.
        for (int i = 0; i < names.length; i++) {
            layout.init(1000, 1000, 0);
            add(1, names[i], 0, 0, names[i], 7, 0);
            layout.draw();
            // A lone horizontal segment lies at y 500 from x 150 to 850.
            Bitmap b = bitmap();
            // y 490 is 10 px off the line, where an outline lies; y 497 is 3 px off, inside a
            // plain wall's two lines.
            drawn[i] = near(b, 500, 490, INK);
            inner[i] = near(b, 500, 497, INK);
        }
        // Unknown wall and window names fall back to wall and window; unknown doors and others draw nothing.
        assertArrayEquals(new boolean[] {true, true, false, false}, drawn);
        assertArrayEquals(new boolean[] {false, true, false, false}, inner);
    }

    @Test
    public void rulersOnlyOnSegmentsOf100PxOrMore() {
        // The first segment is 0.99 m, which is 99 px, just under the ruler threshold; the second
        // is 601 px.
        add(1, "墙", 0, 0, "墙", 0.99f, 0, "墙", 7, 0, "墙", 7, 5);
        layout.draw();
        Bitmap b = bitmap();
        assertFalse(near(b, 200, 220, RED));
        assertTrue(near(b, 500, 220, RED));
    }

    @Test
    public void areaCountsOnlyClosedOutlines() throws Exception {
        // calcArea is private, so the test opens it with setAccessible.
        Method calcArea = LayoutDraw2D.class.getDeclaredMethod("calcArea", ArrayList.class);
        calcArea.setAccessible(true);
        // The 4 x 3 rectangle ends 0.05 m from its start and still counts as closed with area 12;
        // a 0.2 m gap counts as open and gives 0.
        assertEquals(12f, (float) calcArea.invoke(layout, ElementUtilsTest.line(0, 0, 4, 0, 4, 3, 0, 3, 0.05f, 0)), 0.01f);
        assertEquals(0f, (float) calcArea.invoke(layout, ElementUtilsTest.line(0, 0, 4, 0, 4, 3, 0, 3, 0.2f, 0)), 0f);
        // This path closes back on its start but encloses nothing, so its area is 0.
        assertEquals(0f, (float) calcArea.invoke(layout, ElementUtilsTest.line(0, 0, 4, 0, 0, 0)), 0f);
    }
}
