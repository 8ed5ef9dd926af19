// Stand-in for the Facebook Android SDK 3.x FacebookRequestError: the error a Graph Response
// carries when the sign-in stand-in cannot answer a request (every path but "me", or no open
// session).
package com.facebook;

public final class FacebookRequestError {
    private final int errorCode;
    private final String errorMessage;

    FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: code: " + errorCode + ", message: " + errorMessage + "}";
    }
}
