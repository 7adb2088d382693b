/*
 * Pairs a name with a string value, using plain accessors with no checks, so either one can be
 * null.
 */
package com.lorlarex.moviejavan.s;

public class Credit {

    String value;

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
