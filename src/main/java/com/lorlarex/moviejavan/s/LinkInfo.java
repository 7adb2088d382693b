/*
 * Describes one link by URL, type, name and id. The fields are package-private, so code in the
 * same package can set them without the setters, and nothing is checked.
 */
package com.lorlarex.moviejavan.s;

public class LinkInfo
{

    String url;
    String type;
    String name;
    String id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
