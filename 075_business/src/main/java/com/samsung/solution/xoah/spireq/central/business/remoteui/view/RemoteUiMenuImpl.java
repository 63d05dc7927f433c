/*
 * Models one menu node of a remote UI, built either from a parsed UI entry (rule, license flag,
 * message codes) or from explicit id, path and rank values, in which case it is always license
 * protected. Child menus and perspectives are kept in ordered lists, and adding one also makes
 * this menu its parent. Getters hand out read-only snapshots rather than the live lists. Owner
 * application ids are looked up anew from the owning bundle on each call, and equality and hashing
 * rest only on the fully qualified id.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.AbstractUiEntry;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.MessageCodeXml;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;

import org.osgi.framework.Bundle;

public class RemoteUiMenuImpl extends AbstractRemoteUiViewItemImpl implements IMenu {

    private Boolean licenseProtected;
    /**
     * Holds at most the one bundle given to a constructor; getOwnerAppIdList resolves application
     * ids from it.
     */
    private Collection<Bundle> ownerAppBundleList;
    private IMessageCodeManagerService messageCodeManagerService;
    /**
     * Stays null when the second constructor is used, which is why getMessageCodeList checks for
     * null.
     */
    private List<IMessageCode> messageCodeList;
    private String rule;
    private List<IMenu> childMenus;
    private List<IRemoteUiPerspective> perspectives;

    public RemoteUiMenuImpl(IMessageCodeManagerService messageCodeManagerService_p,
                            AbstractUiEntry uiEntry,
                            Bundle bundle_p)
            throws URISyntaxException {
        super(bundle_p, uiEntry);
        licenseProtected = uiEntry.getLicenseProtected();
        this.messageCodeManagerService = messageCodeManagerService_p;
        this.messageCodeList = new ArrayList<IMessageCode>();

        // Skips resolution when the entry has no message code list or the list is empty, leaving
        // messageCodeList empty but not null.
        if (uiEntry.getMessageCodeList() != null && uiEntry.getMessageCodeList().getMessageCodeList().size() > 0) {

            for(MessageCodeXml messageCodeXml : uiEntry.getMessageCodeList().getMessageCodeList()) {
                // Each XML code is turned into a message code through the manager service for this
                // bundle; results that come back null are dropped rather than stored.
                IMessageCode messageCode = messageCodeManagerService.instance(bundle_p,
                        messageCodeXml.getMessageTypeEnum(),
                        messageCodeXml.getSeverityLevelEnum(),
                        messageCodeXml.getId());
                if (messageCode != null) {
                    this.messageCodeList.add(messageCode);
                }
            }
        }
        this.ownerAppBundleList = new ArrayList<Bundle>();
        if (bundle_p != null) {
            ownerAppBundleList.add(bundle_p);
        }

        // Both collections start empty, so the add methods can insert by index from the first
        // call.
        childMenus = new Vector<IMenu>();
        perspectives = new Vector<IRemoteUiPerspective>();
        this.rule = uiEntry.getRule();
    }

    /**
     * Creates a license protected menu without a rule or message codes.
     */
    public RemoteUiMenuImpl(IMessageCodeManagerService messageCodeManagerService_p,
                            Bundle bundle_p,
                            String resourceClassName_p,
                            String id_p,
                            String pidPath_p,
                            int rank_p)
            throws URISyntaxException {
        super(bundle_p, resourceClassName_p, id_p, pidPath_p, rank_p);
        licenseProtected = true;
        childMenus = new Vector<IMenu>();
        perspectives = new Vector<IRemoteUiPerspective>();
        ownerAppBundleList = new ArrayList<Bundle>();

        if (bundle_p != null) {
            ownerAppBundleList.add(bundle_p);
        }
    }

    /**
     * Keeps childMenus sorted by ascending rank, then ascending display name, by counting how many
     * existing entries belong before the new one. For example, with ranks [1, 3, 5], inserting
     * rank 4 stops at 5 and lands at index 2. The argument must be a RemoteUiMenuImpl, because its
     * parent is set through a cast.
     */
    public void addChildMenu(IMenu childMenu_p) {
        int index = 0;

        ((RemoteUiMenuImpl) childMenu_p).setParent(this);

        for (IMenu childMenu : childMenus) {
            if (childMenu_p.getRank() < childMenu.getRank()) {
                break;
            } else if (childMenu_p.getRank() > childMenu.getRank()) {
                index++;
            } else if (childMenu_p.getRank().intValue() == childMenu.getRank().intValue()) {
                // A positive result means the existing name sorts after the new one, so the new
                // menu goes first; on equal names the new menu is placed after the existing ones.
                int compareTo = childMenu.getDisplayName().compareTo(childMenu_p.getDisplayName());
                if (compareTo > 0) {
                    break;
                } else {
                    index++;
                }
            }
        }
        childMenus.add(index, childMenu_p);

    }

    public void removeChildMenu(IMenu childMenu) {
        childMenus.remove(childMenu);

    }

    /**
     * Orders perspectives by descending rank, unlike child menus, then by ascending display name
     * within a rank. With ranks [5, 3, 1], inserting rank 4 breaks at 3 and lands at index 1.
     */
    public void addPerspective(IRemoteUiPerspective perspective_p) {
        int index = 0;
        for (IRemoteUiPerspective perspective : perspectives) {

            if (perspective.getRank() < perspective_p.getRank()) {
                break;
            } else if (perspective.getRank() > perspective_p.getRank()) {
                index++;
            } else if (perspective.getRank().intValue() == perspective_p.getRank().intValue()) {
                // Display names are compared only when the existing perspective has one.
                if (perspective.getDisplayName() != null) {
                    int compareTo = perspective.getDisplayName().compareTo(perspective_p.getDisplayName());
                    if (compareTo > 0) {
                        break;
                    } else {
                        index++;
                    }
                }
            }
        }
        ((AbstractRemoteUiViewItemImpl) perspective_p).setParent(this);
        // The parent is set just before insertion, after the scan has chosen the index.
        perspectives.add(index, perspective_p);

    }

    public void removePerspective(IRemoteUiViewItem perspective) {
        perspectives.remove(perspective);

    }

    @Override
    public List<IMenu> getChildMenus() {
        // Returns an unmodifiable copy, so callers cannot change the menu's own list and later
        // adds do not show up in a list already returned.
        List<IMenu> readOnlyList = null;
        if (childMenus == null) {
            readOnlyList = new ArrayList<IMenu>();
        } else {
            readOnlyList = Collections.unmodifiableList(new ArrayList<IMenu>(childMenus));
        }
        return readOnlyList;
    }

    @Override
    public List<IRemoteUiPerspective> getPerspectives() {
        List<IRemoteUiPerspective> readOnlyList = null;
        if (perspectives == null) {
            readOnlyList = new ArrayList<IRemoteUiPerspective>();
        } else {
            readOnlyList = Collections.unmodifiableList(new ArrayList<IRemoteUiPerspective>(perspectives));
        }
        return readOnlyList;
    }

    @Override
    public String getRule() {
        return rule;
    }

    @Override
    public Boolean isLicenseProtected() {
        return licenseProtected;
    }

    /**
     * Builds a fresh list on each call by asking the application container for every application
     * in the owner bundle and collecting each application's ID meta value. If there is no owner
     * bundle, the list is empty.
     */
    @Override
    public Collection<String> getOwnerAppIdList() {
        Collection<String> ownerAppIdList = new ArrayList<String>();
        for (Bundle bundle : ownerAppBundleList) {
            List<Application> xoaAppList = ServiceContainer.getXoaAppContainer()
                .getApplications(bundle);
            for(Application xoaApp: xoaAppList) {
                ownerAppIdList.add(xoaApp.getMetaInfo(EAppKey.ID));
            }
        }
        return ownerAppIdList;
    }

    @Override
    public List<IMessageCode> getMessageCodeList() {
        List<IMessageCode> readOnlyList = null;
        if (messageCodeList == null) {
            readOnlyList = new ArrayList<IMessageCode>();
        } else {
            readOnlyList = Collections.unmodifiableList(new ArrayList<IMessageCode>(messageCodeList));
        }
        return readOnlyList;
    }

    /**
     * Uses only the fully qualified id, matching equals, so two menus with the same fqId hash
     * alike whatever their rank or children; a null fqId hashes to 0.
     */
    @Override
    public int hashCode() {
        return 31 * (getFqId() != null ? getFqId().hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;
        if (this == obj) {
            retVal = true;
        } else if (obj instanceof RemoteUiMenuImpl) {
            RemoteUiMenuImpl menu = (RemoteUiMenuImpl) obj;
            if (menu.getFqId().equals(this.getFqId())) {
                retVal = true;
            }
        }
        return retVal;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Calling getOwnerAppIdList here means every toString performs the application container
        // lookup.
        sb.append("id: " + getId() + " pid: " + getPid() + " ownerAppId: " + getOwnerAppIdList() + "\n");
        sb.append("pidPath: " + getPidPath() + "\n");
        sb.append("rank: " + getRank() + "\n");
        sb.append("rule: " + getRule() + "\n");
        sb.append("resourceClassName: " + getResourceClassName() + "\n");
        sb.append("messageCodeList: " + (getMessageCodeList() != null ? getMessageCodeList() : "null" + "\n"));
        return sb.toString();
    }
}
