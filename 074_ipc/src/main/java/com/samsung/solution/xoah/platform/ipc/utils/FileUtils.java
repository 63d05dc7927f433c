/*
 * Deletes directory contents or whole directory trees and moves files through Apache Commons VFS.
 * Each java.io.File is resolved by its absolute path through one FileSystemManager that is
 * obtained once when the class loads. Failures are printed and logged through IpcConstants' log
 * service. The quiet delete swallows them, while rename rethrows them as IOException.
 */
package com.samsung.solution.xoah.platform.ipc.utils;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import java.io.File;
import java.io.IOException;

import org.apache.commons.vfs.AllFileSelector;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.service.log.LogService;

public class FileUtils {
    /**
     * Set during static initialization; initVfs returns null after logging if VFS.getManager
     * fails.
     */
    private static FileSystemManager fileSystemManager = initVfs();

    /**
     * Removes every child but keeps the directory itself; a missing directory is a no-op, and VFS
     * errors propagate as FileSystemException.
     */
    public static void deleteDirectoryContent(File directory_p) throws FileSystemException {
        if (directory_p.exists()) {
            FileObject fileObject = fileSystemManager.resolveFile(directory_p.getAbsolutePath());
            FileObject[] fileObjectList = fileObject.getChildren();
            for (FileObject fileOjectIterator : fileObjectList) {
                // AllFileSelector makes the delete recursive, so each child goes with all its
                // descendants.
                fileOjectIterator.delete(new AllFileSelector());
            }
        }
    }

    /**
     * Deletes the directory and everything beneath it; any exception is printed and logged, never
     * thrown.
     */
    public static void deleteDirectoryQuitely(File directory_p) {
        try {
            FileObject fileObject = fileSystemManager.resolveFile(directory_p.getAbsolutePath());
            fileObject.delete(new AllFileSelector());
        } catch (Exception e) {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "FileUtils(deletFileQuitely) failed for directory: " + directory_p.getAbsolutePath() + " msg:" + e.getMessage(), e);
        }
    }

    public static void rename(File oldNameFile_p, File newNameFile_p) throws IOException {
        try {
            FileObject oldFileObject = fileSystemManager.resolveFile(oldNameFile_p.getAbsolutePath());
            FileObject newFileObject = fileSystemManager.resolveFile(newNameFile_p.getAbsolutePath());
            // The IOException thrown here is caught by the handler below, so it is logged and
            // replaced like any other failure.
            if (!oldFileObject.canRenameTo(newFileObject)) {
                throw new IOException("FileUtils(rename) failed for oldFile: " + oldNameFile_p.getAbsolutePath() + " newFile: " + newNameFile_p.getAbsolutePath());
            }
            oldFileObject.moveTo(newFileObject);
        } catch (Exception e) {
            e.printStackTrace();
            IpcConstants
                    .getLogService()
                    .log(LogService.LOG_ERROR,
                            "FileUtils(rename) cannot rename: " + oldNameFile_p.getAbsolutePath() + " to: " + newNameFile_p.getAbsolutePath() + " msg:" + e.getMessage(), e);
            // Every failure path ends here with a fresh IOException that names both paths but does
            // not attach the cause.
            throw new IOException("FileUtils(rename) failed for oldFile: " + oldNameFile_p.getAbsolutePath() + " newFile: " + newNameFile_p.getAbsolutePath());
        }
    }

    public static FileSystemManager initVfs() {
        FileSystemManager tmpFileSystemManager = null;
        try {
            tmpFileSystemManager = VFS.getManager();
        } catch (Exception e) {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "FileUtils(initVfs) failed: " + e.getMessage(), e);
        }
        return tmpFileSystemManager;
    }
}
