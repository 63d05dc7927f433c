/*
 * Declares lookups that take rule components or their RuleOpaqueData and resolve the matching SPI
 * objects, factory services, authorities, display strings, URLs and resource menus.
 */
package com.samsung.solution.app.base.central.business.rbta;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.rbta.IAction;
import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.IEvent;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IEventSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;

public interface IRuleComponentProvider {

	/**
	 * Interface fields are implicitly public static final, so these constant strings are inlined
	 * into callers at compile time.
	 */
	public static final String RBTA_RESOURCE_EVENTS_MENU = "RESOURCE.RBTA.EVENTS_MENU";
	public static final String RBTA_RESOURCE_ACTIONS_MENU = "RESOURCE.RBTA.ACTIONS_MENU";
	public static final String RBTA_RESOURCE_CONDITIONS_MENU = "RESOURCE.RBTA.CONDITIONS_MENU";

	IConditionSpi getConditionSpi(ICondition condition, IRule rule);

	IActionSpi getActionSpi(IAction action, IRule rule);

	IEventSpi getEventSpi(IEvent resourceEvent, IRule rule, boolean loadFactoryService);

	boolean isFactoryServicePresent(RuleOpaqueData rule);

	/**
	 * Two overloads: this one takes an explicit loadFactoryService flag, while the next leaves
	 * that choice to the implementation.
	 */
	IRuleFactorySpiService getFactoryService(RuleOpaqueData opaqueData, boolean loadFactoryService);

	IRuleFactorySpiService getFactoryService(RuleOpaqueData opaqueData);

	String getAuthority(String className, RuleOpaqueData opaqueData);

	/**
	 * Unlike getStaticDisplayString, this variant also receives the IRule.
	 */
	String getDisplayString(String className, RuleOpaqueData opaqueData, IRule rule, String displayString);

	String getStaticDisplayString(String className, RuleOpaqueData opaqueData, String displayString);

	/**
	 * This method and getResourceMenu declare the checked RbtaException, so callers must catch or
	 * rethrow it.
	 */
	String getUrlForComponent(String componentType, String componentName, String action) throws RbtaException;

	IMenu getResourceMenu(String ownerResourceClassName, String resourceId, String menuType) throws RbtaException;

}
