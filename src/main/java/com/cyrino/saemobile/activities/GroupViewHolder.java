package com.cyrino.saemobile.activities;

import android.widget.TextView;

/**
 * Caches the group row's title view in the row tag. The byte argument is ignored.
 */
final class GroupViewHolder {
    public TextView title;

    private GroupViewHolder() {

    }

    GroupViewHolder(byte holder) {
        this();
    }
}
