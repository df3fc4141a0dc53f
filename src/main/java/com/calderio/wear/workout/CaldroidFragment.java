/*
 * Lets a date be marked by a drawable resource id: the id is resolved to a Drawable through the
 * static mainActivity.context, then set as that date's background.
 */
package com.calderio.wear.workout;

import java.util.Date;

/**
 * Caldroid 3.0.1 sets a date's background from a Drawable only. setEvent marks dates with drawable
 * resources, and runs before the fragment is attached, so the drawable comes from
 * mainActivity.context.
 */
public class CaldroidFragment extends com.roomorama.caldroid.CaldroidFragment {

    public void setBackgroundResourceForDate(int backgroundRes, Date date) {
        setBackgroundDrawableForDate(mainActivity.context.getResources().getDrawable(backgroundRes), date);
    }
}
