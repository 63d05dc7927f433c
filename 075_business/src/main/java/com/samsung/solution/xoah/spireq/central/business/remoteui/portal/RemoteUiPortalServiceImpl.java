/*
 * Keeps a registry of remote UI menus and perspectives for a portal service. insertMenu keys each
 * item in uiMap and links it under its parent item; an item whose parent is not registered yet
 * waits in unResolvedUiTable until resolveUi attaches it once that parent is inserted. Items under
 * extension points that start with RESOURCE. get a top menu for each resource class, created when
 * first needed. deleteMenu undoes insertion and parks orphaned children so they can be attached
 * again, and both operations post events through EventAdmin. A separate map of client shared
 * libraries, keyed by extension point and resource class, is filled and drained from
 * shared-library XML lists while holding a lock on that map.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.SharedLibraryListXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.SharedLibraryXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.customization.CustomizationUiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.customization.CustomizationXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.AbstractRemoteUiViewItemImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.ClientSharedLibraryImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiMenuImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiPerspectiveImpl;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IClientSharedLibrary;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.ui.remote.view.RemoteUIViewItem;
import net.obsalio.ui.remote.view.WrongPidPathException;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class RemoteUiPortalServiceImpl
	implements IRemoteUiPortalService {

	/**
	 * Orders view items by ascending rank and breaks ties by display name, so ranks 1 and 2 give
	 * -1, while equal ranks with names "A" and "B" give a negative result from String.compareTo.
	 */
	public class RankComparatorImpl
		implements Comparator<IRemoteUiViewItem> {

		@Override
		public int compare(IRemoteUiViewItem viewItem_1, IRemoteUiViewItem viewItem_2) {
			int retVal = 0;
			
			if ( viewItem_1.getRank().intValue() < viewItem_2.getRank().intValue() ) {
				retVal = -1;
			}
			else if ( viewItem_1.getRank().intValue() > viewItem_2.getRank().intValue() ) {
				retVal = 1;
			}
			else {
				String displayName1 = viewItem_1.getDisplayName();
				String displayName2 = viewItem_2.getDisplayName();
				// If either display name is null, items of equal rank compare as equal (0), so
				// their order relative to each other is left to the sort.
				if (displayName1 != null && displayName2 != null) {
					retVal = viewItem_1.getDisplayName().compareTo(viewItem_2.getDisplayName());
				}
			}
			return retVal;
		}
		
	};
	
	private LogService logService;

	private IMessageCodeManagerService messageCodeManagerService;
	
	private BundleContext bundleContext;
	
	private List<String> menuIdList;
	
	private EventAdmin eventAdmin;

	/**
	 * Maps item keys to registered items: the fqId, or fqId_resourceClassName for items under a
	 * resource extension point (see getUiItemKey), plus the top menus stored under their extension
	 * point ids.
	 */
	protected Map<String, IRemoteUiViewItem> uiMap;
	
	/**
	 * Items whose parent is not registered yet, grouped first by the parent path (pidPath) and
	 * then by the item's own fqId; resolveUi looks a group up by the newly inserted parent's fqId.
	 */
	private Map<String, Map<String, IRemoteUiViewItem>> unResolvedUiTable;
	
	/**
	 * Shared libraries keyed by getKey(extensionPoint, resourceClassName); the inner sets are
	 * plain HashSets, so every read and write of them happens inside synchronized
	 * (clientSharedLibraryMap).
	 */
	private Map<String, Set<IClientSharedLibrary>> clientSharedLibraryMap;
	
	/**
	 * Resource class names of menus inserted under resource extension points; getResourceMenus
	 * uses them to build the keys it looks for.
	 */
	private Set<String> menuResourceSet;
	
	/**
	 * Parsed customization that insertMenu consults to override an item's rank or to skip disabled
	 * entries.
	 */
	private CustomizationXml customizationXml;
		
	public RemoteUiPortalServiceImpl(BundleContext bundleContext_p, LogService logService_p, EventAdmin eventAdmin_p, IMessageCodeManagerService messageCodeManagerService_p, PersistenceManager persistenceManagerService_p, List<String> menuIdList_p) throws URISyntaxException {
		this.logService = logService_p;
		this.eventAdmin = eventAdmin_p;
		this.messageCodeManagerService = messageCodeManagerService_p;
		this.bundleContext = bundleContext_p;
		
		this.menuIdList = menuIdList_p;
		
		// The maps must exist before initPublicMenuList runs, because createTopMenu writes into
		// uiMap.
		this.uiMap = new Hashtable<String, IRemoteUiViewItem>();
		this.unResolvedUiTable = new Hashtable<String, Map<String, IRemoteUiViewItem>>();
		this.clientSharedLibraryMap = new ConcurrentHashMap<String, Set<IClientSharedLibrary>>();
		this.menuResourceSet = new HashSet<String>();
		
		this.customizationXml = CustomizationXml.parse(persistenceManagerService_p);

		initPublicMenuList();
		
		RemoteUiPerspectiveImpl.setLogService(logService_p);
	}
	
	private void initPublicMenuList() {

		// Each configured id serves as both the menu id and its extension point id, so the menu
		// ends up stored under that one key.
		for (String menuId : menuIdList) {
			IMenu menu = createTopMenu(menuId, menuId, null);
			
			this.uiMap.put(menuId, menu);
		}		
	}
	
	/**
	 * Builds a root menu with no parent and no message-code service, using rank 0, and registers
	 * it under the extension point id. If construction throws, the error is printed and null is
	 * returned, so callers have to expect null.
	 */
	private IMenu createTopMenu(String id_p, String extensionPointId_p, String resourceClassName_p) {
		IMenu menu = null;
		
		try {
			menu = new RemoteUiMenuImpl(null, null, resourceClassName_p, id_p, extensionPointId_p, 0);
	
			this.uiMap.put(extensionPointId_p, menu);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return menu;
	}
	
	@Override
	public Set<IClientSharedLibrary> getClientSharedLibraryUrls() {
		Set<IClientSharedLibrary> clientSharedLibraryUrlList = new HashSet<IClientSharedLibrary>();
		
		// Locks the map because addSharedLibrary and removeSharedLibrary change the inner sets
		// under the same lock. Libraries that are equal under their equals method appear only once
		// in the returned union.
		synchronized (clientSharedLibraryMap) {
			for (String key : clientSharedLibraryMap.keySet()) {
				Collection<IClientSharedLibrary> tmpList = clientSharedLibraryMap.get(key);
				if (tmpList != null) {
					clientSharedLibraryUrlList.addAll(tmpList);
				}
			}
		}
		
		return clientSharedLibraryUrlList;
	}
	
	@Override
	public Set<IClientSharedLibrary> getClientSharedLibraryUrls(String extensionPoint) {
		Set<IClientSharedLibrary> clientSharedLibraryUrlList = new HashSet<IClientSharedLibrary>();

		synchronized (clientSharedLibraryMap) {
			// For example, extension point "RESOURCE.A" matches the keys "RESOURCE.A" and
			// "RESOURCE.A_Printer", but not "RESOURCE.AB".
			for (String key : clientSharedLibraryMap.keySet()) {
				// Keys are extensionPoint + "_" + resourceClassName, so the extension point itself
				// or the extension point followed by "_" is matched, covering every resource
				// class under it.
				if (key.equals(extensionPoint) || key.startsWith(extensionPoint + "_")) {
					Set<IClientSharedLibrary> tmpSet = clientSharedLibraryMap.get(key);
					if (tmpSet != null && tmpSet.size() > 0) {
						clientSharedLibraryUrlList.addAll(tmpSet);
					}
				}
			}
		}
		
		return clientSharedLibraryUrlList;
	}
	
	@Override
	public Set<IClientSharedLibrary> getClientSharedLibraryUrls(String extensionPoint, String resourceClassName) {
		// Returns a copy of the stored set, or null when the key is absent; the empty-set initial
		// value is always overwritten.
		Set<IClientSharedLibrary> clientSharedLibraryUrlList = Collections.EMPTY_SET;

		// Builds the same key as getKey.
		String key = getKey(extensionPoint, resourceClassName);
		
		// The copy is taken while holding the lock, so later calls to addSharedLibrary or
		// removeSharedLibrary do not change the set the caller gets.
		synchronized (clientSharedLibraryMap) {
			Set<IClientSharedLibrary> storedSet = clientSharedLibraryMap.get(key);
			clientSharedLibraryUrlList = (storedSet == null) ? null : new HashSet<IClientSharedLibrary>(storedSet);
		}
		
		return clientSharedLibraryUrlList;
	}	
	
	@Override
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getId() {
		return RemoteUiPortalServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return IRemoteUiPortalService.class.getName();
	}
		
	@Override
	public IMenu getMenu(String menuFqId) {
		
		IMenu menu = null;

		try {
			// The id must be the exact uiMap key; a perspective stored under that key, or no entry
			// at all, gives null.
			IRemoteUiViewItem uiViewItem = uiMap.get(menuFqId);
			if (uiViewItem instanceof IMenu) {
				menu = (IMenu)uiViewItem;
			} 
		}
		catch (Exception e) {
			e.printStackTrace();

			logService.log(LogService.LOG_ERROR, "RemoteUiPortalService(getMenu) menuFqId: " + menuFqId + " execption: " + e.getMessage(), e);
		}
		
		return menu;
	}

	@Override
	public IMenu getMenu(IMessageCode messageCode) {

		IMenu menu = null;
		
		Collection<IRemoteUiViewItem> uiViewItemList = uiMap.values();
		// Scans every registered menu. Only menus whose first pid is "HELP" are considered, and
		// the first one whose message-code list holds an equal code is returned; if several match,
		// Hashtable iteration order decides which.
		for (IRemoteUiViewItem uiViewItem : uiViewItemList) {
			if (uiViewItem instanceof IMenu == false) {
				continue;
			}
			
			IMenu menuIterator = (IMenu)uiViewItem;
			String pid = menuIterator.getNthPid(0);
			
			if (pid.equals("HELP")) {
				if (menuIterator.getMessageCodeList() != null) {
					for (IMessageCode messageCodeIterator : menuIterator.getMessageCodeList()) {
						if (messageCodeIterator.equals(messageCode)) {
							menu = menuIterator;
							break;
						}
					}
				}
			}
			
			if (menu != null) {
				break;
			}
		}
		
		return menu;
	}

	@Override
	public List<IMenu> getResourceMenus(String resourceExtensionPoint) {

		List<IMenu> returnList = new ArrayList<IMenu>();
		Collection<IRemoteUiViewItem> uiViewItemList = uiMap.values();
		
		// For each known resource class, the key is built as extensionPoint_resourceClass, for
		// example "RESOURCE.A_Printer", and menus whose pidPath equals that key are collected.
		// These are the children that insertMenu attached to the top menu for that resource.
		for (String resource : menuResourceSet) {
			for (IRemoteUiViewItem uiViewItem : uiViewItemList) {
				String key = getKey(resourceExtensionPoint, resource);
				if (uiViewItem instanceof IMenu) {
					IMenu menu = (IMenu)uiViewItem;
					if(menu.getPidPath().equals(key)) {
						returnList.add(menu);
					}
				}
			}
		}
		
		// Sorts by rank, then by display name, through RankComparatorImpl.
		Collections.sort(returnList, new RankComparatorImpl());
		
		return returnList;
	}
	
	// rank 무시하고, resourceClassName 하나에 하나의 메뉴만 가져온다.
	@Override
	public IMenu getResourceMenu(String resourceExtensionPoint, String resourceClassName) {

		IMenu resourceMenu = null;
		// Uses the same key that insertMenu uses as parentKey, so the result is the top menu for
		// that resource class that insertMenu found or created; when resourceClassName is null,
		// the key is just the extension point.
		String key = getKey(resourceExtensionPoint, resourceClassName);
		IRemoteUiViewItem remoteUiViewItem = uiMap.get(key);
		
		if (remoteUiViewItem != null && remoteUiViewItem instanceof IMenu) {
			resourceMenu = (IMenu)remoteUiViewItem;
		}
		
		return resourceMenu;
	}
	
	@Override
	public String getLoginPage() {
		// Always returns null; setLoginPage does not store anything.
		return null;
	}
	
	@Override
	public String getLogoutPage() {
		throw new NotImplementedException("RemoteUiPortalServiceImpl(getLogoutPage)");
	}

	@Override
	public void hideMenu(String idPath) {
		throw new NotImplementedException("RemoteUiPortalServiceImpl(hideMenu)");
	}

	@Override
	public void showMenu(String idPath) {
		throw new NotImplementedException("RemoteUiPortalServiceImpl(showMenu)");
	}

	@Override
	public void deleteMenu(RemoteUIViewItem view_p)	throws WrongPidPathException {

		logService.log(LogService.LOG_DEBUG, "RemoteUiPortalServiceImpl(deleteMenu): " + view_p.toString());
		
		IRemoteUiViewItem remoteUiViewItem = (IRemoteUiViewItem)view_p;
		// The key is built the same way insertMenu stored the item, so an item under a resource
		// extension point is found by fqId_resourceClassName.
		String key = getUiItemKey(remoteUiViewItem);
		
		IRemoteUiViewItem itemToRemove = uiMap.get(key);
		boolean okToRemove = true;

		// A stored menu that still has child menus is left in place, and no event is posted. A key
		// with no stored item leaves okToRemove true, but remove then returns null, so nothing
		// further happens.
		if (itemToRemove instanceof IMenu) {
			okToRemove = false;
			List<IMenu> childMenuList = ((IMenu)itemToRemove).getChildMenus();
			if (childMenuList.size() <= 0) {
				okToRemove = true;
			}
		}
		
		IRemoteUiViewItem itemRemoved = null;
		
		if (okToRemove) {
			itemRemoved = uiMap.remove(key);
		}
		
		if (itemRemoved != null && okToRemove) {
			// The parent is read from the stored item, which may be a different object from the
			// view passed in.
			IMenu parent = itemRemoved.getParentMenu();
			
			if (remoteUiViewItem instanceof IMenu) {
				IMenu menu = ((IMenu)remoteUiViewItem);
				
				if (parent != null) {
					((RemoteUiMenuImpl)parent).removeChildMenu(menu);
				}
				
				// The passed menu's children and perspectives are parked under its fqId, so
				// inserting a menu with the same fqId again re-attaches them through resolveUi.
				List<IMenu> childMenus = menu.getChildMenus();
				for (IMenu childMenu : childMenus) {
	                addToUnresolve(childMenu);
	            }
				List<IRemoteUiPerspective> perspectiveList = menu.getPerspectives();				
				for (IRemoteUiPerspective perspective : perspectiveList) {
	                addToUnresolve(perspective);
	            }
				// an emptied parent menu is removed as well
				if (parent != null && parent.getChildMenus().size() == 0 && parent.getPerspectives().size() == 0) {
					deleteMenu(parent);
				}
			}
			else if (remoteUiViewItem instanceof IRemoteUiPerspective) {
				if (parent != null) {
					((RemoteUiMenuImpl)parent).removePerspective((IRemoteUiPerspective)remoteUiViewItem);
				}
			}
			
			// Removes the item from the waiting table too, in case it was parked earlier, and
			// releases its resource bundle before the DELETED event is posted.
			removeFromUnresolve(remoteUiViewItem);
			((AbstractRemoteUiViewItemImpl)remoteUiViewItem).removeResourceBundle();
			
			// post event
			org.osgi.service.event.Event event = remoteUiViewItem.toEvent(
					"net/obsalio/ui/remote/view/remoteuiviewitem/DELETED", getProviderId(), getId());
			// postEvent delivers the event asynchronously through EventAdmin.
			eventAdmin.postEvent(event);						
		}
	}

	@Override
	public void insertMenu(RemoteUIViewItem view_p) throws WrongPidPathException {
		IRemoteUiViewItem remoteUiViewItem = (IRemoteUiViewItem)view_p;
		CustomizationUiEntryXml uiEntryXml = null;
		
		// uiXml에 rank에 대한 내용이 없으면, bundle.xheadunit.xml에 지정된 것을 사용한다.
		if (customizationXml != null) {
			if (customizationXml.getUiXml() != null) {
				if (customizationXml.getUiXml().getRemoteUiXml() != null) {
					if (customizationXml.getUiXml().getRemoteUiXml().getUiEntryMap() != null) {
						uiEntryXml = customizationXml.getUiXml().getRemoteUiXml().getUiEntryMap().get(remoteUiViewItem.getFqId());
						if (uiEntryXml != null) {
							if (uiEntryXml.getRank() != null) {
								remoteUiViewItem.setRank(uiEntryXml.getRank());
							}
						}
					}
				}
			}
		}
		
		// uiXml 파일을 참조해, enable 되어 있는 uiEntryXml만 처리한다. 
		if (uiEntryXml == null || uiEntryXml.isEnable()) {
			String newUiItemKey = getUiItemKey(remoteUiViewItem);
			
			// An item already stored under the same key is ignored, and only a debug message is
			// logged.
			IRemoteUiViewItem itemExist = uiMap.get(newUiItemKey);
			if (itemExist == null) {
				IRemoteUiViewItem parent = null;
				
				String parentKey = view_p.getPidPath();
				// Items under a resource extension point never wait for a parent: a top menu keyed
				// pidPath_resourceClassName is created when missing. For example, pidPath
				// "RESOURCE.Device" with resource class "Printer" gives the parent key
				// "RESOURCE.Device_Printer".
				if (isResourceMenuExtensionPoint(remoteUiViewItem.getPidPath())) {
					parentKey = getKey(view_p.getPidPath(), remoteUiViewItem.getResourceClassName());
					
					if (remoteUiViewItem instanceof IMenu) {
						menuResourceSet.add(remoteUiViewItem.getResourceClassName());
					}						
					
					parent = uiMap.get(parentKey);
					if (parent == null) {
						parent = createTopMenu(remoteUiViewItem.getId(), parentKey, remoteUiViewItem.getResourceClassName());
					}
				}
				else {
					// Any other item is attached only if an item with its pidPath as key is
					// already registered; otherwise it is parked below.
					parent = uiMap.get(parentKey);					
				}

				if (parent != null) {
					// A perspective under a menu becomes one of that menu's perspectives, and
					// under a perspective it becomes a contributor. A menu whose parent is not a
					// menu is stored without being linked.
					if (view_p instanceof RemoteUiPerspectiveImpl && parent != null) {
						if (parent instanceof IMenu) {
							((RemoteUiMenuImpl)parent).addPerspective((IRemoteUiPerspective)view_p);
						}
						else {
							((RemoteUiPerspectiveImpl)parent).addContributor((IRemoteUiPerspective)view_p);
						}
					}
					else if (parent instanceof IMenu) {
						((RemoteUiMenuImpl)parent).addChildMenu((IMenu)view_p);
					}
					
					// The item has to be in uiMap before resolveUi runs, because the recursive
					// insertMenu calls for waiting children look their parent up there.
					uiMap.put(newUiItemKey, remoteUiViewItem);
					
					// post event
					org.osgi.service.event.Event event = remoteUiViewItem.toEvent(
							"net/obsalio/ui/remote/view/remoteuiviewitem/ADDED", getProviderId(), getId());
					eventAdmin.postEvent(event);					
					
					// insert items that were waiting for this one as their parent
					resolveUi(remoteUiViewItem);

				}
				else {
					// The item waits under its pidPath until an item with that fqId is inserted.
					addToUnresolve(remoteUiViewItem);
				}
			}
			else {
				logService.log(LogService.LOG_DEBUG, "RemoteUiPortalService(insertMenu): view_p exists: " + view_p);
			}
		}
	}
	
	@Override
	public void setLoginPage(String loginUri) {
	}

	@Override
	public void setLogoutPage(String logoutUri) {
	}

	public void initialized() {
		logService.log(LogService.LOG_DEBUG, "RemoteUiPortalImpl(initialized) RemoteUIPortal");
		
		// Starts the web extender bundle if it is not already running.
		startWebExtender();
	}

	private void startWebExtender() {
		Bundle[] bundles = bundleContext.getBundles();
		
		for (Bundle bundle : bundles) {
			// Looks for the bundle by its symbolic name; only the first match is handled, and a
			// bundle that is already ACTIVE is left alone.
			if (bundle.getSymbolicName().equals("org.springframework.osgi.web.extender") == false) {
				continue;
			}
						
			if (bundle.getState() != Bundle.ACTIVE) {
				try {
					logService.log(LogService.LOG_DEBUG, "Starting Spring DM web extender ...");
					bundle.start();
				} 
				catch (BundleException e) {
					// A failure to start is only logged at debug level; initialization still goes
					// on.
					logService.log(LogService.LOG_DEBUG, "Failed to start Spring DM web extender ..." + e.getMessage());
					e.printStackTrace();
				}
			}
			break;
		}
	}

	public IRemoteUiViewItem instance(LogService logService_p, Bundle bundle_p, UiEntryXml uiEntryXml_p) throws URISyntaxException {
		IRemoteUiViewItem remoteUiViewItem = null;
		
		// Chooses the implementation from the XML entry; only menus receive the message-code
		// manager service.
		if (uiEntryXml_p.isPerspective()) {
			remoteUiViewItem = new RemoteUiPerspectiveImpl(uiEntryXml_p.getUiEntry(), bundle_p);
		}
		else {
			remoteUiViewItem = new RemoteUiMenuImpl(messageCodeManagerService, uiEntryXml_p.getUiEntry(), bundle_p);
		}
		
		return remoteUiViewItem;
	}
	
	public void addSharedLibraries(SharedLibraryListXml sharedLibraryListXml) {
		// A null list is ignored; each entry is forwarded with its extension point, resource class
		// and URL.
		if (sharedLibraryListXml != null) {
			List<SharedLibraryXml> sharedLibraryList = sharedLibraryListXml.getSharedLibrary();
			for (SharedLibraryXml sharedLibrary : sharedLibraryList) {
				addSharedLibrary(sharedLibrary.getExtensionPoint(), sharedLibrary.getResourceClassName(), sharedLibrary.getUrl());
			}
		}
	}
	
	public void removeSharedLibraries(SharedLibraryListXml sharedLibraryListXml) {
		if (sharedLibraryListXml != null) {
			List<SharedLibraryXml> sharedLibraryList = sharedLibraryListXml.getSharedLibrary();
			for (SharedLibraryXml sharedLibrary : sharedLibraryList) {
				removeSharedLibrary(sharedLibrary.getExtensionPoint(), sharedLibrary.getResourceClassName(), sharedLibrary.getUrl());
			}
		}
	}
	
	/**
	 * Parks an item under its parent path. A second item with the same fqId and parent path
	 * replaces the first.
	 */
	private void addToUnresolve(IRemoteUiViewItem uiItem_p) {
        String parentIdPath = uiItem_p.getPidPath();
        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(parentIdPath);
        if (unresolveMap == null) {
            unresolveMap = new ConcurrentHashMap<String, IRemoteUiViewItem>();
            unResolvedUiTable.put(parentIdPath, unresolveMap);
        }
        unresolveMap.put(uiItem_p.getFqId(), uiItem_p);
    }
    
    private void removeFromUnresolve(IRemoteUiViewItem uiItem_p) {
        String parentIdPath = uiItem_p.getPidPath();
        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(parentIdPath);
        if (unresolveMap != null) {
        	// The item is removed by fqId, and the group is dropped once it is empty, so resolveUi
        	// no longer finds a group for that parent.
        	IRemoteUiViewItem uiViewItem = unresolveMap.remove(uiItem_p.getFqId());
            assert(uiViewItem != null): "RemoetUiPortalServiceImpl removeFromUnresolve uiItem not found: " + uiItem_p;
            
            if (unresolveMap.isEmpty()) {
            	unresolveMap = unResolvedUiTable.remove(parentIdPath);
            	unresolveMap = null;
            }
        }
    }
    
    private void resolveUi(IRemoteUiViewItem uiItem_p) throws WrongPidPathException {
        assert (uiItem_p != null):  "RemoteUiPortalServiceImpl(resolveUi): uiItem_p is null";
        
        String fqId = uiItem_p.getFqId();

        Map<String, IRemoteUiViewItem> unresolveMap = unResolvedUiTable.get(fqId);
        if (unresolveMap != null) {
        	// A fresh iterator is taken after each step because removeFromUnresolve and the
        	// recursive insertMenu change the tables. The loop ends when this group's map is
        	// empty; items parked again by insertMenu go into a newly created group.
        	for (Iterator<IRemoteUiViewItem> iterator = unresolveMap.values().iterator(); iterator.hasNext(); iterator = unresolveMap.values().iterator()) {
        		IRemoteUiViewItem uiItem = iterator.next();
        		removeFromUnresolve(uiItem);
        		// A parked item still held in uiMap from a deleted parent is taken out so it is attached again.
        		if (uiMap.get(getUiItemKey(uiItem)) == uiItem) {
        			uiMap.remove(getUiItemKey(uiItem));
        		}
	            insertMenu(uiItem);
        	}
        }
    }   
	
	/**
	 * Removal relies on the newly built library being equal to the stored one. An emptied set
	 * stays in the map, so the two-argument getClientSharedLibraryUrls then returns an empty copy
	 * rather than null.
	 */
	private void removeSharedLibrary(String extensionPoint, String resourceClassName, String url) {
		String key = getKey(extensionPoint, resourceClassName);
		IClientSharedLibrary clientSharedLibrary = new ClientSharedLibraryImpl(url, extensionPoint, resourceClassName);
		
		synchronized (clientSharedLibraryMap) {
			Set<IClientSharedLibrary> sharedLibrarySet = clientSharedLibraryMap.get(key);
			if(sharedLibrarySet != null) {
				sharedLibrarySet.remove(clientSharedLibrary);
			}
		}	
	}
	
	private void addSharedLibrary(String extensionPoint, String resourceClassName, String url) {
		String key = getKey(extensionPoint, resourceClassName);
		IClientSharedLibrary clientSharedLibrary = new ClientSharedLibraryImpl(url, extensionPoint, resourceClassName);
		
		synchronized (clientSharedLibraryMap) {
			// The put afterwards is needed to register a newly created set; for an existing set it
			// stores the same object again.
			Set<IClientSharedLibrary> sharedLibrarySet = clientSharedLibraryMap.get(key);
			if(sharedLibrarySet == null) {
				sharedLibrarySet = new HashSet<IClientSharedLibrary>();
			}
			sharedLibrarySet.add(clientSharedLibrary);
			
			clientSharedLibraryMap.put(key, sharedLibrarySet);
		}	
	}
	    
    /**
     * For example, "RESOURCE.A" and "Printer" give "RESOURCE.A_Printer", while a null resource
     * class leaves just "RESOURCE.A".
     */
    private String getKey(String extensionPoint, String resourceClassName) {
    	String key = extensionPoint;
    	
		if (resourceClassName != null) {
			key += "_" + resourceClassName;
		}
		
		return key;
	}
    
    private String getUiItemKey(IRemoteUiViewItem remoteUiViewItem_p) {
    	String key = remoteUiViewItem_p.getFqId();
    	
		// Under a resource extension point the key appends the resource class to the fqId, so fqId
		// "m1" with class "Printer" is stored as "m1_Printer", and the same fqId under different
		// classes gets separate entries.
		if (isResourceMenuExtensionPoint(remoteUiViewItem_p.getPidPath())) {
			String extensionPoint = remoteUiViewItem_p.getFqId();
			String resourceClassName = remoteUiViewItem_p.getResourceClassName();
			key = extensionPoint + "_" + resourceClassName;
		}
		
		return key;
    }
    
    private static boolean isResourceMenuExtensionPoint(String extensionPoint) {
		boolean retVal = false;
		
		// A prefix test only: "RESOURCE.Device" gives true and "MENU.Main" gives false.
		if (extensionPoint.startsWith("RESOURCE.")) {
			retVal = true;
		}
		
		return retVal;
	}

}
