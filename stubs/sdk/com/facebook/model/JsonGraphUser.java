// Stand-in for the Facebook Android SDK 3.x graph object behind GraphObject / GraphUser: what the
// sign-in stand-in's Responses carry, backed by a JSONObject.
package com.facebook.model;

import org.json.JSONObject;

public final class JsonGraphUser implements GraphUser {
    private final JSONObject json;

    public JsonGraphUser(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getInnerJSONObject() {
        return json;
    }

    @Override
    public Object getProperty(String propertyName) {
        return json.opt(propertyName);
    }

    @Override
    public String getId() {
        return json.optString("id", null);
    }

    @Override
    public String getName() {
        return json.optString("name", null);
    }

    @Override
    public String toString() {
        return "GraphObject{" + json + "}";
    }
}
