/*
 * Keeps a version's "version" and "timeline" strings and reads six other keys without storing
 * them. A missing "id" or "last_deploy" throws before timeline is read, which leaves timeline
 * null. Keys read after timeline do not affect the stored fields.
 */
package com.cyrino.saemobile.model;

import org.json.JSONObject;

public final class VersionInfo {

    public VersionInfo(AppInfoDetail appInfoDetail, JSONObject version) {
        try {
            this.version = version.getString("version");
            version.getString("id"); // not used
            version.getString("last_deploy"); // not used
            timeline = version.getString("timeline");

            version.getString("xhprof"); // not used
            version.getString("debug"); // not used

            version.getString("src"); // not used
            version.getString("src_info"); // not used
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String version;
    public String timeline;
}
