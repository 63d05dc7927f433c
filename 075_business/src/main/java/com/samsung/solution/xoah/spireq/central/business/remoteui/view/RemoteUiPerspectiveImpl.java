/*
 * Represents a perspective in the remote UI, filled once from a perspective UI entry with its
 * layout, resource class and three display flags. It also keeps a list of contributing
 * perspectives, which addContributor keeps in ascending rank order. Two perspectives are equal
 * when both their id and pid path match, and hashCode combines the same two values.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.AbstractUiEntry;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.PerspectiveXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiLayoutXml;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Vector;

import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IUiLayout;

import org.osgi.framework.Bundle;

public class RemoteUiPerspectiveImpl extends AbstractRemoteUiViewItemImpl implements IRemoteUiPerspective {


    private IUiLayout uiLayout;
    private boolean toolboxMenuEnabled;
    private boolean manageDomainListEnabled;
    private boolean sortable;

    private List<IRemoteUiPerspective> contributorList;


    /**
     * The entry must be a PerspectiveXml because every value is read through that cast. Without a
     * layout element, uiLayout stays null.
     */
    public RemoteUiPerspectiveImpl(AbstractUiEntry uiEntry, Bundle bundle_p)
            throws URISyntaxException {
        super(bundle_p, uiEntry);
        UiLayoutXml uiLayoutXml = ((PerspectiveXml)uiEntry).getUiLayout();
        if (uiLayoutXml!=null)
        {
            uiLayout = ((PerspectiveXml)uiEntry).getUiLayout().getiUiLayout();
        }
        // resourceClassName belongs to the superclass and is overwritten here with the perspective
        // entry's value.
        resourceClassName = ((PerspectiveXml)uiEntry).getResourceClassName();
        toolboxMenuEnabled = ((PerspectiveXml)uiEntry).isToolboxMenuEnabled();
        manageDomainListEnabled= ((PerspectiveXml)uiEntry).isManageDomainListEnabled();
        sortable=((PerspectiveXml)uiEntry).isSortable();
        contributorList = new Vector<IRemoteUiPerspective>();
    }

    @Override
    public boolean isToolboxMenuEnabled() {
        return toolboxMenuEnabled;
    }

    @Override
    public boolean isManageDomainListEnabled() {
        return manageDomainListEnabled;
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }

    @Override
    public IUiLayout getUiLayout() {
        return uiLayout;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it alter this
     * perspective's contributors and can break their ordering.
     */
    @Override
    public List<IRemoteUiPerspective> getContributors() {
        return contributorList;
    }

    /**
     * Uses the same ordering as child menus: ascending rank, then ascending display name, with an
     * equal name placed after the existing one. With ranks 2 and 4 present, adding 3 passes 2 and
     * stops at 4. Unlike menu insertion, no parent is set on the contributor.
     */
    public void addContributor(IRemoteUiPerspective contributor_p) {
        int index = 0;
        for (IRemoteUiPerspective contributor : contributorList) {

            if (contributor_p.getRank() < contributor.getRank()) {
                break;
            } else if (contributor_p.getRank() > contributor.getRank()) {
                index++;
            } else if (contributor_p.getRank().intValue() == contributor.getRank().intValue()) {
                int compareTo = contributor.getDisplayName().compareTo(contributor_p.getDisplayName());
                if (compareTo > 0) {
                    break;
                } else {
                    index++;
                }
            }
        }
        contributorList.add(index, contributor_p);
    }

    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;
        if (this == obj) {
            retVal = true;
        } else if (obj instanceof RemoteUiPerspectiveImpl) {
            RemoteUiPerspectiveImpl remoteUiViewItemImpl = (RemoteUiPerspectiveImpl) obj;
            if (remoteUiViewItemImpl.getId().equals(this.getId())) {
                if (remoteUiViewItemImpl.getPidPath().equals(this.getPidPath())) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    /**
     * Example: with a null id and a pid path hashing to h, the first step gives 0 and the result
     * is h.
     */
    @Override
    public int hashCode() {
        int result = 31 * (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getPidPath() != null ? getPidPath().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());

        if (getUiLayout()!=null)
        {
            sb.append(getUiLayout().toString());
        }
        sb.append(" resourceClassName: "+getResourceClassName());
        sb.append(" toolboxMenuEnabled: "+isToolboxMenuEnabled());
        sb.append(" manageDomainListEnabled: "+isManageDomainListEnabled());
        sb.append(" isSortable: "+isSortable());
        return sb.toString();
    }
}
