/*
 * Switches provider priority for tests through a statically held provider manager. setUp puts this
 * test provider ahead of the other provider id, and tearDownQuitely puts it back behind that id,
 * ignoring any exception. setProviderManager must be called first, since both methods use the
 * static field.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.spi.provider.IProviderManagerSpiService;

public class ProviderConfigurationHelper{
		
	private static IProviderManagerSpiService providerManagerService;
	
	public  static void setProviderManager(IProviderManagerSpiService providerManager){
		providerManagerService = providerManager;
	}

	public static void setUp() throws Exception {
		List<String> providerOrder = new ArrayList<String>();
		providerOrder.add(DiscoveryUtil.PROVIDER_ID);
		providerOrder.add("Samsung.UniThru");
		
		providerManagerService.setProviderCriterias(providerOrder, null);
    }

    public static void tearDownQuitely() {
    	try {
    		List<String> providerOrder = new ArrayList<String>();
    		providerOrder.add("Samsung.UniThru");
    		providerOrder.add(DiscoveryUtil.PROVIDER_ID);
    		
			providerManagerService.setProviderCriterias(providerOrder, null);
		} catch (Exception e) {
		}
    }
}
