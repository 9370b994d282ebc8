/*
 * Reports free space on primary external storage. When it is mounted, its absolute path is passed
 * to FileUtils.getFsAvailableSize; otherwise an empty path is passed.
 */
package unnamed;

import android.os.Environment;

public final class StorageUtils {
    public static long getAvailableBytes() {
        return com.blankj.utilcode.util.FileUtils.getFsAvailableSize(getExternalPath());
    }

    public static String getExternalPath() {
        return isExternalMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    public static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
