/* Stand-in for the SpringSource JSON writer library, which no registry serves: a JSON array, handing on to org.json. */
package com.springsource.json.writer;

import java.util.Collection;

public class JSONArray {

    final org.json.JSONArray json;

    public JSONArray() {
        this.json = new org.json.JSONArray();
    }

    public JSONArray(String source) {
        try {
            this.json = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray(Collection<?> collection) {
        this.json = new org.json.JSONArray((Collection<?>) JSONObject.unwrap(collection));
    }

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public JSONArray put(Object value) {
        json.put(JSONObject.unwrap(value));
        return this;
    }

    public JSONArray put(int index, Object value) {
        try {
            json.put(index, JSONObject.unwrap(value));
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray put(int value) {
        return put((Object) Integer.valueOf(value));
    }

    public JSONArray put(long value) {
        return put((Object) Long.valueOf(value));
    }

    public JSONArray put(boolean value) {
        return put((Object) Boolean.valueOf(value));
    }

    public Object get(int index) {
        try {
            return JSONObject.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String getString(int index) {
        try {
            return json.get(index).toString();
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int getInt(int index) {
        try {
            return json.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) {
        try {
            return new JSONObject(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray getJSONArray(int index) {
        try {
            return new JSONArray(json.getJSONArray(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean isNull(int index) {
        return json.isNull(index);
    }

    public int length() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
