/*
 * Runs the app once: copies an optional session file in, launches the package's launcher activity,
 * prints each list row and saves a screenshot. Native graphics and a fixed 360 by 760 dp screen
 * make the image show real drawing at a known size.
 */
package com.calderio.wear.workout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calderio.wear.workout.Util.ListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The README's start command: starts the app as the launcher would, with the session file named by
 * -Dsession (if any), prints the list's rows and writes the screen to target/main-screen.png. Not
 * part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Start {

    @Test
    public void start() throws Exception {
        String session = System.getProperty("session");
        if (session != null && !session.isEmpty()) {
            // Copied before the activity is built so setup reads it; REPLACE_EXISTING overwrites a
            // file left from an earlier run.
            Files.copy(Paths.get(session), new File(RuntimeEnvironment.getApplication().getFilesDir(), "WORKOUTDATA").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Builds whichever class the launch intent names, so the run follows the manifest's
        // launcher entry rather than a fixed class.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        for (int row = 0; row < mainActivity.list.getAdapter().getCount(); row++) {
            ListModel model = (ListModel) mainActivity.list.getAdapter().getItem(row);
            // Rows with an empty subtitle print the title alone; the others print "title:
            // subtitle".
            System.out.println(model.getTitle() + (model.getSubtitle().isEmpty() ? "" : ": " + model.getSubtitle()));
        }
        screenshot(activity.getWindow().getDecorView(), "target/main-screen.png");
    }

    static void screenshot(View view, String path) throws IOException {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + path);
    }
}
