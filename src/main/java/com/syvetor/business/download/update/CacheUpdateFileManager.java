/*
 * Supplies target files for downloaded update APKs and patches inside a named directory under the
 * app cache. Before returning a file, it queues a background pass that deletes every other plain
 * file in that directory. As a result, that directory keeps only the download being created.
 */
package com.syvetor.business.download.update;

import com.syvetor.business.utils.AppHelper;

import java.io.File;

import unnamed.FileCreator;
import unnamed.CachedExecutor;
import unnamed.UpdateInfo;

public class CacheUpdateFileManager extends FileCreator {
    private final String dirName;

    public CacheUpdateFileManager(String dirName) {
        this.dirName = dirName;
    }

    /**
     * Prefers external cache storage and falls back to internal cache when getExternalCacheDir
     * returns null. The result is the cache path plus a fixed suffix, with dirName as child, and
     * it is not created here.
     */
    public static File getUpdateCacheDir(String dirName) {
        File cache = AppHelper.getApplication().getExternalCacheDir();
        if (cache == null) {
            cache = AppHelper.getApplication().getCacheDir();
        }

        return new File(cache.getAbsolutePath() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), dirName);
    }

    public static String buildApkFileName(String version) {
        return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + version;
    }

    public static String buildPatchFileName(String version) {
        return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + version;
    }

    @Override
    public File createApkFile(UpdateInfo info) {
        // The directory is created on the calling thread, so the returned file's parent exists
        // even though cleanup runs later.
        File dir = prepareDownloadDir(buildApkFileName(info.getVersion()));
        dir.mkdirs();
        return new File(dir, buildApkFileName(info.getVersion()));
    }

    @Override
    public File createPatchFile(UpdateInfo info) {
        File dir = prepareDownloadDir(buildPatchFileName(info.getVersion()));
        dir.mkdirs();
        return new File(dir, buildPatchFileName(info.getVersion()));
    }

    /**
     * 删除本目录下的不要的文件
     *
     * @param excludeFileName 需要排除删除的文件的文件名
     */
    private File prepareDownloadDir(final String excludeFileName) {
        final File downloadDir = getUpdateCacheDir(dirName);
        // Cleanup runs on CachedExecutor and may finish before or after the caller writes the new
        // file; that file is spared because its name is the excluded one. Example: for version 3,
        // any file in the directory not named buildApkFileName("3") is removed.
        CachedExecutor.getInstance().execute(() -> deleteFilesExcept(downloadDir, excludeFileName));
        return downloadDir;
    }

    private static void deleteFilesExcept(File downloadDir, String excludeFileName) {
        // listFiles returns null when the directory does not exist yet, and then nothing is
        // removed.
        File[] files = downloadDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are left alone, and the result of delete is ignored.
                if (!file.isDirectory() && !file.getName().equals(excludeFileName)) {
                    file.delete();
                }
            }
        }
    }
}
