/*
 * View item that also carries an integer width and height.
 */
package net.obsalio.ui.remote.view;

public interface RemoteUIPopupViewItem extends RemoteUIViewItem {

	public int getWidth();
	public void setWidth(int width);
	public int getHeight();
	public void setHeight(int height);

}
