/*
 * Plays a whole workout on screen in real time. It starts mainActivity and sets a DrawView as the
 * content view on a 320 px square. It then draws frames every 40 ms and saves screenshots at the
 * start, rest, exercise, pause and completion phases.
 */
package com.calderio.wear.workout;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/**
 * The README's workout example: does a watch host's part for DrawView on a 320 px square screen,
 * with short exercise and pause times, and writes each phase to target/workout-*.png. Not part of
 * the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp")
public class WorkoutExample {

    DrawView view;
    final Canvas display = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));

    @Test
    public void run() throws Exception {
        mainActivity activity = Robolectric.buildActivity(mainActivity.class).setup().get();
        // With 2 s exercises and 1 s rests, the twelve exercises of a workout take about 36 s of
        // real time.
        mainActivity.prefs.edit().putInt(mainActivity.TIME_OF_EXECISE, 2).putInt(mainActivity.TIME_OF_PAUSE, 1).commit();
        activity.getActionBar().hide();
        view = new DrawView(activity);
        activity.setContentView(view);
        // Idling lets layout run, so the view has a size before the first screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        Start.screenshot(view, "target/workout-start.png");
        // A tap on the start screen starts the workout with its first rest.
        mainActivity.startFlag = false;
        mainActivity.stageBreathe = true;
        Start.screenshot(view, "target/workout-rest.png");
        framesUntil(() -> DrawView.stage1);
        Start.screenshot(view, "target/workout-exercise.png");
        mainActivity.pause = true;
        // The pause screenshot draws one frame with the pause flag set, and the flag is cleared
        // before frames resume.
        Start.screenshot(view, "target/workout-pause.png");
        mainActivity.pause = false;
        framesUntil(() -> DrawView.stageWorkOutDone);
        Start.screenshot(view, "target/workout-complete.png");
    }

    /** Draws frames, as the watch's display would, while the seconds pass. */
    void framesUntil(BooleanSupplier done) throws InterruptedException {
        while (!done.getAsBoolean()) {
            view.draw(display);
            // DrawView measures elapsed time against its start time, so sleeping between frames is
            // what moves the workout on.
            Thread.sleep(40);
        }
    }
}
