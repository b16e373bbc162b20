/*
 * Maps one row of the Diary table through ORMLite: a generated numeric key, an entry ID string,
 * text fields, an emotion int and a full date. The field-setting constructor builds new entries,
 * while the empty constructor, getters and setters let ORMLite and callers read and change rows.
 */
package com.valbenia.diary.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Diary")
public class Diary {

    /**
     * Filled by ORMLite from the _id column and never set by this class, so a Diary built with the
     * main constructor reports 0 until the database assigns a key.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;
    @DatabaseField
    private String str_Title, Entry_ID, str_Time, str_Content, str_Category;
    @DatabaseField
    private String str_Tag;
    @DatabaseField
    private String str_Location;
    @DatabaseField
    private int n_Emotion;
    /**
     * DATE_LONG stores the date as epoch milliseconds in a numeric column, not as a formatted
     * string.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date realDate;

    public Diary (String ID, String title, String content, String time, String category, String tag, String location, int emotion, Date realdate)
    {

        this.Entry_ID = ID;

        this.str_Title = title;

        this.str_Content = content;

        this.str_Time = time;

        this.str_Category = category;

        this.str_Tag = tag;

        this.str_Location = location;

        this.n_Emotion = emotion;

        this.realDate = realdate;
    }

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows back.
     */
    public Diary() {

    }

    public int getID()
    {
        return id;
    }

    public void setTitle (String title)
    {
        this.str_Title = title;
    }

    public String getTitle()
    {
        return str_Title;
    }
    public void setContent (String content)
    {
        this.str_Content = content;
    }

    public String getContent()
    {
        return str_Content;
    }

    public void setCategory (String category)
    {
        this.str_Category = category;
    }

    public String getCategory()
    {
        return str_Category;
    }

    public void setTag (String tag)
    {
        this.str_Tag = tag;
    }

    public String getTag()
    {
        return str_Tag;
    }

    public void setTime (String time)
    {
        this.str_Time = time;
    }

    public String getTime()
    {
        return str_Time;
    }

    public void setEmotion (int emotion)
    {
        this.n_Emotion = emotion;
    }

    public int getEmotion()
    {
        return n_Emotion;
    }

    /**
     * Entry_ID is a separate string from the generated key returned by getID.
     */
    public void setEntryID (String ID)
    {
        this.Entry_ID = ID;
    }

    public String getEntryID()
    {
        return Entry_ID;
    }

    public void setLocation (String location)
    {
        this.str_Location = location;
    }

    public String getLocation()
    {
        return str_Location;
    }

    public Date getRealDate()
    {
        return realDate;
    }

    public void setRealDate(Date date)
    {
        this.realDate = date;
    }
}
