/*
 * Key and value node for an expandable list; it starts collapsed with an empty child list.
 */
package com.cyrino.saemobile.model;

import java.util.LinkedList;

public final class ExpandableItem {
    public LinkedList children;
    public boolean expanded = false;
    public String key = "";
    public String value = "";


    public ExpandableItem(String key, String value) {
        this.key = key;
        this.value = value;
        children = new LinkedList();
    }
}
