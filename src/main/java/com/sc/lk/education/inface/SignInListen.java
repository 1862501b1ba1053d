/*
 * Listener passing a sign-in type string.
 */
package com.sc.lk.education.inface;

public interface SignInListen {
    void signInListen(String type);
}
