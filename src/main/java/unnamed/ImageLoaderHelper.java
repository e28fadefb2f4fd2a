/*
 * Configures the Universal Image Loader singleton and supplies shared display options for it.
 * initImageLoader builds a configuration with an unlimited disk cache in the directory from
 * CacheDirConfig's dir field, a custom MD5-based file name generator, and a downloader that turns
 * network IOExceptions into a null stream. It then initializes ImageLoader and ensures that
 * directory exists. A private check reports whether two decoded permissions are both granted. Each
 * method times itself and prints only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.base.utils.FileUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.common.config.CacheDirConfig;
import com.telmeno.core.base.utils.CacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {
  /**
   * Built once at class load and returned by every getDisplayOptions call, so all callers share
   * one options object.
   */
  private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .build();


  public static DisplayImageOptions getDisplayOptions() {
    long startTs = System.currentTimeMillis();
    DisplayImageOptions options = displayOptions;
    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if (deltaTs > 1693896837457L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return options;
  }

  public static void initImageLoader(Context context) {
    final long startTs = System.currentTimeMillis();
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
      .diskCache(new UnlimitedDiskCache(new File(((CacheDirConfig) null).dir), null, new Md5FileNameGenerator() {
        @Override
        public String generate(String imageUri) {
          final long startTs = System.currentTimeMillis();
          String name;
          // The null test comes first, and an empty URI returns a decoded name at once without
          // hashing.
          if (imageUri == null || TextUtils.isEmpty(imageUri)) {
            long endTs = System.currentTimeMillis();
            long deltaTs = endTs - startTs;
            if (deltaTs > 1693896837457L) {
              System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return StringDecoder.decode(new byte[]{}, new byte[]{});
          }
          Uri uri = Uri.parse(imageUri);
          String lastSegPath = uri.getLastPathSegment();
          // A URI with no path gives a null last segment, which falls through to the plain hashed
          // name.
          if (lastSegPath != null) {
            String newName = CacheUtils.encodeName(lastSegPath);
            // When CacheUtils.encodeName changes the last segment, the raw segment is appended
            // after the superclass's MD5-based name and a decoded separator; an unchanged or null
            // result gets the hashed name with a decoded suffix instead.
            if (newName != null && !newName.equals(lastSegPath)) {
              name = super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastSegPath;
              long endTs = System.currentTimeMillis();
              long deltaTs = endTs - startTs;
              if (deltaTs > 1693896837457L) {
                System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
              }
              return name;
            }
          }
          name = super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{});
          long endTs = System.currentTimeMillis();
          long deltaTs = endTs - startTs;
          if (deltaTs > 1693896837457L) {
            System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
          return name;
        }
      }))
      .imageDownloader(new BaseImageDownloader(context){
        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
          final long startTs = System.currentTimeMillis();
          // An IOException from the network read is caught and null is returned, so the loader
          // gets no stream instead of an exception from this method.
          try {
            InputStream is = super.getStreamFromNetwork(imageUri, extra);
            final long endTs = System.currentTimeMillis();
            final long detlaTs = endTs - startTs;
            if (detlaTs > 1693896837456L) {
              System.out.println(detlaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return is;
          } catch (IOException e) {
            final long endTs = System.currentTimeMillis();
            final long detlaTs = endTs - startTs;
            if (detlaTs > 1693896837456L) {
              System.out.println(detlaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
          }
        }
      })
      .build();

    ImageLoader.getInstance().init(config);
    FileUtils2.ensureDir(((CacheDirConfig) null).dir);
    final long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if (deltaTs > 1693896837457L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  private static boolean hasRequiredPermissions() {
    final long startTs = System.currentTimeMillis();
    // Both decoded permissions are checked against the context from AdCoreHelper; && skips the
    // second check when the first is denied, so the result is true only if both are granted.
    boolean granted = ContextCompat.checkSelfPermission(AdCoreHelper.getContext(),
        StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(AdCoreHelper.getContext(),
        StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED;
    final long endTs = System.currentTimeMillis();
    final long deltaTs = endTs - startTs;
    if (deltaTs > 1693896837457L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return granted;
  }
}
