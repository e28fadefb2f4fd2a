package com.telmeno.core.support.functions.coin.bean;

/** The server's answer to adding or spending coins: the coins changed, the balance after it and the coins actually given. */
public class OperateCoinInfo {

    private double changeCoin;
    private double coin;
    /**
     * May differ from changeCoin, so read this for what the user got. These are doubles, so beware
     * rounding.
     */
    private double actualCoin;

    public double getChangeCoin() {
        return changeCoin;
    }

    public void setChangeCoin(double changeCoin) {
        this.changeCoin = changeCoin;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
