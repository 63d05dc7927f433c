/*
 * Resolves export cells whose column name starts with "custom:" by asking a list of
 * custom-property services for the user's values, and hands every other column to the base
 * CellProvider. Services are queried in list order, and the first non-null value wins.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.customproperties.ICustomPropertyService;

import java.util.List;
import java.util.Map;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.solutionplatform.reportgenerator.controller.CellProvider;
import net.obsalio.solutionplatform.resource.customproperties.IResourceCustomPropertiesSupport;

import org.apache.commons.lang.StringUtils;

public class CustomCellProvider extends CellProvider
{
    public static final String CUSTOM_PROPERTY_PREFIX = "custom:";
    
    private final List<ICustomPropertyService<IXoaUserDetails>> customPropertyServices;
    
    public CustomCellProvider(List<ICustomPropertyService<IXoaUserDetails>> customPropertyServices)
    {
        this.customPropertyServices = customPropertyServices;
    }

    @Override
    public String getPropertyValue(Object obj, String name) throws Exception
    {
        // Both conditions must hold; a "custom:" column on an object without custom-property
        // support falls through to the superclass lookup.
        if (obj instanceof IResourceCustomPropertiesSupport && name.startsWith(CUSTOM_PROPERTY_PREFIX))
        {
            // For the column "custom:costCenter" this yields "costCenter", the key looked up in
            // each service's value map.
            String propertyId = StringUtils.removeStart(name, CUSTOM_PROPERTY_PREFIX);
            
            for (ICustomPropertyService<IXoaUserDetails> customPropertyService : customPropertyServices)
            {
                // Each service builds its whole value map for every cell, so later services are
                // only reached after all earlier ones have built theirs and found no value.
                Map<String, String> propertyValues = customPropertyService.getPropertyValues((IXoaUserDetails) obj);
                String propertyValue = propertyValues.get(propertyId);
    
                if (propertyValue != null)
                {
                    return propertyValue;
                }
            }
            // no service knows a value for this property
            return "";
        }
        else
        {
            return super.getPropertyValue(obj, name);
        }
    }
}
