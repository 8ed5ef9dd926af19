package com.ixnevan.api.service;

/**
 * The 3-byte command codes of the packet protocol, shared by requests, replies and pushes. A
 * request's packet type picks the action within its command (AUTH 0 logs in, AUTH 5 makes a demo
 * account, ...).
 */
public final class Commands {

    private Commands() {
    }

    private static byte[] code(String name) {
        return name.getBytes();
    }

    // accounts, sessions and devices
    public static final byte[] AUTH = code("ATH");
    public static final byte[] USER = code("USR");
    public static final byte[] SESSION = code("SES");
    public static final byte[] LOOKUP = code("LKP");
    public static final byte[] DEVICE = code("DEV");
    public static final byte[] PROFILE = code("PRF");
    public static final byte[] CONTACTS = code("CTS");
    public static final byte[] FEEDBACK = code("FBK");
    public static final byte[] SEND_FEEDBACK = code("SFB");
    public static final byte[] GET_UPLOAD_AVATAR_URL = code("UAU");
    public static final byte[] UPDATE_AVATAR = code("UAV");
    public static final byte[] PATH_REQUEST = code("PTH");

    // connection
    public static final byte[] HOST_LIST = code("HST");
    public static final byte[] SWITCH_HOST = code("SWH");
    public static final byte[] CLOSE_CONNECTION = code("CLS");
    public static final byte[] TCP_PUSH = code("TCP");
    public static final byte[] UDT_PUSH = code("UDT");

    // pushes and messages
    public static final byte[] LOGOUT = code("OUT");
    public static final byte[] UPDATE_NOTIFICATION = code("UPD");
    public static final byte[] NOTIFICATION = code("NTF");
    public static final byte[] NOTICE = code("NTC");
    public static final byte[] CONFIRM_REQUEST = code("CFR");
    public static final byte[] SERVER_REPLY = code("SRP");
    public static final byte[] SERVER_RESPONSE = code("SRS");
    public static final byte[] SERVER_MESSAGE = code("SMS");
    public static final byte[] DIALOG_COMMAND = code("DLG");
    public static final byte[] EVENT = code("EVT");
    public static final byte[] MESSAGE = code("MSG");

    // shop and friends
    public static final byte[] PURCHASE = code("PUR");
    public static final byte[] BUY_CHIP = code("BCH");
    public static final byte[] FILL_CARD = code("FCD");
    public static final byte[] FRIEND_LIST = code("FRL");
    public static final byte[] FRIEND_LIST_UPDATE = code("FRU");

    // lobby and games
    public static final byte[] GAME_LIST = code("GML");
    public static final byte[] LIST_GAME = code("LGM");
    public static final byte[] GAME_RULES = code("GRL");
    public static final byte[] ROOM_LIST = code("RML");
    public static final byte[] LOBBY_INFO = code("LBI");
    public static final byte[] LOBBY_EVENT = code("LBE");
    public static final byte[] EVENT_GAME_UPDATE = code("EGU");
    public static final byte[] GAME_SERVICE = code("GSV");
    public static final byte[] SERVICE_GAME = code("SVG");
    public static final byte[] GAME_COMMAND = code("GCM");
    public static final byte[] TABLE_COMMAND = code("TCM");
    public static final byte[] ROUND_COMMAND = code("RCM");
    public static final byte[] PLAY_COMMAND = code("PCM");
    public static final byte[] PHOM_STATE = code("PHS");
    public static final byte[] PHOM_ACTION = code("PHA");
    public static final byte[] BAU_CUA = code("BCU");
}
