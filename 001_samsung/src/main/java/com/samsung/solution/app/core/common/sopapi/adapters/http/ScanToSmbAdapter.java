/*
 * Converts scan-to-SMB server entries between SmbServer objects and twelve-column CSV rows for a
 * device. It follows the same scheme as the FTP adapter but adds a share name and a user domain.
 * getCsvHeader gives the column order, convertRecordToStringArray writes an object into that
 * order, and convertStringArrayToRecord reads a row back. Both use the shared codes: IP type 1/2,
 * anonymous 1/0, filing method 1/2/3.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.IPType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SmbServer;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SmbServer.FileExistModeEnum;

/**
 * Class for getting/setting scan to smb servers from/to device in csv format
 */
public class ScanToSmbAdapter extends HttpSopApiAdapter<SmbServer> {

    /**
     * Twelve columns in the order every row uses. Compared with the FTP layout, ShareName sits at
     * index 4 and UserDomain at 8, which moves Anonymous to 5, the credentials to 6 and 7, and
     * FilingMethod to 11. Every index in both conversion methods depends on this order.
     */
    private static final String[] SCAN_TO_SMB_HEADER = new String[]{"Alias",
                                                                    "IPType",
                                                                    "ServerAddress",
                                                                    "PortNo",
                                                                    "ShareName",
                                                                    "Anonymous",
                                                                    "UserName",
                                                                    "UserPassword",
                                                                    "UserDomain",
                                                                    "ScanFileFolder",
                                                                    "ScanFilename",
                                                                    "FilingMethod"};

    public ScanToSmbAdapter() {
        super(CsvConfigurationType.SCAN_TO_SMB_SERVERS, IHttpDeviceConfigurationProperties.scanToSmbServers);
    }

    @Override
    public String[] getCsvHeader() {
        return SCAN_TO_SMB_HEADER;
    }

    @Override
    public String[] convertRecordToStringArray(SmbServer v) {
        // All twelve cells start empty, so a null record or a null field yields "" in its column
        // rather than null.
        String[] record = new String[] { "", "", "", "", "", "", "", "", "", "", "", ""};

        if (v != null) {
            String name = v.getAlias();
            if (name != null)
                record[0] = name;

            // IP_ADDRESS becomes "1" and HOST_NAME "2"; null or any other type leaves column 1
            // empty.
            IPType ipType = v.getIpType();
            if (ipType == IPType.IP_ADDRESS)
                record[1] = "1";
            else if (ipType == IPType.HOST_NAME)
                record[1] = "2";

            String uri = v.getUri();

            if (uri != null) {
                record[2] = uri; 
            }

            Integer port = v.getPort();
            if (port != null) {
                record[3] = port.toString();
            }

            String share = v.getShareName();
            if (share != null) {
                record[4] = share;
            }

            // Anonymous is written as "1" or "0" into column 5, not column 4 as in the FTP layout,
            // because the share name comes first.
            EnabledEnum en = v.getEnableAnonymous();

            if (en == EnabledEnum.Enable) {
                record[5] = "1";
            } else if (en == EnabledEnum.Disable) {
                record[5] = "0";
            }

            String anon = v.getLoginName();
            if (anon != null) {
                record[6] = anon;
            }

            String anonpass = v.getLoginPassword();
            if (anonpass != null) {
                record[7] = anonpass;
            }

            // The domain goes to column 8, between the password and the scan folder.
            String anondomain = v.getLoginDomain();
            if (anondomain != null) {
                record[8] = anondomain;
            }

            String dir = v.getFileDirectory();
            if (dir != null) {
                record[9] = dir;
            }

            String fileName = v.getFileName();
            if (fileName != null) {
                record[10] = fileName;
            }

            // Overwrite, Cancel and Rename map to "1", "2" and "3" in the last column; a null mode
            // stays empty.
            FileExistModeEnum filingMode = v.getFileExistMode();

            if (filingMode == FileExistModeEnum.Overwrite) {
                record[11] = "1";
            } else if (filingMode == FileExistModeEnum.Cancel) {
                record[11] = "2";
            } else if (filingMode == FileExistModeEnum.Rename) {
                record[11] = "3";
            }
        }

        return record;
    }

    @Override
    public SmbServer convertStringArrayToRecord(String[] v) throws DeviceManagementException {

        // Only a non-null row of exactly twelve cells is parsed; otherwise the method throws
        // below. Unknown code strings give null enums rather than failing.
        if (v != null && v.length == SCAN_TO_SMB_HEADER.length) {
            EnabledEnum anon = null;
            if ("0".equals(v[5])) {
                anon = EnabledEnum.Disable;
            } else if ("1".equals(v[5])) {
                anon = EnabledEnum.Enable;
            }

            IPType ipType = null;
            if ("1".equals(v[1])) {
                ipType = IPType.IP_ADDRESS;
            } else if ("2".equals(v[1])) {
                ipType = IPType.HOST_NAME;
            }

            FileExistModeEnum filingMethod = null;
            if ("1".equals(v[11])) {
                filingMethod = FileExistModeEnum.Overwrite;
            } else if ("2".equals(v[11])) {
                filingMethod = FileExistModeEnum.Cancel;
            } else if ("3".equals(v[11])) {
                filingMethod = FileExistModeEnum.Rename;
            }

            // A null, empty or non-numeric port cell makes Integer.valueOf throw
            // NumberFormatException, so the port stays 0. For example, "445" gives 445 and "x"
            // gives 0.
            Integer port = 0;
            try {
                port = Integer.valueOf(v[3]);
            } catch (NumberFormatException nfe) {
                // invalid port keeps the default 0
            }

            // Arguments run address, port, user name, password, alias, share name, anonymous flag,
            // null, domain, folder, file name, filing method, IP type. The two nulls are not taken
            // from the row.
            SmbServer ftpServer = new SmbServer(null,
                                                v[2],
                                                port,
                                                v[6],
                                                v[7],
                                                v[0],
                                                v[4],
                                                anon,
                                                null,
                                                v[8],
                                                v[9],
                                                v[10],
                                                filingMethod,
                                                ipType);

            return ftpServer;
        }

        // Thrown as UnsupportedProperty when the row is null or its length is not twelve.
        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                "String array doesn't fit");
    }

}
