package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

/**
 * The Class AbstractXoaeAppMgtAction.
 */
public abstract class AbstractXoaeAppMgtAction extends AbstractActionSpi {

    /** The Constant RES_KEY_APPLICATION_SINGLE. */
    private static final String RES_KEY_APPLICATION_SINGLE = "xoaeappmgt.rbta.acttion.replacement.application.single";

    /** The Constant RES_KEY_APPLICATION_MULTIPLE. */
    private static final String RES_KEY_APPLICATION_MULTIPLE = "xoaeappmgt.rbta.acttion.replacement.application.multiple";

    /** The Constant START_NOW_SCHEDULE_TYPE. */
    protected static final String START_NOW_SCHEDULE_TYPE = "startNow";

    /** The application manager. */
    protected final ApplicationManager applicationManager;

    /** The deserialized data. */
    protected final String deserializedData;

    /** The bundle. */
    private final Bundle bundle;

    /** The rule name. */
    private final String ruleName;

    /** The xoa context holder service. */
    private final IXoaContextHolderService xoaContextHolderService;

    /** The context holder spi service. */
    private final IXoaContextHolderSpiService contextHolderSpiService;

    /** The listing manager service. */
    private final IListingManagerService listingManagerService;

	/**
	 * Constructs a new AbstractXoaeAppMgtAction.
	 * 
	 * @param binaryValue 
	 * 				the binary value
	 * @param rule 
	 * 				the rule
	 * @param ruleFactorySpiService 
	 * 				the rule factory spi service
	 * @param remoteUiPortalService 
	 * 				the remote ui portal service
	 * @param logService 
	 * 				the log service
	 * @param objectMapper 
	 * 				the object mapper
	 * @param applicationManager 
	 * 				the application manager
	 * @param xoaContextHolderService 
	 * 				the xoa context holder service
	 * @param contextHolderSpiService
	 *            the context holder spi service
	 * @param listingManagerService 
	 * 				the listing manager service
	 * @param bundle 
	 * 				the bundle
	 * @throws UnsupportedEncodingException 
	 * 				the unsupported encoding exception
	 */
	public AbstractXoaeAppMgtAction(
        final byte[] binaryValue,
        final IRule rule,
        final IRuleFactorySpiService ruleFactorySpiService,
        final IRemoteUiPortalService remoteUiPortalService,
        final LogService logService,
        final ObjectMapper objectMapper,
        final ApplicationManager applicationManager,
        final IXoaContextHolderService xoaContextHolderService,
        final IXoaContextHolderSpiService contextHolderSpiService,
        final IListingManagerService listingManagerService,
        final Bundle bundle)
        throws UnsupportedEncodingException {
    
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        
        this.applicationManager = applicationManager;
        this.xoaContextHolderService = xoaContextHolderService;
        this.contextHolderSpiService = contextHolderSpiService;
        this.listingManagerService = listingManagerService;
        this.bundle = bundle;
        // The rule name is read once here and used later as the prefix of every schedule name.
        this.ruleName = rule.getName();
        
        // The first two bytes of binaryValue are skipped and the rest is decoded as UTF-8. A value
        // shorter than two bytes makes the length negative and throws NegativeArraySizeException.
        // For example, 10 bytes give an 8-byte payload.
        byte[] byteArray = new byte[binaryValue.length - 2];
        System.arraycopy(binaryValue, 2, byteArray, 0, byteArray.length);
        // Subclasses read this decoded text after super() returns, so it must be assigned before
        // the constructor ends.
        this.deserializedData = new String(byteArray, "utf-8");
    }

    @Override
    public void execute(final IExecutionContextSpi executionContext)
            throws RbtaException {

        // Nothing happens unless the execution context carries an OSGi Event whose
        // EventResourceKey is an IDevice. Any other trigger is ignored silently.
        Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            Object eventResourceKey = event.getProperty("EventResourceKey");
            if (eventResourceKey != null && eventResourceKey instanceof IDevice) {
                // The context has to be in place before onExecute, because the work done for the
                // device runs under that managed domain.
                ensureXoaContext(((IDevice)eventResourceKey).getManagedDomainResourceId());

                Schedule schedule = new Schedule();
                schedule.setType(START_NOW_SCHEDULE_TYPE);
                // The name is the rule name, a comma and the current time, so two runs of the same
                // rule get different schedule names.
                schedule.setName(ruleName + ", " + new Date().toString());
                onExecute(((IDevice)eventResourceKey).getResourceId(), schedule);
            }
        }
    }

	/**
	 * On execute.
	 * 
	 * @param deviceId 
	 * 				the device id
	 * @param schedule 
	 * 				the schedule
	 * @throws RbtaException 
	 * 				the rbta exception
	 */
	protected abstract void onExecute(Long deviceId, Schedule schedule)
			throws RbtaException;

	/**
	 * Gets the data list size.
	 * 
	 * @return the data list size
	 */
	protected abstract int getDataListSize();

	/**
	 * Gets the string for replacement.
	 * 
	 * @return the string for replacement
	 */
	protected String getStringForReplacement() {
		String strAppName = new String("");

		// A size of 0 yields the bare singular word with no count. A size of 1 yields "1 " plus
		// the singular. Larger sizes yield the count plus the plural, for example "3 " plus the
		// plural text.
		if (getDataListSize() == 0) {
			strAppName = getResourceString(RES_KEY_APPLICATION_SINGLE);
		} else if (getDataListSize() == 1) {
			strAppName = new StringBuilder().append("1 ")
					.append(getResourceString(RES_KEY_APPLICATION_SINGLE))
					.toString();
		} else {
			strAppName = new StringBuilder().append(getDataListSize())
					.append(" ")
                    .append(getResourceString(RES_KEY_APPLICATION_MULTIPLE))
					.toString();
		}
		return strAppName;
	}

	/**
	 * Gets the resource string.
	 * 
	 * @param idString 
	 * 			the id string
	 * @return the resource string
	 */
	private String getResourceString(final String idString) {
		// If the bundle has no resource file or no entry for the key, the key itself is returned
		// as the text.
		String outputString = idString;
		ResourceBundle rb = OsgiUtils.loadResourceBundle(bundle,
                "/META-INF/xoa/XOA");
		try {
			if (rb != null) {
				outputString = rb.getString(idString);
			}
		} catch (MissingResourceException e) {
			outputString = idString;
		}
		return outputString;
	}

    /**
     * Ensure XOA context
     */
    private void ensureXoaContext(Long managedDomainId)
    {
        // Set up the XOA context only if none with a managed domain is present
        final IXoaContext currentXoaContext = xoaContextHolderService.getXoaContext();
        // An existing context is left alone when it already has a managed domain. Only a missing
        // context or one without a domain is replaced.
        if (currentXoaContext == null || currentXoaContext.getManagedDomain() == null) {
            IListingService listingService = listingManagerService.getService(IManagedDomain.class.getName());
            final IManagedDomain md;
            // The managed domain is looked up once, and the context built below keeps returning
            // this same instance.
            md = (IManagedDomain) listingService.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);
            // Minimal implementation
            IXoaContext xoaContext = new IXoaContext()
            {
                @Override
                public IManagedDomain getManagedDomain()
                {
                    return md;
                }
            };
            // The context is set through the SPI holder, while the check above reads through the
            // public holder service.
            contextHolderSpiService.setContext(xoaContext);
        }
    }
}
