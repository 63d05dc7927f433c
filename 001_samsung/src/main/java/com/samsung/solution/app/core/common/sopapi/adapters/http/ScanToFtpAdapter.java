/*
 * Converts scan-to-FTP server entries between FtpServer objects and ten-column CSV rows exchanged
 * with a device. It is an HttpSopApiAdapter bound to the scan-to-FTP CSV type and property.
 * getCsvHeader supplies the column names, convertRecordToStringArray writes one object as a row in
 * header order, and convertStringArrayToRecord parses a row back. Both directions use the same
 * numeric codes: IP type 1/2, anonymous 1/0 and filing method 1/2/3. A row written by one method
 * therefore reads back with the same enum values.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.FtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.IPType;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.FtpServer.FileExistModeEnum;

/**
 * Class for getting/setting scan to ftp servers from/to device in csv format
 */
public class ScanToFtpAdapter extends HttpSopApiAdapter<FtpServer> {

    /**
     * Column names in the order every row uses. Its length of 10 is also the exact row length
     * convertStringArrayToRecord demands, so adding a column means changing both conversion
     * methods and all their index numbers.
     */
    private static final String[] SCAN_TO_FTP_HEADER = new String[]{"Alias",
                                                                    "IPType",
                                                                    "ServerAddress",
                                                                    "PortNo",
                                                                    "Anonymous",
                                                                    "LoginName",
                                                                    "LoginPassword",
                                                                    "ScanFileFolder",
                                                                    "ScanFilename",
                                                                    "FilingMethod"};

    public ScanToFtpAdapter() {
        super(CsvConfigurationType.SCAN_TO_FTP_SERVERS, IHttpDeviceConfigurationProperties.scanToFtpServers);
    }

    @Override
    public String[] getCsvHeader() {
        return SCAN_TO_FTP_HEADER;
    }

    @Override
    public String[] convertRecordToStringArray(FtpServer v) {
        // Every cell starts as an empty string, so a null record or any null field comes out as ""
        // rather than null. For example, a server with only alias "scans" set gives ["scans", "",
        // "", "", "", "", "", "", "", ""].
        String[] record = new String[] { "", "", "", "", "", "", "", "", "", ""};

        if (v != null) {
            String name = v.getAlias();
            if (name != null)
                record[0] = name;

            IPType ipType = v.getIpType();
            // IP_ADDRESS is written as "1" and HOST_NAME as "2"; any other value, including null,
            // leaves the cell empty.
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

            // Anonymous is written as "1" for Enable and "0" for Disable, the same codes the
            // parser accepts, so the flag survives a round trip.
            EnabledEnum en = v.getEnableAnonymous();

            if (en == EnabledEnum.Enable) {
                record[4] = "1";
            } else if (en == EnabledEnum.Disable) {
                record[4] = "0";
            }

            String anon = v.getLoginName();
            if (anon != null) {
                record[5] = anon;
            }

            String anonpass = v.getLoginPassword();
            if (anonpass != null) {
                record[6] = anonpass;
            }

            String dir = v.getFileDirectory();
            if (dir != null) {
                record[7] = dir;
            }

            String fileName = v.getFileName();
            if (fileName != null) {
                record[8] = fileName;
            }

            // Filing method codes are Overwrite "1", Cancel "2" and Rename "3"; a null mode leaves
            // the last cell empty.
            FileExistModeEnum filingMode= v.getFileExistMode();
            if (filingMode == FileExistModeEnum.Overwrite) {
                record[9] = "1";
            } else if (filingMode == FileExistModeEnum.Cancel) {
                record[9] = "2";
            } else if (filingMode == FileExistModeEnum.Rename) {
                record[9] = "3";
            }
        }

        return record;
    }

    @Override
    public FtpServer convertStringArrayToRecord(String[] v) throws DeviceManagementException {

        // Only a non-null row of exactly ten cells is parsed; anything else falls through to the
        // exception at the end. A code matching none of the known strings, such as "" or "4",
        // gives a null enum instead of an error.
        if (v != null && v.length == SCAN_TO_FTP_HEADER.length) {
            EnabledEnum anon = null;
            if ("0".equals(v[4])) {
                anon = EnabledEnum.Disable;
            } else if ("1".equals(v[4])) {
                anon = EnabledEnum.Enable;
            }

            IPType ipType = null;
            if ("1".equals(v[1])) {
                ipType = IPType.IP_ADDRESS;
            } else if ("2".equals(v[1])) {
                ipType = IPType.HOST_NAME;
            }

            FileExistModeEnum filingMethod = null;
            if ("1".equals(v[9])) {
                filingMethod = FileExistModeEnum.Overwrite;
            } else if ("2".equals(v[9])) {
                filingMethod = FileExistModeEnum.Cancel;
            } else if ("3".equals(v[9])) {
                filingMethod = FileExistModeEnum.Rename;
            }

            // Port defaults to 0 because Integer.valueOf throws NumberFormatException for null,
            // empty or non-numeric text. So "21" gives 21, while "" or "ftp" leaves 0.
            Integer port = 0;
            try {
                port = Integer.valueOf(v[3]);
            } catch (NumberFormatException nfe) {
                // invalid port keeps the default 0
            }

            // Cells are passed in a different order from the header: address, port, login name,
            // password, alias, anonymous flag, folder, file name, filing method, IP type. The two
            // null arguments are not filled from the row.
            FtpServer ftpServer = new FtpServer(null,
                                                v[2],
                                                port,
                                                v[5],
                                                v[6],
                                                v[0],
                                                anon,
                                                null,
                                                v[7],
                                                v[8],
                                                filingMethod,
                                                ipType
                                                );

            return ftpServer;
        }

        // Reached for a null row or a wrong cell count, and reported as UnsupportedProperty.
        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                "String array doesn't fit");
    }
}
