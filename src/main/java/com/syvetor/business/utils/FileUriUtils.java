/*
 * Builds Uris for local files and attaches them to Intents. On API 24 and above the Uri comes from
 * VipGiftFileProvider; below that it is a plain file Uri. getUri and setIntentFileData both reach
 * the provider through getProviderUri. The three intent helpers add the read grant, plus the write
 * grant when asked, only on API 24 and above. getOrCreateFile makes sure a file exists at a
 * folder/name path.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.syvetor.business.fileprovider.VipGiftFileProvider;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

/**
 * 文件 Uri 工具：API 24 及以上通过 FileProvider 生成 Uri
 */
public class FileUriUtils {

    private FileUriUtils() {
    }

    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return getProviderUri(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri getProviderUri(Context context, File file) {
        // The authority is the app's package name with a decoded suffix appended, so it differs
        // for each package the code is built into.
        String authoritie = context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
        return VipGiftFileProvider.getUriForFile(context, authoritie, file);
    }

    public static void setIntentFileData(Context context, Intent intent, String type, File file, boolean writeAccess) {
        // The provider Uri and the grant flags go together: a content Uri alone gives the
        // receiving app no access without them.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getProviderUri(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAccess)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else
            intent.setDataAndType(Uri.fromFile(file), type);
    }

    public static void setIntentUriData(Intent intent, String type, Uri uri, boolean writeAccess) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAccess)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The data and type are set at every API level; only the grant flags depend on the
        // version.
        intent.setDataAndType(uri, type);
    }

    public static void addAccessFlags(Intent intent, boolean writeAccess) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAccess)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static File getOrCreateFile(String floder, String fileName) {
        // The path is joined with the platform separator, so a folder that already ends in a
        // separator yields a doubled separator in the string.
        File file = new File(floder + File.separator + fileName);
        if (!file.exists()) {
            try {
                File fileParent = file.getParentFile();
                // Parents are created first because createNewFile fails when the directory is
                // missing. If anything throws, the error is printed and the File is still
                // returned, so callers cannot rely on it existing.
                if (fileParent != null && !fileParent.exists()) {
                    fileParent.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
