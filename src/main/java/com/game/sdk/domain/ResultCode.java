package com.game.sdk.domain;

/**
 * The SDK API's reply: its code, and its status or msg.
 */
public class ResultCode {
    /**
     * A reply without a code reads as 0, which LoginDialog takes as success.
     */
    public int code;
    public String status;
    public String msg;
}
