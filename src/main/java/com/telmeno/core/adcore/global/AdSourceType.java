package com.telmeno.core.adcore.global;

/** The kind of ad a loader or a loaded ad is, each with its number. */
public enum AdSourceType {
    REWARD_VIDEO(1),
    FULL_VIDEO(2),
    FEED(3),
    INTERACTION(4),
    SPLASH(5);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    /**
     * The number is fixed per constant rather than taken from the ordinal, so reordering the
     * constants keeps it.
     */
    public int getType() {
        return type;
    }
}
