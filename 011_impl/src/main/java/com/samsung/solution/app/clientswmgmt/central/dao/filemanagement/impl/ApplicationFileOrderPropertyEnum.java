package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

/**
 * Properties an application or site manager file listing can be ordered by; the constant names
 * are the mapped property names.
 */
public enum ApplicationFileOrderPropertyEnum {
    dbId,
    fileName,
    version,
    supportedOperatingSystem,
    operatingSystemBitType,
    supportedLanguage,
    description,
    uploadDate
}
