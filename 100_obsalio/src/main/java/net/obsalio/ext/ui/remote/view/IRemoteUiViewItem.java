package net.obsalio.ext.ui.remote.view;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ui.remote.view.RemoteUIViewItem;

public interface IRemoteUiViewItem extends RemoteUIViewItem, IEventable {

	/**
	 * Event topics for added, removed and updated view items.
	 */
	interface IRemoteUIViewItemEventKeys {
		/**
		 * Prefix shared by the three topics below; each adds a suffix ADDED, DELETED or UPDATED,
		 * so a subscriber to the base topic subtree sees all three.
		 */
		static final String BaseTopic = "net/obsalio/ui/remote/view/remoteuiviewitem";

		static final String AddTopic = "net/obsalio/ui/remote/view/remoteuiviewitem/ADDED";

		static final String RemoveTopic = "net/obsalio/ui/remote/view/remoteuiviewitem/DELETED";

		static final String UpdateTopic = "net/obsalio/ui/remote/view/remoteuiviewitem/UPDATED";
	}

	/**
	 * Menu this item hangs under in the tree.
	 */
	IMenu getParentMenu();

	/**
	 * Fully qualified id, distinct from the extension point id that several items may share.
	 */
	String getFqId();

	String getRenderer();

	/**
	 * Designated for menu entries. If this is not null, this contribution will be visible <b>in the
	 * menu</b> only if the UI is displayed for a resource <b>with exactly this
	 * resource class name</b>. If null there is no restriction, the contribution
	 * will be displayed in any case also if a resource is displayed if a
	 * foreign/dependent resource class name has been set (see next).
	 * 
	 * @return The resource class name this contribution is valid for (independent
	 *         of a UiAgent; separate restriction) or null
	 * 
	 */
	String getResourceClassName();

	/**
	 * If {@link #getResourceClassName()} returns a resource within the
	 * context of another resource, e.g. if the contribution of
	 * {@link #getExtensionPointId()} returning
	 * <tt>net.obsalio.impl.function.EquipmentPerspective</tt> for
	 * {@link #getResourceClassName()}, {@link #getForeignResourceClassName()}
	 * may reference <tt>net.obsalio.impl.resource.Equipment</tt>. In that
	 * case the contribution will also be visible in the context of a resource,
	 * where the resource is the owner (or a connected member of that parent) of
	 * the resource that is currently displayed (here an Equipment instance).
	 * 
	 * @return
	 * @see #getResourceClassName()
	 */
	String getForeignResourceClassName();

	/**
	 * Display-only fields; they play no part in resource class matching.
	 */
	String getToolTip();

	String getImageUri();

	/**
	 * When true, the item is meant to be shown only after authentication.
	 */
	boolean isAuthenticationRequired();

	String getHelpExtensionPointId();

}
