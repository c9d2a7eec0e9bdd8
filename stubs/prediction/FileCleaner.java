/*
 * Stand-in for the Facebook SDK's file helper that app.task.BackgroundTask kind 1 calls to delete a
 * model file or folder.
 */
package prediction;

import java.io.File;

public final class FileCleaner {
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        file.delete();
    }
}
