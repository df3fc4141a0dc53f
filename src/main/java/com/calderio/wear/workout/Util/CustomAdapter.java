/*
 * Binds each ListModel to an inflated list_row view and wires two kinds of tap. A row tap is
 * passed by position to mainActivity.onItemClick. A check box tap saves the matching boolean in
 * mainActivity.prefs and updates the model. It then resends all settings through
 * CommunicationService if a peer is marked connected, or shows a toast if not. The adapter keeps
 * the caller's list reference, so model changes show on the next bind.
 */
package com.calderio.wear.workout.Util;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.calderio.wear.workout.R;
import com.calderio.wear.workout.Service.CommunicationService;
import com.calderio.wear.workout.mainActivity;

import java.util.ArrayList;

/**
 * Shows each ListModel as a row with its title, subtitle and, where it uses one, a check box. A
 * row tap goes to mainActivity.onItemClick. The check boxes are the on/off settings: row 8 is
 * REMIND_TO_WORKOUT and row 11 is VIBRATE_WEARABLE, following the row order in setListData.
 */
public class CustomAdapter extends BaseAdapter {

    private final mainActivity activity;
    private final ArrayList<ListModel> data;

    public CustomAdapter(mainActivity activity, ArrayList<ListModel> data, Resources res) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Recycled rows are reused as they are, so every field and listener below is set again on
        // each bind, not only at inflation.
        if (vi == null) vi = LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false);
        final ListModel tempValues = data.get(position);
        ((TextView) vi.findViewById(R.id.title)).setText(tempValues.getTitle());
        ((TextView) vi.findViewById(R.id.subtitle)).setText(tempValues.getSubtitle());
        CheckBox checkBox = (CheckBox) vi.findViewById(R.id.checkBox);
        checkBox.setVisibility(tempValues.getUseCheckBox() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(tempValues.getCheckBox());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                SharedPreferences.Editor editor = mainActivity.prefs.edit();
                // Only rows 8 and 11 map to a key; a box tapped at any other position commits an
                // empty edit but still updates the model and sends.
                if (position == 8) editor.putBoolean(mainActivity.REMIND_TO_WORKOUT, checked);
                else if (position == 11) editor.putBoolean(mainActivity.VIBRATE_WEARABLE, checked);
                // commit writes before returning, so the send below reads the new value from the
                // same prefs.
                editor.commit();
                tempValues.setCheckBox(checked);
                // ON_PEER_CONNECT defaults to false, so with no recorded peer the setting stays
                // saved locally and only the toast appears.
                if (mainActivity.prefs.getBoolean(mainActivity.ON_PEER_CONNECT, false)) {
                    CommunicationService.sendDataToWearable();
                }
                else Toast.makeText(activity, "There is no connection to wearable. Please, try reconnecting!", Toast.LENGTH_SHORT).show();
            }
        });
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onItemClick(position);
            }
        });
        return vi;
    }
}
