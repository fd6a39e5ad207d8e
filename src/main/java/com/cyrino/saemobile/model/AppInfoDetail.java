/*
 * Parses an app's versions, budget quota and per-service usage from JSON. The list fields are
 * initialised before the constructor body runs, even though they are declared after it, so the
 * constructor can add to them. The first missing key stops parsing at that point and prints the
 * exception, keeping the versions and services read so far. The quota comes from budget.budget,
 * and a missing "used" there skips the whole service loop.
 */
package com.cyrino.saemobile.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppInfoDetail {

    static String TAG = "AppInfoDetail";

    public AppInfoDetail(JSONObject info) {
        try {
            JSONArray versionsJson = info.getJSONArray("version");
            int size = versionsJson.length();
            for (int i = 0; i < size; i++) {
                JSONObject version = versionsJson.getJSONObject(i);
                versions.add(new VersionInfo(this, version));
            }
            JSONObject budget = info.getJSONObject("budget");
            budget = budget.getJSONObject("budget");
            quota = budget.getString("quota");
            budget.getString("used"); // not used
            JSONObject services = budget.getJSONObject("service");

            JSONArray serviceNames = services.names();
            int serviceNameSize = serviceNames.length();
            for (int i = 0; i < serviceNameSize; i++) {
                String serviceName = serviceNames.getString(i);
                JSONObject service = services.getJSONObject(serviceName);
                this.services.add(new ServiceUsage(
                    this, serviceName, service));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList versions = new ArrayList();
    private ArrayList services = new ArrayList();
    public String quota;

}
