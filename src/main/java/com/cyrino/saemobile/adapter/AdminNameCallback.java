package com.cyrino.saemobile.adapter;

import com.cyrino.saemobile.utils.ResultCallback;

/**
 * The adapter argument is not kept; only the holder is written to.
 */
final class AdminNameCallback implements ResultCallback {
    private final PostViewHolder holder;

    AdminNameCallback(PostAdapter adapter, PostViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Expects a String and shows it after the admin prefix, unless the row has been bound to
     * another reply since.
     */
    @Override
    public final void onResult(Object object) {
        final String adminCode = (String) object;
        if (holder.admin.getTag() == this) {
            holder.admin.setText("管理员" + adminCode);
        }
    }
}
