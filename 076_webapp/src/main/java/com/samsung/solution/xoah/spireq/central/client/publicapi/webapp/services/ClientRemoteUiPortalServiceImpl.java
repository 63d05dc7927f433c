/*
 * Serves remote-UI portal data to clients. It fetches menus, perspectives, toolbox menus and
 * shared library entries from the portal service and turns them into client DTOs. Menu trees come
 * from buildTreeForMenuItem, which recurses over child menus, drops nodes that fail the authority
 * or licence checks, and attaches perspectives through getPerspectiveList, which calls
 * getResourceToolBoxMenus for each resource class. Each public call makes its own licence-result
 * map and passes it down, so each owner app's decision is reused within that call. Menu usage
 * counting goes to a single-thread executor, so callers return at once and the updates run one at
 * a time in the order they were submitted.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.ClientSharedLibraryDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.IClientRemoteUiPortalService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MenuTree;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MessageCodeDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.Perspectives;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.ResourceToolBoxMenu;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.UiLayoutTarget;
import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuDaoService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obsalio.aa.AuthorityChecker;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.context.IXoaContext;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IClientSharedLibrary;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageCodeException;
import net.obsalio.resource.IOperationDecisionService;

import org.osgi.service.log.LogService;

/**
 *
 * This implements methods which are valid to be exposed to client.
 *
 */
public class ClientRemoteUiPortalServiceImpl implements IClientRemoteUiPortalService {

	private LogService remoteUiPortalServiceLogService;

	private IRemoteUiPortalService remoteUiPortalService;
	
	private IOperationDecisionService operationDecisionService;
	
	private IMessageCodeManagerService messageCodeManagerService;

	private AuthorityChecker authorityCheckerService;
	
	/**
	 * Target of the usage counters updated by incrementCount and resetCount.
	 */
	private IMenuDaoService menuCountService;
	
	private XOALicenseContainer xoaLicenseContainer;

	/**
	 * One worker thread, so count updates never run at the same time and keep their submission
	 * order.
	 */
	private final ExecutorService executorService = Executors.newSingleThreadExecutor();
	
	/**
	 * Stores the collaborators that the later calls depend on and logs the creation at debug
	 * level.
	 */
	public ClientRemoteUiPortalServiceImpl(final LogService remoteUiPortalServiceLogService_p,
			final IRemoteUiPortalService remoteUiPortalService_p, final IOperationDecisionService operationDecisionService_p,
			final IListingManagerService listingManagerService_p, final IMessageCodeManagerService messageCodeManagerService_p, 
			final AuthorityChecker authorityCheckerService_p, final XOALicenseContainer xoaLicenseContainer_p,
			IMenuDaoService menuCountService_p) {
		
		remoteUiPortalServiceLogService = remoteUiPortalServiceLogService_p;
		remoteUiPortalService = remoteUiPortalService_p;

		operationDecisionService = operationDecisionService_p;
		messageCodeManagerService = messageCodeManagerService_p;
		authorityCheckerService = authorityCheckerService_p;
		xoaLicenseContainer = xoaLicenseContainer_p;
		menuCountService = menuCountService_p;
				
		remoteUiPortalServiceLogService.log(LogService.LOG_DEBUG, "ClientRemoteUiPortalServiceImpl");
	}


	@Override
	public MenuTree getRemoteUiMenu(final String uiMenuFqId) {
		MenuTree uiMenuItem = null;

		// A fresh map on each call, so licence decisions are cached only for this one tree build.
		Map<String, Boolean> licenseValidMap = new Hashtable<String, Boolean>();
		IMenu menu = remoteUiPortalService.getMenu(uiMenuFqId);
		// Returns null when the menu is missing or fails the authority or licence check at its
		// root.
		uiMenuItem = buildTreeForMenuItem(menu, licenseValidMap);

		return uiMenuItem;
	}
	
	@Override
	public MenuTree getRemoteUiMenuByMessageCode(final MessageCodeDto messageCodeDto) {
		MenuTree menuTree = null;
		
		try {
			// The DTO is turned into bytes and rebuilt by the message code manager into an
			// IMessageCode that the portal service can look up.
			byte[] messageCodeBinary = messageCodeDto.serialize();
			
			IMessageCode messageCode = messageCodeManagerService.deserialize(messageCodeBinary);
			
			if (messageCode != null) {
				IMenu menu = remoteUiPortalService.getMenu(messageCode); 
				
				if (menu != null) {
					// The menu goes straight into the MenuTree constructor, without the authority,
					// licence and perspective handling of buildTreeForMenuItem.
					menuTree = new MenuTree(menu);
				}
			}
		} catch (final MessageCodeException e) {
			// On a deserialization failure the error is logged and the method returns null.
			e.printStackTrace();
			remoteUiPortalServiceLogService.log(LogService.LOG_ERROR, "ClientRemoteUiPortalServiceImpl(getRemoteUiMenu): exception: " + e.getMessage(), e);
		}
		
		return menuTree;
	}


	@Override
	public List<ResourceToolBoxMenu> getResourceToolBoxMenus(final String resourceClassName) {

		List<ResourceToolBoxMenu> resourceToolBoxMenuList = new ArrayList<ResourceToolBoxMenu>();
		
		Map<String, Boolean> licenseValidMap = new Hashtable<String, Boolean>();
		
		try {
		
		// Only the direct children of the class's toolbox menu are read; deeper levels are not
		// visited.
		IMenu resourceToolBoxMenu = remoteUiPortalService.getResourceMenu("RESOURCE.TOOLBOX",resourceClassName);
		if(resourceToolBoxMenu != null){
			for(IMenu toolbox:resourceToolBoxMenu.getChildMenus()){
				// A null or empty authority skips the authority check. Short-circuiting means the
				// licence is checked only after the authority check passes.
				if((toolbox.getAuthority() == null ||  toolbox.getAuthority().length() == 0 || authorityCheckerService.checkAuthority(toolbox.getAuthority())) && validLicense(toolbox, licenseValidMap))
				{
					ResourceToolBoxMenu tb = new ResourceToolBoxMenu(toolbox);
					List<Perspectives> perspectiveList = new ArrayList<Perspectives>();
					
					if(toolbox.getPerspectives() != null){
						for(IRemoteUiPerspective per:toolbox.getPerspectives()){
							// The perspectives are given no toolbox list, so toolbox entries never
							// carry nested toolbox menus.
							Perspectives perspective = new Perspectives(per,null);
							perspectiveList.add(perspective);
						}
					}								
					
					// An empty list is set even when the toolbox has no perspectives.
					tb.setPerspectives(perspectiveList);
					resourceToolBoxMenuList.add(tb);
				}
			}
			
		}
		
		}
		catch(Exception e){
			// Any failure ends the loop, and the entries collected so far are still returned.
			e.printStackTrace();
		}
		
		return resourceToolBoxMenuList;
	}


	@Override
	public List<MenuTree> getResourceMenus(final String extensionPoint,
			final String resourceClassName) {
		Map<String, Boolean> licenseValidMap = new Hashtable<String, Boolean>();
		
		List<MenuTree> resourceMenuDtoList = new ArrayList<MenuTree>();
		
		try{
			// If no menu is found, the following getChildMenus call throws, and the outer catch
			// returns an empty list.
			IMenu resourceMenu = remoteUiPortalService.getResourceMenu(extensionPoint,resourceClassName);
			for(IMenu resourceMenuIterator:resourceMenu.getChildMenus()){
				// Each child has its own try, so one failing child does not drop its siblings.
				try
				{									
					MenuTree menu = buildTreeForMenuItem(resourceMenuIterator, licenseValidMap);
					if(menu != null){
						// Each surviving child gets the parent menu's rule rather than keeping its
						// own.
						menu.setRule(resourceMenu.getRule());
						resourceMenuDtoList.add(menu);					
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}	
		
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return resourceMenuDtoList;
	}


	@Override
	public List<MenuTree> getResourceDetailMenuItems(final String resourceClassName) {
	    // The detail menu is the general resource-menu lookup with a fixed extension point.
	    return getResourceMenus("RESOURCE.DETAIL_MENU",resourceClassName);
	}

	@Override
	public List<Perspectives> getDashboards() {
		List<Perspectives> perspectiveList = new ArrayList<Perspectives>();
		
		try {
			// Dashboards are the perspectives of the DASHBOARD menu, copied field by field with no
			// authority or licence filtering.
			IMenu Dashboards = remoteUiPortalService.getMenu("DASHBOARD");
			if(Dashboards != null){
				for(IRemoteUiPerspective per:Dashboards.getPerspectives()){
					// A perspective that fails while being copied is skipped, and the loop goes
					// on.
					try{
						Perspectives perspective = new Perspectives();
						perspective.setDisplayName(per.getDisplayName());
						perspective.setTooltip(per.getToolTip());
						perspective.setUri(per.getUri());
						perspective.setId(per.getId());
						perspective.setToolboxMenuEnabled(per.isToolboxMenuEnabled());
						
						if(per.getUiLayout() != null){
							perspective.setLayoutType(per.getUiLayout().getLayoutType());
							
							List<UiLayoutTarget> targets = new ArrayList<UiLayoutTarget>();
							for(IUiLayoutTarget target:per.getUiLayout().getUiLayoutTargets()){
								// A failing layout target is logged and left out, while its
								// perspective is kept.
								try
								{
									UiLayoutTarget t = new UiLayoutTarget();
									t.setTargetId(target.getTargetId());
									t.setTargetUri(target.getTargetUri());
									targets.add(t);
								}
								catch(Exception e){
									e.printStackTrace();
									remoteUiPortalServiceLogService.log(LogService.LOG_ERROR, "ClientRemoteUiPortalService(getDashboards) msg: " + e.getMessage(), e);
								}
							}
							perspective.setTargets(targets);
						}
						perspectiveList.add(perspective);
					} 
					catch(Exception e) {
						System.out.println(e.getMessage());
					}
				}
			}
			
		} 
		catch(Exception e) {
			// A failure outside the loop returns whatever perspectives were already built.
			System.out.println(e.getMessage());
		}
		return perspectiveList;
	}


	@Override
	public List<ClientSharedLibraryDto> getClientSharedLibraryUrls() {
		Set<IClientSharedLibrary> set = remoteUiPortalService.getClientSharedLibraryUrls();
	   	// createDto turns a null set into an empty list.
	   	return createDto(set);
	}

	@Override
	public List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPoint(final String extensionPoint) {
		Set<IClientSharedLibrary> set = remoteUiPortalService.getClientSharedLibraryUrls(extensionPoint);
		return createDto(set);
	}

	@Override
	public List<ClientSharedLibraryDto> getClientSharedLibraryUrlsByExtensionPointResource(final String extensionPoint,
			final String resourceClassName) {
		Set<IClientSharedLibrary> set = remoteUiPortalService.getClientSharedLibraryUrls(extensionPoint, resourceClassName);
		return createDto(set);
	}
	
	@Override
	public void incrementCount(String menuId) {
		// Returns before the count changes, and a failure inside the task is not reported to the
		// caller.
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				IXoaContext xoaContext = null;
				
				menuCountService.incrementCount(xoaContext, menuId);	
			}
		});
	}
	
	@Override
	public void resetCount(String menuId) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				IXoaContext xoaContext = null;
				
				menuCountService.resetCount(xoaContext, menuId);	
			}
		});
	}
	
	/**
	 * Wraps each library in a DTO, in the set's iteration order. A null set gives an empty list.
	 */
	private List<ClientSharedLibraryDto> createDto(Set<IClientSharedLibrary> clientSharedLibrarySet_p){
		List<ClientSharedLibraryDto> returnSet = new ArrayList<ClientSharedLibraryDto>();
		
		if(clientSharedLibrarySet_p != null) {
			for(IClientSharedLibrary clientSharedLibrary : clientSharedLibrarySet_p){
				returnSet.add(new ClientSharedLibraryDto(clientSharedLibrary));
			}			
		}
		
		return returnSet;
	}
	
	
	/**
	 * The function returns true if the given menu unit passed licence checking
	 * or there is no licence for the menu unit.
	 * 
	 * @param menu_p
	 * @return boolean
	 */
	private boolean validLicense(IMenu menu_p,
			Map<String, Boolean> licenseValidMap_p) {
		
		
		// Starts as true, so menus that are not licence-protected are always valid.
		boolean retVal = true;
		if(menu_p.isLicenseProtected())
		{
			Collection<String> ownerAppIdList = menu_p.getOwnerAppIdList();
			License xoaLicense = null;
			for(String ownerAppId:ownerAppIdList)
			{
				if(ownerAppId != null)
				{
					try
					{
						// A cached result for any owner ends the scan and becomes the answer.
						Boolean validLicense = licenseValidMap_p.get(ownerAppId);
						if(validLicense != null)
						{
							retVal = validLicense;
							break;
						}
						
						// Records a provisional true for this owner, which is replaced with false
						// if the check below denies it.
						licenseValidMap_p.put(ownerAppId, retVal);
						
						xoaLicense = xoaLicenseContainer.getLicense(ownerAppId);
						
						// The licence is cast to IResource and asked whether the Retrieve
						// operation is allowed. Any result other than Ok counts as invalid.
						// Example: owners [A, B], A allowed and B denied, leaves the map as {A:
						// true, B: false} and returns false.
						Result<Result.ResultEnum, List<IMessageCode>> result = operationDecisionService.isAllowed((IResource)xoaLicense, IOperationDecisionService.ResourceOperationEnum.Retrieve.name());
						if(result.getResult() != Result.ResultEnum.Ok)
						{
							retVal = false;
							licenseValidMap_p.put(ownerAppId, retVal);
							break;
						}
					}
					catch(Exception e)
					{
						// A failure for one owner is printed and the scan moves on to the next
						// owner with retVal unchanged.
						e.printStackTrace();
					}
				}
			}
		}
		
		return retVal;
	} 
	
	/**
	 * Takes target menu and builds menu with children menu recursively.
	 * 
	 * @param menu_p
	 * @return MenuTree
	 */
	private MenuTree buildTreeForMenuItem(IMenu menu_p, Map<String, Boolean> licenseValidMap_p) {
		MenuTree returnMenu = null;
		
		// The toolbox cache is local to this node, so toolbox lookups are shared only among this
		// node's own perspectives.
		Map<String, List<ResourceToolBoxMenu>> cachedToolBoxMap = new HashMap<String, List<ResourceToolBoxMenu>>();
		
		// Same filter as the toolbox entries: the node must exist, pass its authority (an empty
		// authority always passes) and pass the licence check.
		if(menu_p != null && 
		   (	menu_p.getAuthority() == null ||  menu_p.getAuthority().length() == 0 ||
			 	authorityCheckerService.checkAuthority(menu_p.getAuthority())
			) && validLicense(menu_p, licenseValidMap_p))
		{
			returnMenu = new MenuTree(menu_p);
			if(menu_p.getPerspectives() != null) {
				returnMenu.setPerspectives(getPerspectiveList(menu_p.getPerspectives(), cachedToolBoxMap));
			}
			
			List<MenuTree> childrenList = new ArrayList<MenuTree>();
			
			List<IMenu> childMenus = menu_p.getChildMenus();
			for(IMenu menu:childMenus)
			{
				try
				{
					// The recursion reuses the caller's licence map, so an owner app checked
					// anywhere in the tree is not checked again.
					MenuTree child = buildTreeForMenuItem(menu, licenseValidMap_p);
					if(child != null)
					{
						List<MenuTree> tmpChildList = child.getChildren();
						List<Perspectives> tmpPerspectiveList = child.getPerspectives();
						// A child is kept only if it has children or perspectives. For example, a
						// child with no surviving submenus and no perspectives is dropped even
						// though it passed the checks.
						if(tmpChildList != null && tmpChildList.size() != 0) {
							childrenList.add(child);
						} 
						else if(tmpPerspectiveList != null && tmpPerspectiveList.size() > 0){
							childrenList.add(child);
						}
					}
				}
				catch(Exception e)
				{
					// A child that throws is left out, and its siblings are still processed.
					e.printStackTrace();
					System.out.println(e.getMessage());
				}
			}
			// When no child survives, the children are never set, so the MenuTree keeps whatever
			// default its constructor gives.
			if(childrenList.size() > 0) {
				returnMenu.setChildren(childrenList);
			}
		}
		
		return returnMenu;
	}

	private List<Perspectives> getPerspectiveList(List<IRemoteUiPerspective> list, Map<String, List<ResourceToolBoxMenu>> cachedToolBoxMap_p) {
		List<Perspectives> perspectiveList = new ArrayList<Perspectives>();
		for(IRemoteUiPerspective per : list){
			try {		
				// Toolbox menus are fetched once per resource class name and then reused from the
				// map for later perspectives with the same class.
				List<ResourceToolBoxMenu> resourceToolBoxMenuList = cachedToolBoxMap_p.get(per.getResourceClassName());
				if(resourceToolBoxMenuList == null) {
					resourceToolBoxMenuList = getResourceToolBoxMenus(per.getResourceClassName());					
					cachedToolBoxMap_p.put(per.getResourceClassName(), resourceToolBoxMenuList);
				}
								
				Perspectives perspective = new Perspectives(per, resourceToolBoxMenuList);

				perspectiveList.add(perspective);
			} catch(Exception e) {
				// A failing perspective is logged and left out, and the rest of the list is still
				// built.
				e.printStackTrace();
				remoteUiPortalServiceLogService.log(LogService.LOG_ERROR, e.getMessage(), e);
			}
		}
		return perspectiveList;
	}
	
}
