/*
 * File system helpers: size formatting, parent-path extraction, copying an asset tree to disk,
 * writing a stream to a file, and checking, sizing and recursively deleting paths. writeFile is
 * the core writer: saveStream, saveStreamWithAppend and copyFile all call it. It creates missing
 * parent directories through createParentDir, which relies on getParentPath. writeFile closes both
 * its output and the caller's input stream and turns I/O failures into RuntimeException.
 * copyAssetsDir instead prints and swallows its errors.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final File externalDir = Environment.getExternalStorageDirectory();
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static final String imageDir = Environment.getExternalStorageDirectory().getPath() + "/ikickerimage/";
    private static String pathPrefix = "";

    public static String formatFileSize(long fileSize) {
        String showFileSize;
        long fileSizeKB = 1024;
        long fileSizeMB = fileSizeKB * 1024;
        long fileSizeGB = fileSizeMB * 1024;
        // Units are powers of 1024. Sizes of 100 or more in MB or KB drop the decimal: 153600
        // bytes gives "150 KB" and 1536 gives "1.5 KB". The default locale picks the decimal mark.
        if (fileSize >= fileSizeGB) {
            showFileSize = String.format("%.1f GB", (float) fileSize / fileSizeGB);
        } else if (fileSize >= fileSizeMB) {
            float size = (float) fileSize / fileSizeMB;
            showFileSize = String.format(size > 100 ? "%.0f MB" : "%.1f MB", size);
        } else if (fileSize >= fileSizeKB) {
            float size = (float) fileSize / fileSizeKB;
            showFileSize = String.format(size > 100 ? "%.0f KB" : "%.1f KB", size);
        } else {
            showFileSize = String.format("%d B", fileSize);
        }
        return showFileSize;
    }

    public static String getParentPath(final String path) {
        String parentPath = path;
        if (null == path || path.length() == 0)
            return parentPath;

        // Cuts at the last separator, so "a/b/c.txt" gives "a/b" and a bare name gives "". Null or
        // empty input is returned as it came.
        int last = path.lastIndexOf(File.separator);
        if (last == -1)
            parentPath = "";
        else
            parentPath = path.substring(0, last);

        return parentPath;
    }

    public static void copyAssetsDir(Context ctx, String file, String parent) {

        try {

            String path = file;
            String parentPath = parent;
            String[] files = ctx.getAssets().list(path);

            // An empty listing is taken to mean a file, so an empty asset directory also takes
            // this branch.
            if (files.length <= 0) {
                // 文件
                InputStream myInput;
                myInput = ctx.getAssets().open(path);
                OutputStream myOutput = null;
                try {
                    // parentPath is the full destination file path here. Its directory has to
                    // exist already, and the directory branch below creates it for nested entries.
                    myOutput = new FileOutputStream(new File(parentPath));
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) != -1) {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.flush();
                } finally {
                    // The nested finally still closes the output if closing the input throws.
                    try {
                        myInput.close();
                    } finally {
                        if (myOutput != null) {
                            myOutput.close();
                        }
                    }
                }
            } else {
                File dir = new File(parentPath);
                dir.mkdirs();
                for (String temp : files) {
                    // Uses the same relative name on both sides, so the asset tree is mirrored
                    // under the destination.
                    copyAssetsDir(ctx, path + "/" + temp, parentPath + "/" + temp);
                }
            }

        } catch (Exception ex) {
            // The error is printed and swallowed, and whatever was already copied stays on disk.
            ex.printStackTrace();
        }
    }

    public static boolean writeFile(File f, InputStream is, boolean append) {

        FileOutputStream fos = null;
        try {
            // f must not be null. saveStreamWithAppend passes null for a null path, and
            // getAbsolutePath then throws a NullPointerException that these catches do not handle.
            createParentDir(f.getAbsolutePath());

            // With append true, bytes are added to an existing file. With false, the file is
            // truncated first.
            fos = new FileOutputStream(f, append);
            byte[] buf = new byte[1024];
            int l;
            while ((l = is.read(buf)) != -1) {
                fos.write(buf, 0, l);
            }
            fos.flush();

            return true;
        } catch (FileNotFoundException e) {
            // Checked I/O errors are rethrown unchecked, so callers get either true or an
            // exception, never false.
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            try {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    // The caller's input stream is closed here as well, so it cannot be reused
                    // after the call.
                    if (is != null) {
                        is.close();
                    }
                }

            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            }
        }
    }


    public static boolean saveStream(String path, InputStream is) {
        return saveStreamWithAppend(path, is, false);
    }


    public static boolean saveStreamWithAppend(String path, InputStream is, boolean append) {
        return writeFile(null == path ? null : new File(path), is, append);
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        FileInputStream fis = null;
        try {
            // A missing source throws before the target is touched. After that, writeFile owns and
            // closes the opened stream.
            fis = new FileInputStream(sourcePath);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        return saveStream(targetPath, fis);
    }

    /**
     * Returns true when the parent is already a directory or mkdirs succeeds. A null or empty path
     * returns false.
     */
    public static boolean createParentDir(final String filePath) {
        boolean flag = false;
        String parentPath = getParentPath(filePath);
        if (null == filePath || filePath.length() == 0) {
            return flag;
        }
        File dir = new File(parentPath);
        if (dir.exists() && dir.isDirectory()) {
            flag = true;
        } else {
            flag = dir.mkdirs();
        }
        return flag;
    }

    public static boolean isFileExists(final String filePath) {
        boolean flag = false;
        if (null == filePath || filePath.length() == 0) {
            return false;
        }
        File file = new File(filePath);
        flag = file.exists() && file.isFile();
        return flag;
    }

    /**
     * A null, empty or missing path counts as already deleted and returns true. Children are
     * deleted depth-first and their results are ignored. The returned flag comes only from
     * deleting the top entry, and that delete fails if any child is left.
     */
    public static boolean deleteRecursively(final String filePath) {
        boolean flag = false;
        if (null == filePath || filePath.length() == 0) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            flag = file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File subFile : files) {
                if (subFile.isFile()) {
                    subFile.delete();
                } else if (subFile.isDirectory()) {
                    deleteRecursively(subFile.getAbsolutePath());
                }
            }
            flag = file.delete();
        }
        return flag;
    }

    public static long getFileSize(final String filePath) {
        // -1 means a null or empty path, a missing file or a directory.
        long size = -1;
        if (null == filePath || filePath.length() == 0) {
            return size;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            size = file.length();
        }

        return size;
    }

}
