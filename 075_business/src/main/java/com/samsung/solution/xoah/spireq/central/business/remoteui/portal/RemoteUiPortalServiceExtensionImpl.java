package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * The Remote UI portal with the lookup of the message codes its menus registered (the message code
 * lists of the bundles' XOA*.xml entries).
 */
public class RemoteUiPortalServiceExtensionImpl extends RemoteUiPortalServiceImpl
	implements IRemoteUiPortalServiceExtension {

	public RemoteUiPortalServiceExtensionImpl(BundleContext bundleContext_p, LogService logService_p, EventAdmin eventAdmin_p, IMessageCodeManagerService messageCodeManagerService_p, PersistenceManager persistenceManagerService_p, List<String> menuIdList_p) throws URISyntaxException {
		super(bundleContext_p, logService_p, eventAdmin_p, messageCodeManagerService_p, persistenceManagerService_p, menuIdList_p);
	}

	/** The first registered message code whose id is the key, or null. */
	@Override
	public IMessageCode getRegisteredMessageCode(String key) {
		for (IRemoteUiViewItem uiViewItem : uiMap.values()) {
			if (uiViewItem instanceof IMenu && ((IMenu) uiViewItem).getMessageCodeList() != null) {
				for (IMessageCode messageCode : ((IMenu) uiViewItem).getMessageCodeList()) {
					if (key.equals(messageCode.getId())) {
						return messageCode;
					}
				}
			}
		}
		return null;
	}

	/** The first registered message code whose serialized form is the given one, or null. */
	@Override
	public IMessageCode getRegisteredMessageCodeBySerializedFormat(String format) {
		for (IRemoteUiViewItem uiViewItem : uiMap.values()) {
			if (uiViewItem instanceof IMenu && ((IMenu) uiViewItem).getMessageCodeList() != null) {
				for (IMessageCode messageCode : ((IMenu) uiViewItem).getMessageCodeList()) {
					if (Arrays.equals(format.getBytes(), messageCode.serialize())) {
						return messageCode;
					}
				}
			}
		}
		return null;
	}
}
