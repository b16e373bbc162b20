/*
 * Maps a DiaryPhoto row through ORMLite, pairing an entry ID string with a route string beside a
 * generated key.
 */
package com.valbenia.diary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DiaryPhoto")
public class DiaryPhoto {

    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    @DatabaseField
    private String Entry_ID;

    @DatabaseField
    private String str_Route;

    public DiaryPhoto (String ID, byte[] photo, String route)
    {
        this.Entry_ID = ID;
        this.str_Route = route;
    }

    /**
     * Starts both strings empty rather than null; ORMLite also uses this constructor when loading
     * rows.
     */
    public DiaryPhoto()
    {
        this.Entry_ID = "";
        this.str_Route = "";
    }

    public void setID (String ID)
    {
        this.Entry_ID = ID;
    }

    /**
     * Returns the entry ID string, not the generated _id key, which has no getter.
     */
    public String getID()
    {
        return Entry_ID;
    }

    public String getRoute()
    {
        return str_Route;
    }

    public void setRoute(String route)
    {
        this.str_Route = route;
    }
}
