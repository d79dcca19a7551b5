package org.enhydra.snapperPreviewer.business;

import java.io.File;

/**
 * Deletes a file, or a folder with all it holds.
 */
public class FinalDeleter {

    private FinalDeleter() {
    }

    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                deleteDir(children[i]);
            }
        }
        return dir.delete();
    }
}
