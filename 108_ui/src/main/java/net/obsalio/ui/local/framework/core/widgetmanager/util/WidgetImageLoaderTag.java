/*
 * JSP end tag that writes one img element per entry from WidgetImageLoader.getEntryList, using the
 * entry's text from _luifwWidgetImages onward as the src.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Widgetに必要となるImageを出力するJSPカスタムタグ
 *
 */
public class WidgetImageLoaderTag extends BodyTagSupport {
	private static final long serialVersionUID = 7825542399951789316L;

	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();

		try {
			Iterator<Object> entryList = WidgetImageLoader.getEntryList();
			int beginIndex = 0;
			String bundlePath = "";

			while (entryList.hasNext()) {

				Object object = entryList.next();

				// A null entry reuses the previous entry's path.
				if (null != object){
					bundlePath = object.toString();
				}

	    		// Each entry must contain _luifwWidgetImages; /opt/app/_luifwWidgetImages/a.png
	    		// gives src _luifwWidgetImages/a.png.
	    		beginIndex = bundlePath.indexOf("_luifwWidgetImages");
				out.println("<img src='" + bundlePath.substring(beginIndex) + "'/>" );
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;
	}

}
