/*
 * Builds a fixed tree of directory and file path strings under the external storage root, computed
 * once when the interface initializes. APP_DIR sits under the root and DATA_DIR under APP_DIR; the
 * image, video, audio, doc, cache, log and temp directories sit under DATA_DIR. Each level is
 * joined to a decoded segment with File.separator. Only strings are built here; no directory is
 * created.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;

/**
 * 存储路径
 */
public interface StoragePaths {
    /**
     * Read once, so a later change of the storage root is not seen by any of these paths.
     */
    String EXTERNAL_ROOT_DIR = Environment.getExternalStorageDirectory().getPath();
    String APP_DIR = EXTERNAL_ROOT_DIR + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    String DATA_DIR = APP_DIR + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String IMAGE_DIR = DATA_DIR + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    String VIDEO_DIR = DATA_DIR + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String AUDIO_DIR = DATA_DIR + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String DOC_DIR = DATA_DIR + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String CACHE_DIR = DATA_DIR + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    String LOG_DIR = DATA_DIR + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * ROOT_FOLDER_NAME and the decoded segment are joined with no separator, and reading
     * ROOT_FOLDER_NAME initializes AppConstants first.
     */
    String SUB_DIR_ONE = DATA_DIR + File.separator + AppConstants.ROOT_FOLDER_NAME + StringDecoder.decode(new byte[]{}, new byte[]{});
    String SUB_DIR_TWO = DATA_DIR + File.separator + AppConstants.ROOT_FOLDER_NAME + StringDecoder.decode(new byte[]{}, new byte[]{});
    String TEMP_DIR = DATA_DIR + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    // The names the settings and config stores read these paths by.
    String ROOT_DIR = APP_DIR;
    /**
     * These aliases hold the same strings as their targets, so SETTINGS_FILE and CONFIG_FILE
     * resolve to SUB_DIR_ONE and SUB_DIR_TWO.
     */
    String SUB_DIR = DATA_DIR;
    String SETTINGS_FILE = SUB_DIR_ONE;
    String CONFIG_DIR = DATA_DIR;
    String CONFIG_FILE = SUB_DIR_TWO;
    String PICTURE_DIR = IMAGE_DIR;
}
