/*
 * Measures a file or a directory tree in bytes and converts the total to the unit that dimension
 * picks: 1 for bytes, 2 for KB, 3 for MB and 4 for GB, with 1024 between each step. getFileSize
 * sends directories to getDirLength, which sums getFileLength over the files and recurses into
 * subdirectories. Any exception is printed and the size is reported as 0.
 */
package com.valroren.huitao.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件大小工具类
 */
public class FileSizeHelper {

    /**
     * 大小 格式化
     */
    private static double formatSize(long size, int dimension) {
        double result = 0;
        // Rounds to two decimals and reparses, e.g. 1536 bytes at dimension 2 gives 1.5. The
        // format's decimal point is fixed, so Double.valueOf can read it in any locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Any dimension other than 1 to 4 yields 0.
        switch (dimension) {
            case 1:// 字节
                result = Double.valueOf(df.format((double) size));
                break;
            case 2:// KB
                result = Double.valueOf(df.format(size / (1024.0)));
                break;
            case 3:// MB
                result = Double.valueOf(df.format(size / (1024 * 1024.0)));
                break;
            case 4:// GB
                result = Double.valueOf(df.format(size / (1024 * 1024 * 1024.0)));
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取文件或文件夹的大小
     * 
     * @param path       文件路径
     * @param dimension  返回的文件大小单位
     * @return 文件的大小
     */
    public static double getFileSize(File path, int dimension) {
        long size = 0;
        try {
            if (path.isDirectory()) {
                size = getDirLength(path);
            } else {
                size = getFileLength(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(size, dimension);
    }

    /**
     * 获取文件大小
     */
    public static long getFileLength(File path) throws IOException {
        // The size is what available() reports on a freshly opened stream.
        long size = 0;
        if (path.exists()) {
            FileInputStream fis = new FileInputStream(path);
            size = fis.available();
            fis.close();
        } else {
            // A missing path is created as an empty file and counts as 0 bytes.
            path.createNewFile();
        }
        return size;
    }

    /**
     * A recursive sum. For example, a folder with a 1000-byte file and a subfolder holding 24
     * bytes totals 1024, which dimension 2 turns into 1.0.
     */
    private static long getDirLength(File path) throws IOException {
        long size = 0;
        File[] file = path.listFiles();
        for (int i = 0; i < file.length; i++) {
            if (file[i].isDirectory()) {
                size += getDirLength(file[i]);
            } else {
                size += getFileLength(file[i]);
            }
        }
        return size;
    }
}
