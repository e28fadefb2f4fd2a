/*
 * Stand-in for the Kuaishou ad SDK's AdInfo (com.kwad.sdk.core.response.model): an ad's advertiser and text,
 * read by the loaders for their statistics.
 */
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
