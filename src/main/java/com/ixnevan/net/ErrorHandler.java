/*
 * Single-method callback that receives an error code together with the binary message it concerns.
 */
package com.ixnevan.net;

import com.ixnevan.net.message.BinaryMessage;

public interface ErrorHandler {
    void onResult(int error, BinaryMessage message);
}
