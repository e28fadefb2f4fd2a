package com.telmeno.core.support.net.decode;

/** The game account login request: account and password, or phone number and verify code. */
public class GameAccountLoginRequest {

    private String userName;
    private String password;
    private String verifyCode;

    /**
     * userName holds the account or the phone number; password goes with an account, verifyCode
     * with a phone number.
     */
    public GameAccountLoginRequest(String userName, String password, String verifyCode) {
        this.userName = userName;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
