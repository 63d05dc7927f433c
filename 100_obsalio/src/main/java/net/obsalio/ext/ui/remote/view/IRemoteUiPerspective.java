package net.obsalio.ext.ui.remote.view;

import java.util.List;

/**
 * This should more serve as an extension point than as framework code.
 */
public interface IRemoteUiPerspective extends IRemoteUiViewItem {

	/**
	 * Layout describing where the perspective's content targets are placed.
	 */
	IUiLayout getUiLayout();

	boolean isToolboxMenuEnabled();

	boolean isManageDomainListEnabled();

	boolean isSortable();

	/**
	 * Further perspectives that add content to this one.
	 */
	List<IRemoteUiPerspective> getContributors();

}
