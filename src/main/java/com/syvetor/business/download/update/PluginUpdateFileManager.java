/*
 * Provides download targets for plugin updates in one fixed subdirectory of the app cache. It
 * empties that directory synchronously before each new file, so the directory holds nothing but
 * the file about to be written.
 */
package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.base.utils.FileUtils2;
import com.syvetor.business.utils.AppHelper;

import java.io.File;

import unnamed.FileCreator;
import unnamed.UpdateInfo;

public class PluginUpdateFileManager extends FileCreator {

    /**
     * Uses external cache when available and internal cache otherwise; the directory is not
     * created here.
     */
    private File getUpdateDir() {
        Context context = AppHelper.getApplication();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    @Override
    public File createApkFile(UpdateInfo info) {
        File dir = getUpdateDir();
        //删除目录下已有的文件。
        FileUtils2.deleteRecursively(getUpdateDir().getAbsolutePath());
        // mkdirs runs after the delete so the directory exists for the caller even if
        // deleteRecursively removed it. Creating an APK target also removes any earlier patch
        // target, since both live in the same directory.
        dir.mkdirs();
        return new File(dir, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + info.getVersion());
    }

    @Override
    public File createPatchFile(UpdateInfo info) {
        File dir = getUpdateDir();
        //删除目录下已有的文件。
        FileUtils2.deleteRecursively(getUpdateDir().getAbsolutePath());
        // Same delete-then-create order as createApkFile, so a new patch target removes any
        // earlier APK target too.
        dir.mkdirs();
        return new File(dir, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + info.getVersion());
    }
}
