/*
 * Holds the JSON names that both AddressBookJsonReader and AddressBookJsonWriter use, so the two
 * agree on field and array keys. Each header map pairs a model attribute with the JSON field it is
 * stored under, and tableNames pairs each section with the top-level key of its array. Both
 * classes loop over these maps for every entry, so adding or removing a pair changes the fields
 * read and written for all items of that section.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AddressBookJsonHelper {

    /**
     * Identifies the four sections of an address book; used only as keys into tableNames.
     */
    static enum TableName {
        USERS,
        FAXGROUPS,
        EMAILGROUPS,
        GROUPS,
    };

    /**
     * LinkedHashMap keeps insertion order, so fields are visited in the order listed. The
     * anonymous subclass with an initializer block is Serializable without a serialVersionUID,
     * hence the suppressed serial warning.
     */
    @SuppressWarnings("serial")
    static final Map<User.UserAttribute, String> userHeaders = new LinkedHashMap<User.UserAttribute, String>() {
        {
            // The ID attribute is stored under speedNo, the same JSON name that the three group
            // maps use for their ID.
            put(User.UserAttribute.ID, "speedNo");
            put(User.UserAttribute.USERNAME, "userName");
            put(User.UserAttribute.FAX, "fax");
            put(User.UserAttribute.EMAIL, "email");

            // Keys are matched case-sensitively, so a changed spelling here makes the reader fall
            // back to defaults for data written under the old name.
            put(User.UserAttribute.SMBADDRESS, "smbAddress");
            put(User.UserAttribute.SMBPORT, "smbPort");
            put(User.UserAttribute.SMBANONYMOUS, "smbAnonymous");
            put(User.UserAttribute.SMBID, "smbId");
            put(User.UserAttribute.SMBPASSWORD, "smbPassword");
            put(User.UserAttribute.SMBDOMAIN, "smbDomain");
            put(User.UserAttribute.SMBSHAREDFOLDER, "smbSharedFolder");
            put(User.UserAttribute.SMBFILEPREFIX, "smbFilePrefix");
            put(User.UserAttribute.SMBFILINGPOLICY, "smbFilingPolicy");
            put(User.UserAttribute.SMBFOLDERPOLICY, "smbFolderPolicy");
            put(User.UserAttribute.SMBFOLDERDATE, "smbFolderDate");

            // The enum constant and the JSON name differ in form here; the pair, not the
            // constant's name, sets the key.
            put(User.UserAttribute.SMB_MULTI_FOLDER_POLICY, "smbMultipleFolderPolicy");
            put(User.UserAttribute.SMB_FOLDER_CREATION_CYCLE, "smbFolderCreationCycle");
            put(User.UserAttribute.SMB_USE_LOGIN_NAME, "smbUseLoginName");

            put(User.UserAttribute.FTPADDRESS, "ftpAddress");
            put(User.UserAttribute.FTPPORT, "ftpPort");
            put(User.UserAttribute.FTPANONYMOUS, "ftpAnonymous");
            put(User.UserAttribute.FTPID, "ftpId");
            put(User.UserAttribute.FTPPASSWORD, "ftpPassword");
            put(User.UserAttribute.FTP_DOMAIN, "ftpDomain");
            put(User.UserAttribute.FTPSHAREDFOLDER, "ftpSharedFolder");
            put(User.UserAttribute.FTPFILEPREFIX, "ftpFilePrefix");
            put(User.UserAttribute.FTPFILINGPOLICY, "ftpFilingPolicy");
            put(User.UserAttribute.FTPFOLDERPOLICY, "ftpFolderPolicy");
            put(User.UserAttribute.FTPFOLDERDATE, "ftpFolderDate");

            put(User.UserAttribute.FTP_MULTI_FOLDER_POLICY, "ftpMultipleFolderPolicy");
            put(User.UserAttribute.FTP_FOLDER_CREATION_CYCLE, "ftpFolderCreationCycle");
            put(User.UserAttribute.FTP_USE_LOGIN_NAME, "ftpUseLoginName");

            put(User.UserAttribute.WEBDAV_ADDRESS, "webdavAddress");
            put(User.UserAttribute.WEBDAV_PORT, "webdavPort");
            put(User.UserAttribute.WEBDAV_SSL, "webdavSSL");
            put(User.UserAttribute.WEBDAV_ID, "webdavID");
            put(User.UserAttribute.WEBDAV_PASSWORD, "webdavPassword");
            put(User.UserAttribute.WEBDAV_SHARED_FOLDER, "webdavSharedFolder");
            put(User.UserAttribute.WEBDAV_FILE_PREFIX, "webdavFilePrefix");
            put(User.UserAttribute.WEBDAV_FILING_POLICY, "webdavFilingPolicy");
            put(User.UserAttribute.WEBDAV_MULTIPLE_FOLDER_POLICY, "webdavMultipleFolderPolicy");
            put(User.UserAttribute.WEBDAV_FOLDER_CREATION_CYCLE, "webdavFolderCreationCycle");
            put(User.UserAttribute.WEBDAV_USE_LOGIN_NAME, "webdavUseLoginName");

            put(User.UserAttribute.FAVORITE, "favorite");
        }
    };

    /**
     * The three group maps hold the same pairs but are separate objects, so editing one leaves the
     * other sections unchanged.
     */
    @SuppressWarnings("serial")
    static final Map<Group.GroupAttribute, String> faxGroupHeaders = new LinkedHashMap<Group.GroupAttribute, String>() {
        {
            put(Group.GroupAttribute.ID, "speedNo");
            put(Group.GroupAttribute.NAME, "name");
            put(Group.GroupAttribute.USERS, "users");
        }
    };

    @SuppressWarnings("serial")
    static final Map<Group.GroupAttribute, String> emailGroupHeaders = new LinkedHashMap<Group.GroupAttribute, String>() {
        {
            put(Group.GroupAttribute.ID, "speedNo");
            put(Group.GroupAttribute.NAME, "name");
            put(Group.GroupAttribute.USERS, "users");
        }
    };

    @SuppressWarnings("serial")
    static final Map<Group.GroupAttribute, String> groupHeaders = new LinkedHashMap<Group.GroupAttribute, String>() {
        {
            put(Group.GroupAttribute.ID, "speedNo");
            put(Group.GroupAttribute.NAME, "name");
            put(Group.GroupAttribute.USERS, "users");
        }
    };

    /**
     * A plain HashMap is enough here because the map is only looked up by key, never iterated.
     */
    @SuppressWarnings("serial")
    static final Map<TableName, String> tableNames = new HashMap<TableName, String>() {
        {
            put(TableName.USERS, "users");
            put(TableName.FAXGROUPS, "faxGroups");
            put(TableName.EMAILGROUPS, "emailGroups");
            put(TableName.GROUPS, "groups");
        }
    };

}
