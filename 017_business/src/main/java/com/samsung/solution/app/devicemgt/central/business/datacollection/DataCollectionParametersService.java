/*
 * Fetches the device data collection menu from the remote UI portal service, using a fixed
 * extension point and resource class name, and returns it either as the menu tree itself or as a
 * flat set of properties built from its leaves. The menu is fetched again on every call, and
 * nothing is cached. To flatten the tree, each menu without children becomes a PropertyImpl made
 * from its id, and menus whose id is null are skipped.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IDataCollectionParametersService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;

public class DataCollectionParametersService implements IDataCollectionParametersService {
	
	/** The extension point of the data collection resources. */
    private static final String DATA_COLLECTION_EXTENSION_POINT = "RESOURCE.DEVICE_DATA_COLLECTION";

    /** The device data collection interface. */
    private static final String DATA_COLLECTION_RESOURCE_CLASS_NAME = "com.samsung.solution.app.devicemgt.IDeviceDataCollectionProperty";

    /** The remote ui portal service. */
    private final IRemoteUiPortalService remoteUiPortalService;

    /**
     * The default constructor.
     *
     * @param remoteUiPortalService the {@link IRemoteUiPortalService}.
     */
    public DataCollectionParametersService(final IRemoteUiPortalService remoteUiPortalService) {
        this.remoteUiPortalService = remoteUiPortalService;
    }

    @Override
    public Collection<IProperty<?>> getAllDeviceDataCollectionProperties() {
        // The menu comes straight from the portal service on each call, so the properties follow
        // the menu as it is now.
        final IMenu menu = getMenu();
        return getPropertiesForTheMenu(menu);
    }

    @Override
    public IMenu getDeviceDataCollectionDescriptors() {
        return getMenu();
    }

    /**
     * Collects a property for the id of every leaf menu below the given menu.
     */
    private Collection<IProperty<?>> getPropertiesForTheMenu(final IMenu menu) {
        // A null menu, for example when the portal has no resource for this extension point,
        // yields an empty set rather than null.
        if (menu != null) {
            final List<IMenu> children = menu.getChildMenus();
            // Only a non-null child list is walked. A top menu with an empty list returns an empty
            // set, because the loop never runs, while a null list makes the menu count as a leaf
            // itself.
            if (children != null) {
                final Collection<IProperty<?>> childrenProperties = new HashSet<IProperty<?>>();
                for (final IMenu child : children) {
                    // A child counts as a leaf when its list is null or empty. Inner nodes
                    // recurse, so their own ids never become properties: for A with children B
                    // (leaf) and C (child D), the result holds B and D only.
                    if (child.getChildMenus() == null || child.getChildMenus().isEmpty()) {
                        if (child.getId() != null) {
                            childrenProperties.add(new PropertyImpl(child.getId()));
                        }
                    } else {
                        childrenProperties.addAll(getPropertiesForTheMenu(child));
                    }
                }
                return childrenProperties;
            } else {
                if (menu.getId() != null) {
                    // The singleton and empty sets are immutable, unlike the HashSet returned for
                    // a menu with children.
                    return Collections.singleton((IProperty<?>) new PropertyImpl(menu.getId()));
                }
                else {
                    return Collections.emptySet();
                }
            }
        } else {
            return Collections.emptySet();
        }
    }

    private IMenu getMenu() {
        return remoteUiPortalService.getResourceMenu(DATA_COLLECTION_EXTENSION_POINT,
                DATA_COLLECTION_RESOURCE_CLASS_NAME);
    }
}
