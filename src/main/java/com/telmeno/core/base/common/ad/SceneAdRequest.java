package com.telmeno.core.base.common.ad;

/** A request for the ad of one scene: the scene's ad id and the tags its statistics carry. */
public class SceneAdRequest {

    /**
     * Only the ad id is fixed at construction; the tags stay null until set and may change
     * afterwards.
     */
    private final String adProductId;
    private String primaryTag;
    private String secondaryTag;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }

    /** The scene's ad id is its ad position's id. */
    public String getAdPositionId() {
        // Same value as getAdProductId; both names read the one field.
        return adProductId;
    }

    public String getPrimaryTag() {
        return primaryTag;
    }

    public void setPrimaryTag(String primaryTag) {
        this.primaryTag = primaryTag;
    }

    public String getSecondaryTag() {
        return secondaryTag;
    }

    public void setSecondaryTag(String secondaryTag) {
        this.secondaryTag = secondaryTag;
    }
}
