package com.telmeno.core.base.common.ad;

/** Where an ad action came from: the scene (page) id and the ad (position) id, carried into the pages it opens. */
public class SceneAdPath {

    /**
     * Both ids are final, so a path carried into later pages stays as it was.
     */
    private final String sceneId;
    private final String adId;

    public SceneAdPath(String sceneId, String adId) {
        this.sceneId = sceneId;
        this.adId = adId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        // Gives "scene/ad": "s1" and "a2" give "s1/a2".
        return sceneId + '/' + adId;
    }
}
