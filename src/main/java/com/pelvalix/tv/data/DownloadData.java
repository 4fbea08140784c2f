/*
 * Serializable holder for one download choice: an itag number, a format, a resolution and a
 * display name, each with a plain getter and setter.
 */
package com.pelvalix.tv.data;

import java.io.Serializable;

public class DownloadData implements Serializable {
    private String name;
    /**
     * Stored as given; this class gives it no meaning and no range.
     */
    private int itag;
    private String format;
    private String resolution;

    /**
     * The argument order is itag, format, resolution, name, which differs from the field order, so
     * check calls when changing it.
     */
    public DownloadData(int itag, String format,String resolution,String name) {
        this.itag = itag;
        this.format = format;
        this.resolution = resolution;
        this.name = name;
    }

    public String getFormat() {
        return format;
    }

    public int getItag() {
        return itag;
    }

    public String getName() {
        return name;
    }

    /**
     * May be null or empty; ScreenDownloadAdapter hides the resolution label in that case.
     */
    public String getResolution() {
        return resolution;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setItag(int itag) {
        this.itag = itag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
