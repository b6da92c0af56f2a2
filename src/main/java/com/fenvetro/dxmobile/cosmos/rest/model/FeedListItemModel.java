/*
 * Holds one entry of a feed list as Gson fills it from JSON, each field read from the key in its
 * annotation. Every field starts as the empty string, so a key missing from the JSON leaves ""
 * rather than null. Four fields have setters; publishDate and content have only getters.
 */
package com.fenvetro.dxmobile.cosmos.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model of feed item in feed list data
 */
public class FeedListItemModel {
    @SerializedName("title")
    private String title = "";

    /**
     * Gson fills id from either "_id" or "ref", so both response shapes map to this one field.
     */
    @SerializedName(value = "_id", alternate = "ref")
    private String id = "";

    /**
     * Kept as the raw string from "publish_date" or "publicationTime"; nothing here parses it into
     * a date.
     */
    @SerializedName(value = "publish_date", alternate = "publicationTime")
    private String publishDate = "";

    @SerializedName("source")
    private String source = "";

    /**
     * The JSON key "text" lands in content, which getContent returns.
     */
    @SerializedName("text")
    private String content = "";

    @SerializedName("wire")
    private String wire = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public String getWire() {
        return wire;
    }

    public void setWire(String wire) {
        this.wire = wire;
    }
}
