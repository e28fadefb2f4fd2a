/*
 * Stand-in for the Kuaishou ad SDK's KsImage (com.kwad.sdk.api): one image of a self-rendered ad.
 */
package com.kwad.sdk.api;

public interface KsImage {

    String getImageUrl();
}
