package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.spi.rbta.IRuleFactorySpiService;

import org.osgi.service.log.LogService;

/**
 * Implement basic functions to provide base implementation for
 * condition and action SPI implementations
 */
public abstract class RuleSpiBase {

    protected LogService logService;
    protected byte[] binaryValue;
    protected Long ruleId;
    protected RuleOpaqueData opaqueData;
    protected IRuleFactorySpiService ruleFactorySpiService;
    protected IRemoteUiPortalService remoteUiPortalService;
    protected IMenu menu;
    protected String resourceExtensionPoint;

    /**
     * Default constructor for RuleSpiBase
     */
    public RuleSpiBase() {
        super();
    }

    /**
     * Constructor for RuleSpiBase
     *
     * @param binaryValue
     * @param ruleId
     * @param ruleFactorySpiService
     * @param remoteUiPortalService
     * @param logService
     * @param resourceExtensionPoint
     */
    public RuleSpiBase(byte[] binaryValue, Long ruleId,
                       IRuleFactorySpiService ruleFactorySpiService,
                       IRemoteUiPortalService remoteUiPortalService,
                       LogService logService,
                       String resourceExtensionPoint) {
        super();

        // The array is cloned so that later changes by the caller do not reach the stored rule
        // data. getBinaryValue also clones, so no caller ever holds the internal array.
        this.binaryValue = (binaryValue == null) ? null : binaryValue.clone();
        this.ruleId = ruleId;
        this.ruleFactorySpiService = ruleFactorySpiService;
        this.remoteUiPortalService = remoteUiPortalService;
        this.logService = logService;
        this.resourceExtensionPoint = resourceExtensionPoint;
    }

    /**
     * Returns RuleOpaqueData. This data contains 3 attributes (resourceClassName,
     * foreignResourceClassName and byte[]). Generally used to pass data from UI to application
     *
     * @return RuleOpaqueData
     */
    public RuleOpaqueData getOpaqueData() {

        // This is built once and cached. Changes to binaryValue or to the factory made after the
        // first call are never reflected.
        if (opaqueData == null) {
            opaqueData = new RuleOpaqueData
                (ruleFactorySpiService.getResourceClassName(),
                 ruleFactorySpiService.getForeignResourceClassName(),
                 binaryValue);
        }

        return opaqueData;
    }

    /**
     * Returns the rule version
     *
     * @return String
     */
    public String getVersion() {
        return "1";
    }

    /**
     * Returns a copy of the binary value
     *
     * @return byte[] or null
     */
    public byte[] getBinaryValue() {
        return (binaryValue == null) ? null : binaryValue.clone();
    }

    /**
     * Returns the factory provider id for this resource
     *
     * @return String
     */
    public String getFactoryProviderId() {
        return ruleFactorySpiService.getProviderId();
    }

    /**
     * Returns the factory service id for this resource
     *
     * @return String
     */
    public String getFactoryServiceId() {
        return IRuleFactorySpiService.class.getName();
    }

    /**
     * Returns id of that resouce in the Rule Store
     *
     * @return Long
     */
    public Long getRuleResourceId() {
        return ruleId;
    }

    /**
     * Get the display name of the menu associated to this condition or action and substitute the
     * underscored part of it. Ex: replace '<u>some text</u>' with
     * '<u>' + getStringForReplacement() + '</u>'.
     *
     *
     * @return the display text, or an empty string if the menu could not be retrieved
     */
    public String getDisplayText() {
        String displayText;
        try
        {
            if (getMenu() == null)
            {
                // A null menu gives this literal marker. Only an RbtaException gives the empty
                // string.
                return "(menu is null!)";
            }
        }
        catch (RbtaException e)
        {
            e.printStackTrace();
            return "";
        }

        // This line reads the field menu, which getMenu() has just filled, rather than calling
        // getMenu() again.
        displayText = menu.getDisplayName();

        // The menu should have one underscored string: anything between <u> and
        // </u>
        String replacementString = getStringForReplacement();
        if (replacementString != null)
        {
            // Only the first "<u>" and the first "</u>" are used, so a name with several
            // underlined parts changes just the first span.
            int indexStart = displayText.indexOf("<u>");
            if (indexStart >= 0)
            {
                int indexEnd = displayText.indexOf("</u>");
                if (indexEnd >= 0)
                {

                    // The "+ 3" keeps the "<u>" tag, and the cut at indexEnd keeps "</u>". For
                    // example, "Do <u>x</u> now" with "y" becomes "Do <u>y</u> now". If "</u>"
                    // comes before "<u>", substring throws StringIndexOutOfBoundsException.
                    displayText =
                            displayText.substring(0, indexStart + 3) + replacementString +
                                    displayText.substring(indexEnd);
                }
            }
        }
        return displayText;
    }

    /**
     * Perform nothing and return null. Override this to replace the underscored
     * part (between <u> and </u>) of the menu display name in getDisplayText
     * 
     * @return replacement string
     */
    protected String getStringForReplacement() {
        return null;
    }

    /**
     * Get the menu from remote UI
     * The IMenu representing the UI should be uniquely identified by a foreignResourceClassName.
     *
     * @return IMenu
     * @throws RbtaException on remote UI errors or if menu is improperly registered
     */
    public IMenu getMenu() throws RbtaException {
        // The lookup happens once and is cached on success. A failed lookup throws and leaves menu
        // null, so the next call tries again.
        if (menu == null) {
            menu = getResourceMenu(resourceExtensionPoint,
                                   ruleFactorySpiService.getResourceClassName(),
                                   ruleFactorySpiService.getForeignResourceClassName());
        }
        return menu;
    }

    /**
     * Get the IMenu representing the resource defined by foreignResourceClassName.
     *
     * @param resourceExtensionPoint the RBTA extension point
     * @param resourceClassName the resource class name
     * @param foreignResourceClassName
     * @return IMenu instance
     * @throws RbtaException if no matching menu is found
     */
    protected IMenu getResourceMenu(String resourceExtensionPoint,
                                    String resourceClassName,
                                    String foreignResourceClassName) throws RbtaException {
        IMenu resourceMenu =
                remoteUiPortalService.getResourceMenu(resourceExtensionPoint, resourceClassName);
        if (resourceMenu != null && resourceMenu.getChildMenus() != null)
        {
            for (IMenu menu : resourceMenu.getChildMenus())
            {
                // A child matches only on an exact, case-sensitive foreignResourceClassName. The
                // first match wins, so duplicate registrations never reach the later entries.
                if (foreignResourceClassName.equals(menu.getForeignResourceClassName()))
                {
                    return menu;
                }
            }
        }
        
        // This point is reached when the parent menu is missing, when it has no children, or when
        // no child matches. All three cases give the same exception.
        String s = 
                String.format("Can not get resource menu for %s %s %s", 
                        resourceExtensionPoint, 
                        resourceClassName, 
                        foreignResourceClassName);
        
        throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, s);
    }
}
