package net.obsalio.devicemanagement.discovery;

import java.util.Collection;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Compose several discovery types in a list
 * and manage parameter for these descoveries.
 *
 */
public interface ICompositeDiscoveryParameters
{
    /**
     * Composite algorithm list
     * Type: Collection<IProperty<String>>
     */
    public static final IProperty<Collection<IProperty<String>>> Algorithms = new PropertyImpl<Collection<IProperty<String>>>("CompositeDiscoveryAlgorithmListParameter");

    /**
     * Composite parameters list
     * Type: Map<IProperty<String>, Collection<IProperty<?>>>
     */
    public static final IProperty<Map<IProperty<String>, Collection<IProperty<?>>>> Parameters = new PropertyImpl<Map<IProperty<String>, Collection<IProperty<?>>>>("CompositeDiscoveryParameters");
}
