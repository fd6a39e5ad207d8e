/*
 * Holds one category or entry, with an id, a sort label, a title, a creation time and a list of
 * child items. parseList builds a list of these from a JSON array.
 */
package com.cyrino.saemobile.activities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryItem extends BaseModel implements Serializable {
    public int id;
    public String sort;
    public String title;
    public String createTime;

    public ArrayList children;

    public CategoryItem() {
        this.children = new ArrayList();
    }

    public static List parseList(JSONArray jsonArray) throws JSONException {
        List faqTypeList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            CategoryItem item = new CategoryItem();
            JSONObject faqTypeJson = jsonArray.getJSONObject(i);
            // Missing keys do not throw: optInt gives 0 and optString gives an empty string, so an
            // empty object still yields an item with no children.
            item.id = faqTypeJson.optInt("id");
            item.sort = faqTypeJson.optString("sort");
            faqTypeJson.optInt("parent_id");
            item.title = faqTypeJson.optString("title");
            item.createTime = faqTypeJson.optString("create_time");

            faqTypeList.add(item);
        }
        return faqTypeList;
    }
}
