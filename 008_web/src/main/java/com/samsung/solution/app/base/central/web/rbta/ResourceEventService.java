/*
 * Builds the data a rule editor needs from the remote UI portal's menus: a tree of resource
 * classes with their events, the condition or action components each resource class offers to the
 * current user, and a column tree of properties for listings. Each public method reads menus from
 * the injected portal service on every call, and nothing is cached between calls. Resource labels
 * and ids are resolved through a map built from the first child of each "RESOURCE.RBTA" menu.
 * Components are filtered through the authority checker of the injected manager, and column trees
 * for the device class are pruned to a fixed set of property ids.
 */
package com.samsung.solution.app.base.central.web.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.ColumnModel;
import com.samsung.solution.app.base.central.localapi.rbta.ColumnTreeItem;
import com.samsung.solution.app.base.central.localapi.rbta.IResourceEventService;
import com.samsung.solution.app.base.central.localapi.rbta.ResourceEventDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.SortInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IUiLayout;
import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;
import net.obsalio.rbta.RbtaException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class ResourceEventService implements IResourceEventService {
    /**
     * Property ids that survive as leaves in the column tree, used only when the requested
     * resource class is the device class. The set is unmodifiable and shared by all instances.
     */
    private static Set<String> allowedDeviceProps = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
        IDeviceProperties.SerialNumber.getId(),
        IDeviceProperties.MacAddress.getId(),
        IDeviceProperties.HostName.getId(),
        IDeviceProperties.ModelName.getId(),
        IDeviceProperties.Location.getId(),
        IDeviceProperties.Contact.getId(),
        IDeviceProperties.IsColor.getId(),
        IDeviceProperties.IpAddress.getId(),
        IDeviceProperties.Manufacturer.getId(),
        IDeviceProperties.PagesPrinted.getId()
        )));
    
    private final IRemoteUiPortalService remoteUiPortalService;
    private final LogService logService;
    private final AaManager aaManager;

    public ResourceEventService(IRemoteUiPortalService remoteUiPortalService, LogService logService,
            AaManager aaManager) {
        this.remoteUiPortalService = remoteUiPortalService;
        this.logService = logService;
        this.aaManager = aaManager;
    }

    /**
     * Returns a two-level tree with one non-event node per events-menu entry and one event node
     * per child menu beneath it. A null events listing is an error, but an empty listing yields an
     * immutable empty list, so callers must not add to the result.
     */
    @Override
    public List<ResourceEventDTO> getResourceEvents() throws RbtaException {
        logService.log(LogService.LOG_DEBUG,"Current locale: " + LocaleContextHolder.getLocale());
        List<ResourceEventDTO> result = new ArrayList<ResourceEventDTO>();
        List<IMenu> listingForResources = remoteUiPortalService.getResourceMenus("RESOURCE.RBTA");
        // Keyed by the resource class of each menu's first child; if two menus share that class,
        // the later one overwrites the earlier entry.
        Map<String, IMenu> mapForResource = new HashMap<String, IMenu>();
        if (listingForResources != null && !listingForResources.isEmpty()) {
            for (IMenu menu : listingForResources) {
                List<IMenu> childMenus = menu.getChildMenus();
                if (childMenus != null && !childMenus.isEmpty()) {
                    // Only the first child counts: a menu with children A and B contributes A
                    // alone.
                    mapForResource.put(childMenus.get(0).getResourceClassName(), childMenus.get(0));
                }
            }
        }
        List<IMenu> listing = remoteUiPortalService.getResourceMenus("RESOURCE.RBTA.EVENTS_MENU");
        if (listing == null) {
            // The service was unable to find the events menu.
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown,
                    "listing for RESOURCE.RBTA.EVENTS_MENU is null");
        }
        if (!listing.isEmpty()) {
            for (IMenu resourceMenu : listing) {
                String resourceClassName = resourceMenu.getResourceClassName();
                // Adding the menu to the result list.
                ResourceEventDTO eventDTO = new ResourceEventDTO();
                eventDTO.setEvent(false);
                // The label falls back to "(Unknown)" when the map has no menu for this class.
                eventDTO.setLabel(getLocalizedResourceName(mapForResource, resourceMenu.getResourceClassName()));
                eventDTO.setResourceClassName(resourceClassName);
                eventDTO.setChildren(new ArrayList<ResourceEventDTO>());

                // Finding all the child events of this menu
                List<IMenu> childMenus = resourceMenu.getChildMenus();
                if (childMenus != null && !childMenus.isEmpty()) {
                    for (IMenu childMenu : childMenus) {
                        ResourceEventDTO resEventDTO = new ResourceEventDTO();
                        resEventDTO.setEvent(true);
                        resEventDTO.setLabel(childMenu.getDisplayName());
                        resEventDTO.setResourceClassName(childMenu.getResourceClassName());
                        resEventDTO.setForeignResourceClassName(childMenu.getForeignResourceClassName());
                        resEventDTO.setChildren(new ArrayList<ResourceEventDTO>());
                        // The extra names are the foreign class names of this event's own
                        // children, or null when it has none.
                        resEventDTO.setExtraResourceClassNames(getExtraClassNames(childMenu));
                        eventDTO.getChildren().add(resEventDTO);
                    }
                }
                result.add(eventDTO);
            }
        } else {
            // Collections.emptyList() is immutable, unlike the ArrayList returned in the non-empty
            // case.
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * Collects the foreign resource class name of each direct child in order, and returns null
     * rather than an empty list when there are no children.
     */
    private List<String> getExtraClassNames(IMenu menu) {
        List<String> result = null;
        if (menu.getChildMenus() != null && !menu.getChildMenus().isEmpty()) {
            result = new ArrayList<String>();
            for (IMenu childMenu : menu.getChildMenus()) {
                result.add(childMenu.getForeignResourceClassName());
            }
        }
        return result;
    }

    /**
     * Resolves a display label through the map built in getResourceEvents, which is keyed by the
     * first child's resource class.
     */
    private String getLocalizedResourceName(Map<String, IMenu> mapForResource, String resourceClassName) {
        String result;
        IMenu menu = mapForResource.get(resourceClassName);
        if (menu == null) {
            // No menu for this resource class; fall back to a placeholder instead of failing.
            result = ("(" + "Unknown" + ")");
        } else {
            result = menu.getDisplayName();
        }
        return result;
    }

    /**
     * Uses the same lookup as getLocalizedResourceName but returns the menu id. Column items store
     * this value in resourceDisplayName.
     */
    private String getResourceId(Map<String, IMenu> mapForResource, String resourceClassName) {
        String result;
        IMenu menu = mapForResource.get(resourceClassName);
        if (menu == null) {
            // No menu for this resource class; fall back to a placeholder instead of failing.
            result = ("(" + "Unknown" + ")");
        } else {
            result = menu.getId();
        }
        return result;
    }

    /**
     * Concatenates the components of each class in input order, so a class listed twice yields its
     * components twice. A null element fails inside getRuleComponents with the same exception
     * code.
     */
    @Override
    public List<RuleComponentDTO> getRuleComponentsForResources(List<String> resourceClassNames,
            ResourceType resourceType) throws RbtaException {
        if (resourceClassNames == null) {
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue,
                    "resourceClassNames can not be null");
        } else if (resourceType == null) {
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue,
                    "resourceType can not be null");
        }

        List<RuleComponentDTO> result = new ArrayList<RuleComponentDTO>();

        for (String resourceClassName : resourceClassNames) {
            result.addAll(getRuleComponents(resourceClassName, resourceType));
        }

        return result;
    }

    /**
     * An empty authority string means the menu is unrestricted; any other value must pass the
     * current authority checker.
     */
    private boolean isGranted(String authority) {
        AuthorityChecker authorityChecker = aaManager.getAuthorityChecker();
        return authority.length() == 0 || authority.length() > 0 && authorityChecker.checkAuthority(authority);
    }

    /**
     * Picks the conditions menu for Conditions and the actions menu for every other type. A
     * missing menu yields an empty list. Children the user is not granted are dropped, which is
     * why every returned component is marked authorized.
     */
    @Override
    public List<RuleComponentDTO> getRuleComponents(String resourceClassName, ResourceType resourceType)
            throws RbtaException {
        if (resourceClassName == null) {
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue,
                    "resourceClassName can not be null");
        } else if (resourceType == null) {
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue,
                    "resourceType can not be null");
        }

        Locale locale;
        locale = LocaleContextHolder.getLocale();

        // The user and locale are only logged here; the filtering itself relies on the authority
        // checker.
        String user = SecurityUtils.getUserId();
        logService.log(LogService.LOG_DEBUG,"User: " + user);
        logService.log(LogService.LOG_DEBUG,"Locale: " + locale);

        List<RuleComponentDTO> result = new ArrayList<RuleComponentDTO>();

        final String resourceMenuType = resourceType == ResourceType.Conditions ? "RESOURCE.RBTA.CONDITIONS_MENU"
                : "RESOURCE.RBTA.ACTIONS_MENU";
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(resourceMenuType, resourceClassName);
        if (resourceMenu == null) {
            return result;
        }

        if (resourceMenu.getChildMenus() != null && !resourceMenu.getChildMenus().isEmpty()) {
            for (IMenu menu : resourceMenu.getChildMenus()) {
                if (isGranted(menu.getAuthority())) {
                    RuleComponentDTO componentDTO = new RuleComponentDTO();
                    componentDTO.setValid(true);
                    componentDTO.setAuthorized(true);
                    String displayName = menu.getDisplayName();
                    // The first <u>…</u> span marks a parameter. Its text becomes the param, and
                    // the span is replaced with {0}, which marks the component not valid. For
                    // example, "Toner below <u>level</u>%" gives param "level" and display "Toner
                    // below {0}%".
                    int indexStart = displayName.indexOf("<u>");
                    if (indexStart >= 0) {
                        int indexEnd = displayName.indexOf("</u>");
                        if (indexEnd >= 0) {
                            componentDTO.setParam(displayName.substring(indexStart + 3, indexEnd));
                            // The offsets +3 and +4 skip the lengths of "<u>" and "</u>".
                            displayName = displayName.substring(0, indexStart) + "{0}"
                                    + displayName.substring(indexEnd + 4);
                            componentDTO.setValid(false);
                        }
                    }
                    componentDTO.setParamValue(null);
                    componentDTO.setDisplayString(displayName);
                    componentDTO.setResourceClassName(menu.getResourceClassName());
                    componentDTO.setForeignResourceClassName(menu.getForeignResourceClassName());
                    componentDTO.setExists(true);
                    componentDTO.setResourceType(resourceType);
                    // Getting the URL
                    if (menu.getPerspectives() != null && !menu.getPerspectives().isEmpty()) {
                        IUiLayout uiLayout = menu.getPerspectives().get(0).getUiLayout();
                        if (uiLayout.getUiLayoutTargets() != null) {
                            for (IUiLayoutTarget uiLayoutTarget : uiLayout.getUiLayoutTargets()) {
                                componentDTO.setUrl(uiLayoutTarget.getTargetUri());
                                break;
                            }
                        }
                    }

                    result.add(componentDTO);
                }
            }
        }
        return result;
    }

    /**
     * Returns a root node with id "root" whose children are the property trees of each class's
     * property-listing menu, appended in input order. Classes without that menu are skipped, and
     * only the device class is filtered. The sort info is left at its defaults.
     */
    @Override
    public ColumnModel getColumns(List<String> resourceClassNames) {
        ColumnModel cm = new ColumnModel();
        
        cm.columnTree = new ColumnTreeItem();
        cm.columnTree.columnId = "root";
        cm.columnTree.children = new ArrayList<>();
        for (String resourceClassName : resourceClassNames) {
	        IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING", resourceClassName);
	        if (resourceMenu != null) {
	            cm.columnTree.children.addAll(createTreeColumnChildren(resourceMenu, resourceClassName.equals(IDevice.class.getName()) ? allowedDeviceProps : null));
	        }
        }
        cm.sortInfo = new SortInfo();
        
        return cm;
    }
    
    /**
     * Recursively converts a menu's children into column items. It returns null for a menu without
     * children, which marks a leaf. Otherwise it returns the kept items, and an empty list means
     * every child was filtered out. The resource map is rebuilt from the portal service at every
     * recursion level.
     */
    private List<ColumnTreeItem> createTreeColumnChildren(IMenu menu, Set<String> allowedProps) {
        List<IMenu> listingForResources = remoteUiPortalService.getResourceMenus("RESOURCE.RBTA");
        Map<String, IMenu> mapForResource = new HashMap<String, IMenu>();
        if (listingForResources != null && !listingForResources.isEmpty()) {
            for (IMenu imenu : listingForResources) {
                List<IMenu> childMenus = imenu.getChildMenus();
                if (childMenus != null && !childMenus.isEmpty()) {
                    mapForResource.put(childMenus.get(0).getResourceClassName(), childMenus.get(0));
                }
            }
        }
        
        List<ColumnTreeItem> result = null;
        if (menu.getChildMenus().size() != 0) {
        	List<IMenu> children = menu.getChildMenus();
        	List<ColumnTreeItem> columnTreeItems = new ArrayList<>();
        	for (IMenu m : children) {
        		ColumnTreeItem c = new ColumnTreeItem();
        		c.columnId = m.getId();
        		c.header = m.getDisplayName();
        		c.resourceId = m.getResourceClassName();
        		// Holds the resource menu's id, or "(Unknown)" when no map entry exists, rather
        		// than a display name.
        		c.resourceDisplayName = getResourceId(mapForResource, m.getResourceClassName());
        		// Recursing first lets the keep-or-drop decision below use the filtered subtree.
        		c.children = createTreeColumnChildren(m, allowedProps);
        		
        		// If the children list is empty, it means that the resultant children
        		// were filtered out
        		// If the list is null, it means the node is a leaf
       			boolean doNotAddToList = (c.children != null && c.children.isEmpty());
        		// If doNotAddToList is true - do not check
        		// A leaf is kept only if its property is allowed, when allowedProps != null
       			doNotAddToList = doNotAddToList
        			|| (c.children == null && allowedProps != null && !allowedProps.contains(m.getId()));
        	    // With the device filter, the leaf whose id is HostName's id is kept, and a group
        	    // whose leaves are all outside the set returns an empty list, so the group is
        	    // dropped too. With a null filter, every leaf is kept, so no group comes back
        	    // empty.
        	    if (!doNotAddToList) {
        	        columnTreeItems.add(c);
        	    }
        	}
        	// This list can be empty when all children were pruned, which tells the caller one
        	// level up to drop this node.
        	result = columnTreeItems;
        }
        return result;
    }
}
