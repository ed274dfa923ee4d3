package com.evvilia.layout2d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example host: plays Unity's part under Robolectric. It reads a plan file, one call of
 * Unity's a line (init,W,H,northAngle / Set,name,address,dateTime / addPoint,name,x,y,groupID /
 * draw / getBitmap,FILE / save,FILE / destroy), and makes each call on one LayoutDraw2D.
 * Run: mvn -q test -Dtest=UnityHost -Dplan=examples/plan.csv
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        LayoutDraw2D layout = new LayoutDraw2D();
        int saves = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("plan")), StandardCharsets.UTF_8)) {
            String[] a = line.trim().split(",", -1);
            switch (a[0]) {
                case "init": layout.init(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Float.parseFloat(a[3])); break;
                case "Set": layout.Set(a[1], a[2], a[3]); break;
                case "addPoint": layout.addPoint(a[1], Float.parseFloat(a[2]), Float.parseFloat(a[3]), Integer.parseInt(a[4])); break;
                case "draw": layout.draw(); break;
                case "getBitmap": Files.write(Paths.get(a[1]), layout.getBitmap()); break;
                case "save": {
                    // The gallery's n-th insert gets this Uri under Robolectric.
                    ByteArrayOutputStream saved = new ByteArrayOutputStream();
                    shadowOf(resolver).registerOutputStream(Uri.parse("content://media/external/images/media/" + ++saves), saved);
                    System.out.println("save: " + layout.save());
                    System.out.println("gallery: " + shadowOf(resolver).getInsertStatements().get(saves - 1).getContentValues());
                    Files.write(Paths.get(a[1]), saved.toByteArray());
                } break;
                case "destroy": layout.destroy(); break;
                default: break;
            }
        }
    }
}
