/*
 * JSP end tag that writes the script and style markup of each widget listed by
 * WidgetScriptLoader.getEntryList. Each entry's text is mapped to a class name and loaded by
 * reflection. If the class extends AbstractWidget, it is built through its WidgetContext
 * constructor with a context shared across the page. It is given the servlet context's
 * ThemeManager when one is registered, and is then asked for getScriptAndStyle. A caught
 * reflection or output failure is printed and ends the remaining entries, but the rest of the page
 * is still evaluated.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * Widgetに必要となるScriptを出力するJSPカスタムタグ
 *
 */
public class WidgetScriptLoaderTag extends BodyTagSupport {
	private static final long serialVersionUID = -1091237820530667082L;

	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		WidgetContext widgetContext = null;
		ThemeManager themeManager = null;

		try {
			Object objTheme = pageContext.getServletContext().getAttribute("luifwThemeManager");
			if (objTheme != null) {
				themeManager =  (ThemeManager) objTheme;
			}

			// The first tag on a page creates the page-scope widgetContext and stores it, and
			// later tags on the same page reuse it.
			if (pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}


				Iterator<AbstractWidget> widgetIterator = WidgetScriptLoader.getEntryList();

			    // A null iterator simply means there is nothing to write.
			    while (widgetIterator != null && widgetIterator.hasNext()){

			        String path = widgetIterator.next().toString();
			        Class<?> cls = Class.forName(this.getClassName(path));

					// Classes that do not extend AbstractWidget are skipped without output.
					if(AbstractWidget.class.isAssignableFrom(cls)){
						Class<? extends AbstractWidget> widgetCls = cls.asSubclass(AbstractWidget.class);
						// Each widget needs a public constructor taking a WidgetContext; otherwise
						// NoSuchMethodException stops the loop.
						Constructor<? extends AbstractWidget> constructor = widgetCls.getConstructor(WidgetContext.class);
						AbstractWidget widget = (AbstractWidget)constructor.newInstance(widgetContext);
					if (themeManager != null) {
						widget.setThemeManager(themeManager);
					}
					out.println(widget.getScriptAndStyle());
					}
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
		}
		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;
	}

    /**
     * Turns a compiled-class path into a class name by taking the text after the first bin plus
     * one separator, turning slashes into dots and dropping .class. For example,
     * /app/bin/com/x/MyWidget.class becomes com.x.MyWidget.
     */
    private String getClassName(String path) {
        String result = path.substring(path.indexOf("bin")+4);
        result = result.replaceAll("/",".");
        result = result.replaceAll(".class","");
        return result;
    }
}
