/*
 * Receives the user-info result, where msg is the phone on success, and the backstage re-login
 * result.
 */
package com.h3c.xiaobeiapp.oasis;

public interface UserCallback {

    void getOasisUserInfo(boolean success, String msg);

    void backLogin(boolean success);

}
