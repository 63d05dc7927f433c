/*
 * JSP tag handler that, at the closing tag, passes its trimmed body and its id, xpos and ypos to a
 * new StaticTree and prints the tree's markup and script. It shares the page-scoped WidgetContext
 * stored under "widgetContext", creating it if this is the first widget tag on the page, and
 * registers the tree there only when the request has useTemplate=Y.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

public class StaticTreeTag extends BodyTagSupport {
    private static final long serialVersionUID = 1L;
    private ThemeManager themeManager;

    private String id;
    private String xpos;
    private String ypos;

    public int doEndTag() throws JspException {
        themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
        JspWriter out = pageContext.getOut();
        BodyContent myBodyContent = this.getBodyContent();
        // body is a local variable, so nothing from one use of the handler carries into the next.
        String body = "";
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

        if(myBodyContent != null) {
            body = myBodyContent.getString().trim();
            myBodyContent.clearBody();
        }

        try {
            WidgetContext widgetContext = null;
            if(pageContext.getAttribute("widgetContext") != null){
                widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
            }else{
                widgetContext = new WidgetContext();
                pageContext.setAttribute("widgetContext", widgetContext);
            }

            StaticTree staticTree = new StaticTree(widgetContext);

            if("Y".equals(req.getParameter("useTemplate"))){
                widgetContext.registerWidget(staticTree);
            }

            // The theme manager has to be set before loadTheme, which reads it; if the servlet
            // context has no "luifwThemeManager" attribute, loadTheme fails with a
            // NullPointerException.
            staticTree.setThemeManager(themeManager);
            staticTree.loadTheme();

            staticTree.setId(this.id);
            staticTree.setXpos(this.xpos);
            staticTree.setYpos(this.ypos);
            // The body must be comma-separated JSON node objects, since StaticTree wraps it in
            // brackets and parses it when rendering.
            staticTree.setTagBody(body);
            out.print(staticTree.getWidgetContents());
            return EVAL_PAGE;
        } catch (IOException e) {
            throw new JspException(e.getMessage());
        }
    }

    /*********************************** GETTER / SETTER ************************************/
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getXpos() {
        return xpos;
    }
    public void setXpos(String xpos) {
        this.xpos = xpos;
    }
    public String getYpos() {
        return ypos;
    }
    public void setYpos(String ypos) {
        this.ypos = ypos;
    }
    public ThemeManager getThemeManager() {
        return themeManager;
    }
    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }
}
