package com.lorlarex.moviejavan.s;

/**
 * One entry of the category strip: its label and the name of its icon drawable.
 */
public class Category {

    String label;

    String iconName;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
