package net.obsalio.ext.types;

import java.io.Serializable;

/**
 * Default implementation for IProperty<T>
 * <p>
 *
 * @param <T> the object type to store using this property.
 */
public class PropertyImpl<T> implements IProperty<T>, Serializable
{
	/**
	 * Serialization id; the value held must also be Serializable for the object to serialize.
	 */
	private static final long serialVersionUID = -1601008172324218902L;
	/** {@link #getId()}.*/
    protected String id;
    /** {@link #getValue()}.*/
    protected T value;

    /**
     * Constructor.
     * @param id_p the id for this property
     */
    public PropertyImpl(final String id_p)
    {
        // A key instance: the value stays null until createPropertyWithValue is used.
        id = id_p;
        value = null;
    }
    
    /**
     * Constructor.
     * @param property_p the property whose id is taken over
     * @param value_p the value for this property
     */
    protected PropertyImpl(IProperty<T> property_p, T value_p)
    {
    	// Only the id is copied from the source property; the new value replaces whatever the
    	// source held.
    	id = property_p.getId();
    	value = value_p;
    }

    /** @{inheritDoc}*/
    public String getId()
    {
        return id;
    }

    /** @{inheritDoc}*/
    public T getValue()
    {
        return value;
    }
    
    /** @{inheritDoc}*/
    public IProperty<T> createPropertyWithValue(final T value)
    {
    	// Returns a new instance and leaves this one unchanged, so shared static keys stay
    	// value-free.
    	return new PropertyImpl<T>(this, value);
    }
    
    /** @{inheritDoc}*/
    @Override
    public boolean equals(Object obj)
    {
    	boolean retVal = false;
    	
    	if(this == obj)
    	{
    		retVal = true;
    	}
    	else if(obj instanceof IProperty<?>)
    	{
    		@SuppressWarnings("unchecked")
			IProperty<T> property = (IProperty<T>) obj;
    		// Two null ids count as equal.
    		if(property.getId() == null ? getId() == null : property.getId().equals(getId()))
    		{
    			retVal = true;
    		}
    	}
    	
    	return retVal;
    }

    /** @{inheritDoc}*/
    @Override
    public int hashCode()
    {
        // Hashes the id only, in step with equals; a null id hashes to 0.
        return 31 * (getId() != null ? getId().hashCode() : 0);
    }
    
    /**@{inheritDoc}*/
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	sb.append("id: " + getId());
    	sb.append(" value: " + getValue());

    	return sb.toString();
    }
}
