/*
 * Holds one application's license as a mutable bean. The two XML constructors derive an initial
 * type, state, activation date and expiry from the application and its optional license XML, and
 * setters can then overwrite any field. Without license XML the application gets an enabled,
 * activated license whose master id is its own id; with XML, the built-in type decides whether it
 * starts Activated or Disabled. Generic property lookup uses bean reflection, so each property id
 * needs a matching getter here. The app id is expected as vendor_app, which the two id extractors
 * split and decode.
 */
package com.samsung.solution.xoah.platform.common.localapi.ipc.license;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;

import net.obsalio.app.application.EAppKey;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.LicenseEventListener;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;
import net.obsalio.solutionplatform.ipc.xml.ApplicationXml;
import net.obsalio.solutionplatform.ipc.xml.LicenseXml;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Default implementation of the local license model.
 */
public class LicenseImpl implements ILicense {

	private Long resourceId;
	private Long managedDomainResourceId;
	private String appId;
	private String appName;
	private String appVersion;
	private ELicenseType type;
	private ELicenseState state;
	private String eulaFileName;
	private Integer weekPeriod;
	/**
	 * Set by initLicense and read in the shown code only by toString; it is not part of equals or
	 * hashCode.
	 */
	private IApplication application;
	private Calendar activationDate;
	private Calendar expireDate;
	private String masterLicenseAppId;
	/**
	 * May be null when built by the XML constructors, which never assign it; getUserLimit turns
	 * null into 0 on first read.
	 */
	private Integer userLimit;
	/**
	 * Nullable like userLimit; getDeviceLimit writes 0 back when it finds null.
	 */
	private Integer deviceLimit;
	private byte[] customData;

	private Long lmsServerLicenseId;
	private String activationKey;

	/**
	 * Additional property ids of the license
	 */
	public interface IPrivateLicensePropertyIds extends ILicensePropertyIds {
	    /**
	     * The id "licenseSerialNumber" resolves through getPropertyValue to getLicenseSerialNumber
	     * by bean naming.
	     */
	    final IProperty<String> LicenseSerialNumber = new PropertyImpl<String>("licenseSerialNumber");
	}

	private int licenseCount;
	private byte distributorType;
	private byte certificationType;
	private Long elapsedDays;

	private String licenseSerialNumber;

	/**
	 * appId stays null here, so setAppId must be called before equals, getLicenseAppId or
	 * getLicenseVendorId, which dereference it.
	 */
	public LicenseImpl() {
		type = ELicenseType.Enable;
		state = ELicenseState.Unknown;
		userLimit = 0;
		deviceLimit = 0;
		licenseCount = 0;
	}

	/**
	 * Constructor to create init the license from the application info xml file
	 * @param application_p
	 * @param appInfoXml_p
	 */
	public LicenseImpl(IApplication application_p, AppInfoXml appInfoXml_p) {
		LicenseXml licenseXml = null;
		String tmpMasterLicenseAppId = null;

		// When no XML is given, licenseXml stays null, so initLicense ignores this master id and
		// uses the application's own id instead.
		if (appInfoXml_p == null) {
			tmpMasterLicenseAppId = appId;
		} else {
			licenseXml = appInfoXml_p.getLicense();
			tmpMasterLicenseAppId = appInfoXml_p.getMasterLicenseAppId();
		}

		initLicense(application_p, tmpMasterLicenseAppId, licenseXml);
	}
	
	/**
	 * Constructor to create and init the license from downloaded application info
	 * @param application_p
	 * @param applicationXml_p
	 */
   public LicenseImpl(IApplication application_p, ApplicationXml applicationXml_p) {
       LicenseXml licenseXml = null;
       String tmpMasterLicenseAppId = null;
       
       if(applicationXml_p == null) {
           tmpMasterLicenseAppId = appId;
       } else {
           licenseXml = applicationXml_p.getLicense();
           tmpMasterLicenseAppId = applicationXml_p.getMasterLicenseAppId();
       }
       // The master id passed here is used only when the license XML is non-null; otherwise
       // initLicense uses the application id.
       initLicense(application_p, tmpMasterLicenseAppId, licenseXml);
   }
	
	/**
	 * application_p must be non-null, since its ID metadata becomes appId before anything else is
	 * decided.
	 */
	private void initLicense(IApplication application_p, String masterLicenseAppId_p, LicenseXml licenseXml_p) {
       // We always create a placeholder license based on the available
       // application information.
       appId = application_p.getMetaInfo(EAppKey.ID);
       application = application_p;
       
       LicenseXml licenseXml = null;
       // The master id is paired with the XML: without license XML the application is treated as
       // its own master license.
       if(licenseXml_p == null) {
           masterLicenseAppId = appId;
       } else {
           licenseXml = licenseXml_p;
           masterLicenseAppId = masterLicenseAppId_p;
       }

       // If the application does not require a license, let's give it an enabled license.
       if(licenseXml == null) {
           type = ELicenseType.Enable;
           state = ELicenseState.Activated;
       } else {
           eulaFileName = licenseXml.getEulaFileName();

           // A null built-in type would throw NullPointerException at this switch, so the license
           // XML must always carry one.
           type = licenseXml.getBuiltIn();
           switch(type) {
           // These five types start Activated and stamp the current time as activation date; any
           // other type starts Disabled with no activation date.
           case BuiltinTrial:
           case Enable:
           case Trial:
           case Demo:
           case NonCommercial:
               state = ELicenseState.Activated;
               activationDate = Calendar.getInstance();
               break;
           default:
               state = ELicenseState.Disabled;
               break;
           }

           // Expiry is set whenever the XML has a week period, even for licenses that start
           // Disabled.
           weekPeriod = licenseXml.getWeekPeriod();
           if(weekPeriod != null) {
               // Initialize expiration date
               Calendar expireCalendar = Calendar.getInstance();
               int weekOfYear = expireCalendar.get(Calendar.WEEK_OF_YEAR);
               weekOfYear += getWeekPeriod();
               // The default Calendar is lenient, so a week beyond the year's end rolls over: week
               // 50 plus a 4-week period gives week 54, which normalizes into the following year's
               // early weeks.
               expireCalendar.set(Calendar.WEEK_OF_YEAR, weekOfYear);
               setExpireDate(expireCalendar);
           }
       }
	}

	public String getLicenseSerialNumber() {
	    return licenseSerialNumber;
	}

	public void setLicenseSerialNumber(final String licenseSerialNumber_p) {
	    licenseSerialNumber = licenseSerialNumber_p;
	}

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(final Long managedDomainResourceId_p) {
        managedDomainResourceId = managedDomainResourceId_p;
    }

	// --- Begin IResource impl.
	
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
	    return ILicensePropertyIds.propertyIds;
	}

	/**
	 * The cast is unchecked, so a property id whose getter returns another type fails only later,
	 * at the caller's use of the value.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property_p) {
	    T retVal = null;
        try {
            // The property id maps to a bean getter of this class.
            retVal = (T)PropertyUtils.getProperty(this, StringUtils.uncapitalize(property_p.getId()));
        } catch(Exception e) {
            // Any reflection failure is printed and reported as null, so callers cannot tell a
            // failed lookup from a null property.
            retVal = null;
            e.printStackTrace();
        }
	    return retVal;
	}

	@Override
	public String getResourceClassName() {
		return ILicense.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId_p) {
		resourceId = resourceId_p;
	}
	
	@Override
	public Long getUserResourceId() {
		return null;
	}

	// --- End IResource impl.

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAppId() {
		return appId;
	}

	/**
	 * @param appId_p
	 *            the unique identifier for this application
	 */
	public void setAppId(String appId_p) {
		appId = appId_p;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAppName() {
		return appName;
	}

	/**
	 * @param appName_p
	 *            the application name for this application
	 */
	public void setAppName(String appName_p) {
		appName = appName_p;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @param appVersion_p
	 *            the application version for this application
	 */
	public void setAppVersion(String appVersion_p) {
		appVersion = appVersion_p;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ELicenseState getState() {
		return state;
	}

	/**
	 * @param state_p
	 *            the license state to set
	 */
	public void setState(ELicenseState state_p) {
		state = state_p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ELicenseType getType() {
		return type;
	}

	public void setType(ELicenseType type_p) {
		type = type_p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Calendar getActivationDate() {
		return activationDate;
	}

	/**
	 * @param activationDate_p
	 *            the activationDate to set
	 */
	public void setActivationDate(Calendar activationDate_p) {
		activationDate = activationDate_p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Calendar getExpireDate() {
		return expireDate;
	}

	/**
	 * @param expireDate_p
	 *            the expireDate to set
	 */
	public void setExpireDate(Calendar expireDate_p) {
		expireDate = expireDate_p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getWeekPeriod() {
		// A missing period reads as 0, the same value equals and hashCode use for null.
		return (null != weekPeriod) ? (weekPeriod) : 0;
	}

	/**
	 * @param weekPeriod_p
	 *            the weekPeriod to set
	 */
	public void setWeekPeriod(Integer weekPeriod_p) {
		weekPeriod = weekPeriod_p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputStream getEULA() {
	    InputStream is = null;
		return is;
	}

	/**
	 * Gets the eula file name
	 * @return the file name of the license EULA
	 */
	public String getEulaFileName() {
		return eulaFileName;
	}

	/**
	 * Set the eula file name for this license.
	 * @param eulaFileName_p the eula file name
	 */
	public void setEulaFileName(String eulaFileName_p) {
		eulaFileName = eulaFileName_p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getUserLimit() {
		// Normalizes null to 0 by writing the field, so even toString and equals can change this
		// object's stored limit.
		if(userLimit == null) {
			userLimit = 0;
		}
		return userLimit;
	}

	/**
	 * Set the user limit.
	 * @param userLimit_p the value to use for the user limit of this license.
	 */
	public void setUserLimit(Integer userLimit_p) {
		userLimit = userLimit_p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDeviceLimit() {
		if(deviceLimit == null) {
			deviceLimit = 0;
		}
		return deviceLimit;
	}

	/**
	 * Set the device limit.
	 * @param deviceLimit_p the value to use for the device limit of this license.
	 */
	public void setDeviceLimit(Integer deviceLimit_p) {
		deviceLimit = deviceLimit_p;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMasterLicenseAppId() {
		return masterLicenseAppId;
	}

    public void setMasterLicenseAppId(String masterLicenseAppId_p) {
        this.masterLicenseAppId = masterLicenseAppId_p;
    }

	/**
	 * Returns the stored array itself; changes made through it alter this license's data.
	 */
	public byte[] getCustomData() {
		return customData;
	}

	public void setCustomData(byte[] customData_p) {
		customData = customData_p;
	}

	@Override
	public void addLicenseEventListner(LicenseEventListener listener_p) {
		// TODO Add a listener object for license event
	}

	@Override
	public void removeLicenseEventListener(LicenseEventListener listener_p) {
		// TODO remove a listener object for license event
	}

	/**
     * {@inheritDoc}
     */
	public int getLicenseAppId() {
	    // Decodes the text after the first underscore with Integer.decode, so "0x10_025" yields 21
	    // (leading zero means octal) and "7_0x1F" yields 31; with no underscore the whole id is
	    // decoded, and non-numeric text throws NumberFormatException.
	    int licenseAppId = Integer.decode(getAppId().substring(getAppId().indexOf("_")+1));
		return licenseAppId;
	}

	/**
	 * Extract the vendor id from the appId.
	 */
	public int getLicenseVendorId() {
	    // Decodes the text before the first underscore, e.g. "0x10_25" yields 16; an id without an
	    // underscore makes substring(0, -1) throw StringIndexOutOfBoundsException.
	    int licenseVendorId = Integer.decode(getAppId().substring(0, getAppId().indexOf("_")));
        return licenseVendorId;
	}

	public Long getLmsServerLicenseId() {
		return lmsServerLicenseId;
	}

	public void setLmsServerLicenseId(Long lmsServerLicenseId_p) {
		lmsServerLicenseId = lmsServerLicenseId_p;
	}

	public String getActivationKey() {
		return activationKey;
	}

	/**
	 * Set the activation key
	 */
	public void setActivationKey(String activationKey_p) {
		activationKey = activationKey_p;
	}

	public void setLicenseCount(int licenseCount) {
		this.licenseCount = licenseCount;
	}

	public int getLicenseCount() {
		return licenseCount;
	}
	
	public byte getDistributorType() {
		return distributorType;
	}

	public void setDistributorType(byte distributorType_p) {
		this.distributorType = distributorType_p;
	}
	
	public byte getCertificationType() {
		return certificationType;
	}

	public void setCertificationType(byte certificationType_p) {
		this.certificationType = certificationType_p;
	}
	
	public Long getElapsedDays() {
		return elapsedDays;
	}

	public void setElapsedDays(Long elapsedDays_p) {
		this.elapsedDays = elapsedDays_p;
	}
	
	/**
	 * Computed on each call from the activation date and never stored; the local variable shadows
	 * the elapsedDays field, which only the setter changes.
	 */
	public int calculateElapsedDays() {
		int elapsedDays = 0;
		Calendar today = Calendar.getInstance();
		Calendar activationDate = getActivationDate();
		if (null != activationDate) {
			long diff = today.getTimeInMillis() - activationDate.getTimeInMillis();
			// Whole days by integer division of milliseconds: an activation 36 hours ago gives
			// 129,600,000 / 86,400,000 = 1; a future activation date gives 0 or a negative count,
			// and a missing one gives 0.
			elapsedDays = (int) (diff / (24 * 60 * 60 * 1000));
		}
		return elapsedDays;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		// Calling getDeviceLimit and getUserLimit here replaces null limits with 0 as a side
		// effect of printing.
		sb.append(" appId: " + getAppId() + " type: "
				+ getType() + " state: " + getState() + " licenseSerialNumber: " + getLicenseSerialNumber()
				+ " lmsServerLicenseId: " + getLmsServerLicenseId() + " masterAppId: " + getMasterLicenseAppId()
				+ " licenseCount: " + getLicenseCount() + " deviceLimit: " + getDeviceLimit() + " userLimit: " + getUserLimit()
				+ " exipreDate: " + getExpireDate() + " application: " + application);

		return sb.toString();
	}

	@Override
	public int hashCode() {
		// XOR-combines the hashes of the same fields equals compares; the raw nullable limit and
		// period fields hash null as 0, matching Integer 0, so the getters' null-to-0 rule in
		// equals stays consistent with this hash.
		int result = 31;
		result ^= getActivationDate() != null ? getActivationDate().hashCode() : 0;
		result ^= getAppId() != null ? getAppId().hashCode() : 0;
		result ^= getAppName() != null ? getAppName().hashCode() : 0;
		result ^= getAppVersion() != null ? getAppVersion().hashCode() : 0;
		result ^= deviceLimit != null ? deviceLimit.hashCode() : 0;
		result ^= getExpireDate() != null ? getExpireDate().hashCode() : 0;
		result ^= getLmsServerLicenseId() != null ? getLmsServerLicenseId().hashCode() : 0;
		result ^= getManagedDomainResourceId() != null ? getManagedDomainResourceId().hashCode() : 0;
		result ^= getMasterLicenseAppId() != null ? getMasterLicenseAppId().hashCode() : 0;
		result ^= getResourceId() != null ? getResourceId().hashCode() : 0;
		result ^= getState() != null ? getState().hashCode() : 0;
		result ^= getType() != null ? getType().hashCode() : 0;
		result ^= userLimit != null ? userLimit.hashCode() : 0;
		result ^= weekPeriod != null ? weekPeriod.hashCode() : 0;
		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean retVal = false;

		if ( this == obj )
			retVal = true;
		else if ( obj instanceof LicenseImpl ) {
			LicenseImpl license = (LicenseImpl)obj;
			
			// Each nullable field is equal when both sides are null or the other's value equals
			// this one's; Calendar equality also compares time zone and calendar settings, not
			// just the instant.
			if (( license.getActivationDate() == null && getActivationDate() == null )
					|| ( license.getActivationDate() != null && license.getActivationDate().equals(getActivationDate()) )) {
				// appId, state and type are compared without null checks, so the other license
				// must have all three set or this call throws NullPointerException.
				if ( license.getAppId().equals( getAppId() )
					 && (( license.getAppName() == null && getAppName() == null )
					 || ( license.getAppName() != null && license.getAppName().equals(getAppName()) ))
					 && (( license.getAppVersion() == null && getAppVersion() == null )
					 || ( license.getAppVersion() != null && license.getAppVersion().equals(getAppVersion()) ))
					 && ( license.getDeviceLimit() == getDeviceLimit() )
					 && (( license.getExpireDate() == null && getExpireDate() == null )
					 || ( license.getExpireDate() != null && license.getExpireDate().equals(getExpireDate()) ))
					 && (( license.getLmsServerLicenseId() == null && getLmsServerLicenseId() == null )
					 || ( license.getLmsServerLicenseId() != null && license.getLmsServerLicenseId().equals(getLmsServerLicenseId()) ))
					 && (( license.getManagedDomainResourceId() == null && getManagedDomainResourceId() == null )
					 || ( license.getManagedDomainResourceId() != null && license.getManagedDomainResourceId().equals(getManagedDomainResourceId()) ))
					 && (( license.getMasterLicenseAppId() == null && getMasterLicenseAppId() == null )
					 || ( license.getMasterLicenseAppId() != null && license.getMasterLicenseAppId().equals(getMasterLicenseAppId()) ))
					 && (( license.getResourceId() == null && getResourceId() == null )
					 || ( license.getResourceId() != null && license.getResourceId().equals(getResourceId()) ))
					 && ( license.getState().equals(getState()) )
					 && ( license.getType().equals(getType()) )
					 && ( license.getUserLimit() == getUserLimit() )
					 && ( license.getWeekPeriod() == getWeekPeriod() )) {
					
						// Serial number, activation key, custom data, EULA name, counts and the
						// distributor and certification types are ignored, so licenses differing
						// only there are equal. Two licenses built from the same XML are usually
						// unequal because each stamps its own activation time.
						retVal = true;
				}
			}

		} 
		
		return retVal;
	}
}
