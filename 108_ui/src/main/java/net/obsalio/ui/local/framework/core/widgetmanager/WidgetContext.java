package net.obsalio.ui.local.framework.core.widgetmanager;

import java.util.ArrayList;
import java.util.Iterator;

import net.obsalio.ui.local.definition.widgetmanager.IWidget;

/**
 * <PRE>
 * The context information that a screen has in it.
 * </PRE>
 */
public class WidgetContext
{
	/** Widget information contained in the screen */
	private final ArrayList<IWidget> widgetList = new ArrayList<IWidget>();
	/** Existence of common java script within the screen */
	private boolean existsCommonScript;

	/** Register the widget in the screen */
	public void registerWidget(IWidget widget)
	{
		// Duplicates are not checked here. Callers guard with existsWidget.
		widgetList.add(widget);
	}

	/** Check widget existence in the screen */
	public boolean existsWidget(IWidget widget)
	{
		boolean existsWidget = false;

		Iterator<IWidget> it = widgetList.iterator();
		while(it.hasNext())
		{
			IWidget wt = it.next();
			if(wt.getClass().getName().equals(widget.getClass().getName()))
				existsWidget = true;
		}

		return existsWidget;
	}

	/** Context information that a screen has in existence
	 * @return ( true : exist, false : non-existent )
	 */
	public boolean isExistsCommonScript()
	{
		return existsCommonScript;
	}

	/** Set the existence of context information that a screen has
	 * @param existsCommonScript ( true : exist, false : non-existent )
	 */
	public void setExistsCommonScript(boolean existsCommonScript)
	{
		this.existsCommonScript = existsCommonScript;
	}
}
