/*
 * Lists four CSV configuration kinds. Each is fixed with the pages and file name for moving the
 * CSV to and from the device, the page, parameter name and value that clear all entries, and the
 * expected header names. Each constant stores these as given and turns its headers into an
 * unmodifiable set built once at class load.
 */
package com.samsung.dpd.sopapi.http;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Kinds of CSV configuration the device web server (EWS) exchanges, with the pages used to
 * download, upload and clear each of them and the headers of an empty document.
 */
public enum CsvConfigurationType {
    /**
     * The two address book constants share every page and clear setting and differ only in their
     * header columns.
     */
    ADRESS_BOOK("address.csv", "FileDownload.cgi", "csv_download",
            "RemoveADB.cgi", "delAdbIndex", "DeleteAll",
            "User Name", "E-mail Address"),
    ADRESS_BOOK_1_1("address.csv", "FileDownload.cgi", "csv_download",
            "RemoveADB.cgi", "delAdbIndex", "DeleteAll",
            "SpeedDialNo", "UserName", "PhoneNumber", "E-MailAddress"),
    SCAN_TO_SMB_SERVERS("sws/app/scantoserver/ExportSmbServers.jsp", "sws/app/scantoserver/ImportSmbServers.jsp", "smbservers.csv",
            "sws/app/scantoserver/ClearSmbServers.jsp", "clearAll", "1",
            "Alias", "IPType", "ServerAddress", "PortNo", "ShareName", "Anonymous", "UserName", "UserPassword",
            "UserDomain", "ScanFileFolder", "ScanFilename", "FilingMethod"),
    SCAN_TO_FTP_SERVERS("sws/app/scantoserver/ExportFtpServers.jsp", "sws/app/scantoserver/ImportFtpServers.jsp", "ftpservers.csv",
            "sws/app/scantoserver/ClearFtpServers.jsp", "clearAll", "1",
            "Alias", "IPType", "ServerAddress", "PortNo", "Anonymous", "LoginName", "LoginPassword",
            "ScanFileFolder", "ScanFilename", "FilingMethod");

    private final String downloadUrl;
    private final String uploadUrl;
    private final String fileName;
    private final String clearAllUrl;
    private final String clearAllParamName;
    private final String clearAllParamValue;
    private final Set<String> csvHeaders;

    /**
     * Arguments bind by position: the first six go to download, upload, file name, clear page,
     * clear parameter name and clear value in that order, and every later argument becomes a
     * header.
     */
    CsvConfigurationType(String downloadUrl, String uploadUrl, String fileName, String clearAllUrl,
                         String clearAllParamName, String clearAllParamValue, String... csvHeaders) {
        this.downloadUrl = downloadUrl;
        this.uploadUrl = uploadUrl;
        this.fileName = fileName;
        this.clearAllUrl = clearAllUrl;
        this.clearAllParamName = clearAllParamName;
        this.clearAllParamValue = clearAllParamValue;
        // The HashSet drops repeated headers and their order, so the set supports membership tests
        // only. The unmodifiable wrapper makes add or remove throw UnsupportedOperationException,
        // and with no header arguments the set is empty.
        this.csvHeaders = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(csvHeaders)));
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getClearAllUrl() {
        return clearAllUrl;
    }

    public String getClearAllParamName() {
        return clearAllParamName;
    }

    public String getClearAllParamValue() {
        return clearAllParamValue;
    }

    /**
     * Headers of the CSV document, in no order.
     */
    public Set<String> getCsvHeaders() {
        return csvHeaders;
    }
}
