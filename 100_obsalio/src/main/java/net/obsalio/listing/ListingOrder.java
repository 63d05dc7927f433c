package net.obsalio.listing;

/**
 * This class is a helper definition for ordering elements in a definite manner.
 */
public class ListingOrder {

	/**
	 * Immutable once built: no setters, so an order can be shared between filters.
	 */
	private String propertyName;
	private boolean ascending;

	
	/**
	 * Property name is stored as given, unchecked; it must name a property the listing supports.
	 */
	public ListingOrder(String propertyName_p, boolean ascending_p) {
		propertyName = propertyName_p;
		ascending = ascending_p;
	}

	public String getPropertyName() {
		return propertyName;
	}
	
	public boolean isAscending() {
		return ascending;
	}
}
