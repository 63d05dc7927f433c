/*
 * Stands in for a child view whose rank could not be read, keeping the original item, its parent
 * group and the exception raised. Identity queries prefer the explicit id and the parent group,
 * and fall back to the wrapped view. Every other accessor delegates to the wrapped view but
 * catches any exception and returns a fallback, so listing a broken view never throws.
 */
package net.obsalio.ui.remote.view;

public class InvalidViewItem extends RemoteUIViewItemImpl  {
  private final String id;
  private final RemoteUIViewGroupItem parent;  
  private final RemoteUIViewItem invalidView;
  private final Exception ex;
  
  public InvalidViewItem(String id, RemoteUIViewGroupItem parent, RemoteUIViewItem view,
      Exception e){
    this.id = id;
    this.parent = parent;
    this.invalidView = view;
    this.ex = e;
  }
  
  public RemoteUIViewGroupItem getParent() {
    return parent;
  }
  
  public RemoteUIViewItem getInvalidView() {
    return invalidView;
  }
  
  public Exception  getException() {
    return ex;
  }

  /**
   * The explicit id wins; when it is null, the wrapped view's id is used, and if that throws, null
   * is returned.
   */
  public String getId() {
    String result = id;
    if(result == null) {
      try {
        return invalidView.getId();
      } catch(Exception e){}
    }
    return result;
  }
  
  /**
   * The parent group's id takes precedence over whatever pid the wrapped view reports.
   */
  public String getPid() {
    if(parent != null)
      return parent.getId();
    if(invalidView != null) {
      try {
       return invalidView.getPid();
      } catch(Exception e){
        return null;
      }
    }
    return null;
  }

  /**
   * Built from the parent group: parent path "root" and parent id "grp" give "root.grp"; with a
   * null parent path the result is just "grp".
   */
  public String getPidPath() {
    if(parent != null) {
      String parentPath = parent.getPidPath();
      if(parentPath == null)
        return parent.getId();
      return parentPath + "." + parent.getId();
    }
    if(invalidView != null) {
      try {
      return invalidView.getPidPath();
    } catch(Exception e){
      return null;
    }
    }
    return null;
  }
  
  /**
   * Asks the parent for the n-th pid; if the parent has none at n but has one at n-1, the parent's
   * own id is returned as the n-th entry.
   */
  public String getNthPid(int n) {
    String tmpID = null;
    if(parent != null){
      tmpID = parent.getNthPid(n);
    }
    if(tmpID == null && parent != null){
      if(parent.getNthPid(n-1) != null){
      return parent.getId();
      }
    }
    return tmpID;
  }

  public String getUri() {
    try {
    return invalidView.getUri();
    } catch(Exception e) {
      return null;
    }
  }

  public String getDisplayName() {
    try {
    return invalidView.getDisplayName();
    } catch(Exception e) {
      return null;
    }
  }

  public String getAuthority() {
    try {
    return invalidView.getAuthority();
    } catch(Exception e) {
      return null;
    }
  }

  /**
   * Falls back to Integer.MAX_VALUE, the largest possible rank.
   */
  public Integer getRank() {
    try {
    return invalidView.getRank();
    } catch(Exception e) {
      return Integer.MAX_VALUE;
    }
  }
  
  /**
   * A failed lookup yields an update period of 0.
   */
  public Integer getUpdatePeriod() {
    try {
    return invalidView.getUpdatePeriod();
    } catch(Exception e) {
      return 0;
    }
  }

  public String getUpdateScriptFunc() {
    try {
    return invalidView.getUpdateScriptFunc();
    } catch(Exception e) {
      return null;
    }
  }

  public String getModelDependency() {
    try {
    return invalidView.getModelDependency();
    } catch(Exception e) {
      return null;
    }
  }

  public String getDisplay() {
    try {
    return invalidView.getDisplay();
    } catch(Exception e) {
      return null;
    }
  }

}
