/*
 * A plain holder with no Gson annotations, filled only by its two constructors or by direct field
 * writes. Each constructor leaves the other's fields null. file_id is set by neither constructor.
 */
package com.ixdatix.bean;

/**
 * A file: a picked local file (filename, length, last_modified, path), an attachment to send
 * (file_name, type, path), or a post's file on the server (file_id, filename as URL, hits "hits").
 */
public class FileBean {
    public String file_id;
    public String file_name;
    public String filename;
    public String type;
    public String path;
    public String hits;
    public String length;
    public String last_modified;
    /**
     * The only field with a setter, so a file can be selected or deselected in place.
     */
    public boolean selected;

    /**
     * For a local file: fills filename, length, last_modified, selected and path, and leaves
     * file_name, type, hits and file_id null.
     */
    public FileBean(String filename, String length, String last_modified, boolean selected, String path) {
        this.filename = filename;
        this.length = length;
        this.last_modified = last_modified;
        this.selected = selected;
        this.path = path;
    }

    /**
     * For an attachment: fills file_name, selected, type, path and hits, and leaves filename,
     * length, last_modified and file_id null.
     */
    public FileBean(String file_name, boolean selected, String type, String path, String hits) {
        this.file_name = file_name;
        this.selected = selected;
        this.type = type;
        this.path = path;
        this.hits = hits;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFilename() {
        return filename;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getHits() {
        return hits;
    }

    public String getLength() {
        return length;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
