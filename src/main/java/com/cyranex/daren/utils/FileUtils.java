package com.cyranex.daren.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * Formats a byte count with the largest fitting unit, e.g. 1536 → "1.50KB".
     */
    public static String byte2FitMemorySize(long byteNum) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = byteNum;
        int i = 0;
        // Stops at GB, so 2 TB gives "2048.00GB"; anything under 1024 stays in B.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Default locale, so the decimal separator may be a comma.
        return String.format(Locale.getDefault(), "%.2f%s", size, units[i]);
    }

    /**
     * Total size of the files under dir; 0 when it is missing or not a folder.
     */
    public static long getDirLength(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        long len = 0;
        if (files != null) {
            for (File f : files) {
                len += f.isDirectory() ? getDirLength(f) : f.length();
            }
        }
        return len;
    }

    public static long getDirLength(String dirPath) {
        return getDirLength(new File(dirPath));
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static boolean deleteAllInDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children go first because File.delete fails on a folder that is not empty; a
                    // failure clears ok but the loop goes on. A missing folder gives true.
                    ok &= deleteAllInDir(f.getPath());
                }
                ok &= f.delete();
            }
        }
        return ok;
    }
}
