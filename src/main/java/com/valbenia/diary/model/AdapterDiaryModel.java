/*
 * Holds one diary entry's display values in public fields, all filled once by the constructor: an
 * emotion index, then the date parts, thumbnail, text and other details as strings.
 */
package com.valbenia.diary.model;

public class AdapterDiaryModel {

    public int ind_emotion;
    public String n_Date, n_Month, n_Year, Thumb, str_Title, str_Content, str_Category, str_Tag, str_Time, str_Location;

    /**
     * Location comes before Time in this parameter list, the reverse of the field order above, so
     * callers must pass them in this order.
     */
    public AdapterDiaryModel (int emotion, String Date, String Month, String Year, String Thumbnail, String Title, String Content, String Category, String Tag, String Location, String Time)
    {
        this.ind_emotion = emotion;

        this.n_Date = Date;

        this.n_Month = Month;

        this.n_Year = Year;

        this.Thumb = Thumbnail;

        this.str_Title = Title;

        this.str_Content = Content;

        this.str_Category = Category;

        this.str_Tag = Tag;

        this.str_Location = Location;

        this.str_Time = Time;

    }
}
