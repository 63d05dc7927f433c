/*
 * Converts rows of the SMB server table between the sopapi SmbServer attribute type and the host
 * SmbServer property type, in both directions, as overrides of TableSopapiAdapter hooks. Both
 * methods return null for a null item and throw IncorrectReturnedValueException for an item of the
 * wrong class. Most fields, login name and password among them, are copied unchanged. The
 * anonymous-login flag goes through EnabledEnumAdapter, and the file-exist mode goes through a
 * constant-by-constant switch. Each method reads every field of its input, so adding a field means
 * editing both.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SmbServer;
import net.obsalio.ext.types.IProperty;

/**
 * Host row type first, sopapi row type second; the host property holds a List of host rows.
 */
public class SmbServersTableAdapter extends TableSopapiAdapter<SmbServer, com.samsung.dpd.sopapi.attributes.SmbServer> {

    /**
     * Both arguments go unchanged to TableSopapiAdapter; the attribute name later appears in the
     * error messages.
     */
    public SmbServersTableAdapter(IProperty<List<SmbServer>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected SmbServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (null == tableItem) {
            return null;
        }
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.SmbServer) {

            com.samsung.dpd.sopapi.attributes.SmbServer smbServer = (com.samsung.dpd.sopapi.attributes.SmbServer) tableItem;
            final Integer index_p = smbServer.getIndex();
            final String uri_p = smbServer.getUri();
            final Integer port_p = smbServer.getPort();
            final String loginName_p = smbServer.getLoginName();
            final String loginPassword_p = smbServer.getLoginPassword();
            final String alias_p = smbServer.getAlias();
            final String shareName_p = smbServer.getShareName();
            // The device's Enabled value becomes an EnabledEnum through EnabledEnumAdapter; the
            // reverse method uses convertToEnabled for the opposite step.
            final EnabledEnum enableAnonymous_p = EnabledEnumAdapter.convertToEnabledEnum(smbServer.getEnableAnonymous());
            final Integer connectionTimeout_p = smbServer.getConnectionTimeout();
            final String loginDomain_p = smbServer.getLoginDomain();
            String fileDirectory_p = smbServer.getFileDirectory();
            final String fileName_p = smbServer.getFileName();
            SmbServer.FileExistModeEnum fileExistMode_p = null;
            com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode fileExistMode = smbServer.getFileExistMode();
            // The guard avoids a NullPointerException from switching on null and leaves the mode
            // null; for example, RENAME becomes Rename.
            if (null != fileExistMode) {
                switch (fileExistMode) {
                    case CANCEL:
                        fileExistMode_p = SmbServer.FileExistModeEnum.Cancel;
                        break;
                    case OVERWRITE:
                        fileExistMode_p = SmbServer.FileExistModeEnum.Overwrite;
                        break;
                    case RENAME:
                        fileExistMode_p = SmbServer.FileExistModeEnum.Rename;
                        break;
                    default:
                        fileDirectory_p = null;
                        break;
                }
            }
            // Arguments must match the host constructor's order. Several neighbours share a type
            // (login name, password, alias and share name are all Strings, as are directory and
            // file name), so a swap among them would compile without error.
            return new SmbServer(index_p, uri_p, port_p,loginName_p,loginPassword_p,alias_p,shareName_p,enableAnonymous_p,connectionTimeout_p,loginDomain_p,
                    fileDirectory_p,fileName_p,fileExistMode_p);
        } else {
            // Raised for any non-null item that is not a sopapi SmbServer; the message carries the
            // attribute name.
            throw new IncorrectReturnedValueException("The returned value doesn't contain objects ("
                    + getSopapiAttributeName() + ")");
        }
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.SmbServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (null == tableItem) {
            return null;
        }
        if (tableItem instanceof SmbServer) {
            SmbServer smbServerTableItem = (SmbServer) tableItem;
            // A new sopapi object is created per call, so the host row is only read.
            com.samsung.dpd.sopapi.attributes.SmbServer smbServer = new com.samsung.dpd.sopapi.attributes.SmbServer();
            final Integer index_p = smbServerTableItem.getIndex();
            final String uri_p = smbServerTableItem.getUri();
            final Integer port_p = smbServerTableItem.getPort();
            final String loginName_p = smbServerTableItem.getLoginName();
            final String loginPassword_p = smbServerTableItem.getLoginPassword();
            final String alias_p = smbServerTableItem.getAlias();
            final String shareName_p = smbServerTableItem.getShareName();
            final Enabled enableAnonymous_p = EnabledEnumAdapter.convertToEnabled(smbServerTableItem.getEnableAnonymous());
            final Integer connectionTimeout_p = smbServerTableItem.getConnectionTimeout();
            final String loginDomain_p = smbServerTableItem.getLoginDomain();
            final String fileDirectory_p = smbServerTableItem.getFileDirectory();
            final String fileName_p = smbServerTableItem.getFileName();
            com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode fileExistMode_p = null;
            SmbServer.FileExistModeEnum fileExistMode = smbServerTableItem.getFileExistMode();
            // Same null guard as above: a host row without a mode is written with a null mode.
            if (null != fileExistMode) {
                switch (fileExistMode) {
                    case Cancel:
                        fileExistMode_p = com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode.CANCEL;
                        break;
                    case Overwrite:
                        // Example: host Overwrite becomes sopapi OVERWRITE, the inverse of the
                        // mapping in the method above.
                        fileExistMode_p =com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode.OVERWRITE;
                        break;
                    case Rename:
                        fileExistMode_p = com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode.RENAME;
                        break;
                    // Any host constant not listed above maps to null.
                    default:
                        fileExistMode_p = null;
                        break;
                }
            }
            // Setters are named per field, so unlike the constructor above their order cannot mix
            // up values; all thirteen fields are set, nulls included.
            smbServer.setAlias(alias_p);
            smbServer.setConnectionTimeout(connectionTimeout_p);
            smbServer.setEnableAnonymous(enableAnonymous_p);
            smbServer.setFileDirectory(fileDirectory_p);
            smbServer.setFileExistMode(fileExistMode_p);
            smbServer.setFileName(fileName_p);
            smbServer.setIndex(index_p);
            smbServer.setLoginDomain(loginDomain_p);
            smbServer.setLoginName(loginName_p);
            smbServer.setLoginPassword(loginPassword_p);
            smbServer.setPort(port_p);
            smbServer.setShareName(shareName_p);
            smbServer.setUri(uri_p);
            return smbServer;
        } else {
            // Same exception and message as the other direction, raised when the item is not a
            // host SmbServer.
            throw new IncorrectReturnedValueException("The returned value doesn't contain objects ("
                    + getSopapiAttributeName() + ")");
        }
    }
}
