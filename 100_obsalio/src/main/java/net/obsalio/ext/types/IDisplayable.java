package net.obsalio.ext.types;

/**
 * Interface that must be implemented to be able to control what a resource will be displayed as and where.
 *
 */
public interface IDisplayable
{
	/**
	 * Returns the text to display on a resource.
	 *
	 * @return the texto to display on a resource
	 */
	public String getDisplayText();
}
