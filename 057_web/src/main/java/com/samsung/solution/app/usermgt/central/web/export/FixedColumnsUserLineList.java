/*
 * Supplies the user export with rows and a column header map that ignores the requested columns
 * and always starts from six fixed ones. getIterator pages users from the user-management service
 * using the request's filter, paging and sort settings. getColumns labels each fixed column from
 * the XOA resource bundle, then takes labels from the property-listing resource menu and appends
 * one "custom:" column per leaf of the property-extension menu. Every label has the form
 * "label[id]", so the raw id stays visible. setBundleContext must run before getColumns, because
 * loading resources reads the bundle context.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.web.ui.UserService;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsDto;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

public class FixedColumnsUserLineList implements ILineList<UserListSettingsDto, User>, BundleContextAware
{
    /**
     * This order is the order of the first export columns, because they are the first entries put
     * into the LinkedHashMap.
     */
    private static final String COLUMNS[] = new String[] {
        IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(),
        IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId(),
        IXoaUserDetails.IXoaUserDetailsPropertyIds.Email.getId(),
        "type",
        "password",
        "domain" };
    
    private static final String CUSTOM_KEY_PREFIX = "usermanagement.propertylisting.user.custom.key.";
    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
    private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA";
    private final IUserManagementService userManagementService;
    private IRemoteUiPortalService remoteUiPortalService;
    private BundleContext bundleContext = null;
    
    public FixedColumnsUserLineList(IUserManagementService userManagementService, IRemoteUiPortalService remoteUiPortalService)
    {
        this.userManagementService = userManagementService;
        this.remoteUiPortalService = remoteUiPortalService;
    }
    

    @Override
    public void setBundleContext(BundleContext bundleContext)
    {
        this.bundleContext = bundleContext;
    }
    
    @Override
    public Iterator<User> getIterator(UserListSettingsDto settings) throws Exception
    {
        // The request's start and limit are passed through, so the iterator covers only the page
        // the service returns for them.
        ListInfo<User> users = userManagementService.listUsers(UserService.getUserType(settings.getUserType()), 
                settings.getGroupId(), settings.getSearch(), settings.getStart(), settings.getLimit(), 
                settings.getSortFieldName(), settings.isSortFieldDescending(), true);
        
        return users.getList().iterator();
    }

    @Override
    public LinkedHashMap<String, String> getColumns(UserListSettingsDto command) throws Exception
    {
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        for (String column : COLUMNS)
        {
            // Example: column "type" looks up the key
            // usermanagement.propertylisting.user.custom.key.type; if there is no such entry, the
            // label becomes "type[type]".
            translatedColumns.put(column, formatColumnName(column, localizeFixedColumn(column)));
        }

        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(
                "RESOURCE.PROPERTY_LISTING", IXoaUserDetails.class.getName());
        // Runs after the fixed labels so that menu display names replace bundle labels;
        // LinkedHashMap.put on an existing key keeps the column in its position.
        localizePropertyListingColumns(resourceMenu, translatedColumns);
        
        IMenu customPropertiesMenu = remoteUiPortalService.getResourceMenu(
                "RESOURCE.PROPERTYEXTENSION", IXoaUserDetails.class.getName());
        // Runs last, so custom columns follow the fixed ones in the order the menu is walked.
        localizeCustomColumns(customPropertiesMenu, translatedColumns);

        return translatedColumns;
    }

    private String localizeFixedColumn(String column)
    {
        ResourceBundle resourceBundle = getResourceBundle();
        if (resourceBundle != null) 
        {
            try 
            {
                // Locale.ENGLISH makes the lower-casing independent of the default locale, so a
                // column id maps to the same key everywhere.
                return resourceBundle.getString(CUSTOM_KEY_PREFIX + 
                        column.toLowerCase(Locale.ENGLISH));
            }
            catch (MissingResourceException e)
            {
                return column;
            }
        }
        else
        {
            return column;
        }
    }
    
    private void localizePropertyListingColumns(IMenu current, LinkedHashMap<String, String> translatedColumns)
    {
        // Only leaf menus name columns; inner menus are just walked depth-first, children in list
        // order.
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0)
        {
            for (IMenu child : children)
            {
                localizePropertyListingColumns(child, translatedColumns);
            }
        }
        else
        {
            // Leaves whose ids are not already columns are ignored, so this pass relabels columns
            // but never adds one.
            if (translatedColumns.containsKey(current.getId()))
            {
                translatedColumns.put(current.getId(), 
                        formatColumnName(current.getId(), current.getDisplayName()));
            }
        }
    }

    private void localizeCustomColumns(IMenu current, LinkedHashMap<String, String> translatedColumns)
    {
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0)
        {
            for (IMenu child : children)
            {
                localizeCustomColumns(child, translatedColumns);
            }
        }
        else
        {
            // Unlike the property-listing pass, every leaf adds a column. Example: a leaf "dept"
            // displayed as "Department" gives key "custom:dept" and label
            // "Department[custom:dept]", whose cells CustomCellProvider then resolves.
            String columnId = CustomCellProvider.CUSTOM_PROPERTY_PREFIX + current.getId();
            translatedColumns.put(columnId, 
                    formatColumnName(columnId, current.getDisplayName()));
        }
    }
    
    private String formatColumnName(String column, String localizedColumn)
    {
        return String.format("%s[%s]", localizedColumn, column);
    }
    
    protected ResourceBundle getResourceBundle()
    {
        String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_AUTHORITY_RESOURCE_NAME;
        // The bundle is loaded again on every call, which means once per fixed column in
        // getColumns.
        return OsgiUtils.loadResourceBundle(bundleContext.getBundle(), resourceFilePath);
    }
}
