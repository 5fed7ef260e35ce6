/** Stand-in for pickmedialib's FileUtils (the maker's own library, not served). */
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {

    /** Creates the folder and its parents; true if the folder exists afterwards. */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }
}
