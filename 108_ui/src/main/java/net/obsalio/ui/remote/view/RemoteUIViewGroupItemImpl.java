/*
 * Holds child views in a map keyed by id, which is created on first use. addView enforces that a
 * child's pid matches this group and that ids are unique, and links the child back to this group.
 * getViews returns the children ordered by rank. Every add and remove sets a modified flag,
 * guarded by a private lock, which stays set until clearModified is called. setViews and
 * setViewCollection replace the contents through addView.
 */
package net.obsalio.ui.remote.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class RemoteUIViewGroupItemImpl extends RemoteUIViewItemImpl implements RemoteUIViewGroupItem 
{
	private static final int ONE_HUNDRED = 100;

	/**
	 * Null until the first add or replace; getView, getViews and removeView return early in that
	 * case.
	 */
	private HashMap<String, RemoteUIViewItem> map;
	private boolean isModified;
	
	/**
	 * Don't touch it directly
	 * For concurrency issue
	 */
	private final Boolean lock = new Boolean(true);
	    

	public RemoteUIViewGroupItemImpl() {
	}

	public void addView(RemoteUIViewItem view) throws DuplicatedViewException {
		if (this.map == null) {
			this.map = new HashMap<String, RemoteUIViewItem>();
		}
		// A null pid is accepted; a non-null pid must equal this group's id.
		if (view.getPid() != null) {
			if (view.getPid().compareTo(this.getId()) != 0) {
				throw new WrongPidPathException(this.getPidPath(),
						"This can not have " + view.getPid() + " view");
			}
		}

		// A duplicate id is rejected before anything changes, so the existing child stays mapped.
		if (this.map.containsKey(view.getId())) {
			throw new DuplicatedViewException(this, view);
		}

		this.map.put(new String(view.getId()), view);
		this.setModified();
		view.setOnlyParent(this);
	}

	public void removeView(RemoteUIViewItem view) {
		if (this.map != null) {
			// The group is marked modified even when the id was not present.
			this.map.remove(view.getId());
			this.setModified();
			view.setOnlyParent(null);
		}
	}

	public RemoteUIViewItem getView(String name) {
		if (this.map != null) {
			return this.map.get(name);
		}
		return null;
	}

	public RemoteUIViewItem[] getViews() {

		if (this.map == null) {
			return null;
		} else {
			try {
				List<RemoteUIViewItem> remained = new ArrayList<RemoteUIViewItem>();
				TreeMap<Integer, RemoteUIViewItem> sortedView = new TreeMap<Integer, RemoteUIViewItem>();
				Collection<RemoteUIViewItem> views = this.map.values();
				Iterator<RemoteUIViewItem> it = views.iterator();
				RemoteUIViewItem item = null;
				while (it.hasNext()) {
					item = null;
					try {
						item = it.next();
						// Scaling leaves 100 slots per rank: a rank-3 item gets key 300, and a
						// second rank-3 item probes forward to 301.
						int rank = item.getRank().intValue() * ONE_HUNDRED;
						while (sortedView.containsKey(rank)) {
							rank++;
						}
						item = sortedView.put(rank, item);
						if (item != null) {
							remained.add(item);
						}
					} catch (Exception e1) {
						// A rank failure wraps the item in an InvalidViewItem, recovering its id
						// by searching the map for the same instance. If that search fails, the id
						// is left null.
						try {
							Set<String> keys = this.map.keySet();
							Iterator<String> it2 = keys.iterator();
							while (it2.hasNext()) {
								String id = it2.next();
								if (this.map.get(id) == item) {
									remained
											.add(new InvalidViewItem(id, this,
													item, e1));
								}
							}
						} catch (Exception e) {
							remained.add(new InvalidViewItem(null, this, item,
									e1));
						}
					}
				}

				// items that could not be ranked are appended after the sorted ones
				if (remained.size() > 0) {
					for (int i = 0; i < remained.size(); i++) {
						item = remained.get(i);
						// Each unranked item goes one past the current last key: with keys 100 and
						// 300, the items get 301 and then 302.
						Integer key = 1 + ((sortedView.size() > 0) ? sortedView
								.lastKey()
								: 0);
						sortedView.put(key, item);
					}
				}

				views = sortedView.values();

				return views.toArray(new RemoteUIViewItem[0]);

			} catch (Exception e) {
				// Any other failure is printed and turns into a null result, the same value
				// returned when no map exists.
				e.printStackTrace();
				return null;
			}
		}
	}

  public void setViews(RemoteUIViewItem[] views) {
    if( this.map != null ){
      this.map.clear();
    } else {
      this.map = new HashMap<String, RemoteUIViewItem>();
    }

    // If an element has a duplicate id, an exception is thrown partway, and the elements before it
    // stay added.
    for(int i=0; i < views.length; i++){
      this.addView(views[i]);
    }
  }

    public void removeView(String id) {
        RemoteUIViewItem view = getView(id);
        // Unknown ids are a no-op and leave the modified flag untouched.
        if (view != null) {
            removeView(view);
        }
    }

  public void clearModified(){
	  synchronized (lock) {
		  // Stays cleared until the next add, remove or setModified call.
		  this.isModified = false;
	  }
  }
  
  public boolean isModifiedView(){
	  synchronized (lock) {
		  return this.isModified;
	  }
  }
  
  protected HashMap<String, RemoteUIViewItem> getMap() {
    return this.map;
  }
  
  protected void setModified(){
	  synchronized (lock) {
		  this.isModified = true;
	  }
  }

public Collection<RemoteUIViewItem> getViewCollection() {
	return map.values();
}

public void setViewCollection(Collection<RemoteUIViewItem> views) {
	if( map != null ) {
	      map.clear();
	}
	else {
	      map = new HashMap<String, RemoteUIViewItem>();
	}
	    Iterator<RemoteUIViewItem> it = views.iterator();
	// Follows the same rules as setViews: contents are cleared first, and a duplicate id stops the
	// fill partway.
	while (it.hasNext()) {
	  RemoteUIViewItem view = it.next();
	  addView(view);
	}
	
}

}
