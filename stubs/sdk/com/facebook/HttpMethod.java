// Stand-in for the Facebook Android SDK 3.x HttpMethod: the method of a Graph request. The app
// only reads from the Graph, so GET is the one method there is.
package com.facebook;

public enum HttpMethod {
    GET
}
