/*
 * Stand-in for the maker's JSON helpers, which no registry serves; org.json does the work.
 */
package com.syratec.foundation.utility;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JSONUtil {

    private JSONUtil() {
    }

    /**
     * Null where the entry is missing or is no object.
     */
    public static JSONObject getJSONObjectByIndex(JSONArray array, int index) {
        return array.optJSONObject(index);
    }

    /**
     * Null where the key is missing.
     */
    public static String getString(JSONObject object, String key) {
        return object.optString(key, null);
    }
}
