/*
 * Holds a content string and a status string with getters and setters; the empty constructor sets
 * both to empty strings, not null.
 */
package com.valbenia.diary.model;

public class DoubleListModel {

    private String content;
    private String status;

    public DoubleListModel (String _content, String _status)
    {
        this.content = _content;
        this.status = _status;
    }

    public DoubleListModel ()
    {
        this.content = "";
        this.status = "";
    }

    public void setContent(String _content)
    {
        this.content = _content;
    }

    public String getContent()
    {
        return content;
    }

    public  void setStatus(String _status)
    {
        this.status = _status;
    }

    public String getStatus()
    {
        return status;
    }
}
