package com.telmeno.core.support.functions.coin.bean;

/** A coin type the server offers: its type, name and the coins it gives. */
public class CoinConfig {

    private int coinType;
    private String name;
    /**
     * A double, so amounts may be fractional; avoid comparing amounts with ==.
     */
    private double coin;

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }
}
