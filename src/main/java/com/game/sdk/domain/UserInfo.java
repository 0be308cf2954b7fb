/*
 * Holds the player's name that the login listener receives.
 */
package com.game.sdk.domain;

public class UserInfo {
    public String username;
}
