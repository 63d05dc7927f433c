package net.obsalio.app.application.configuration;

import java.util.Collection;
import java.util.Collections;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

/**
 * Instances of this class are used for describing application configurations and their attributes.
 */
public final class AppConfigDescriptor extends StructuredDataType
{



    /**
     * The descriptor is serializable, so this ID must stay fixed while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -3450671036307298208L;
    public final String typeId;
    public final String name;
    public final String assocPrincipal;
    public final AppConfigKind kind;
    public final XOABag<AppConfigRestoreType> restoreTypes;
    public final XOABag<AppConfigBackupGroup> backupGroups;

    private static final Collection<AppConfigRestoreType> EMPTY_RESTORE_TYPE_LIST = Collections.emptyList();
    private static final Collection<AppConfigBackupGroup> EMPTY_BACKUP_GROUP_LIST = Collections.emptyList();

    /**
     * Constructor for AppConfigDescriptor data
     * @param typeId_p				Configuration type ID (mandatory element)
     * @param name_p				Friendly name (mandatory element)
     * @param assocPrincipal_p		Principal involved (optional element)
     * @param kind_p				Kind of the configuration (mandatory element)
     * @param restoreTypes_p		Restore types (optional element)
     * @param backupGroups_p		Backup groups list (optional element)
     */
    public AppConfigDescriptor(
            final String typeId_p,
            final String name_p,
            final String assocPrincipal_p,
            final AppConfigKind kind_p,
            final Collection<AppConfigRestoreType> restoreTypes_p,
            final Collection<AppConfigBackupGroup> backupGroups_p)
    {
        // These asserts only run with assertions enabled; without them a null mandatory value is
        // stored as is.
        assert typeId_p != null : "typeId_p is not optional";
        this.typeId = typeId_p;

        assert name_p != null : "name_p is not optional";
        this.name = name_p;

        // The principal is optional and may stay null.
        this.assocPrincipal = assocPrincipal_p;

        assert kind_p != null : "kind_p is not optional";
        this.kind = kind_p;

        // A null restore type collection becomes an empty bag, so restoreTypes is never null; the
        // bounds allow zero to Integer.MAX_VALUE elements.
        this.restoreTypes = new XOABag<AppConfigRestoreType>(
                (restoreTypes_p == null) ? EMPTY_RESTORE_TYPE_LIST : restoreTypes_p,
                        0, Integer.MAX_VALUE);

        // Same null handling as restoreTypes: backupGroups is an empty bag, never null, when no
        // groups are given.
        this.backupGroups = new XOABag<AppConfigBackupGroup>(
                (backupGroups_p == null) ? EMPTY_BACKUP_GROUP_LIST : backupGroups_p,
                        0, Integer.MAX_VALUE);
    }
}
