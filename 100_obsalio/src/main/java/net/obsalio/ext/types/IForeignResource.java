package net.obsalio.ext.types;

/*
 * This interface signals that a resource is a foreign resource. It provides the resource id of the foreign resource in OM
 */
public interface IForeignResource extends IResource
{
	/**
	 * Returns the id of this foreign resource used in OM
	 * @return The id of this foreign resource used in OM
	 */
	public Long getForeignResourceId();


	/**
	 * The ids of the different properties from IForeignResource.
	 *
	 */
	interface IForeignResourcePropertyIds
	{
		/**
		 * Equality of properties goes by id only, so this key matches any property named
		 * "foreignResourceId" whatever its value.
		 */
		final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
	}
}
