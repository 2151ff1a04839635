package com.huawei.ihuaweibase.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 
 * Zip compression and decompression helpers.
 * 
 *
 */

public abstract class ZipUtil {
    /**
     * Entries are named by file name only, so directory structure is dropped. Two sources with the
     * same name produce duplicate entry names.
     */
    public static boolean zipFile(String compressFileName, String[] sourceFileNames) {
        byte[] buf = new byte[1024];
        OutputStream out = null;
        ZipOutputStream zout = null;
        boolean result = false;
        try {
            out = new FileOutputStream(compressFileName);
            zout = new ZipOutputStream(out);
            // Entry names are written in GBK, matching the encoding unZipFile reads with.
            zout.setEncoding("GBK");
            for (int i = 0; i < sourceFileNames.length; i++) {
                InputStream in = new FileInputStream(sourceFileNames[i]);
                File file = new File(sourceFileNames[i]);
                String filename = file.getName();
                ZipEntry zipEntry = new ZipEntry(filename);
                zout.putNextEntry(zipEntry);
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    zout.write(buf, 0, len);
                }
                zout.closeEntry();
                in.close();
            }
            // Set only after every source has been written. Any exception returns false and may
            // leave a partial archive at compressFileName.
            result = true;
        } catch (Exception e) {
            LogUtils.info("exception", e);
        } finally {
            try {
                if (null != zout)
                    zout.close();
                if (null != out)
                    out.close();
            } catch (IOException e) {
                LogUtils.info("exception", e);
            }
        }
        return result;
    }

    public static boolean unZipFile(String srcZipFile, String outDir) {
        return unZipFile(srcZipFile, outDir, false);
    }

    /**
     * Returns false without extracting when the name does not end in lowercase "zip", unless
     * isNoNameZipFile is true. The output directory is created either way.
     */
    public static boolean unZipFile(String srcZipFile, String outDir, boolean isNoNameZipFile) {
        boolean result = false;
        ZipFile zf = null;
        FileOutputStream fos = null;
        try {
            outDir = outDir + File.separator;
            File tmpFileDir = new File(outDir);
            // 首先创建目录
            tmpFileDir.mkdirs();
            // A name shorter than 3 characters throws here. The catch below turns that into false.
            String unfile = srcZipFile.substring(srcZipFile.length() - 3);
            if (unfile.equals("zip") || isNoNameZipFile) {
                zf = new ZipFile(srcZipFile, "GBK");
                zf.getEncoding();
                byte[] buf = new byte[1024];
                DataInputStream dis = null;
                for (Enumeration<?> entries = zf.getEntries(); entries.hasMoreElements();) {
                    ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                    if (zipEntry.isDirectory()) {
                        // directories are created along with the files they contain
                    } else {
                        // Entries whose canonical path is outside outDir are skipped, and result
                        // can still end true.
                        File outFile = new File(outDir + zipEntry.getName());
                        // skip entries whose names would escape the output directory
                        if (!outFile.getCanonicalPath().startsWith(tmpFileDir.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        dis = new DataInputStream(zf.getInputStream(zipEntry));
                        String currentFileName = zipEntry.getName();
                        // Parent directories come from the part of the entry name before the last
                        // '/'. A name starting with '/' gets no parent created.
                        int dex = currentFileName.lastIndexOf('/');
                        String currentoutFilePath = outDir;
                        if (dex > 0) {
                            currentFileName = currentFileName.substring(0, dex);
                            currentoutFilePath += currentFileName + File.separator;
                            new File(currentoutFilePath).mkdirs();
                        }
                        fos = new FileOutputStream(outDir + zipEntry.getName());
                        int readLen = 0;
                        // Copies in 1024-byte chunks until read returns 0 or -1.
                        while ((readLen = dis.read(buf, 0, 1024)) > 0) {
                            fos.write(buf, 0, readLen);
                        }
                        dis.close();
                    }
                }
                result = true;
            }
        } catch (Exception e) {
            LogUtils.info("exception", e);
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.info(e.getMessage());
                }
        }
        return result;
    }
}
