package net.obsalio.ext.ui.remote.view;

import java.util.Collection;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;

/**
 * Node of the remote UI menu tree; children and parent link menus into the tree served by the
 * portal.
 */
public interface IMenu extends IRemoteUiViewItem {

	List<IMenu> getChildMenus();

	/**
	 * Es darf derzeit nur EIN perspective pro Menu geben, daher ist hier zwar
	 * eine Liste das Objekt wird aber in der Fassade erstellt.
	 * 
	 * @return
	 */
	List<IRemoteUiPerspective> getPerspectives();

	/**
	 * 
	 * @return List of MessageCodes for error messages
	 */
	List<IMessageCode> getMessageCodeList();

	/**
	 * 
	 * @return String rule
	 */
	String getRule();

	/**
	 * 
	 * @return List of Id's of owner apps
	 */
	Collection<String> getOwnerAppIdList();

	/**
	 * 
	 * @return true when menu should not be visible in CC if no valid license
	 *         can be found, else false
	 */
	Boolean isLicenseProtected();
}
