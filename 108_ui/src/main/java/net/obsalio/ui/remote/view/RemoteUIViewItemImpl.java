/*
 * Basic view item with plain fields and two ways to locate its parent: a live reference, set by a
 * group's addView through setOnlyParent, or a dotted PID path stored before attachment. getPid and
 * getPidPath use whichever is present, and setPidPath refuses a path once a parent exists. setId
 * admits only letters, digits and underscores, and setDisplay reduces any flag to show or hide.
 */
package net.obsalio.ui.remote.view;

import java.net.URI;
import java.net.URISyntaxException;

public class RemoteUIViewItemImpl implements RemoteUIViewItem  
{
    public static String displaySHOW = "show";
    public static String displayHIDE = "hide";
		
	private String id;
	
	private RemoteUIViewGroupItem parent;
	private String pidPath;
	private URI uri;
	private String displayName;
	private String translateDB;
	private String authority;
	/**
	 * Default LAST (-1), which a group's getViews scales to key -100, ahead of rank 0.
	 */
	private Integer rank = LAST;
	private Integer period = new Integer(0);
	private String funcName;
	private String modelDep;
	private String display = displaySHOW;
	
	public RemoteUIViewItemImpl(){
		}

	public String getId(){
		return id;
	}

	public void setId(String idp) throws IllegalIDFormatException{

		// An empty ID passes the loop; a null ID throws NullPointerException.
		for(int i = 0 ; i < idp.length(); i++) {
			if( !Character.isLetterOrDigit(idp.charAt(i)) && (idp.charAt(i) != '_'))
				throw new IllegalIDFormatException(idp);
		}
		id = idp;
	}

	public String getPid(){

		if( parent != null ) {
			return parent.getId();
		}
		else if( pidPath != null ) {
			// With only a PID path the parent is its last segment, e.g. MENU.A gives A.
			return this.getNthPid(LAST);
		} 
		return null;
	}
	
	/**
	 * Returns the n-th dot-separated segment of the PID path, or the last one when n is LAST.
	 */
	public String getNthPid(int n){
		
		String nthPid = null;
		// pidPath must be non-null here; an empty path returns null.
		if( pidPath.length() > 0 ) {
			int depth = n;
			// For LAST the depth is the path length, more than the number of dots, so the loop
			// always runs out of dots and falls to the tail branch.
			if(depth == LAST)
				depth = pidPath.length();
			
			int s = 0;
			int e = pidPath.length();
			int i =0;
			for(i = 0 ; i < depth; i++) {
				e = pidPath.indexOf('.', s);
				if(e == -1)
					break;
				else 
					s = e+1;
			}

			// Too few dots: LAST returns the tail after the last dot, while any other n past the
			// end gives null, e.g. n=3 on MENU.A.B.
			if(i < depth) {
				if(n == LAST) {
					nthPid = pidPath.substring(s);
				}
				return nthPid;
			}
			
			// Exactly n dots were skipped, so the segment ends at the next dot or the string end:
			// on MENU.A.B, n=0 gives MENU, n=1 gives A, n=2 gives B.
			e = pidPath.indexOf('.', s);
			if(e == -1) {
				nthPid = pidPath.substring(s);
				return nthPid;
			}
			else if(s < e) {
				nthPid = pidPath.substring(s, e);
			}
			return nthPid;	
		}
		
		return nthPid;
	}

	public String getPidPath(){
		// A stored PID path takes precedence over the parent chain.
		if(pidPath != null)
			return pidPath;
		
		// Otherwise it is built from the parent: under root MENU it is MENU, under group A below
		// MENU it is MENU.A.
		if(parent != null ) {
			if(parent.getPidPath() != null)
				return parent.getPidPath() + "." + parent.getId();
			else 
				return parent.getId();
		}
		return null;
	}

	public void setPidPath(String pidp) throws  WrongPidPathException {
		// Rejects null, empty, a leading or trailing dot, and any path once a parent is attached;
		// adjacent inner dots are accepted.
		if(pidp != null && pidp.length() > 0) {
		if(pidp.charAt(pidp.length()-1) == '.')
			throw new WrongPidPathException(pidp, "The '.' can not be at last of PID path");
		else if(pidp.charAt(0) == '.')
			throw new WrongPidPathException(pidp, "The '.' can not be at first of PID path");
		else if(parent != null)
			throw new WrongPidPathException(parent.getPidPath(), "This has already a parent");
		else
			pidPath = pidp;
		} else
			throw new WrongPidPathException(pidp, "Null path is not allowed");
	}

	public RemoteUIViewGroupItem getParent() {
		return parent;
	}
	
	/**
	 * Attaching goes through the group's addView, which validates and then calls back
	 * setOnlyParent; null is ignored, so this cannot detach.
	 */
	public void setParent(RemoteUIViewGroupItem linkView) {
		if(linkView == null)
			return;
		else
			linkView.addView(this);
	}

    /**
     * Sets the field with no checks and leaves every group's map untouched.
     */
    public void setOnlyParent(RemoteUIViewGroupItem linkView) {
        parent = linkView;
    }

	public String getUri(){
		if(uri != null)
			return uri.toString();
		else 
			return null;
	}

    public void setUri(String urip) throws URISyntaxException {

    	// java.net.URI throws URISyntaxException for malformed text and NullPointerException for
    	// null.
    	uri = new URI(urip);

    }

	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String displayNamep){
		displayName = displayNamep;
	}

	public String getMessageResourceName(){
		return translateDB;
	}

	public void setMessageResourceName(String name) {
		translateDB = name;
	}
	
	public String getAuthority(){
		if(authority != null)
			return authority;
		else
			return "";
	}

	public void setAuthority(String authorityp){
		authority = authorityp;
	}

	public Integer getRank(){
		return rank;
	}

	public void setRank(Integer rankp){
		rank = rankp;
	}

	public Integer getUpdatePeriod() {
		return period;
	}

	public void setUpdatePeriod(Integer periodp) {
		period = periodp;
	}

	public String getUpdateScriptFunc() {
		return funcName;
	}

	public void setUpdateScriptFunc(String updateFuncName) {
		funcName = updateFuncName;
	}

	public void setModelDependency(String modelOnly) {
		modelDep = modelOnly;
	}

	public String getModelDependency() {
		return modelDep;
	}

	@Override
	public void setDisplay(String flag) {
		// Case-insensitive: HIDE or Hide give hide, while null or any other text gives show.
		if(flag != null && flag.equalsIgnoreCase(displayHIDE))
			display = displayHIDE;
		else
			display = displaySHOW;
	}

	@Override
	public String getDisplay() {
		
		return display;
	}
}
