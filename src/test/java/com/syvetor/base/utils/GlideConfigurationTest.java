/*
 * Starts Glide for the Robolectric application and checks that the registry's model loaders for a
 * GlideUrl include an OkHttpUrlLoader, so image URLs can be fetched through OkHttp.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Glide takes the app's module: image URLs can load through OkHttp. */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void appModuleAddsOkHttpLoader() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        boolean okHttp = false;
        // The flag is ORed over every loader, so the test passes wherever the OkHttp loader sits
        // in the list; asking for loaders does not fetch the URL.
        for (ModelLoader<GlideUrl, ?> loader : glide.getRegistry().getModelLoaders(new GlideUrl("http://127.0.0.1/a.png"))) {
            okHttp |= loader instanceof OkHttpUrlLoader;
        }
        assertTrue(okHttp);
    }
}
