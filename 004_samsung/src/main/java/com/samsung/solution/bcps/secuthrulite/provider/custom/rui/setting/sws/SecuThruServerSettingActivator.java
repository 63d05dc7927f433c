/*
 * Obtains two services when the OSGi bundle starts and then rewrites the stored local secure
 * release policy, doing all of this on a background thread so that start returns at once. The
 * thread waits, with a limit of 60000 each, first for the MIB service and then for the agent, and
 * keeps the first instance of each. It then forces the policy to "1". The agent receives the
 * stored external auth server string only when the policy was not already "1".
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting.sws;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import net.obsalio.ce.logging.Logging;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class SecuThruServerSettingActivator implements BundleActivator {

	/**
	 * Built from the bundle context in start; the worker thread uses it to look up both services.
	 */
	private XOAPluginContext pluginContext = null;
	
	/** Bundle context (OSGi framework) */
	private BundleContext bundleContext = null;
	
	/**
	 * Set only by the worker thread, and only if the lookup returned at least one service;
	 * otherwise it stays null and the policy update is skipped.
	 */
	private SecuThruMIBService secuThruMIBService = null;
	
	private SecuThruAgent secuThruAgentService = null;

	/**
	 * Bundle context getter
	 * @return Bundle context (OSGi framework)
	 */
	public BundleContext getBundleContext() {
		return bundleContext;
	}

	/**
	 * Bundle context setter
	 * @param bundleContext - Bundle context (OSGi framework)
	 */
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}
	
	/**
	 * Bundle starting point (OSGi framework method)
	 * @param context - Bundle context (OSGi framework)
	 * @throws Exception - catch exception
	 */
	@Override
	public void start(BundleContext context) throws Exception {		
		Logging.printv(30000, "[start] SecuThruServerSettingActivator start.");
		
		setBundleContext(context);
		
		// Must exist before the thread starts, because the thread reads this field right away.
		pluginContext = new XOAPluginContext(context);
		
		// The two waits run one after the other, so the thread can block for up to twice the limit
		// before any setting is written.
		Thread checkServiceThread = new Thread() {
			public void run() {
				
				// Blocks until a matching service appears or the limit passes; an empty array
				// means none arrived in time.
				ServiceUsage<SecuThruMIBService> MIBService = pluginContext
						.waitForServiceUsage(new ServiceSelector(SecuThruMIBService.class), 60000);
			
				
				if (MIBService.getServices().length != 0) {
					// When several services match, only the first is kept.
					secuThruMIBService = MIBService.getServices()[0];
					Logging.printv(30000, "[start] get SecuThruMIBService is success.");
				} else {
					Logging.printv(40000, "[start][ERROR@@] get SecuThruMIBService is fail.");
				}
				

				ServiceUsage<SecuThruAgent> secuThruAgent = pluginContext
						.waitForServiceUsage(new ServiceSelector(SecuThruAgent.class), 60000);
				if (secuThruAgent.getServices().length != 0) {
					secuThruAgentService = secuThruAgent.getServices()[0];
					Logging.printv(30000, "[start] get secuThruAgentService is success.");
				} else {
					Logging.printv(40000, "[start][ERROR@@] get secuThruAgentService is fail.");
				}
				
				try{
					if(secuThruMIBService!=null){
						String serverIdAddress = secuThruMIBService.getExternalAuthServerStr();
						String useLocalSetting = secuThruMIBService.getUseLocalSecureReleasePolicyStr();
						Logging.printv(30000, "[start] getExternalAuthServerStr          : " + serverIdAddress);
						Logging.printv(30000, "[start] getUseLocalSecureReleasePolicyStr : " + useLocalSetting);
						
						// A null or any value other than "1" counts as not yet set. For example, a
						// stored "2" with server string "abc" sets the policy to "1" and passes
						// "abc" to the agent.
						if(!"1".equals(useLocalSetting)){
							secuThruMIBService.setUseLocalSecureReleasePolicy("1");
							
							if(secuThruAgentService!=null){
								// A null or empty server string is never pushed to the agent.
								if(serverIdAddress!=null&&!"".equals(serverIdAddress)){
									secuThruAgentService.setServerAddress(serverIdAddress);
									Logging.printv(30000, "[start] serverIdAddress setting end");
								}else{
									Logging.printv(40000, "[start][ERROR@@] get serverIdAddress is null. -> not setting");
								}	
							}else{
								Logging.printv(40000, "[start][ERROR@@] get secuThruAgentService is null.");
							}	
						}else{
							Logging.printv(40000, "[start][ERROR@@] useLocalSetting already setting disable.");
						}
						
						// Runs after either branch, so once the MIB service is found and no
						// earlier call throws, the policy always ends at "1".
						secuThruMIBService.setUseLocalSecureReleasePolicy("1");
						Logging.printv(30000, "[start] setUseLocalSecureReleasePolicy -> disable end.");
					}else{
						Logging.printv(40000, "[start][ERROR@@] secuThruMIBService is null.");
					}
				} catch (Exception e) {
					// Any exception from the service calls skips the remaining steps, and the
					// thread still logs its end.
					e.printStackTrace();
				}
				
				Logging.printv(30000, "[start] end.");
			}
		};
		checkServiceThread.start();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		
	}
}
