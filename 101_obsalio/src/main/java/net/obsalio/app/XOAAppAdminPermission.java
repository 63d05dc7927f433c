/*
 * Defines a permission named by the inherited name whose actions are a comma-separated string;
 * implies grants another such permission when the names match and each action it lists appears in
 * this one's list.
 */
package net.obsalio.app;

import java.security.Permission;
import java.util.Objects;

public final class XOAAppAdminPermission extends Permission {

	private static final long serialVersionUID = -1020160505363589480L;
	
	public static final String READ_APP_DATA = "readAppData";
	public static final String INSTALL = "install";
	public static final String UNINSTALL = "uninstall";
	
	private final String name = "";
	private String actions = "";

	public XOAAppAdminPermission(String name_p, String actions_p) {
		super(name_p);
		// Stored unparsed; splitting and trimming happen only in implies.
		this.actions = actions_p;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof XOAAppAdminPermission))
			return false;
		XOAAppAdminPermission other = (XOAAppAdminPermission) obj;
		return Objects.equals(getName(), other.getName()) && Objects.equals(this.actions, other.actions);
	}

	@Override
	public int hashCode() {
		int hc = this.name.hashCode();
		hc ^= this.actions.hashCode();
		return hc;
	}

	public String getActions() {
		return this.actions;
	}

	@Override
	public boolean implies(Permission permission) {
		if (!(permission instanceof XOAAppAdminPermission))
			return false;
		XOAAppAdminPermission other = (XOAAppAdminPermission) permission;
		if (!Objects.equals(getName(), other.getName()))
			return false;
		// A null action list asks for nothing, so matching names alone suffice.
		if (other.actions == null)
			return true;
		for (String a : other.actions.split(",")) {
			String t = a.trim();
			// Blank entries are skipped; for example, "install, uninstall" implies " install" but
			// not "install,readAppData".
			if (!t.isEmpty() && !hasAction(this.actions, t))
				return false;
		}
		return true;
	}

	private static boolean hasAction(String actions, String action) {
		if (actions == null)
			return false;
		// Entries are trimmed before comparing, so spacing after commas is ignored.
		for (String a : actions.split(","))
			if (a.trim().equals(action))
				return true;
		return false;
	}
}
