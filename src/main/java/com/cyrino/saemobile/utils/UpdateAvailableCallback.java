/*
 * Receives VersionCheckHandler's update-available result, with has_update, 1 on that path.
 */
package com.cyrino.saemobile.utils;

public interface UpdateAvailableCallback {
    public void onUpdateAvailable(final int hasUpdate);
}
