/*
 * Drives DrawView's workout through its stages without waiting in real time. Setup starts
 * mainActivity with short times and draws one frame to start. It then draws a second frame to
 * enter the first rest. Each test moves DrawView.startTime back to make seconds pass and draws a
 * frame so the view advances. The tests read the view's static stage flags, its exercise count and
 * the vibrator pattern.
 */
package com.calderio.wear.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.calderio.wear.workout.MainActivityTest.start;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** DrawView's workout, drawn frame by frame for a host while its seconds pass. */
@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {

    static final int EXERCISE = 6, REST = 2;
    DrawView view;
    final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));

    @Before
    public void startWorkout() throws IOException {
        start(null);
        // The keys are written by their string values, which WearableTest shows are those of
        // TIME_OF_EXECISE and TIME_OF_PAUSE, so the view runs 6 s exercises with 2 s rests.
        mainActivity.prefs.edit().putInt("EXECISE_TIME", EXERCISE).putInt("PAUSE_TIME", REST).commit();
        mainActivity.startFlag = true;
        mainActivity.pause = false;
        view = new DrawView(mainActivity.context);
        view.draw(canvas);
        // The first frame runs with startFlag set; clearing it and setting stageBreathe then acts
        // as the tap on the start screen, and the second frame begins the first rest.
        mainActivity.startFlag = false;
        mainActivity.stageBreathe = true;
        view.draw(canvas);
    }

    /** Lets the given seconds pass in the current stage, then draws a frame. */
    void frameAfter(int seconds) {
        // Moving the static start time back by the given seconds makes the next frame see that
        // much elapsed time.
        DrawView.startTime -= seconds * 1000L;
        view.draw(canvas);
    }

    static boolean stage(int number) throws Exception {
        // Reads the static stage1 to stage12 fields by name, so a loop index can pick the flag.
        return DrawView.class.getField("stage" + number).getBoolean(null);
    }

    @Test
    public void wholeWorkoutRunsTwelveExercisesWithRestsBetween() throws Exception {
        assertTrue(DrawView.firstBreathe);
        for (int exercise = 1; exercise <= 12; exercise++) {
            assertTrue(DrawView.stageBreathe || mainActivity.stageBreathe);
            // With REST at 2, one second in is still rest; the next second reaches 2 and starts
            // exercise number exercise.
            frameAfter(REST - 1);
            assertFalse(stage(exercise));
            frameAfter(1);
            assertTrue(stage(exercise) && DrawView.stageWorkOut && !DrawView.stageBreathe);
            assertFalse(DrawView.firstBreathe);
            frameAfter(EXERCISE);
            assertFalse(stage(exercise) || DrawView.stageWorkOut);
            assertEquals(exercise, DrawView.execisesIndex);
            view.draw(canvas);
        }
        assertTrue(DrawView.stageWorkOutDone);
        assertFalse(DrawView.stageBreathe);
    }

    @Test
    public void noTimePassesWhilePaused() throws Exception {
        frameAfter(REST);
        frameAfter(EXERCISE - 2);
        mainActivity.pause = true;
        // While paused, 200 s of shifted time do not end the exercise; after resuming, 2 more
        // seconds end it, matching the 2 s left of the 6 s.
        frameAfter(100);
        frameAfter(100);
        assertTrue(stage(1));
        mainActivity.pause = false;
        view.draw(canvas);
        assertTrue(stage(1));
        frameAfter(2);
        assertFalse(stage(1));
        assertEquals(1, DrawView.execisesIndex);
    }

    static long[] vibration() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    @Test
    public void vibratesNearAnExercisesEndOnlyWhenAllowed() {
        mainActivity.prefs.edit().putBoolean("VIBRATE_WEARABLE", false).commit();
        frameAfter(REST);
        frameAfter(EXERCISE - 3);
        assertNull(vibration());
        mainActivity.prefs.edit().putBoolean("VIBRATE_WEARABLE", true).commit();
        frameAfter(2);
        assertEquals(500, vibration()[1]);
    }
}
