package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * An edit box widget. 
 * <p>
 * TODO: Fill 'getBody()', 'getScript()' and 'getCss()'
 * methods so they return true html code, js & css code respectively 
 * to generate EditBox widget. 
 * </p>
 *  
 */
public class EditBox extends AbstractWidget {

	/**
	 * Creates an EditBox widget
	 * 
     * @param widgetContext the widget context for the EditBox
     */
    public EditBox(WidgetContext widgetContext) {
        super(widgetContext);
    }

	/**
	 * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getBody()
	 */
	protected String getBody() {
		// With no body, script or CSS, this widget adds nothing of its own to the page.
		return null;
	}

	/**
	 * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getCss()
	 */
	protected String getCss() {
		return null;
	}

	/**
	 * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getScript()
	 */
	protected String getScript() {
		return null;
	}

}
