package com.telmeno.core.base.beans.ali;

/** The user's Alipay ids from an Alipay login. */
public class AliLoginInfo {

    /**
     * Public fields with no defaults; either stays null until the login fills it.
     */
    public String aliOpenId;
    public String aliUserId;
}
