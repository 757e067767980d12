/*
 * Deletes files in one directory by extension, optionally sparing one file name.
 */
package com.dorvetec.ohbike.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the files in dirPath whose names end with "." + extension, except one named
     * keepName (null keeps none). A missing directory deletes nothing.
     */
    public static void deleteFiles(String dirPath, String extension, String keepName) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The "." prefix means "jpg" matches "a.jpg" but not "ajpg". The match is
            // case-sensitive, so "A.JPG" stays. Subdirectories are skipped.
            if (file.isFile() && file.getName().endsWith("." + extension) && !file.getName().equals(keepName)) {
                // The delete result is not checked, so a file that cannot be removed is left
                // silently.
                file.delete();
            }
        }
    }
}
