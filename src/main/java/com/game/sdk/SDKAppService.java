package com.game.sdk;

import com.game.sdk.domain.UserInfo;

/**
 * The SDK's state, set by the game and by login.
 */
public class SDKAppService {
    public static String gameid;
    public static String agentid;
    public static int redNoticesCount;
    public static GameSDKApi.OnLoginListener logincallBack;
    public static boolean isAutomatic;
    public static boolean buffLogin;
    /**
     * Null until a login or the game sets it. LoginSuccess hands it to the listener.
     */
    public static UserInfo yxfUserInfo;
}
