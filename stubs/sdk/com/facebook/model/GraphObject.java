// Stand-in for the Facebook Android SDK 3.x model.GraphObject: a Graph answer read as JSON.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
    JSONObject getInnerJSONObject();

    Object getProperty(String propertyName);
}
