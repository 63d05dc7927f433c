/*
 * Holds the shared property keys for the asset report, each wrapping a string id, plus the
 * resource key for the ungrouped label.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Provides necessary properties for Asset Management Report
 */
public class AssetProperties
{
	public static final IProperty<String> AssetType =
		new PropertyImpl<>("AssetType");

	public static final IProperty<String> ChangeDate =
		new PropertyImpl<>("ChangeDate");

	public static final IProperty<String> BeforeChange =
		new PropertyImpl<>("BeforeChange");

	public static final IProperty<String> AfterChange =
		new PropertyImpl<>("AfterChange");

	/**
	 * AssetDataProvider does not request Assets from the listing service; it renders its value
	 * from the device tray tables.
	 */
	public static final IProperty<String> Assets =
		new PropertyImpl<>("Assets");

	public static final String UngroupedLocalizationKey = "devmgt.predefinedgroups.ungrouped";
}
