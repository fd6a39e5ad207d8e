/*
 * Reads quota, used and weekavg from a service's JSON as ints and keeps none of them; a missing or
 * non-numeric value is logged under AppInfoDetail's tag.
 */
package com.cyrino.saemobile.model;

import org.json.JSONObject;

import com.cyrino.saemobile.utils.DebugLog;

public final class ServiceUsage {
    public ServiceUsage(AppInfoDetail appInfoDetail, String serviceName,
                        JSONObject serviceInfo) {
        try {
            serviceInfo.getInt("quota"); // not used
            serviceInfo.getInt("used"); // not used
            serviceInfo.getInt("weekavg"); // not used

        } catch (Exception ex) {
            DebugLog.error(AppInfoDetail.TAG, ex.getMessage());
        }
    }
}
