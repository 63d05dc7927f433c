/*
 * Contract for a node in the remote UI view tree: an ID, a parent given directly or as a dotted
 * PID path, and display data such as URI, name, message resource, authority, rank, update period
 * and script, model dependency and show or hide state.
 */
package net.obsalio.ui.remote.view;

import java.net.URISyntaxException;

public interface RemoteUIViewItem  
{
	/**
	 * Selects the final segment in getNthPid and is the default rank in RemoteUIViewItemImpl.
	 */
	public static int LAST = -1;
	
	public String getId();

	public void setId(String idp) throws IllegalIDFormatException;

	public String getPid();

	public void setPidPath(String pidp) throws WrongPidPathException;

	public String getPidPath();

	public String getNthPid(int n);

	public RemoteUIViewGroupItem getParent();
	
	public void setParent(RemoteUIViewGroupItem parent);
	
	/**
	 * set only field directly for internal use
	 * @param parent   this viewGroup will be set to this viewItem's parent
	 */
	public void setOnlyParent(RemoteUIViewGroupItem parent);

	public String getUri();

    public void setUri(String urip) throws URISyntaxException;

    public String getDisplayName();

    public void setDisplayName(String displayNamep);
    
    public String getMessageResourceName();

	public void setMessageResourceName(String name);
	
	public String getAuthority();

	public void setAuthority(String authorityp);

	public Integer getRank();

	public void setRank(Integer rankp);

	public Integer getUpdatePeriod();

	public void setUpdatePeriod(Integer period);

	public String getUpdateScriptFunc();

	public void setUpdateScriptFunc(String updateFuncName);
	
	public void setModelDependency(String clsName);
	
	public String getModelDependency();
	
	public void setDisplay(String displayp);
	
	public String getDisplay();
}
