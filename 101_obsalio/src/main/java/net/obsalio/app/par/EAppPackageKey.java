package net.obsalio.app.par;

public enum EAppPackageKey 
{
	PROVIDER("Provider"),
	DESCRIPTION("Description"),
	NAME("Name"),
	RELEASE("Release");
	
	/**
	 * Holds the display text; toString returns it instead of the constant name.
	 */
	private String keyName = "";
	
	EAppPackageKey(String keyDiplayName)
	{
		this.keyName = keyDiplayName;
	}
	
	/**
	 * Returns the key name of this entry.
	 */
	@Override
	public String toString() 
	{
		// Returns the display text, e.g. "Provider" for PROVIDER, not the enum name.
		return keyName;
	}

}
