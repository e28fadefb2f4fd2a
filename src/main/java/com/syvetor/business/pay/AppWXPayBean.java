package com.syvetor.business.pay;

/** A WeChat pay order as the server hands it out: what the WeChat pay request is made of. */
public class AppWXPayBean {
    public String appId;
    public String partnerId;
    public String prepayId;
    /**
     * Named packageStr because package is a Java keyword.
     */
    public String packageStr;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
