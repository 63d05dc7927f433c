package net.obsalio.spi.provider;

import java.io.InputStream;
import java.util.List;

import net.obsalio.provider.ICriteria;
import net.obsalio.provider.IProvider;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.spi.types.IManagerServiceSpiType;

/**
 * The ProviderManager is responsible for handling installed providers. It indicates if provider
 * service fulfill criterias. In adition it contains mechanism for dynamic adding and removing
 * criterias. It is up to implementation if service providers are stored locally in memory or if it
 * works at remote location (REST)
 * 
 */
public interface IProviderManagerSpiService extends IProviderManagerService,
    IManagerServiceSpiType<IProvider> {

    /**
     * Call to get list of services providers implementing service identified by interface name
     * 
     * @return list of service provides implementing service identified by interface name
     */
    List<IProvider> getProviders(final String interfaceName);

    /**
     * Call to get all service provider criterias
     * 
     * @return list of {@link ICriteria} assigned to all registered service providers
     */
    List<ICriteria> getCriterias();

    /**
     * Call to get service provider criterias
     * 
     * @return list of {@link ICriteria} assigned to service provider identified by provider id
     */
    List<ICriteria> getCriterias(final String providerId);

    /**
     * Sets provider criterias used to filter listings returned by ProviderManager.<br>
     * Criteria is identified by provider id.<br>
     * Internal filter used by getProvider should be reseted each time method is executed.<br>
     * Criteria evaluation parameters should be relative each other.
     * 
     * @param input
     *            source of provider criterias.
     * @throws ProviderException
     *             when there is problem with parsing input string
     */
    void setProviderCriterias(final InputStream input) throws ProviderException;

    /**
     * Sets provider criterias used to filter listings returned by ProviderManager.<br>
     * Criteria is identified by provider id.<br>
     * Internal filter used by getProvider should be reseted each time method is executed.<br>
     * Criteria evaluation parameters should be relative each other.
     * 
     * @param providerIds
     *            list of serviceProviderIds.
     * @param criterias
     *            list of provider criteria
     * @throws ProviderException
     *             (see {@link ProviderException} for more details) when:
     *             <ul>
     *             <li>different than null criteria list size doesn't match providerIds list size
     *             </ul>
     */

    void setProviderCriterias(final List<String> providerIds, final List<ICriteria> criterias)
        throws ProviderException;

}
