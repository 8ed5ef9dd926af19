// Stand-in for the Facebook Android SDK 3.x model.GraphUser: the signed-in user as the Graph "me"
// request answers it (id and name).
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getId();

    String getName();
}
