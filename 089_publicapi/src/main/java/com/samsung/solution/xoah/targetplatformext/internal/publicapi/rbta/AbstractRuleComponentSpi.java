package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.spi.rbta.IRuleFactorySpiService;

import org.osgi.service.log.LogService;

/**
 * Abstract class that allows to easily implement a model resource rule related
 * implementation
 *
 */
public abstract class AbstractRuleComponentSpi {

    protected LogService logService;

    protected byte[] binaryValue;
    protected Long ruleId;
    /**
     * Built lazily on first request and then cached, so a later change to binaryValue is not
     * reflected in it.
     */
    protected RuleOpaqueData opaqueData;
    protected IRuleFactorySpiService ruleFactorySpiService;
    protected IRemoteUiPortalService remoteUiPortalService;
    /**
     * Cached after the first successful lookup; a failed lookup leaves it null so the next call
     * retries.
     */
    protected IMenu menu;
    protected String resourceExtensionPoint;

    /**
     * {@link AbstractRuleComponentSpi} default constructor
     */
    public AbstractRuleComponentSpi() {
    }

    /**
     * {@link AbstractRuleComponentSpi} constructor
     *
     * @param binaryValue
     *            algorithm opaque representation
     * @param ruleId
     *            resource ID of the rule this component is attached to.
     * @param ruleFactorySpiService
     *            Spi service
     * @param remoteUiPortalService
     *            RUI portal service
     * @param logService
     *            log service
     * @param resourceExtensionPoint
     *            the identifier of the resource extension point the spi returns
     *            to the RUI framework, that describe the menu items (and their hierarchy)
     *            contained in the content of the displayed model
     */
    public AbstractRuleComponentSpi(byte[] binaryValue, Long ruleId, IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService, String resourceExtensionPoint) {
        // Defensive copy, so a caller changing its array after construction cannot alter this
        // component's state.
        this.binaryValue = binaryValue == null ? null : binaryValue.clone();
        this.ruleId = ruleId;
        this.ruleFactorySpiService = ruleFactorySpiService;
        this.remoteUiPortalService = remoteUiPortalService;
        this.logService = logService;
        this.resourceExtensionPoint = resourceExtensionPoint;
    }

    /**
     * Getter for Opaque Data
     *
     * @return RuleOpaqueData
     */
    public RuleOpaqueData getOpaqueData() {
        if (opaqueData == null) {
            opaqueData = new RuleOpaqueData(ruleFactorySpiService.getResourceClassName(),
                    ruleFactorySpiService.getForeignResourceClassName(), binaryValue);
        }
        return opaqueData;
    }

    /**
     * Getter for version
     *
     * @return version
     */
    public String getVersion() {
        // Fixed format version for all components built on this class.
        return "1";
    }

    /**
     * Getter for binary value
     *
     * @return binary value
     */
    public byte[] getBinaryValue() {
        // Returns a copy so callers cannot modify the stored bytes.
        return binaryValue == null ? null : binaryValue.clone();
    }

    /**
     * Getter for the factory provider ID
     *
     * @return provider ID of the factory
     */
    public String getFactoryProviderId() {
        return ruleFactorySpiService.getProviderId();
    }

    /**
     * Getter for Factory Spi Service Id
     *
     * @return Factory Spi Service Id
     */
    public String getFactoryServiceId() {
        return IRuleFactorySpiService.class.getName();
    }

    /**
     * Getter for rule resource ID
     *
     * @return rule resource ID
     */
    public Long getRuleResourceId() {
        return ruleId;
    }

    /**
     * Getter for Display text
     *
     * @return Menu Display Name
     */
    public String getDisplayText() {
        try {
            // A lookup failure yields an empty string and a null menu yields a marker text, so
            // display never throws.
            if (getMenu() == null) {
                return "(menu is null!)";
            }
        } catch (RbtaException e) {
            e.printStackTrace();
            return "";
        }
        String displayText = menu.getDisplayName();
        String replacementString = getStringForReplacement();
        if (replacementString == null) {
            return displayText;
        }
        // Only the text between the first "<u>" and the first "</u>" is swapped, keeping both
        // tags. For "Turn <u>X</u> on" and "ON" the result is "Turn <u>ON</u> on". If either tag
        // is missing the name is returned unchanged.
        int indexStart = displayText.indexOf("<u>");
        if (indexStart >= 0) {
            int indexEnd = displayText.indexOf("</u>");
            if (indexEnd >= 0) {
                displayText = displayText.substring(0, indexStart + 3) + replacementString
                        + displayText.substring(indexEnd);
            }
        }
        return displayText;
    }

    /**
     * Method that can be overridden to display a variable part in the display
     * name. The text between the first "&lt;u&gt;" and "&lt;/u&gt;" of the menu
     * display name is replaced by the string returned by this method.
     *
     * @return null if this functionality is not supported.
     */
    protected String getStringForReplacement() {
        return null;
    }

    /**
     * Getter for Menu
     *
     * @return Menu structure
     * @throws RbtaException
     *             exception thrown when the method fails to get the menu
     */
    public IMenu getMenu() throws RbtaException {
        if (menu == null) {
            menu = getResourceMenu(resourceExtensionPoint,
                    ruleFactorySpiService.getResourceClassName(),
                    ruleFactorySpiService.getForeignResourceClassName());
        }
        return menu;
    }

    /**
     * Getter used for the menu management
     *
     * @param resourceExtensionPoint
     *            RUI resource extension point
     * @param resourceClassName
     *            Resource class name
     * @param foreignResourceClassName
     *            Foreign resource class name
     * @return Menu structure
     * @throws RbtaException
     *             exception thrown when the method fails to get the menu
     */
    protected IMenu getResourceMenu(final String resourceExtensionPoint, final String resourceClassName,
            final String foreignResourceClassName) throws RbtaException {
        IMenu menuResource = remoteUiPortalService.getResourceMenu(resourceExtensionPoint, resourceClassName);
        if ((menuResource != null) && (menuResource.getChildMenus() != null)) {
            // Picks the first child menu whose foreign resource class matches; the order of the
            // child list therefore decides ties.
            for (IMenu menu : menuResource.getChildMenus()) {
                // The argument must not be null, since equals is called on it.
                if (foreignResourceClassName.equals(menu.getForeignResourceClassName())) {
                    return menu;
                }
            }
        } else {
            // No menu or no children for this extension point and resource class.
            String s = String.format("Can not get resource menu for %s %s %s", resourceExtensionPoint,
                    resourceClassName, foreignResourceClassName);
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, s);
        }
        // Children exist but none matches the foreign resource class; reported with the same
        // message as a missing menu.
        String s = String.format("Can not get resource menu for %s %s %s", resourceExtensionPoint, resourceClassName,
                foreignResourceClassName);
        throw new RbtaException(null, RbtaException.RbtaExceptionCode.Unknown, s);
    }

}
