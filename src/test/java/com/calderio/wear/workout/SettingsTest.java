/*
 * Taps rows of mainActivity's list as a user would and checks what follows. The number dialogs
 * save, recompute the stats and sync the wearable. The tests also cover the check box path, the
 * no-connection toast and the help dialog. Whether a wearable counts as connected is set by adding
 * a node before start.
 */
package com.calderio.wear.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calderio.wear.workout.MainActivityTest.start;
import static com.calderio.wear.workout.MainActivityTest.subtitle;
import static com.calderio.wear.workout.MainActivityTest.today;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.calderio.wear.workout.Util.ListModel;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

/** The settings and help rows, tapped as the list shows them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static final String NO_CONNECTION = "There is no connection to wearable. Please, try reconnecting!";

    @Before
    public void clearWearable() {
        // These static lists outlive a test, so each test starts with no nodes and no sent items.
        Wearable.NodeApi.connectedNodes.clear();
        Wearable.DataApi.dataItems.clear();
    }

    static View row(int position) {
        // A null convertView makes the adapter inflate a fresh row, with its listeners bound to
        // this position.
        return mainActivity.list.getAdapter().getView(position, null, mainActivity.list);
    }

    static Dialog tap(int position) {
        row(position).performClick();
        // Returns the newest dialog, which is one from an earlier tap when this tap opens none.
        return ShadowDialog.getLatestDialog();
    }

    static DataMap lastDataItem() {
        // Exactly one item must have been sent; a second send would fail here.
        assertEquals(1, Wearable.DataApi.dataItems.size());
        return DataMapItem.fromDataItem(Wearable.DataApi.dataItems.get(0)).getDataMap();
    }

    @Test
    public void numberSettingIsSavedSentAndRecomputesTheStats() throws IOException {
        Wearable.NodeApi.connectedNodes.add(new Node("watch"));
        start(today(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) + "2020:0:5\n");
        Dialog dialog = tap(7);
        NumberPicker picker = dialog.findViewById(R.id.numberPicker1);
        assertEquals(150, picker.getValue());
        picker.setValue(200);
        // Saving 200 recomputes the stats from the file: one session today gives 200 and two in
        // all give 400, while the item sent carries the unset exercise time's default of 30.
        dialog.findViewById(R.id.button1).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(200, mainActivity.prefs.getInt(mainActivity.ESTIMATED_CALORIES_BURN, 0));
        assertEquals("200", subtitle(7));
        assertEquals("200", subtitle(4));
        assertEquals("400", subtitle(5));
        assertEquals(30, lastDataItem().getInt(mainActivity.TIME_OF_EXECISE));
        // A node was present at start, so the send happened without the no-connection toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondButtonClosesTheNumberDialogWithoutSaving() throws IOException {
        start(null);
        Dialog dialog = tap(9);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(45);
        // The second button closes the dialog without writing, so the key stays absent and the row
        // shows the default 30.
        dialog.findViewById(R.id.button2).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(mainActivity.prefs.contains(mainActivity.TIME_OF_EXECISE));
        assertEquals("30", subtitle(9));
    }

    @Test
    public void withoutWearableTheSettingIsSavedAndTheToastShown() throws IOException {
        start(null);
        Dialog dialog = tap(10);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(20);
        dialog.findViewById(R.id.button1).performClick();

        assertEquals(20, mainActivity.prefs.getInt(mainActivity.TIME_OF_PAUSE, 0));
        // With no node at start the value is still saved, but nothing is sent and the toast shows.
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        assertTrue(Wearable.DataApi.dataItems.isEmpty());
    }

    @Test
    public void checkBoxToggleIsSavedAndSent() throws IOException {
        Wearable.NodeApi.connectedNodes.add(new Node("watch"));
        start(null);
        CheckBox checkBox = row(11).findViewById(R.id.checkBox);
        // VIBRATE_WEARABLE defaults to true, so the box starts checked and one click unchecks it.
        assertTrue(checkBox.isChecked());
        checkBox.performClick();

        assertFalse(mainActivity.prefs.getBoolean(mainActivity.VIBRATE_WEARABLE, true));
        assertFalse(((ListModel) mainActivity.list.getAdapter().getItem(11)).getCheckBox());
        assertFalse(lastDataItem().getBoolean(mainActivity.VIBRATE_WEARABLE));
        // The one item carries all settings, so the untouched reminder goes along with its default
        // true.
        assertTrue(lastDataItem().getBoolean(mainActivity.REMIND_TO_WORKOUT));
    }

    @Test
    public void instructionsOpenAndCloseAndHeaderRowsOpenNothing() throws IOException {
        start(null);
        Dialog dialog = tap(13);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button).performClick();
        assertFalse(dialog.isShowing());

        tap(12);
        tap(1);
        // Rows 12 and 1 open no dialog, so the latest dialog is still the closed instructions one.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }
}
