/*
 * Runs the bundle's start and stop for a set of SNMP managed objects that expose application
 * settings and the application version. start only stores the OSGi context and launches a worker
 * thread, so it returns at once. The worker collects platform services into instance fields,
 * builds the MIB objects from the agent's MO factory, wires an updater and a service
 * implementation, and registers the objects with the agent. It then subscribes the updater to OSGi
 * events, records the license state in bundle configuration, and publishes the service last. stop
 * and uninstall undo these registrations, and their null checks cover fields the worker never
 * filled.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Properties;

import net.obsalio.aa.AaManager;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ca.spooler.SpoolPolicy;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.quotas.QuotaManager;
import net.obsalio.snmpmib.SnmpAgent;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventHandler;
import org.snmp4j.agent.mo.MOFactory;

/**
 * @class Desc Class SecuThru MIB Activator
 * 
 */
public class SecuThruSNMPActivator implements BundleActivator {

	/**
	 * Static, so the handle is shared by every activator instance. stop and uninstall both
	 * unregister it and reset it to null, which keeps a second call from unregistering it again.
	 */
	private static ServiceRegistration licenseSerivceRegistration = null;
	/**
	 * Static handle for the published SecuThruMIBService. It is set only as the worker's last
	 * step, so it stays null if any earlier step threw.
	 */
	private static ServiceRegistration secuThruMIBRegistration = null;
	/**
	 * Static service implementation, built by the worker and passed both to the updater and to the
	 * OSGi registry.
	 */
	private static SecuThruMIBServiceImpl secuThruMIBservice = null;
	/**
	 * First SnmpAgent found by getExternalService. It stays null if none was found, and then
	 * registerMIB, unregisterMIB and MIB creation do nothing with it.
	 */
	private SnmpAgent snmpAgent;
	/**
	 * Per-module configuration store, fetched with the MODULE_ID key. The license state is written
	 * here and the validator and updater receive it. It is null until the worker fills it.
	 */
	private BundleConfiguration bConf;
	private XOAPluginContext pluginContext;
	private BundleContext bundleContext;
	private Spooler spooler;
	private SpoolPolicy spoolPolicy;
	private AaManager aaManager;
	private QuotaManager quotaManager;
    private SecuThruMonitorMib secuThruMib;
    private XOAAppContainer xoaAppContainer;
    private ScreenProperty screenProperty;

	/**
	 * Read from the system configuration key "model.name" in getExternalService. It is logged in
	 * checkLicense and passed to the service implementation.
	 */
	private String modelName = null;
	/**
	 * Set from the license's app version in checkLicense. It stays null when no license object
	 * exists, and start logs it as is.
	 */
	private String secuThruVersion = null;
    
	/**
	 * @fn getExternalService
	 * @brief SNMP Agent와 같은 MFP Work Bundle 서비스를 정상 활용하기 위한 Util 클래스 오브젝트 초기화 과정
	 * @param none
	 * @return none
	 */
	private void getExternalService() throws Exception {
		// Every lookup below passes the same 60000 wait argument. Optional services take the first
		// array element only when the array is non-empty, and are otherwise left null.
		Logging.printv(30000, "[getExternalService] ====>>>> SNMP Agent GET Service", new Object[] {});
		ServiceUsage<SnmpAgent> snmpUsage = pluginContext.waitForServiceUsage(new ServiceSelector(SnmpAgent.class), 60000);
		ServiceUsage<Configuration> configService = pluginContext.waitForServiceUsage(new ServiceSelector(Configuration.class), 60000);

		ServiceUsage<Spooler> spoolerService = pluginContext.waitForServiceUsage(new ServiceSelector(Spooler.class), 60000);
		if (spoolerService.getServices().length != 0) {
            spooler = spoolerService.getServices()[0];
		}
		ServiceUsage<SpoolPolicy> spoolPolicyService = pluginContext.waitForServiceUsage(new ServiceSelector(SpoolPolicy.class), 60000);
		if (spoolPolicyService.getServices().length != 0) {
            spoolPolicy = spoolPolicyService.getServices()[0];
		}
		ServiceUsage<AaManager> aaManagerService = pluginContext.waitForServiceUsage(new ServiceSelector(AaManager.class), 60000);
		if (aaManagerService.getServices().length != 0) {
            aaManager = aaManagerService.getServices()[0];
		}
		ServiceUsage<QuotaManager> quotaManagerService = pluginContext.waitForServiceUsage(new ServiceSelector(QuotaManager.class), 60000);
		if (quotaManagerService.getServices().length != 0) {
            quotaManager = quotaManagerService.getServices()[0];
		}
		ServiceUsage<XOAAppContainer> XOAAppContainerService = pluginContext.waitForServiceUsage(new ServiceSelector(XOAAppContainer.class), 60000);
        if (XOAAppContainerService.getServices().length != 0) {
            xoaAppContainer = XOAAppContainerService.getServices()[0];
        }
        ServiceUsage<ScreenProperty> screenPropertyService = pluginContext.waitForServiceUsage(new ServiceSelector(ScreenProperty.class),
                60000);
        if (screenPropertyService.getServices().length != 0) {
            screenProperty = screenPropertyService.getServices()[0];
        }
        
		// Configuration and BundleContext are checked only inside this branch, so they become
		// required only when an SNMP usage object came back. A throw here ends the worker's try
		// block, and nothing after getExternalService runs.
		if (snmpUsage != null) {
			SnmpAgent[] agentArray = snmpUsage.getServices();
			Configuration[] conf = configService.getServices();

			if (conf != null && conf.length > 0) {
				// modelName and bConf both come from the first Configuration only. Any further
				// entries in the array are ignored.
				this.modelName = conf[0].getSystemConfiguration().get("model.name");
				this.bConf = conf[0].getBundleConfiguration(SecuThruMIBKey.MODULE_ID.getKey());
			} else {
				Logging.printv(40000, "[getExternalService][ERROR@@] Configuration is not up...",	new Object[] {});
				throw new Exception("configService is not initialized");
			}

			// setBundleContext runs before the worker thread starts, so a null here means start
			// received a null context.
			if (bundleContext == null) {
				Logging.printv(40000, "[getExternalService][ERROR@@] BundleContext is not initialized", new Object[] {});
				throw new Exception("BundleContext is not initialized");
			}

			// A missing agent is only logged and is not thrown. The worker then goes on with
			// snmpAgent null, and MIB creation and registration are skipped by their own null
			// checks.
			if (agentArray != null && agentArray.length > 0) {
				this.snmpAgent = agentArray[0];
			} else {
				Logging.printv(40000, "[getExternalService][ERROR@@] snmpAgent is not initialized", new Object[] {});
			}
		} else {
			Logging.printv(40000, "[getExternalService][ERROR@@] snmpUsage is not initialized", new Object[] {});
		}
	}
	
	/**
	 * @fn checkLicense
	 * @brief LICENSE 상태를 체크하여 수신 하는 함수
	 * @param currentLicenseState boolean type
	 * @return boolean type
	 */
	private boolean checkLicense(boolean currentLicenseState) throws Exception {

		// Returns true when the app counts as licensed and also writes that result as "true" or
		// "false" under LICENSE_STATE in bConf. Trace: an Activated license gives true, any other
		// state gives false, and no license object at all gives true.
		Logging.printv(30000, "[checkLicense] @@@@ checkLicense called / currentLicenseState : "+currentLicenseState, new Object[] {});

		boolean isLicense = false;
		XOALicenseContainer licenseService = null;

		// 이미 라이센스가 활성화 되있는 상황일 경우 checkLicense() 함수를 다시 호출할 필요가 없어 선언된 boolean 변수임
		if (currentLicenseState == true) {
			Logging.printv(30000, "[checkLicense] License alreadly activated -> exit checkLicense()",	new Object[] {});
			return true;
		}

		if (bundleContext == null) {
			Logging.printv(40000, "[checkLicense][ERROR@@] BundleContext is not initialized", new Object[] {});
			throw new Exception("BundleContext is not initialized");
		}

		// The license container is looked up through the raw OSGi registry rather than the plugin
		// context. A missing reference or service is turned into an exception for the caller.
		ServiceReference ref = bundleContext.getServiceReference(XOALicenseContainer.class.getCanonicalName());
		if (ref != null) {
			licenseService = (XOALicenseContainer) bundleContext.getService(ref);
		}

		if (licenseService == null) {
			Logging.printv(40000, "[checkLicense][ERROR@@] License Container is not initialized", new Object[] {});
			throw new Exception("License Container is not initialized");
		}

		// Get App license
		License license = licenseService.getLicense(SecuThruMIBKey.SECUTHRU_ID.getKey());
		if (license != null) {
			String expireDate = "";
			String activationDate = "";
			// Only logging and the capture of secuThruVersion sit inside this try. A failure while
			// reading license details is logged and does not stop the state decision below.
			try {
				Logging.printv(30000, "===========================================================================================", new Object[] {});
				if (this.modelName != null) {
					Logging.printv(30000, "[checkLicense][SecuThru License] Device Model            : " + this.modelName, new Object[] {});
				}

				Logging.printv(30000, "[checkLicense][SecuThru License] App Info                : " + license.getAppName() + " / " + license.getAppVersion(), new Object[] {});
				this.secuThruVersion = license.getAppVersion();

				Logging.printv(30000, "[checkLicense][SecuThru License] License Type            : " + license.getType(), new Object[] {});
				if (license.getState() != null) {
					Logging.printv(30000, "[checkLicense][SecuThru License] License state           : " + license.getState().toString(), new Object[] {});
				}
				if (license.getActivationDate() != null) {
					// Dates are logged as the numeric value returned by getTime, not as formatted
					// text.
					activationDate = String.valueOf(license.getActivationDate().getTime());
					Logging.printv(30000, "[checkLicense][SecuThru License] License Activation Date : " + activationDate, new Object[] {});
				}
				
				if (license.getExpireDate() != null) {
					expireDate = String.valueOf(license.getExpireDate().getTime());
					Logging.printv(30000, "[checkLicense][SecuThru License] License Expire Date     : " + expireDate, new Object[] {});
				}

				Logging.printv(30000, "===========================================================================================", new Object[] {});

			} catch(Exception e) {
				Logging.printv(40000, "[checkLicense][ERROR@@] LICENSE Object Error", new Object[] {});
				e.printStackTrace();
			}

			// Only the Activated state counts as licensed. The early put here is followed by the
			// unconditional put further down, which writes the same "true" value again.
			if (license.getState() == ELicenseState.Activated) {
				Logging.printv(30000, "[checkLicense] LICENSE_STATE <= true", new Object[] {});
				isLicense = true;
				this.bConf.put(SecuThruMIBKey.LICENSE_STATE.getKey(), "true");
			} else {
				Logging.printv(30000, "[checkLicense] LICENSE_STATE <= false", new Object[] {});
				isLicense = false;
			}
		} else {
			// A missing license object is treated as licensed, so the MIB stays usable when the
			// container returns null for this app id.
			isLicense = true;
			Logging.printv(40000, "[checkLicense][ERROR@@] : License is null", new Object[] {});
		}
		
		// The final write stores the computed result in either case, so a non-Activated state
		// overwrites any earlier "true" with "false".
		if (bConf != null) {
            bConf.put(SecuThruMIBKey.LICENSE_STATE.getKey(), Boolean.toString(isLicense));
        }
		else {
			Logging.printv(40000, "[checkLicense][ERROR@@] BundleConfigration is null", new Object[] {});
		}
        return isLicense;
	}

	/**
	 * @fn registerMIB
	 * @brief MIB 정보를 Init 하는 함수 ( SmartMFP상에서 SecuThru App 수행할 때 MIB 정보를 등록함 )
	 * @param secuThruUpdater SecuThruMIBUpdater type
	 * @return none
	 */
	private void registerMIB(SecuThruMIBUpdater secuThruUpdater) {
		// Both the configuration and the agent are needed. The validator is built around bConf,
		// and registration goes through snmpAgent. If either is null, nothing is attached or
		// registered and only the cause is logged.
		if(bConf != null && snmpAgent != null) {
			Logging.printv(30000, "[registerMIB] add valiadator start", new Object[] {});
			// One validator instance, built on bConf and the updater, is shared by all 35 objects
			// below. The version object is registered further down but gets no validator.
			SecuThruScalarMOValidator valiadator = new SecuThruScalarMOValidator(bConf, secuThruUpdater);
			// Listeners are attached before any registerMO call, so each object already carries
			// its validator when the agent begins serving it.
			secuThruMib.getScmSvcPrintSecuThruEnableSmartRelease().addMOValueValidationListener(valiadator);	
			secuThruMib.getScmSvcPrintSecuThruRententionPeriod().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruSmartReleaseInterval().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruSecureReleaseMode().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruEnableCardTapLogout().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruEnableTwoFactorAuthentication().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruMaxJobCountPerUser().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruExternalAuthServer().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruEnableSSL().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruDefaultPageAfterLogin().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruUseLocalSecureReleasePolicy().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruLocalUIDisplayName().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruOfflineAuthticationMode().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruCachingPeriod().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruLdapAuthoritySetting().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruMainLoginScreen().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruUseLoginScreen().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruLdapServerIp().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruLdapServerPort().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruLdapServerBaseSearch().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruLdapCustomField().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruLdapCardAuthMode().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForCard().addMOValueValidationListener(valiadator);
			secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForPIN().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForTemp().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruMatchIdForLdapField().addMOValueValidationListener(valiadator);	
            secuThruMib.getScmSvcPrintSecuThruLdapSearchTimeOut().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruLdapSslEnable().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruLdapLoginId().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruLdapLoginPassword().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForHome().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruAppendRootToBaseDN().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruLDAPReferral().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruLdapAuthenticationMethod().addMOValueValidationListener(valiadator);
            secuThruMib.getScmSvcPrintSecuThruLdapDomain().addMOValueValidationListener(valiadator);

			Logging.printv(30000, "[registerMIB] registerMO start", new Object[] {});

			// All 36 registrations share one try. If one registerMO call throws, the objects after
			// it stay unregistered, while the earlier ones remain registered.
			try {
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruEnableSmartRelease());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruRententionPeriod());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruSmartReleaseInterval());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruSecureReleaseMode());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruEnableCardTapLogout());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruEnableTwoFactorAuthentication());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruMaxJobCountPerUser());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruExternalAuthServer());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruEnableSSL());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruDefaultPageAfterLogin());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruUseLocalSecureReleasePolicy());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLocalUIDisplayName());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruOfflineAuthticationMode());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruCachingPeriod());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapAuthoritySetting());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruMainLoginScreen());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruUseLoginScreen());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapServerIp());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapServerPort());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapServerBaseSearch());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapCustomField());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruVersion());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapCardAuthMode());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForCard());
				this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForPIN());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForTemp());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruMatchIdForLdapField());	
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapSearchTimeOut());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapSslEnable());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapLoginId());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapLoginPassword());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForHome());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruAppendRootToBaseDN());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLDAPReferral());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapAuthenticationMethod());
                this.snmpAgent.registerMO(secuThruMib.getScmSvcPrintSecuThruLdapDomain());
			} catch(Exception e) {
				e.printStackTrace();
				Logging.printv(40000, "[registerMIB][ERROR@@] snmpAgent registerMO Error occour", new Object[] {});
			}
		} else {
			Logging.printv(40000, "[registerMIB][ERROR@@] error occour.", new Object[] {});
			if (bConf == null) {
			    Logging.printv(40000, "[registerMIB][ERROR@@] bConf is null", new Object[] {});
			}
            
            if (snmpAgent == null) {
                Logging.printv(40000, "[registerMIB][ERROR@@] snmpAgent is null", new Object[] {});
            }
        
		}
	}
    
    
	/**
	 * @fn unregisterMIB
	 * @brief App Stop시, 등록된 SecuThru MIB 정보를 UnRegister 하는 함수
	 * @param none 
	 * @return none
	 */
	private void unregisterMIB() {
		Logging.printv(30000, "[unregisterMIB] start MIB unregister", new Object[] {});
		try {
			// With no agent, nothing is unregistered. Each object is null-checked on its own, so
			// objects that were never created are skipped one by one.
			if (this.snmpAgent != null) {
				if (this.secuThruMib.getScmSvcPrintSecuThruEnableSmartRelease() != null) {
				    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruEnableSmartRelease());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruRententionPeriod() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruRententionPeriod());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruSmartReleaseInterval() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruSmartReleaseInterval());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruSecureReleaseMode() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruSecureReleaseMode());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruEnableCardTapLogout() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruEnableCardTapLogout());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruEnableTwoFactorAuthentication() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruEnableTwoFactorAuthentication());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruMaxJobCountPerUser() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruMaxJobCountPerUser());
                }				
				if (this.secuThruMib.getScmSvcPrintSecuThruExternalAuthServer() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruExternalAuthServer());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruEnableSSL() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruEnableSSL());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruDefaultPageAfterLogin() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruDefaultPageAfterLogin());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruUseLocalSecureReleasePolicy() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruUseLocalSecureReleasePolicy());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruLocalUIDisplayName() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLocalUIDisplayName());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruOfflineAuthticationMode() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruOfflineAuthticationMode());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruCachingPeriod() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruCachingPeriod());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruLdapAuthoritySetting() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapAuthoritySetting());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruMainLoginScreen() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruMainLoginScreen());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruUseLoginScreen() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruUseLoginScreen());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruLdapServerIp() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapServerIp());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruLdapServerPort() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapServerPort());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruLdapServerBaseSearch() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapServerBaseSearch());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruLdapCustomField() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapCustomField());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruVersion() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruVersion());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruLdapCardAuthMode() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapCardAuthMode());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForCard() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForCard());
                }
				if (this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForPIN() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForPIN());
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForTemp() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForTemp());
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruMatchIdForLdapField() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruMatchIdForLdapField());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruLdapSearchTimeOut() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapSearchTimeOut());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruLdapSslEnable() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapSslEnable());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruLdapLoginId() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapLoginId());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruLdapLoginPassword() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapLoginPassword());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForHome() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForHome());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruAppendRootToBaseDN() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruAppendRootToBaseDN());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruLDAPReferral() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLDAPReferral());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruLdapAuthenticationMethod() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapAuthenticationMethod());	
                }
                if (this.secuThruMib.getScmSvcPrintSecuThruLdapDomain() != null) {
                    this.snmpAgent.unRegisterMO(this.secuThruMib.getScmSvcPrintSecuThruLdapDomain());	
                }
			}
		} catch(RuntimeException re) {
			Logging.printv(40000, "[unregisterMIB][ERROR@@] snmpAgent unRegisterMO Error occour", new Object[] {});
			re.printStackTrace();
		} catch(Exception e) {
			Logging.printv(40000, "[unregisterMIB][ERROR@@] snmpAgent unRegisterMO Error occour", new Object[] {});
			e.printStackTrace();
		}
	}

	/**
	 * Registers a SecuThruMIBLifeCycle built around this activator under the XOALifeCycle name.
	 * Its event.topics property carries a wildcard over configuration notification events.
	 */
	private void registerSecuThruMIBXOALifeCycle() {
        String[] topics = { "system/configuration/NotificationEvent/*" };

        Dictionary<String, Object> d = new Hashtable<String, Object>();
        d.put("event.topics", topics);

        bundleContext.registerService(XOALifeCycle.class.getName(), new SecuThruMIBLifeCycle(this) , d);
    }

    /**
     * Copies the vendor id, app id, name, release and version from SecuThruMIBProperties into the
     * shared SecuThruMIBKey entries. checkLicense uses SECUTHRU_ID to find the license.
     */
    public void setSecuThruAppID() {
        Logging.printv(40000, "[start][SECUTHRU_ID] setSecuThruAppID() default: " + SecuThruMIBKey.SECUTHRU_ID.getKey(), new Object[] {});

        String vid = SecuThruMIBProperties.get(SecuThruMIBProperties.AppPropKey.VendorRegId);
        String aid = SecuThruMIBProperties.get(SecuThruMIBProperties.AppPropKey.AppRegId);
        String name = SecuThruMIBProperties.get(SecuThruMIBProperties.AppPropKey.Name);
        String release_date = SecuThruMIBProperties.get(SecuThruMIBProperties.AppPropKey.Release);
        String version = SecuThruMIBProperties.get(SecuThruMIBProperties.AppPropKey.Version);

        String appId = "";
        // The id is vendor id, underscore, app id. For example, vendor "V" and app "A" give "V_A".
        // If either part is null, the id stays empty, and that empty value is still stored as
        // SECUTHRU_ID.
        if (vid != null && aid != null) {
            appId = vid + "_" + aid;
        }

        Logging.printv(40000, "[start][SECUTHRU_ID] app.properties file prop - " + appId, new Object[] {});
        Logging.printv(40000, "[start][SECUTHRU_ID] app.properties file prop - " + name, new Object[] {});
        Logging.printv(40000, "[start][SECUTHRU_ID] app.properties file prop - " + version, new Object[] {});
        Logging.printv(40000, "[start][SECUTHRU_ID] app.properties file prop - " + release_date, new Object[] {});
        // SECUTHRU_APP_NAME, SECUTHRU_VERSION and SECUTHRU_RELEASE are stored as read, so a
        // missing property is stored as null.
        SecuThruMIBKey.SECUTHRU_ID.setKey(appId);
        SecuThruMIBKey.SECUTHRU_APP_NAME.setKey(name);
        SecuThruMIBKey.SECUTHRU_VERSION.setKey(version);
        SecuThruMIBKey.SECUTHRU_RELEASE.setKey(release_date);
        Logging.printv(40000, "[start][SECUTHRU_ID] SECUTHRU_ID = " + SecuThruMIBKey.SECUTHRU_ID.getKey(), new Object[] {});
        Logging.printv(40000, "[start][SECUTHRU_ID] SECUTHRU_APP_NAME = " + SecuThruMIBKey.SECUTHRU_APP_NAME.getKey(), new Object[] {});
        Logging.printv(40000, "[start][SECUTHRU_ID] SECUTHRU_VERSION = " + SecuThruMIBKey.SECUTHRU_VERSION.getKey(), new Object[] {});
        Logging.printv(40000, "[start][SECUTHRU_ID] SECUTHRU_RELEASE = " + SecuThruMIBKey.SECUTHRU_RELEASE.getKey(), new Object[] {});
    }
    
	@Override
    public void start(final BundleContext context) throws Exception {
	    Logging.printv(30000, "[start] SecuThru MIB Activator start!!", new Object[] {});
	    
		// Must come first, because getExternalService and checkLicense throw when bundleContext is
		// null.
		setBundleContext(context);
		// The plugin context wraps the same BundleContext. getExternalService uses it for all of
		// its waiting lookups, and stop and uninstall destroy it.
		pluginContext = new XOAPluginContext(context);

		// MIB 초기화는 별도 Thread에서 수행
		Thread startupWorker = new Thread() {
			@Override
            public void run() {
				MOFactory moFactory = null;
				// Always false when passed to checkLicense, so the early-return branch for an
				// already active license is never taken from here.
				boolean isLicense = false; 
				Properties props = new Properties();
				SecuThruMIBUpdater secuThruUpdater = null;
				SecuThruSNMPAgent secuThruSNMPAgent = null;

				try {
				    // SNMP Agent Service Get 및 Properties 등록
					getExternalService();
					
					// Runs after getExternalService and before checkLicense, so the license lookup
					// sees the id read from the app properties.
					setSecuThruAppID();
										
					// SecuThru MIB Create
					if(SecuThruSNMPActivator.this.snmpAgent != null) {
						moFactory = SecuThruSNMPActivator.this.snmpAgent.getDefaultMOFactory();
					}

					// The MIB object exists only when an agent supplied a factory. Without one,
					// secuThruMib stays null and createMO is skipped.
					if(moFactory != null) {
                        SecuThruSNMPActivator.this.secuThruMib = new SecuThruMonitorMib(moFactory);
                    }
					
					if(SecuThruSNMPActivator.this.secuThruMib != null && moFactory != null) {
						SecuThruSNMPActivator.this.secuThruMib.createMO(moFactory);
					} else {
					   	Logging.printv(40000, "[start] secuThruMib.createMO() is fail.", new Object[] {});
					}
					
					// SecuThru MIB Updater
					secuThruUpdater = new SecuThruMIBUpdater(bConf, secuThruMib, aaManager, quotaManager, xoaAppContainer);

					// SecuThru MIB Service Object 활용을 위한 Create
					secuThruSNMPAgent = new SecuThruSNMPAgent(snmpAgent);
					secuThruMIBservice = new SecuThruMIBServiceImpl(secuThruSNMPAgent, bConf, spooler, spoolPolicy, secuThruUpdater, aaManager, modelName, bundleContext, screenProperty);

					// SecuThru event service 활용을 위한 연계 클래스
					if (secuThruUpdater != null) {
						// The updater is started with the service implementation before MIB
						// registration and event subscription. It therefore has its service
						// reference before any event reaches it.
						secuThruUpdater.start(secuThruMIBservice);
					}

					// SecuThru SNMP MIB 등록
					registerMIB(secuThruUpdater);

					// SecuThru License Event 등록
					props.put("event.topics", new String[]{ "system/ipc/LicenseEvent/*",
							                          "system/WarDeployEvent/BUNDLE_DEPLOY_COMPLETED", 
							                          "system/AAAQ/AA_PROVIDER_CHANGED",
							                          "system/configuration/NotificationEvent/DATA_CHANGED",
							                          "org/osgi/framework/ServiceEvent/UNREGISTERING",
							                          "com/samsung/solution/bcps/secuthrulite/login/lui/bundlestop", });
							
					licenseSerivceRegistration = bundleContext.registerService(EventHandler.class.getName(), secuThruUpdater, (java.util.Dictionary) props);
								
					// SecuThru MIB 데이터 갱신
					checkLicense(isLicense);
					secuThruUpdater.updateSecuThruMIB(secuThruMIBservice.getLicenseActivationState());
					
					// SecuThru Lite 버전 확인
					String[] modelType = null;
					Logging.printv(30000, "[start] SecuThru version: " + secuThruVersion, new Object[] {});
					modelType = secuThruMIBservice.getModelType();
					Logging.printv(30000, "[start] MFP Model Name: " + secuThruMIBservice.getModelName(), new Object[] {});
					// Each model type entry is logged with its index, for example "MFP Model
					// Type[0]: ...".
					for (int i=0; i<modelType.length; i++) {
					    Logging.printv(30000, "[start] MFP Model Type[" + i + "]: " + modelType[i], new Object[] {});
					}
					
					// SecuThru MIB Service 등록
					secuThruMIBRegistration = bundleContext.registerService(SecuThruMIBService.class.getName(), secuThruMIBservice, null);

				} catch(Exception e) {
					e.printStackTrace();
				}

				Logging.printv(30000, "[start] SecuThru MIB Activator Thread End!!!!", new Object[] {});
			}
		};

		startupWorker.start();
	}

	@Override
    public void stop(BundleContext context) throws Exception {
		Logging.printv(30000, "[stop] Call SecuThruMIB stop()****", new Object[] {});
		
		// The spooler's policy is disabled first, before the MIB objects and services go away.
		if (this.spooler != null) {
			Logging.printv(30000, "[stop] Spooler Disable Policy call", new Object[] {});
			this.spooler.disablePolicy();
		} else {
			Logging.printv(30000, "[stop] Spooler is NULL", new Object[] {});
		}

		unregisterMIB();

		// Service LifeCycle 삭제
		ServiceReference serviceRefer = bundleContext.getServiceReference(SecuThruMIBService.class.getName());
		// The MIB service is unregistered only when the registry still holds a reference that is
		// assignable for its own bundle. The static handle is then cleared so that a later
		// uninstall skips it.
		if ((serviceRefer != null) && (serviceRefer.isAssignableTo(serviceRefer.getBundle(), SecuThruMIBService.class.getName()))) {
			Logging.printv(30000, "[stop] serviceRefer.isAssignableTo pass", new Object[] {});

			if (secuThruMIBRegistration != null) {
				try {
				    Logging.printv(30000, "[stop] secuThruMIBRegistration pass", new Object[] {});
					secuThruMIBRegistration.unregister();
					secuThruMIBRegistration = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Removes the updater's event subscription. Resetting the handle to null keeps stop and
		// uninstall from unregistering it twice.
		if (licenseSerivceRegistration != null) {
			try {
				licenseSerivceRegistration.unregister();
				licenseSerivceRegistration = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (bConf == null) {
		    Logging.printv(40000, "[stop][ERROR@@] bConf is null", new Object[] {});
		} else {
			// Writes the value "stop" under the module id key in the module's configuration. It
			// then removes the license state, so a later start recomputes it in checkLicense.
			bConf.put(SecuThruMIBKey.MODULE_ID.getKey(), "stop");
			if(bConf != null && bConf.get(SecuThruMIBKey.LICENSE_STATE.getKey()) != null) {
					bConf.delete(SecuThruMIBKey.LICENSE_STATE.getKey());
			}
			// Here the plugin context is destroyed only when bConf exists. uninstall destroys it
			// regardless.
			if (pluginContext != null) {
				pluginContext.destroyPluginContext();
			}
		}
		
	}

    /**
     * Repeats stop's service and event-handler unregistration and plugin-context teardown. It does
     * not disable the spooler policy, unregister MIB objects or change the configuration.
     */
    public void uninstall() throws Exception {
		Logging.printv(30000, "[uninstall] Call SecuThruMIB uninstall() ****", new Object[] {});

		// Service LifeCycle 삭제
		ServiceReference serviceRefer = bundleContext.getServiceReference(SecuThruMIBService.class.getName());
		if ((serviceRefer != null) && (serviceRefer.isAssignableTo(serviceRefer.getBundle(), SecuThruMIBService.class.getName()))) {
			Logging.printv(30000, "[uninstall] serviceRefer.isAssignableTo pass", new Object[] {});

			if (secuThruMIBRegistration != null) {
				try {
				    Logging.printv(30000, "[uninstall] secuThruMIBRegistration pass", new Object[] {});
					secuThruMIBRegistration.unregister();
					secuThruMIBRegistration = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		if (licenseSerivceRegistration != null) {
			try {
				licenseSerivceRegistration.unregister();
				licenseSerivceRegistration = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		// A null bConf is only logged here. Nothing below depends on it.
		if (bConf == null) {
		    Logging.printv(30000, "[uninstall] : bConf is null", new Object[] {});
		}

		if (pluginContext != null) {
			pluginContext.destroyPluginContext();
		}

	}

    public void serviceChanged(ServiceEvent event) {

	}

	/**
	 * start calls this before creating the plugin context and the worker thread.
	 */
	public void setBundleContext(BundleContext bContext) {
		bundleContext = bContext;
	}

	/**
	 * Returns null until the worker's getExternalService has found a Configuration.
	 */
	public BundleConfiguration getBConf() {
		return bConf;
	}
	
    public XOAPluginContext getPluginContext()
    {
        return pluginContext;
    }
}
