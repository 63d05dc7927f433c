/*
 * Activates, requests, returns and lists application licenses for the XOA license container
 * service, using an injected license manager plus key-generation helpers. Activation and request
 * calls first reject a license number that already resolves to a license. They then find a target
 * license, either by resource id with a fallback to the app's master license, or as the first
 * Activated or Disabled Charged license of the application. Activation builds an ActivationKey
 * bound to the device serial number and hands it to the manager from IpcConstants to add or
 * update. Return builds a return key from the stored activation key and elapsed days, and
 * confirming the return also uninstalls the license.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.dpd.syncthru.eam.par.InvalidCharacter;
import com.samsung.dpd.syncthru.eam.par.InvalidLength;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationKey;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationReturn;
import com.samsung.dpd.syncthru.eam.par.Base24Encoding;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.LicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.LicenseRequestGenerator;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.XoaSecretKeyGen;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.crypto.SecretKey;

import net.obsalio.app.application.Application;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseException;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.ext.app.license.IXoaLicenseContainerService;

public class XoaLicenseContainerImpl implements IXoaLicenseContainerService {
	
	/**
	 * Serves lookups, list queries and uninstall; several methods cast it to LicenseManagerImpl to
	 * reach getMasterLicense when the resource-id lookup misses, so that implementation is a
	 * precondition for those paths.
	 */
	private ILicenseManager licenseManager;
	
	public XoaLicenseContainerImpl(ILicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}

	/**
	 * Only builds the path under the target platform directory; constructing a File does not touch
	 * the disk, so the file may not exist.
	 */
	public static File initLicenseMapper() {
		// Returns the license.properties file in the target platform directory.
		String licenseFqPath = IpcConstants.instance().getTargetPlatformDir() + File.separator +
				"license.properties";

		File licenseFile = new File(licenseFqPath);
		
		
		return licenseFile;
	}
	
	/**
	 * This overload always throws; activation is done only by the three-argument overload below.
	 */
	public void activateLicense(License inputLicense) throws XOALicenseException {
		throw new UnsupportedOperationException("XoaLicenseContainerImpl(activateLicense)");
	}
	@Override
	public void addLicense(IApplication application, String activateKey, String licenseNum) throws XOALicenseException {
		// Uses the application's license only to obtain the app id for the query below.
		License license = application.getLicense();
		// Selects Charged licenses of this app that are Activated or Disabled; when several match,
		// the first in the collection's iteration order is used.
		Collection<ILicense> licenseList = licenseManager.getLicenseList(
												new ArrayList<ELicenseState>(Arrays.asList(new ELicenseState[] { ELicenseState.Activated, ELicenseState.Disabled })), 
												new ArrayList<ELicenseType>(Arrays.asList(new ELicenseType[] { ELicenseType.Charged })),
												license.getAppId());
		if (licenseList.size() > 0) { 
			ILicense iLicense = licenseList.iterator().next();
			// Called outside the try, so a duplicate license number surfaces directly as
			// OLD_LICENSE_NOT_RETURNED instead of being wrapped.
			validateLicense(iLicense, licenseNum);
			try {
				// Any failure here, including key decoding or license-number errors, is logged and
				// rethrown as OTHER_ERROR with the original as cause.
				commonActivateLicense(iLicense, activateKey, licenseNum);
			} catch (Exception ex) {
				ex.printStackTrace();
				IpcConstants.getLogService().log(1, 
						"XoaLicenseContainer(addLicense) license: " + iLicense + " exception: " + ex.getMessage(), ex);
				throw new XOALicenseException("XoaLicenseContainer(addLicense) license: " +
							iLicense + " exception: " + ex.getMessage(), 
							XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, ex);
			}
		} else {
			// No matching Charged license for the app means there is nothing to activate, reported
			// as INVALID_ACTION.
			IpcConstants.getLogService().log(1, 
					"XoaLicenseContainerImpl(addLicense) failed for license: " + license);
			throw new XOALicenseException("XoaLicenseContainerImpl(addLicense) failed for license: " + license, 
					XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
		}
	}

	@Override
	public void activateLicense(License inputLicense, String activateKey, String licenseNum) throws XOALicenseException {
		// All three arguments are required; a missing one raises IllegalArgumentException rather
		// than XOALicenseException.
		if (null != inputLicense && null != activateKey && null != licenseNum) {
			validateLicense(inputLicense, licenseNum);
			try {
				// The input must also implement ILicense, since its resource id drives the lookup;
				// if that misses, the app's master license is tried.
				ILicense license = licenseManager.get(((ILicense)inputLicense).getResourceId());
				if (null == license) {
					license = ((LicenseManagerImpl)licenseManager).getMasterLicense(inputLicense.getAppId());
				}
				// Thrown inside the try, so the catch below rewraps it and the caller receives
				// OTHER_ERROR with this exception as the cause.
				if (null == license) {
					IpcConstants.getLogService().log(1, 
							"XoaLicenseContainerImpl(activateLicense) failed for license: " + inputLicense + " license not found in system");
					throw new XOALicenseException("XoaLicenseContainerImpl(activateLicense) failed for license: " + inputLicense + " license not found in system", 
							XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
				}
				
				switch (license.getType()) {
					case Trial:
					case BuiltinTrial:
					case Demo:
					{
						// A Trial, BuiltinTrial or Demo license may be activated only while the
						// app has no Activated Charged license. For example, a Demo license whose
						// app already has one such license is rejected.
						Collection<ILicense> licenseList = IpcConstants.getLicenseManager().getLicenseList(
								new ArrayList<ELicenseState>(Arrays.asList(new ELicenseState[] { ELicenseState.Activated })), 
								new ArrayList<ELicenseType>(Arrays.asList(new ELicenseType[] { ELicenseType.Charged })),
								license.getAppId());
						
						if (null == licenseList || licenseList.size() == 0) {
							commonActivateLicense(license, activateKey, licenseNum);
						} else {
							throw new XOALicenseException("Invalid license type being installed: " + license, 
									XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
						}
					}
					break;
					// Charged licenses skip the check above and are activated directly.
					case Charged:
						commonActivateLicense(license, activateKey, licenseNum);
						break;
					// These types cannot be activated and share the rejection used by the default
					// branch.
					case Disable:
					case Enable:
					case Unknown:
					case NonCommercial:
						throw new XOALicenseException("Invalid license type being installed: " + license, 
								XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
					default:
						throw new XOALicenseException("Invalid license type being installed: " + license, 
								XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				IpcConstants.getLogService().log(1, 
						"XoaLicenseContainer(activateLicense) exception: " + ex.getMessage(), ex);
				// The message is null here; the detail travels only in the cause and the log
				// entry.
				throw new XOALicenseException(null, 
						XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, ex);
			}
		} else {
			throw new IllegalArgumentException("XoaLicenseContainerImpl(activateLicense)");
		}
	}

	// Activation key validation is a no-op in this implementation.
	@Override
	public void checkActivationKey(License license, String activateKey, String licenseNum) throws XOALicenseException {
	}

	/**
	 * Copies the manager's active licenses into a new list, so callers can change the result
	 * without touching the manager's collection.
	 */
	@Override
	public List<License> getAllLicenses() {
		List<License> licenseList = new ArrayList<License>(IpcConstants.getLicenseManager().getActiveLicenseList());
		return licenseList;
	}
	
	/**
	 * Returns null when the application is unknown or the lookup throws; exceptions are only
	 * printed, not logged or rethrown.
	 */
	@Override
	public License getLicense(String applicationId) {
 		License license = null;
 		try {
			Application application = IpcConstants.getApplicationManagerService().getApplication(applicationId);
			if (null != application) {
				license = application.getLicense();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return license;
	}

 	
	/**
	 * Same configuration key that commonActivateLicense uses, so activation keys are bound to this
	 * value.
	 */
	@Override
	public String getMachineSerialNum() {
		// load device info
		return IpcConstants.getSystemConfigurationService().get("device.serialNumber");
	}
	
	@Override
	public String requestLicense(License inputLicense, String licenseNum) throws XOALicenseException {
		String licenseRequest = null;
		// Runs before the null check and reads only the license number, so a null input with a
		// fresh number still reaches the else branch below.
		validateLicense(inputLicense, licenseNum);
		if (null != inputLicense) {
			ILicense license = licenseManager.get(((ILicense)inputLicense).getResourceId());
			if (null == license) {
				license = ((LicenseManagerImpl)licenseManager).getMasterLicense(inputLicense.getAppId());
			}
			if (null == license) {
				IpcConstants.getLogService().log(1, 
						"XoaLicenseContainerImpl(requestLicense) failed for license: " + inputLicense + " license not found in system");
				throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + inputLicense + " license not found in system", 
						XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
			}
			
			try {
				// Only the resolved license's app id and the license number feed the request;
				// generator failures become INVALID_ACTION.
				licenseRequest = LicenseRequestGenerator.generateRequest(license.getAppId(), licenseNum);
			} catch (Exception ex) {
				ex.printStackTrace();
				IpcConstants.getLogService().log(1, 
						"XoaLicenseContainerImpl(requestLicense) failed for license: " + inputLicense + 
						" msg: " + ex.getMessage(), ex);
				throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + inputLicense + 
						" msg: " + ex.getMessage(), XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, ex);
			}
		} else {
			IpcConstants.getLogService().log(1, 
					"XoaLicenseContainerImpl(requestLicense) failed for license: " + inputLicense);
			throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + inputLicense, 
					XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
		}
		return licenseRequest;
 	}
 	
	/**
	 * Finds the license the same way addLicense does, but generates a request string instead of
	 * activating.
	 */
	@Override
	public String requestLicense(IApplication application, String licenseNum) throws XOALicenseException {
		String licenseRequest = null;
		License license = application.getLicense();
		Collection<ILicense> licenseList = licenseManager.getLicenseList(
												new ArrayList<ELicenseState>(Arrays.asList(new ELicenseState[] { ELicenseState.Activated, ELicenseState.Disabled })), 
												new ArrayList<ELicenseType>(Arrays.asList(new ELicenseType[] { ELicenseType.Charged })),
												license.getAppId());
		if (licenseList.size() > 0) { 
			ILicense iLicense = licenseList.iterator().next();
			validateLicense(iLicense, licenseNum);
			try {
				licenseRequest = LicenseRequestGenerator.generateRequest(iLicense.getAppId(), licenseNum);
			} catch (Exception ex) {
				ex.printStackTrace();
				IpcConstants.getLogService().log(1, 
						"XoaLicenseContainerImpl(requestLicense) failed for license: " + iLicense + 
						" msg: " + ex.getMessage(), ex);
				throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + iLicense + 
						" msg: " + ex.getMessage(), XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, ex);
			}
		} else {
			IpcConstants.getLogService().log(1, 
					"XoaLicenseContainerImpl(requestLicense) failed for license: " + license);
			throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + license, 
					XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
		}

		return licenseRequest;
	}

	/**
	 * Computes a return key without changing any license state; the resolved license must be a
	 * LicenseImpl.
	 */
	@Override
	public String returnLicense(License inputLicense) throws XOALicenseException {
		ILicense license = licenseManager.get(((ILicense)inputLicense).getResourceId());
		if (null == license) {
			license = ((LicenseManagerImpl)licenseManager).getMasterLicense(inputLicense.getAppId());
		}
		if (null == license) {
			IpcConstants.getLogService().log(1, 
					"XoaLicenseContainerImpl(returnLicense) failed for license: " + inputLicense + " license not found in system");
			throw new XOALicenseException("XoaLicenseContainerImpl(returnLicense) failed for license: " + inputLicense + " license not found in system", 
					XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
		}
		
		String returnKey = null;
		// A null activation key means the license was never activated, so there is nothing to
		// return.
		String activationKey = ((LicenseImpl)license).getActivationKey();
		if (null != activationKey) {
			try {
				// The elapsed day count, the stored activation key and the fixed secret key go
				// into ActivationReturn, whose string form is the return key.
				int elapsedDays = ((LicenseImpl)license).calculateElapsedDays();
				ActivationReturn activationReturn = new ActivationReturn(
						activationKey,
						elapsedDays,
						XoaSecretKeyGen.getInstance().getHardcodedSecretKey());
				returnKey = activationReturn.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				IpcConstants.getLogService().log(1, 
						"XoaLicenseContainer(returnLicense) failed license: " + license + " msg: " + ex.getMessage(), ex);
				throw new XOALicenseException("XOALicenseContainer(returnLicense): failed msg: " + ex.getMessage(), 
						XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, ex);
			}
		} else {
			IpcConstants.getLogService().log(1, 
					"XoaLicenseContainer(returnLicense) failed license: " + license + " activation key is invalid.");
			throw new XOALicenseException("XOALicenseContainer(returnLicense): failed activation key not valid", 
					XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
		}
		return returnKey;
	}
	
	/**
	 * Rebuilds the return key exactly as returnLicense does and uninstalls the license through the
	 * field manager once a key is produced.
	 */
	@Override
	public void confirmReturnLicense(License inputLicense, String returnKeyInput) throws XOALicenseException {
		ILicense license = licenseManager.get(((ILicense)inputLicense).getResourceId());
		if (null == license) {
			license = ((LicenseManagerImpl)licenseManager).getMasterLicense(inputLicense.getAppId());
		}
		if (null == license) {
			IpcConstants.getLogService().log(1, 
					"XoaLicenseContainerImpl(confirmReturnLicense) failed for license: " + inputLicense + " license not found in system");
			throw new XOALicenseException("XoaLicenseContainerImpl(confirmReturnLicense) failed for license: " + inputLicense + " license not found in system", 
					XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
		}
		
		String returnKey = null;
		String activationKey = ((LicenseImpl)license).getActivationKey();
		if (null != activationKey) {
			try {
				int elapsedDays = ((LicenseImpl)license).calculateElapsedDays();
				ActivationReturn activationReturn = new ActivationReturn(
						activationKey,
						elapsedDays,
						XoaSecretKeyGen.getInstance().getHardcodedSecretKey());
				returnKey = activationReturn.toString();
				if (null != returnKey) {
					// Uninstall runs only after the key is built, so a failure in
					// calculateElapsedDays or ActivationReturn leaves the license installed.
					licenseManager.uninstall(license);
				} else {
					IpcConstants.getLogService().log(1, 
							"XoaLicenseContainer(confirmReturnLicense) failed license: " + license + " return key is invalid.");
					throw new XOALicenseException("XOALicenseContainer(confirmReturnLicense): failed return key not valid", 
							XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
				}
			} catch (Exception ex) {
				// Covers the null-key exception thrown just above as well as uninstall failures,
				// all rethrown as OTHER_ERROR.
				ex.printStackTrace();
				IpcConstants.getLogService().log(1, 
						"XoaLicenseContainer(confirmReturnLicense) failed license: " + license + " msg: " + ex.getMessage(), ex);
				throw new XOALicenseException("XOALicenseContainer(confirmReturnLicense): failed msg: " + ex.getMessage(), 
						XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, ex);
			}
		} else {
			IpcConstants.getLogService().log(1, 
					"XoaLicenseContainer(confirmReturnLicense) failed license: " + license + " activation key is invalid.");
			throw new XOALicenseException("XOALicenseContainer(confirmReturnLicense): failed activation key not valid", 
					XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
		}
	}
	
	/**
	 * Order matters: the vendor and app ids come from the stored license, then the secret key is
	 * derived from the device serial and the license number. Base24 decoding can throw
	 * InvalidLength or InvalidCharacter before any license change is made.
	 */
	private void commonActivateLicense(ILicense license, String activateKey, String licenseNum)
			throws XOALicenseException, NoSuchProviderException, NoSuchAlgorithmException,
			LicenseException, InvalidLength, InvalidCharacter, InvalidLicenseNumber {
		int licenseVendorId = ((LicenseImpl)license).getLicenseVendorId();
		int licenseAppId = ((LicenseImpl)license).getLicenseAppId();
		String serialNumber = IpcConstants.getSystemConfigurationService().get("device.serialNumber");
		SecretKey secretKey = XoaSecretKeyGen.getInstance().getXoaSecretKey(serialNumber, licenseNum);
		ActivationKey activationKey = new ActivationKey(activateKey, 
				Base24Encoding.decode(activateKey), licenseNum, licenseVendorId, licenseAppId, serialNumber, secretKey);
		{
			// create and validate
			LicenseNumber licenseNumber = LicenseNumber.createLicenseNumber(licenseNum);
			// Logged at level 4, a lower-priority level than the level 1 failures logged
			// elsewhere.
			IpcConstants.getLogService().log(4, 
					"XoaLicenseContainer(commonActivateLicense): appId: " + licenseAppId + " vendorId: " + licenseVendorId + " license: " + licenseNumber);
			
			// An Activated Trial or Charged license gets a new entry added beside it; any other
			// type or state is updated in place. For example, an Activated Charged license leads
			// to add, while a Disabled Charged or an Activated Demo license leads to update.
			if ((license.getType() == ELicenseType.Trial || license.getType() == ELicenseType.Charged) && license.getState() == ELicenseState.Activated) {
				IpcConstants.getLicenseManager().add(activationKey, licenseNumber);
			} else {
				IpcConstants.getLicenseManager().update(license, activationKey, licenseNumber);
			}
		}
	}

	/**
	 * Fixed identifiers the service framework reads to describe this container: the algorithm
	 * name, the provider and the implemented service interface.
	 */
	@Override
	public String getAlgorithm() {
		return "XOA-H";
	}

	/**
	 * The implementation class name serves as the service id.
	 */
	@Override
	public String getId() {
		return XoaLicenseContainerImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return IXoaLicenseContainerService.class.getName();
	}
	
	/**
	 * Checks only the license number, used as a lookup key in the same manager that resolves
	 * resource ids.
	 */
	private void validateLicense(License inputLicense, String licenseSerialNumber) throws XOALicenseException {
		/*
		 * A license for the serial number must not exist yet, else that is an error.
		 */
		ILicense license = licenseManager.get(licenseSerialNumber);
		// The error code tells the caller a license under this number is still installed and must
		// be returned before it can be reused.
		if (null != license) {
			throw new XOALicenseException("XoaLicenseContainer(validateLicense): license with serialnumber: " + licenseSerialNumber + " already exists.", 
					XOALicenseException.EXOALicenseExceptionCode.OLD_LICENSE_NOT_RETURNED, null);
		}
	}
}
