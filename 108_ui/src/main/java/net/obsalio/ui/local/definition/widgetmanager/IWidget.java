package net.obsalio.ui.local.definition.widgetmanager;

import java.io.OutputStream;

/**
 * <p>The IWidget defines an interface for the customizing Widget.</p>
 */
public interface IWidget {
	/**
	 * Draw Widget.
	 * @param param Parameter of Draw
	 */
	void draw(OutputStream param);
	
	/** Return Widget's contents
	 * @return  Widget's contents 
	 */
	String getWidgetContents();

	/** Print Widget's contents to the standard output. */
	void printContents();
}
