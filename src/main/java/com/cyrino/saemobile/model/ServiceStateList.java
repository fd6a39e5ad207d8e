/*
 * Turns a JSON array of service states into ServiceStatus entries. Every "服务" is removed from each
 * name, a stat of exactly "ok" maps to one status label, and any other value maps to the other. An
 * entry that fails to read logs its message and stops the loop, and earlier entries are kept.
 */
package com.cyrino.saemobile.model;

import java.util.ArrayList;

import org.json.JSONArray;

import com.cyrino.saemobile.utils.DebugLog;

public final class ServiceStateList {

    public ServiceStateList(JSONArray states) {
        try {
            int size = states.length();
            for (int i = 0; i < size; i++) {
                String name = states.getJSONObject(i).getString("service_name")
                    .replace("服务", "");
                String stat = states.getJSONObject(i).getString("stat");
                if (stat.equals("ok")) {
                    stat = "正常";
                } else {
                    stat = "异常";
                }
                this.states.add(new ServiceStatus(name, stat));
            }
        } catch (Exception ex) {
            DebugLog.error("ServiceState", ex.getMessage());
        }
    }

    public ArrayList states = new ArrayList();
}
