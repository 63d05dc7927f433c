package com.samsung.dpd.syncthru.eam.par;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Files of the par tools copied and moved. */
public class FileHandleUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCopyOntoAnExistingFileFailsAndLeavesIt() throws Exception {
        File src = folder.newFile("new.par");
        Files.write(src.toPath(), "new".getBytes("UTF-8"));
        File dst = folder.newFile("old.par");
        Files.write(dst.toPath(), "old".getBytes("UTF-8"));
        assertFalse(FileHandleUtil.copyFile(src.getPath(), dst.getPath()));
        assertEquals("old", new String(Files.readAllBytes(dst.toPath()), "UTF-8"));
    }

    @Test
    public void aFileThatCannotBeMovedOntoAFolderIsKept() throws Exception {
        File src = folder.newFile("app.par");
        Files.write(src.toPath(), "app".getBytes("UTF-8"));
        assertFalse(FileHandleUtil.renameTo(src, folder.newFolder("apps")));
        assertTrue(src.exists());
    }
}
