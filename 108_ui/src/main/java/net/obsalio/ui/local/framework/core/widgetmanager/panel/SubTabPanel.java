/*
 * Holds one tab's title, URL and width and renders them as a single object-literal fragment. It
 * returns no CSS or script of its own, so the text only takes effect once TabPanel wraps it in
 * brackets and parses it.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class SubTabPanel extends AbstractWidget {

	private String title;
	private String url;
	private int tabTitleWidth;
	
	public SubTabPanel(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/**
	 * Emits the three values quoted and followed by a comma. For example, title Home, url /a.do
	 * and width 120 give {title:'Home',url:'/a.do',width:'120'},, and an unset width prints as
	 * '0'.
	 */
	@Override
	protected String getBody() {
		StringBuilder contents = new StringBuilder();
		
		contents.append(new StringBuilder()
		.append("{title:'").append(getTitle()).append("'")
		.append(",url:'").append(getUrl()).append("'")
		.append(",width:'").append(getTabTitleWidth()).append("'")
		.append("},").toString());

		return contents.toString();
	}
	
	@Override
	protected String getCss() {
		return null;
	}

	@Override
	protected String getScript() {

		return null;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTabTitleWidth() {
		return tabTitleWidth;
	}

	public void setTabTitleWidth(int tabTitleWidth) {
		this.tabTitleWidth = tabTitleWidth;
	}


}
