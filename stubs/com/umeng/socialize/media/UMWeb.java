// Stand-in for com.umeng.socialize.media.UMWeb (Umeng share SDK, not served): a web page to share.
package com.umeng.socialize.media;

/** A link with title, description and thumbnail. */
public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
