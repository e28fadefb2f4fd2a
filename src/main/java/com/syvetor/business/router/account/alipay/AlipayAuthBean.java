package com.syvetor.business.router.account.alipay;

/** The user's Alipay ids from an Alipay authorization, sent to the server to bind the account. */
public class AlipayAuthBean {

    /**
     * This bean is what IMainService.fetchAlipayAuth and bindAlipay take for the bind.
     */
    public String aliOpenId;

    public String aliUserId;
}
