/*
 * Holds one news item (title, date, link and description) filled from strings through its setters.
 * equals and hashCode both use all four fields, so messages with the same content count as equal.
 * compareTo orders messages by date, newest first. copy gives a separate Message that still points
 * to the same Date and URL objects.
 */
package com.fenvetro.dxmarket.client.news;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Message implements Comparable<Message>{
    static SimpleDateFormat PARSE_FORMATTER = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");


    private Date date;
    private String description;
    private URL link;
    private String title;


    public Message() {
    }

    /**
     * Shallow copy: the Date and URL references are shared, so changing the Date through one
     * message also changes it in the other.
     */
    public Message copy(){
        Message copy = new Message();
        copy.title = title;
        copy.link = link;
        copy.description = description;
        copy.date = date;
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Message other = (Message) obj;
        // Fields are compared in the order date, description, link, title, and two null values
        // count as equal.
        if (date == null) {
            if (other.date != null)
                return false;
        } else if (!date.equals(other.date))
            return false;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (link == null) {
            if (other.link != null)
                return false;
        } else if (!link.equals(other.link))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public URL getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Uses the same four fields as equals, so equal messages get equal hashes, and a null field
     * adds 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((link == null) ? 0 : link.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }


    /**
     * Parsed with the Date(String) constructor rather than PARSE_FORMATTER; a string it cannot
     * parse throws IllegalArgumentException.
     */
    public void setDate(String date) {this.date = new Date(date);}

    /**
     * Stores the text trimmed; a null argument throws NullPointerException from trim.
     */
    public void setDescription(String description) {this.description = description.trim();}

    public void setLink(String link) {
        try {
            this.link = new URL(link);
        } catch (MalformedURLException e) {
            // A malformed link is rethrown unchecked, and the previous link is left unchanged.
            throw new RuntimeException(e);
        }
    }

    public void setTitle(String title) {this.title = title.trim();}

    @Override
    public String toString() {
        return "Title: " + title + "\nDate: " + getDate() + "\nLink: " + link + "\nDescription: " + description;
    }


    @Override
    public int compareTo(Message another) {
        if (another==null)
            return 1;
        // The operands are reversed, so a later date sorts first: if this message is newer, the
        // result is negative. A null argument returns 1, so it counts as smaller.
        return another.date.compareTo(this.date);

    }
}
