/*
 * Carries one media file's details as plain bean state: each setter stores its value as given and
 * the matching getter returns it, with no checks or conversion; size and time stay strings, so
 * formatting belongs to whoever fills them.
 */
package com.pelvalix.tv.data;

import java.io.Serializable;

/**
 * One media file from MediaStore. type: 1 video, 2 audio, 3 image (set by MediaQueryHelper).
 */
public class FileData implements Serializable {
    private String id;
    private String name;
    private String path;
    private String size;
    private String time;
    /**
     * Stays 0 until setType is called, a value outside the three listed above.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
