package com.cyranex.daren.common;

import com.cyranex.daren.MyApplication;

import java.io.File;

/**
 * The path is built when the class loads, so MyApplication's instance must exist before first use.
 */
public class Const {

    /**
     * Folder for compressed avatar images; the cache cleaner empties it.
     */
    public static String AVATAR_FILE_PATH = MyApplication.getInstance().getCacheDir()
            + File.separator + "avatar";
}
