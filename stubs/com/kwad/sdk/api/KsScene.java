/*
 * Stand-in for the Kuaishou ad SDK's KsScene (com.kwad.sdk.api): what one load asks for (the position id, the
 * reward callback's extra data and the markup of a won server-to-server bid).
 */
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public final class KsScene {

    private final long posId;
    private final Map<String, String> rewardCallbackExtraData;
    private final String bidResponse;

    private KsScene(Builder builder) {
        posId = builder.posId;
        rewardCallbackExtraData = builder.rewardCallbackExtraData;
        bidResponse = builder.bidResponse;
    }

    public long getPosId() {
        return posId;
    }

    public static final class Builder {
        private final long posId;
        private Map<String, String> rewardCallbackExtraData = new HashMap<>();
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            this.rewardCallbackExtraData = extraData;
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
