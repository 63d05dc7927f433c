/*
 * Declares one operation that turns a central repository file description into a local
 * java.io.File for the caller.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;
import java.io.File;

public interface IRemoteRequestSiteService {

    File downloadRepositoryFile(ICentralRepositoryFileInfo message);
}
