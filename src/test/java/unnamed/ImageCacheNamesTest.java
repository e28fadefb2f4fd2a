package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheNamesTest {

    @Test
    public void aCachedImageIsNamedByTheMd5OfItsUrlAndKeepsANameThatNeedsEncoding() {
        // Sets up the disk cache whose file naming is checked below.
        ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        Md5FileNameGenerator md5 = new Md5FileNameGenerator();

        String spaced = "http://127.0.0.1/img/gift%20box.png";
        // The URL has a %20 in its last segment: the name is the URL's MD5 followed by the decoded
        // segment, "gift box.png".
        String name = cache.get(spaced).getName();
        assertTrue(name.startsWith(md5.generate(spaced)));
        assertTrue(name.endsWith("gift box.png"));

        String plain = "http://127.0.0.1/img/giftbox.png";
        name = cache.get(plain).getName();
        assertTrue(name.startsWith(md5.generate(plain)));
        // A segment with nothing to decode is not added: the name has the MD5 only.
        assertFalse(name.contains("giftbox.png"));
    }
}
