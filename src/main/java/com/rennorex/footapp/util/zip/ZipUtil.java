/*
 * Extracts a zip archive entry by entry into a target folder, creating folders as needed, and
 * turns each IOException into a RuntimeException so callers see either true or an exception. An
 * entry resolving outside the target folder stops extraction with an error, leaving files already
 * written in place.
 */
package com.rennorex.footapp.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件
 */
public class ZipUtil {

    /**
     * 把 zipFile 解压到 targetDir，保留目录结构；成功时返回 true。文件不存在或无法解压时抛出
     * RuntimeException（TeamfeeActivity 靠它从本地包转去下载）
     */
    public static boolean unzip(File zipFile, File targetDir) {
        try {
            unzipOrThrow(zipFile, targetDir);
            return true;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void unzipOrThrow(File zipFile, File targetDir) throws IOException {
        // The canonical form resolves ".." and symbolic links, so the check below compares real
        // paths on both sides.
        String rootPath = targetDir.getCanonicalPath();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            // The inner read returns -1 at the end of the current entry, not of the archive, so
            // each file receives only its own bytes.
            while ((entry = in.getNextEntry()) != null) {
                // An entry named "../a.txt" canonicalizes to a path outside rootPath and fails the
                // check below.
                File out = new File(targetDir, entry.getName());
                // 不允许条目写到目标目录之外
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    // Ends the whole extraction; entries written before this one stay on disk.
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // The mkdirs result is not checked; a folder that could not be made shows up
                    // only when a file inside it fails to open.
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // A file already at this path is overwritten.
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
