/*
 * Declares adding, removing, support checks and lookups of parameters keyed by IProperty ids;
 * addParameter may throw InvalidParameterException.
 */
package net.obsalio.ext.types;

import java.util.Collection;

public interface IParameter
{
    IParameter addParameter(IProperty<?> pid) throws InvalidParameterException;
    
    IParameter removeParameter(IProperty<?> pid);
    
    Collection<IProperty<?>> getRequiredParameters();
    
    Collection<IProperty<?>> getInitializedParameters();

    boolean supports(IProperty<?> pid);
    
    IProperty<?> getParameterValue(IProperty<?> pid);
}
