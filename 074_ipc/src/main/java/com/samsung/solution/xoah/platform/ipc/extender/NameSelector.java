/*
 * Commons VFS selector that keeps files whose type and base name both equal the given ones
 * (case-sensitive String.equals). It descends into folders below the start folder only when asked.
 */
package com.samsung.solution.xoah.platform.ipc.extender;

import org.apache.commons.vfs.FileSelectInfo;
import org.apache.commons.vfs.FileSelector;
import org.apache.commons.vfs.FileType;

/**
 * Selects the files of one type whose base name equals a given name, optionally looking into
 * sub folders.
 */
public class NameSelector implements FileSelector
{

    private final String name;
    private final FileType fileType;
    private final boolean traverseDescendents;

    public NameSelector(final String name_p, final FileType fileType_p, final boolean traverseDescendents_p)
    {
        this.name = name_p;
        this.fileType = fileType_p;
        this.traverseDescendents = traverseDescendents_p;
    }

    public boolean includeFile(final FileSelectInfo fileInfo) throws Exception
    {
        return this.fileType.equals(fileInfo.getFile().getType())
                && this.name.equals(fileInfo.getFile().getName().getBaseName());
    }

    public boolean traverseDescendents(final FileSelectInfo fileInfo) throws Exception
    {
        // Depth 0 is the start folder, which must be traversed for its children to be seen at all;
        // with false, only those direct children are searched.
        return this.traverseDescendents || fileInfo.getDepth() == 0;
    }
}
