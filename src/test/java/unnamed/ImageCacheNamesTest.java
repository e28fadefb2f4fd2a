/*
 * Checks two caches. The first test checks how the disk cache configured by ImageLoaderHelper
 * names files: an MD5 of the URL, with the decoded file name appended only when the name needs
 * decoding. The second test checks that clearing an animation's cache makes Lottie fetch it from a
 * local server again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieCompositionFactory;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvetor.server.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheNamesTest {

    @Test
    public void aCachedImageIsNamedByTheMd5OfItsUrlAndKeepsANameThatNeedsEncoding() {
        // The global image loader must be initialized before its disk cache is read.
        ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        Md5FileNameGenerator md5 = new Md5FileNameGenerator();

        String spaced = "http://127.0.0.1/img/gift%20box.png";
        // Only the file name is checked; no image is downloaded.
        String name = cache.get(spaced).getName();
        assertTrue(name.startsWith(md5.generate(spaced)));
        // The %20 in the URL appears decoded as a space in the name's suffix.
        assertTrue(name.endsWith("gift box.png"));

        String plain = "http://127.0.0.1/img/giftbox.png";
        name = cache.get(plain).getName();
        assertTrue(name.startsWith(md5.generate(plain)));
        // A name that needs no decoding gets only the MD5 prefix, without the file name.
        assertFalse(name.contains("giftbox.png"));
    }

    @Test
    public void anAnimationWhoseCacheIsClearedIsFetchedAgain() throws Exception {
        AtomicInteger fetches = new AtomicInteger();
        // Serves one animation and counts how many times it is fetched.
        LocalAppServer server = new LocalAppServer().route("anim/coin.json", body -> {
            fetches.incrementAndGet();
            // A minimal composition: 100 by 100, 60 frames at 30 fps, with no layers.
            return "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"layers\":[]}";
        }).start();
        try {
            String url = server.baseUrl() + "anim/coin.json";
            assertNotNull(LottieCompositionFactory.fromUrlSync(RuntimeEnvironment.getApplication(), url).getValue());
            com.syvetor.business.utils.ImageLoader.clearAnimationCache(url);
            assertNotNull(LottieCompositionFactory.fromUrlSync(RuntimeEnvironment.getApplication(), url).getValue());
            // Two fetches: the first load, and a second after the cache was cleared, so the second
            // load did not reuse the first result.
            assertEquals(2, fetches.get());
        } finally {
            // Stopped in finally so the port is freed even when an assert fails.
            server.stop();
        }
    }
}
