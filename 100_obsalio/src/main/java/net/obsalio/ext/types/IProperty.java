package net.obsalio.ext.types;

/**
 * Interface for a property.
 * <p>
 * A property has an id and a value.
 *
 *
 * @param <T> the object type to store using this property.
 */
public interface IProperty<T>
{
	/**
	 * Returns the id for this property
	 * @return the id for this property
	 */
	String getId();

	/**
	 * Returns the value behind this property.
	 * @return value the value object
	 */
    T getValue();

    /**
	 * Creates a new property with the id of the current one and the given value.
	 * @param other the value object
	 * @return a new instance of Property<T> initialised with the added value.
	 */
	IProperty<T> createPropertyWithValue(T other);
}
