/*
 * Places, removes and finds views inside a tree of group views rooted at this link view.
 * insertView and deleteView descend from this node by following the view's pid sequence,
 * getNthPid(0), getNthPid(1) and so on, until the sequence ends. Each step must name an existing
 * child group, or a WrongPidPathException is thrown. findView resolves a dotted id path the same
 * way, and setDisplay uses it.
 */
package net.obsalio.ui.remote.view;

public class RemoteUILinkViewItemImpl extends RemoteUIViewGroupItemImpl implements RemoteUILinkViewItem {

	/**
	 * insert the RemoteUIViewItem to it's own RemoteUILinkView
	 */
	@Override
	public void insertView(RemoteUIViewItem view) {
		// Index 0 must equal this link view's id; if it does not, the loop is skipped and the view
		// is added directly to this node.
		String parent = view.getNthPid(0);
		RemoteUIViewGroupItem ancestor = this;
		RemoteUIViewGroupItem nextParent = null;
		int i = 1; 
		
		// With pids "link", "a", "b" and then null, the walk goes link to a to b and stops at b,
		// so b receives the view.
		while(parent != null && parent.compareTo(ancestor.getId()) == 0){
			parent = view.getNthPid(i);
			if(parent != null){
				nextParent = null;
				if( ancestor.getView(parent) == null ) {
					throw new WrongPidPathException(ancestor.getPidPath(), "This can not have " + view.getPidPath() + " view");
				} else if( ancestor.getView(parent) instanceof RemoteUIViewGroupItem  ) {
					nextParent = (RemoteUIViewGroupItem) ancestor.getView(parent);
				} else {
				    throw new WrongPidPathException(view.getPidPath(), "Next Parent: " + parent + " PidPath: " + ancestor.getPidPath() + " CAN NOT get "+ view.getPidPath() + "." + view.getId() + " becuase it's not a group view.");
				}
				ancestor = nextParent;
			}
			i++;
		}
		// Marks this link view modified; addView separately marks the group that actually receives
		// the view.
		setModified();
		ancestor.addView(view);

	}

	@Override
	/**
	 * delete the RemoteUIViewItem to it's own RemoteUILinkView
	 */
	public void deleteView(RemoteUIViewItem view) {
		String parent = view.getNthPid(0);
		RemoteUIViewGroupItem ancestor = this;
		RemoteUIViewGroupItem nextParent = null;
		int i = 1; 
		
		while(parent != null && parent.compareTo(ancestor.getId()) == 0){
			parent = view.getNthPid(i);
			if(parent != null){
				nextParent = null;
				if( ancestor.getView(parent) == null ) {
					throw new WrongPidPathException(ancestor.getPidPath(), "This does not have " + view.getPidPath() + " view");
				} else if( ancestor.getView(parent) instanceof RemoteUIViewGroupItem  ) {
					nextParent = (RemoteUIViewGroupItem) ancestor.getView(parent);
				} else {
					throw new WrongPidPathException(view.getPidPath(), "Next Parent: " + parent + " PidPath: " + ancestor.getPidPath() + " DOES NOT have "+ view.getPidPath() + "." + view.getId());
				}
				ancestor = nextParent;
			}
			i++;
		}
		// Removes only when the entry stored under that id is this very instance; a different
		// object with the same id is left alone, and nothing is marked modified.
		if( ancestor.getView(view.getId()) == view) {
			setModified();
			ancestor.removeView(view);
		}
	}

	@Override
	public RemoteUIViewItem findView(String idPath) {
		RemoteUIViewGroupItem parent = this;
		RemoteUIViewItem item = null;
		// For "link.a.b", the first segment must equal this id or null is returned, and a single
		// segment returns this node.
		String[] ids = idPath.trim().split("\\.");
		int i = 0;
		if(this.getId().compareTo(ids[i]) != 0) {
			return item;
		}
		if(ids.length == 1) {
			return this;
		}
		
		// Descends through the middle segments only, stopping early when a segment is missing or
		// is not a group.
		for(i=1; i < (ids.length-1); i++) {
			item = parent.getView(ids[i]);
			if(item == null || !(item instanceof RemoteUIViewGroupItem )) {
				break;
			} else {
				parent = (RemoteUIViewGroupItem) item;
			}
		}
		
		// The loop finished only if i reached the last index. For "link.a.b" with "a" missing, i
		// stays 1, so the path is rejected.
		if(i == (ids.length-1)) {
			item = parent.getView(ids[ids.length-1]);
		} else {
			throw new WrongPidPathException(idPath, "There is no "+ ids[ids.length-1] + "view");
		}
		
		return item;
	}
	
	public void setDisplay(String flag, String idPath) {
		// The change happens in a descendant, so this root is also marked modified.
		findView(idPath).setDisplay(flag);
		setModified();
	}

}
