package cn.com.calvelor.www.base;

import java.io.File;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * Directory for files the app writes itself, such as pictures saved for sharing. Its parent,
     * the app's cache directory, always exists, so a single mkdir creates it.
     */
    public static final String PATH_DATA =
            BaseApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
}
