/*
 * Receives VersionCheckHandler's no-update result, with has_update, 0 on that path.
 */
package com.cyrino.saemobile.utils;

public interface NoUpdateCallback {
    public void onNoUpdate(final int hasUpdate);
}
