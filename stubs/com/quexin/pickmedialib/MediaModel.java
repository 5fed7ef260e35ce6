/** Stand-in for pickmedialib's MediaModel (the maker's own library, not served): one picked or saved picture. */
package com.quexin.pickmedialib;

public class MediaModel {
    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
