/*
 * Pairs a label with a checked flag; the no-argument constructor starts with an empty label and
 * false.
 */
package com.valbenia.diary.model;

public class TagListModel {

    /**
     * These fields are package-private, so classes in this package can also reach them directly.
     */
    String Label;
    boolean Checked;

    public TagListModel ()
    {
        this.Label = "";
        this.Checked = false;
    }

    public TagListModel (String label, boolean checked)
    {
        this.Label = label;
        this.Checked = checked;
    }

    public String getLabel()
    {
        return Label;
    }

    public void setLabel (String label)
    {
        this.Label = label;
    }

    public boolean getChecked()
    {
        return Checked;
    }

    public void setChecked (boolean BlnChk)
    {
        this.Checked = BlnChk;
    }
}
