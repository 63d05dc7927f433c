/*
 * Unchecked error for adding a child whose ID the parent group already holds; it keeps both items
 * for the caller.
 */
package net.obsalio.ui.remote.view;

public class DuplicatedViewException extends RuntimeException {


  private static final long serialVersionUID = -5750911127440587369L;
  
  private final RemoteUIViewGroupItem parent;
  private final RemoteUIViewItem child;
  
  public DuplicatedViewException(RemoteUIViewGroupItem parent_p, RemoteUIViewItem child_p) {
    // A parent without a PID path prints only its ID, e.g. "MENU has already had MENU.A".
    super(((parent_p.getPidPath() != null) ? parent_p.getPidPath() + "." : "") + parent_p.getId() +
        " has already had " + child_p.getPidPath() + "." + child_p.getId());
    parent = parent_p;
    child = child_p;
  }
  public RemoteUIViewGroupItem getParent() {
    return parent;
  }
  public RemoteUIViewItem getChild() {
    return child;
  }


}
