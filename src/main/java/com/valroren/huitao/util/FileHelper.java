/*
 * Deletes a file or a directory tree, emptying each directory before removing it. The File
 * overload and the String overload recurse into each other for subdirectories. Both return true
 * when the path existed at the start, whatever each delete() call returns, and false for null or a
 * missing path; only the String overload logs.
 */
package com.valroren.huitao.util;

import android.util.Log;

import java.io.File;

/**
 * 文件工具类
 */
public class FileHelper {

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                // Children go first because File.delete removes only empty directories.
                File[] children = file.listFiles();
                for (int i = 0; i < children.length; i++) {
                    if (children[i].isDirectory()) {
                        // Subdirectories recurse through the String overload, which also logs each
                        // path it deletes.
                        deleteFile(children[i].getAbsolutePath());
                    } else {
                        children[i].delete();
                    }
                }
            }
            file.delete();
            result = true;
        }
        return result;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        boolean result = false;
        // A null path is logged and reported as false.
        if (filePath == null) {
            Log.e("FileHelper", "Invalid param. filePath: " + filePath);
        } else {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    for (int i = 0; i < children.length; i++) {
                        Log.d("FileHelper", "delete filePath: " + children[i].getAbsolutePath());
                        if (children[i].isDirectory()) {
                            deleteFile(children[i].getAbsolutePath());
                        } else {
                            children[i].delete();
                        }
                    }
                }
                Log.d("FileHelper", "delete filePath: " + file.getAbsolutePath());
                file.delete();
                result = true;
            }
        }
        return result;
    }
}
