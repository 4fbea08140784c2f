package com.pelvalix.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a launcher would: the manifest's Application, then its LAUNCHER activity, and
 * every activity the screens start, until nothing new starts. Prints the activity on top and writes
 * a PNG of its window to target/start.png (and the launcher screen to target/start-launcher.png).
 * Run: xvfb-run -a mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = null;
        // Each pass builds the screen the last one started; the loop ends when nothing new starts,
        // and the cap of 10 ends a chain of screens that keep starting one another.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            if (screen == 0) {
                write(activity, new File("target/start-launcher.png"));
            }
            // Three seconds of main-looper time let delayed starts, such as a splash timer, run
            // before the started list is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // A screen that finished itself, such as one that only passes on to the next, is not
            // kept as the one on top.
            if (!activity.isFinishing()) {
                top = activity;
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        File png = new File("target/start.png");
        write(top, png);
        System.out.println("Activity on top: " + top.getClass().getName());
        System.out.println("Picture of its window: " + png.getAbsolutePath());
    }

    private static void write(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at w360dp and xhdpi (2 px per dp) it is
        // 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ when it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
