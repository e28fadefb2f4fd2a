/*
 * Stand-in for the Sigmob ad SDK's WindAdRequest (com.sigmob.windad): what an ad is loaded for (the
 * placement, the user for the reward callback, extra options); the base of each ad type's request.
 */
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
