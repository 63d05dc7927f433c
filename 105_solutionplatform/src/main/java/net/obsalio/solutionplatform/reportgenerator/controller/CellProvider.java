package net.obsalio.solutionplatform.reportgenerator.controller;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Base implementation of cell providing mechanism.
 * If cell is has special content e.g. date in particular format it can be registered on top level as special cell provider {@link #getSpecialProviders()}. 
 *
 */
public class CellProvider implements ICellProvider {

    /**
     * Starts as an empty immutable map so lookups never meet null; replace it through the setter,
     * never mutate it.
     */
    Map<String, ISpecialCellProvider> specialProviders = Collections.emptyMap();

    /**
     * @return Map of special providers that are registered for this cell provider.
     */
    public Map<String, ISpecialCellProvider> getSpecialProviders() {
        return specialProviders;
    }

    /**
     * @param specialProviders Special cell providers map. The key for each {@link ISpecialCellProvider} is a value of property for which this provider will be called. 
     * @throws IllegalArgumentException if specialProviders map is null.
     */
    public void setSpecialProviders(Map<String, ISpecialCellProvider> specialProviders) {
        // Null is refused to keep the lookup in getPropertyValue free of null checks.
        if (specialProviders == null) {
            throw new IllegalArgumentException("SpecialProvidersMap cannot be null");
        }

        this.specialProviders = specialProviders;
    }

    @Override
    public String getPropertyValue(Object obj, String propertyName) throws Exception {

        // Special cell provider
        ISpecialCellProvider specialProvider = specialProviders.get(propertyName);
        // A registered special provider wins over the default lookup for that property name.
        if (specialProvider != null) {
        	return specialProvider.getPropertyValue(obj);
        }
        
        // Default cell provider
        Object fieldValue = null;

        // Resources are read through their own property API, other objects as simple bean
        // properties.
        if (obj instanceof IResource) {
            fieldValue = ((IResource) obj).getPropertyValue((IProperty) new PropertyImpl(propertyName));
        }
        else {
            fieldValue = BeanUtils.getSimpleProperty(obj, propertyName);
        }

        String fieldStrValue;
        // A missing value becomes an empty cell, not the text "null".
        if (fieldValue == null) {
            fieldStrValue = "";
        }
        else if (fieldValue instanceof Calendar) {
            // Calendars print through Date.toString, the format of the server default time zone
            // and locale.
            fieldStrValue = (((Calendar) fieldValue).getTime().toString());
        }
        else {
            fieldStrValue = fieldValue.toString();
        }
        return fieldStrValue;
    }
}
