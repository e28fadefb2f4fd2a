// Stand-in for ren.yale.android.cachewebviewlib.config.a, the CacheWebView library's CacheExtensionConfig under its
// obfuscated name (library not served): which file extensions of web resources may be cached.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The file extensions a web-view cache may keep: static resources by default, more through e(...), never media. */
public class a {

    private static final Set<String> MEDIA = new HashSet<>(Arrays.asList(
            "mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp"));

    private final Set<String> extensions = new HashSet<>(Arrays.asList(
            "js", "css", "ico", "png", "jpg", "jpeg", "gif", "bmp", "webp", "svg", "ttf", "otf", "woff", "woff2", "eot"));

    /** Adds an extension (with or without its dot); an empty one is ignored. */
    public synchronized a e(String extension) {
        String ext = normalize(extension);
        if (!ext.isEmpty()) {
            extensions.add(ext);
        }
        return this;
    }

    /** Whether a resource with this extension may be cached. */
    public synchronized boolean canCache(String extension) {
        String ext = normalize(extension);
        return !ext.isEmpty() && !MEDIA.contains(ext) && extensions.contains(ext);
    }

    private static String normalize(String extension) {
        if (extension == null) {
            return "";
        }
        return extension.replace(".", "").trim().toLowerCase(Locale.ROOT);
    }
}
