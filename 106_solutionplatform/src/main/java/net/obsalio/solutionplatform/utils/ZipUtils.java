package net.obsalio.solutionplatform.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Zip extraction and creation helpers. Streams passed in are closed by unzip.
 */
public class ZipUtils {

    /**
     * Extracts files from a zip.
     *
     * @param inputStream
     *            the zip
     * @param dir
     *            the target directory
     * @param filter
     *            optional filter for the extracted files
     * @return the extracted files
     * @throws IOException
     *             if I/O error occurred
     */
    public static List<File> unzip(final InputStream inputStream, final File dir, final FileFilter filter)
            throws IOException {
        createDir(dir);
        final List<File> files = new ArrayList<>();
        final ZipInputStream zis = new ZipInputStream(inputStream);
        try {
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                // Entry names may hold "../" segments; the canonical path check below catches
                // that.
                final File file = new File(dir, zipEntry.getName());
                if (null == filter || filter.accept(file)) {
                    // reject entries that would be written outside the target directory
                    if (dir != null) {
                        final String dirPath = dir.getCanonicalPath();
                        final String filePath = file.getCanonicalPath();
                        // Without the separator, the target dir "/a/b" would also accept
                        // "/a/bc/x".
                        if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
                            // One bad entry aborts the whole extraction. Files written before it
                            // stay on disk.
                            throw new IOException("Zip entry outside of target directory: " + zipEntry.getName());
                        }
                    }
                    files.add(file);

                    if (isDirectory(zipEntry)) {
                        createDir(file);
                        zis.closeEntry();
                    } else {
                        // Parent directories are created because entries may come without their
                        // own directory entries.
                        createDir(file.getParentFile());

                        final FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            IOUtils.copy(zis, outputStream);
                            outputStream.flush();
                        } finally {
                            try {
                                zis.closeEntry();
                            } finally {
                                IOUtils.closeQuietly(outputStream);
                            }
                        }
                    }
                }
            }
        } finally {
            // Closing the zip stream also closes the caller's input stream.
            IOUtils.closeQuietly(zis);
        }
        return files;
    }

    private static boolean isDirectory(final ZipEntry zipEntry) {
        // zip files may also mark directories with a trailing backslash
        return zipEntry.isDirectory() || zipEntry.getName().endsWith("\\");
    }

    /**
     * Extracts files from a zip.
     *
     * @param inputStream
     *            the zip
     * @param dir
     *            the target directory
     * @return the extracted files
     * @throws IOException
     *             if I/O error occurred
     */
    public static List<File> unzip(final InputStream inputStream, final File dir) throws IOException {
        return unzip(inputStream, dir, null);
    }

    /**
     * Extracts files from a zip.
     *
     * @param zip
     *            the zip
     * @param dir
     *            the target directory
     * @param filter
     *            optional filter for the extracted files
     * @return the extracted files
     * @throws IOException
     *             if I/O error occurred
     */
    public static List<File> unzip(final File zip, final File dir, final FileFilter filter) throws IOException {
        FileInputStream fis = null;
        try {
            // A missing path or a directory raises IllegalArgumentException, not IOException.
            if (!zip.exists() || !zip.isFile()) {
                throw new IllegalArgumentException();
            }
            fis = new FileInputStream(zip);
            return unzip(fis, dir, filter);
        } finally {
            IOUtils.closeQuietly(fis);
        }
    }

    /**
     * Extracts files from a zip.
     *
     * @param zip
     *            the zip
     * @param dir
     *            the target directory
     * @return the extracted files
     * @throws IOException
     *             if I/O error occurred
     */
    public static List<File> unzip(final File zip, final File dir) throws IOException {
        return unzip(zip, dir, null);
    }

    /**
     * Creates a directory.
     *
     * @param dir
     *            the dir
     * @throws IOException
     *             if dir cannot be created
     */
    public static void createDir(final File dir) throws IOException {
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Unable to create directory " + dir);
        }
    }


    public static void zipFiles(String[] fileNames, String resultFileName) throws IOException {

        ZipOutputStream zipStream = null;
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(resultFileName);
            zipStream = new ZipOutputStream(fos);
            // Best compression, which trades speed for smaller output.
            zipStream.setLevel(Deflater.BEST_COMPRESSION);


            for (int i = 0; i < fileNames.length; i++) {
                // Entries are named by file name only, so files with the same name in different
                // folders give duplicate entries and a ZipException.
                addFileToZip(fileNames[i], zipStream);
            }
            zipStream.close();
        } finally {
            // Closing the zip stream first writes the central directory; fos is then closed too.
            IOUtils.closeQuietly(zipStream);
            IOUtils.closeQuietly(fos);
        }
    }

    private static void addFileToZip(String fileName, ZipOutputStream zipStream) throws IOException {
        // A fresh one MiB buffer is allocated for each file.
        byte[] buf = new byte[1024 * 1024]; // 1M per step.
        int len;

        File file = new File(fileName);

        FileInputStream in = null;
        try {
            zipStream.putNextEntry(new ZipEntry(file.getName()));
            in = new FileInputStream(file);
            BufferedInputStream origin = new BufferedInputStream(in);
            while ((len = origin.read(buf)) > 0) { // Copy it
                zipStream.write(buf, 0, len);
            }
            zipStream.closeEntry();

        } catch (IOException ex) {
            // The exception is rethrown unchanged; only the finally block's close matters here.
            throw ex;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

}
