package com.ixnevan.api.service;

/**
 * Game requests of the betting games and the game folder, sent through RequestSender4.
 */
public final class RequestSender extends RequestSender4 {
}
