/*
 * View item holding child items by ID, with a modified flag that callers read and clear.
 */
package net.obsalio.ui.remote.view;

public interface RemoteUIViewGroupItem extends RemoteUIViewItem 
{
    public RemoteUIViewItem[] getViews();

    public void setViews(RemoteUIViewItem[] view);

    public void addView(RemoteUIViewItem view) throws DuplicatedViewException;

    public void removeView(RemoteUIViewItem view);

    public RemoteUIViewItem getView(String name);
    
    public boolean isModifiedView();
    
    public void clearModified();
}
