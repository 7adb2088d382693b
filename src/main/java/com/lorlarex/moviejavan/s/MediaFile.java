/*
 * Describes one playable file with six strings: URL, label, host, size, format and name. Size is
 * stored as text, not a number, so a caller that compares or adds sizes must parse them first.
 * Each accessor stores or returns its value unchanged, and null is allowed everywhere.
 */
package com.lorlarex.moviejavan.s;

public class MediaFile {

    String url;

    String label;

    String host;

    String size;

    String format;

    String name;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
