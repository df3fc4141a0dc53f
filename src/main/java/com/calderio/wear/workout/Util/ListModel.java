/*
 * Holds the display state of one list row; CustomAdapter reads it on each bind and writes back the
 * check box state after a tap.
 */
package com.calderio.wear.workout.Util;

/**
 * One row of the main list: a title, a subtitle and, for the on/off settings, a check box.
 */
public class ListModel {

    /**
     * Both texts start as empty strings, so callers such as Start can test getSubtitle().isEmpty()
     * on a row whose subtitle was never set.
     */
    private String title = "", subtitle = "";
    private boolean useCheckBox, checkBox;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean getUseCheckBox() {
        return useCheckBox;
    }

    public void setUseCheckBox(boolean useCheckBox) {
        this.useCheckBox = useCheckBox;
    }

    public boolean getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }
}
