/*
 * Converts each row of an FTP server table between the device attribute object and the host-side
 * FtpServer type, field by field. getUntithruPropertyTableItem builds a host FtpServer from the
 * device object's getters through a positional constructor. getSopApiPropertyTableItem fills a
 * fresh device object through its setters. Both directions convert the anonymous-login flag
 * through EnabledEnumAdapter and map the file-exist mode with a three-case switch. Null rows pass
 * through as null, and a row of any other class raises IncorrectReturnedValueException naming the
 * table's attribute.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.FtpServer.FileExistMode;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.FtpServer;
import net.obsalio.devicemanagement.properties.types.FtpServer.FileExistModeEnum;
import net.obsalio.ext.types.IProperty;

public class FtpServerTableAdapter extends TableSopapiAdapter<FtpServer, com.samsung.dpd.sopapi.attributes.FtpServer> {

    /**
     * Takes no bean field name, unlike simple adapters; the base class handles the list, and this
     * class only converts single rows.
     */
    public FtpServerTableAdapter(IProperty<List<FtpServer>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected FtpServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        // A null row maps to a null row instead of failing, so a table with gaps survives
        // conversion.
        if (tableItem == null) {
            return null;
        }
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.FtpServer) {
            com.samsung.dpd.sopapi.attributes.FtpServer ftpServer = (com.samsung.dpd.sopapi.attributes.FtpServer) tableItem;
            // Index, URI, port, credentials, alias, timeout, directory and file name are copied
            // unchanged; only the flag and the mode need translation.
            Integer index_p = ftpServer.getIndex();
            String uri_p = ftpServer.getUri();
            Integer port_p = ftpServer.getPort();
            String loginName_p = ftpServer.getLoginName();
            String loginPassword_p = ftpServer.getLoginPassword();
            String alias_p = ftpServer.getAlias();
            // Delegated so the Enabled-to-EnabledEnum rule matches every other adapter that uses
            // this flag.
            EnabledEnum enabledAnonymous_p = EnabledEnumAdapter.convertToEnabledEnum(ftpServer.getEnableAnonymous());
            Integer connectionTimeout_p = ftpServer.getConnectionTimeout();
            String fileDirectory_p = ftpServer.getFileDirectory();
            String fileName_p = ftpServer.getFileName();
            // Starts as null so that a missing device mode stays null in the host object instead
            // of defaulting to a mode.
            FileExistModeEnum fileExistMode_p = null;
            FileExistMode fileExistMode = ftpServer.getFileExistMode();
            if (fileExistMode != null) {
                switch (fileExistMode) {
                case CANCEL:
                    fileExistMode_p = FileExistModeEnum.Cancel;
                    break;
                case OVERWRITE:
                    fileExistMode_p = FileExistModeEnum.Overwrite;
                    break;
                case RENAME:
                    fileExistMode_p = FileExistModeEnum.Rename;
                    break;
                // An unmapped mode is dropped to null rather than raising an error, unlike the
                // Ethernet speed mapping.
                default:
                    fileExistMode_p = null;
                    break;
                }
            }
            // Arguments are positional and several share a type, so swapping loginName and
            // loginPassword, or port and connectionTimeout, would still compile; keep this order
            // matched to the FtpServer constructor.
            return new FtpServer(index_p, uri_p, port_p, loginName_p, loginPassword_p, alias_p, enabledAnonymous_p, connectionTimeout_p, fileDirectory_p, fileName_p,
                    fileExistMode_p);
        }
        else {
            // Any non-null row of the wrong class means the device answer did not have the
            // expected shape for this attribute.
            throw new IncorrectReturnedValueException("The returned value doesn't contain objects (" + this.getSopapiAttributeName() + ")");
        }
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.FtpServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        // Same null pass-through as the reverse direction.
        if (tableItem == null) {
            return null;
        }
        if (tableItem instanceof FtpServer) {
            FtpServer ftpServerTableItem = (FtpServer) tableItem;
            // Built empty and filled by setters below; any field the host row lacks stays at the
            // device object's default.
            com.samsung.dpd.sopapi.attributes.FtpServer ftpServer = new com.samsung.dpd.sopapi.attributes.FtpServer();
            Integer index_p = ftpServerTableItem.getIndex();
            String uri_p = ftpServerTableItem.getUri();
            Integer port_p = ftpServerTableItem.getPort();
            String loginName_p = ftpServerTableItem.getLoginName();
            String loginPassword_p = ftpServerTableItem.getLoginPassword();
            String alias_p = ftpServerTableItem.getAlias();
            // Uses the reverse helper of the one used on read, so EnabledEnum converts back to the
            // same Enabled constant.
            Enabled enabledAnonymous_p = EnabledEnumAdapter.convertToEnabled(ftpServerTableItem.getEnableAnonymous());
            Integer connectionTimeout_p = ftpServerTableItem.getConnectionTimeout();
            String fileDirectory_p = ftpServerTableItem.getFileDirectory();
            String fileName_p = ftpServerTableItem.getFileName();
            // Null unless the host mode is one of the three mapped values.
            FileExistMode fileExistMode_p = null;
            FileExistModeEnum fileExistMode = ftpServerTableItem.getFileExistMode();
            if (fileExistMode != null) {
                switch (fileExistMode) {
                case Cancel:
                    fileExistMode_p = FileExistMode.CANCEL;
                    break;
                case Overwrite:
                    fileExistMode_p = FileExistMode.OVERWRITE;
                    break;
                case Rename:
                    fileExistMode_p = FileExistMode.RENAME;
                    break;
                // As on read, an unknown mode becomes null instead of an error.
                default:
                    fileExistMode_p = null;
                    break;
                }
            }
            // Each setter is independent, so their order does not matter; every field read above
            // must be set here or it is lost on write.
            ftpServer.setAlias(alias_p);
            ftpServer.setConnectionTimeout(connectionTimeout_p);
            ftpServer.setEnableAnonymous(enabledAnonymous_p);
            ftpServer.setFileDirectory(fileDirectory_p);
            ftpServer.setFileExistMode(fileExistMode_p);
            ftpServer.setFileName(fileName_p);
            ftpServer.setIndex(index_p);
            ftpServer.setLoginName(loginName_p);
            ftpServer.setLoginPassword(loginPassword_p);
            ftpServer.setPort(port_p);
            ftpServer.setUri(uri_p);
            return ftpServer;
        }
        else {
            // Raised for host rows that are not FtpServer, with the same message as the read
            // direction.
            throw new IncorrectReturnedValueException("The returned value doesn't contain objects (" + this.getSopapiAttributeName() + ")");
        }
    }

}
