/*
 * Constants for where the ad core writes on external storage: the image cache directory from the
 * app's storage paths, and a log location under the app's log directory.
 */
package com.telmeno.core.base.common.config;

import android.os.Environment;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import unnamed.StoragePaths;

/**
 * 广告核心在外部存储上的位置：图片缓存目录与日志文件，置于应用的存储目录下。
 */
public interface CacheDirConfig {

    String dir = StoragePaths.IMAGE_DIR;

    String logDir = StoragePaths.LOG_DIR + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    /** The public folder the core's downloads go to. */
    String directory = Environment.DIRECTORY_DOWNLOADS;
}
