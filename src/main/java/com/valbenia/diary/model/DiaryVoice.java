/*
 * Maps a DiaryVoice row through ORMLite, pairing an entry ID string with a route string beside a
 * generated key.
 */
package com.valbenia.diary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DiaryVoice")
public class DiaryVoice {

    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    @DatabaseField
    private String Entry_ID;

    @DatabaseField
    private String str_Route;

    public DiaryVoice (String ID, String route)
    {
        this.Entry_ID = ID;
        this.str_Route = route;
    }

    /**
     * Both strings start empty instead of null; ORMLite calls this constructor for rows it loads.
     */
    public DiaryVoice ()
    {
        this.Entry_ID = "";
        this.str_Route = "";
    }

    public void setID (String ID)
    {
        this.Entry_ID = ID;
    }

    /**
     * Gives back the entry ID string; the generated _id key is never exposed.
     */
    public String getID()
    {
        return Entry_ID;
    }

    public String getRoute()
    {
        return str_Route;
    }

    public void setRoute (String route)
    {
        this.str_Route = route;
    }
}
