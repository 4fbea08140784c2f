package com.pelvalix.tv.data;

/**
 * One site of the More sites list; icon is a mipmap id.
 */
public class UrlData {
    private String url;
    private String name;
    /**
     * A mipmap resource id, meaningful only against this app's resources. Nothing here checks it.
     */
    private int icon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
