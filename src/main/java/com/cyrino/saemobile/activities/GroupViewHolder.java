package com.cyrino.saemobile.activities;

import android.widget.TextView;

/**
 * Caches the group row's title view in the row tag.
 */
final class GroupViewHolder {
    public TextView title;

    GroupViewHolder() {

    }
}
