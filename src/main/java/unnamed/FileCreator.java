package unnamed;

import java.io.File;

/** Names the files an update is downloaded into: the whole APK or a patch. */
public abstract class FileCreator {

    /**
     * The file the whole APK is downloaded into.
     */
    public abstract File createApkFile(UpdateInfo info);

    /**
     * The file a patch is downloaded into, apart from the APK.
     */
    public abstract File createPatchFile(UpdateInfo info);
}
