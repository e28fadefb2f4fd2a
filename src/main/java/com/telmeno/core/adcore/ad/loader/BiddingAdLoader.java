package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * A loader whose network bids with single notice URLs (GDT): the core's bidding flow ({@link AdLoader#onBidSuccess})
 * under the names its loaders read. A server-to-server bid comes in through {@link #applyS2sBid} (its token, its
 * price, the win URL {@link #bidUrl} and the loss URL {@link #rewardUrl}); the bidding's result through
 * {@link #biddingECPMWin} / {@link #biddingECPMLoss}, which keep the prices the network's notices carry and send
 * them by {@link #sendWinNotice()} / {@link #sendLossNotice()}.
 */
public abstract class BiddingAdLoader extends AdLoader {

    /** The server-to-server bid's price (yuan per thousand shows), kept for the load; null when not bid. */
    protected Double pendingPrice;
    protected Double biddingPrice;
    /** The server-to-server bid's win notice URL and loss notice URL; null when not bid. */
    protected String bidUrl;
    protected String rewardUrl;
    /** The price of the runner-up this ad won against, in cents per thousand shows (0: none). */
    protected int rewardIndex;
    /** The price of the winner this ad lost to, in cents per thousand shows. */
    protected int trackingIndex;
    /** The loader whose ad won against this one. */
    protected AdLoader winningLoader;
    /** This ad's own price in cents per thousand shows, the price its win notice tells (the loaders' names for it). */
    protected int winPrice, winEcpm, bidPrice, priceEcpm;
    /** The bid token the network's SDK loads with, as the loaders read it besides {@link #bidToken}. */
    protected String volumeOn, appId, extraParam;
    /** The network's SDK answered the load with an ad. */
    protected boolean loadSucceed;

    protected BiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    /** Whether the position's bid is server-to-server (else the network's SDK tells the price on the client). */
    protected boolean isBiddingModeS2s() {
        // Any bidding mode counts as server-to-server here.
        return isBiddingMode();
    }

    /** Loads without a server-to-server bid. */
    protected void proceedLoad() {
        startLoad();
    }

    /** The bidding server answered: keeps the token, the price (yuan) and the notice URLs, then loads with the token. */
    protected void applyS2sBid(String token, Double price, String winUrl, String lossUrl) {
        // The same token under each name the loaders read, so a loader sees this bid whichever
        // name it uses.
        volumeOn = token;
        appId = token;
        extraParam = token;
        pendingPrice = price;
        biddingPrice = price;
        bidUrl = winUrl;
        rewardUrl = lossUrl;
        // The core's bidding flow is told last, after every field is set, so whatever it sets off
        // already reads the token, price and URLs.
        onBidSuccess(token, price, winUrl, lossUrl);
    }

    /** Whether the loaded ad has been shown. */
    public boolean isShow() {
        return mIsNotifyShowEvent;
    }

    @Override
    protected void biddingECPMWin(AdLoader secondLoader) {
        super.biddingECPMWin(secondLoader);
        // Cents per thousand shows, so an ecpm of 12.34 yuan is kept as 1234.
        int price = toCents(getEcpm());
        winPrice = price;
        winEcpm = price;
        bidPrice = price;
        priceEcpm = price;
        // No runner-up gives 0, the field's value for none.
        rewardIndex = secondLoader != null ? toCents(secondLoader.getEcpm()) : 0;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        winningLoader = winner;
        // Set before the core's loss handling so anything it calls, such as the loss notice,
        // already sees the winner and its price; with no winning loader the price comes from
        // winnerEcpm.
        trackingIndex = winner != null ? toCents(winner.getEcpm()) : toCents(winnerEcpm);
        super.biddingECPMLoss(winner);
    }

    @Override
    protected void sendBiddingUrls() {
        // The core's win hook sends the network's win notice.
        sendWinNotice();
    }

    @Override
    protected void sendNoticeUrls() {
        // The core's notice hook sends the network's loss notice.
        sendLossNotice();
    }

    /** Sends the bid's win notice (the ad is shown). */
    protected void sendWinNotice() {
    }

    /** Sends the bid's loss notice (the ad lost to {@link #winningLoader}). */
    protected void sendLossNotice() {
    }

    /**
     * Rounds to the nearest cent; Math.round gives a long, and the int cast holds at most
     * 2147483647 cents.
     */
    private static int toCents(double yuan) {
        return (int) Math.round(yuan * 100);
    }
}
