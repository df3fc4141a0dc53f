/*
 * Starts mainActivity with a chosen session file and checks what it derives: the stats subtitles,
 * the saved calorie totals and the date marks on the calendar fragment. Each line of the file is
 * one session written as year:month:day, with a zero-based month.
 */
package com.calderio.wear.workout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.calderio.wear.workout.Util.ListModel;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

/** The stats rows and the calendar marks, from the session file. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static mainActivity start(String sessions) throws IOException {
        if (sessions != null) {
            // The file is written before the activity is built, since the tests read what is
            // computed during setup.
            try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "WORKOUTDATA"))) {
                writer.write(sessions);
            }
        }
        return Robolectric.buildActivity(mainActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WORKOUTDATA", Context.MODE_PRIVATE);
    }

    static String today(int day) {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, matching the file's month field, so the line returned is a
        // session on the given day of the current month.
        return cal.get(Calendar.YEAR) + ":" + cal.get(Calendar.MONTH) + ":" + day + "\n";
    }

    static String subtitle(int row) {
        return ((ListModel) mainActivity.list.getAdapter().getItem(row)).getSubtitle();
    }

    @Test
    public void statsRowsCountTheSessionFile() throws IOException {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Picks another day of this month (1, or 2 when today is the 1st), so that line is not
        // today's; at the default 150 per session, 2 today give 300 and all 6 give 900.
        start("2020:0:5\n2020:0:5\n2020:0:5\n" + today(day == 1 ? 2 : 1) + today(day) + today(day));

        assertEquals("3", subtitle(1));
        assertEquals("2", subtitle(2));
        assertEquals("3", subtitle(3));
        assertEquals("300", subtitle(4));
        assertEquals("900", subtitle(5));
        assertEquals(300, mainActivity.prefs.getInt(mainActivity.CALORIES_BURN_DAILY, 0));
        assertEquals(900, mainActivity.prefs.getInt(mainActivity.CALORIES_BURN_TOTAL, 0));
    }

    @Test
    public void missingSessionFileLeavesTheSavedRows() throws IOException {
        prefs().edit().putInt(mainActivity.CALORIES_BURN_DAILY, 150).putInt(mainActivity.CALORIES_BURN_TOTAL, 450).commit();
        start(null);

        assertEquals("150", subtitle(4));
        assertEquals("450", subtitle(5));
        assertEquals(0, mainActivity.leto.size());
    }

    @Test
    public void calendarMarksEachDayWithItsCount() throws IOException {
        start("2020:0:5\n2020:0:5\n2020:0:5\n2020:0:6\n");

        // date4j months start at 1, so the file's 2020:0:5 is marked on 2020-01-05, and its three
        // sessions pick the three drawable.
        assertEquals(R.drawable.three, mark(new DateTime(2020, 1, 5, 0, 0, 0, 0)));
        assertEquals(R.drawable.one, mark(new DateTime(2020, 1, 6, 0, 0, 0, 0)));
    }

    @Test
    public void truncatedLineKeepsTheSessionsBeforeIt() throws IOException {
        start("2020:0:5\n2020:0:5\n2020:0\n2020:0:6\n");

        // Both lists hold only the two sessions before the truncated line, so 2020:0:6 after it is
        // not counted either.
        assertEquals(2, mainActivity.dan.size());
        assertEquals(2, mainActivity.mesec.size());
        assertEquals(R.drawable.two, mark(new DateTime(2020, 1, 5, 0, 0, 0, 0)));
    }

    static int mark(DateTime date) {
        Drawable drawable = mainActivity.caldroidFragment.getBackgroundForDateTimeMap().get(date);
        // The shadow reports the resource id the drawable was created from, which ties the mark
        // back to the id given to setBackgroundResourceForDate.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
