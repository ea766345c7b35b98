/*
 * Static helpers that copy, delete and rename files by path and report I/O failure by returning
 * false.
 */
package com.zenlalix.library.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handle all the details of dealing with the file system.
 */
public class FileUtils {

    /**
     * Copy a file from one place to another.
     */
    public static boolean copyFile(String fromFile, String toFile) {
        BufferedInputStream from = null;
        BufferedOutputStream to = null;
        boolean ok = false;
        try {
            from = new BufferedInputStream(new FileInputStream(fromFile));
            // Passing false means truncate: an existing target is overwritten, not appended to.
            to = new BufferedOutputStream(new FileOutputStream(toFile, false));
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks; read returns -1 at end of file, and the last chunk may be
            // shorter than 1024, so only len bytes are written.
            while ((len = from.read(buf)) != -1) {
                to.write(buf, 0, len);
            }
            ok = true;
        } catch (IOException e) {
            ok = false;
        } finally {
            try {
                if (from != null) from.close();
                if (to != null) to.close();
            } catch (IOException e) {
                // A failed close also yields false, since closing is what flushes the buffered
                // output to the target.
                return false;
            }
        }
        return ok;
    }
    /**
     * Delete a file.
     */
    public static boolean deleteFile(String pathname) {
        File file = new File(pathname);

        // Directories and missing paths give false without any change.
        if (file.isFile())
            return file.delete();
        return false;
    }

    /**
     * 重命名文件
     * @param originalName 原文件绝对路径名
     * @param newName 新文件绝对路径名
     */
    public static boolean renameFile(String originalName, String newName){
        // Identical names count as success without touching the disk.
        if(originalName.equals(newName)){
            return true;
        }

        File newFile = null;
        try{
            newFile = new File(newName);
            // An existing target is never overwritten; the call returns false instead.
            if(newFile.exists()){
                return false;
            }

            return new File(originalName).renameTo(newFile);
        }catch (SecurityException se){
            return false;
        }
    }
}
