/*
 * Supplies the user export with rows and a column header map built from the columns the request
 * asks for. getIterator passes the request's type, group, search, paging and sort settings to the
 * user-management service and iterates over the returned page. getColumns first maps each
 * requested id to itself. It then walks the property-listing resource menu and replaces the label
 * of each requested id that matches a leaf with that leaf's display name.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.web.ui.UserService;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsDto;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;

public class UserLineList implements ILineList<UserListSettingsDto, User>
{
    private final IUserManagementService userManagementService;
    private IRemoteUiPortalService remoteUiPortalService;
    

    public UserLineList(IUserManagementService userManagementService, IRemoteUiPortalService remoteUiPortalService)
    {
        this.userManagementService = userManagementService;
        this.remoteUiPortalService = remoteUiPortalService;
    }
    
    @Override
    public Iterator<User> getIterator(UserListSettingsDto settings) throws Exception
    {
        ListInfo<User> users = userManagementService.listUsers(UserService.getUserType(settings.getUserType()), 
                settings.getGroupId(), settings.getSearch(), settings.getStart(), settings.getLimit(), 
                settings.getSortFieldName(), settings.isSortFieldDescending(), true);
        
        return users.getList().iterator();
    }

    @Override
    public LinkedHashMap<String, String> getColumns(UserListSettingsDto command) throws Exception
    {
        Collection<String> columns = command.getColumns();
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        // A null column list yields an empty map and skips the menu lookup entirely.
        if (columns != null)
        {
            for (String column : columns)
            {
                //fallback when no localization could be performed
                translatedColumns.put(column, column);
            }
            // The menu is fetched only after every fallback is in place, so ids with no matching
            // leaf still export with the raw id as their header.
            IMenu resourceMenu = remoteUiPortalService.getResourceMenu(
                        "RESOURCE.PROPERTY_LISTING", 
                        IXoaUserDetails.class.getName());
            localizedColumns(resourceMenu, translatedColumns);
        }

        return translatedColumns;
    }

    private void localizedColumns(IMenu current, LinkedHashMap<String, String> translatedColumns)
    {
        // Menus with children are only descended into; only leaves are compared against the
        // requested ids.
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0)
        {
            for (IMenu child : children)
            {
                localizedColumns(child, translatedColumns);
            }
        }
        else
        {
            if (translatedColumns.containsKey(current.getId()))
            {
                // Replacing an existing key keeps the requested column order, and unlike in
                // FixedColumnsUserLineList the label has no "[id]" suffix. Example: requested
                // "email" matched by a leaf shown as "E-mail" gets the header "E-mail".
                translatedColumns.put(current.getId(), current.getDisplayName());
            }
            
        }
    }
}
