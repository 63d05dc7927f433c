/*
 * Extends the widget service contract with a display name and an integer priority for mobile
 * widgets, and declares string constants, among them the isDesc setting key.
 */
package net.obsalio.solutionplatform.widget;

public interface IMobileWidgetService extends IWidgetService {

	public static final String CURRENT_ERROR = "CURRENT_ERROR";

	public static final String ESTIMATE_TONER_EMPTY = "ESTIMATE_TONER_EMPTY";

	public static final String TONER_STATUS = "TONER_STATUS";

	public static final String UNRESOLVED_ERRORS = "UNRESOLVED_ERRORS";

	public static final String USAGE_TOPLOW = "USAGE_TOPLOW";

	public static final String DEVICE_STATUS = "DEVICE_STATUS";

	public static final String DISCONNECTED_DEVICE_STATUS = "DISCONNECTED_DEVICE_STATUS";

	public static final String USAGE_STATUS = "USAGE_STATUS";

	public static final String IS_DESC_SETTING = "isDesc";

	String getMobileWidgetName();

	int getPriority();
	
}
