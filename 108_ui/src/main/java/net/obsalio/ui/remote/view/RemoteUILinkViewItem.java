/*
 * Group view that places, removes and looks up descendants by dotted PID or ID path.
 */
package net.obsalio.ui.remote.view;

public interface RemoteUILinkViewItem extends RemoteUIViewGroupItem {

	public void insertView (RemoteUIViewItem view);
	
	public void deleteView (RemoteUIViewItem view);
	
	public RemoteUIViewItem findView (String idPath);

}
