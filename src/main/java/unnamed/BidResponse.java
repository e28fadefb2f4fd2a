package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** The Sigmob bidding server's answer to a {@link BidRequest2} (OpenRTB form): the bids and their notice URLs. */
public class BidResponse {
    @JSONField(name = "bidid")
    public String bidId;
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;
    // 不出价的原因
    @JSONField(name = "nbr")
    public String reason;

    /**
     * OpenRTB groups bids by seat: a response can hold several seats, each with several bids.
     */
    public static class SeatBid {
        @JSONField(name = "bid")
        public List<Bid> bids;

        /**
         * price is text, so it must be parsed before bids are compared or added up.
         */
        public static class Bid {
            // 出价（分）
            @JSONField(name = "price")
            public String price;
            // 竞胜通知地址
            @JSONField(name = "nurl")
            public String nurl;
            // 竞败通知地址
            @JSONField(name = "lurl")
            public String lurl;
        }
    }
}
