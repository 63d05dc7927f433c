package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.FtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SmbServer;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;

import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Properties of XOA manager
 */
@SuppressWarnings("PublicField")
public interface IHttpDeviceConfigurationProperties {
    /**
     * Property which handles device address book V1_0
     */
    IProperty<List<AddressBookItem>> addressBook_1_0 = new PropertyImpl<List<AddressBookItem>>("DeviceAddressBook_1_0");
    /**
     * Property which handles device address book V1_1
     */
    IProperty<List<AddressBookItem>> addressBook_1_1 = new PropertyImpl<List<AddressBookItem>>("DeviceAddressBook_1_1");
    /**
     * Property which handles device address book V2_0
     */
    IProperty<AddressBook> addressBook_2_0 = new PropertyImpl<AddressBook>("DeviceAddressBook_2_0");
    /**
     * Property which handles device address book V3_0
     */
    IProperty<AddressBook> addressBook_3_0 = new PropertyImpl<AddressBook>("DeviceAddressBook_3_0");

    /**
     * Property which handles device certificate file
     */
    IProperty<CertificateFileCommand> certificateFile = new PropertyImpl<CertificateFileCommand>("DeviceCertificateFile");
    /**
     * Property which handles device certificate config enable
     */
    IProperty<CertConfigEnable> certConfigEnable = new PropertyImpl<CertConfigEnable>("CertConfigEnable");
    /**
     * Property which handles device sws admin settings
     */
    IProperty<SwsAdminSettings> swsAdminSettings = new PropertyImpl<SwsAdminSettings>("SwsAdminSettings");
    /**
     * Property which handles device certificate properties
     */
    IProperty<CertificateProperties> certificateProperties = new PropertyImpl<CertificateProperties>("SwsCertificateProperties");
    /**
     * Property which handles FTP servers list
     */
    IProperty<List<FtpServer>> scanToFtpServers = new PropertyImpl<List<FtpServer>>("DeviceScanToFtpServers");
    /**
     * Property which handles SMB servers list
     */
    IProperty<List<SmbServer>> scanToSmbServers = new PropertyImpl<List<SmbServer>>("DeviceScanToSmbServers");
    /**
     * Property which handles device cloning data
     */
    IProperty<byte[]> cloningData = new PropertyImpl<byte[]>("DeviceCloningData");
    /**
     * Property which handles device raw address book data
     */
    IProperty<byte[]> rawAddressBook = new PropertyImpl<byte[]>("DeviceRawAddressBook");
}
