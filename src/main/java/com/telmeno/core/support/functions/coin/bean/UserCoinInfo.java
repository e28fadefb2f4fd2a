package com.telmeno.core.support.functions.coin.bean;

/** The user's coins as the server keeps them: the balance and the coins earned so far. */
public class UserCoinInfo {

    private String userId;
    /**
     * A double. A fresh bean holds 0 here and a null userId.
     */
    private double coin;
    private double totalCoin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public double getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }
}
