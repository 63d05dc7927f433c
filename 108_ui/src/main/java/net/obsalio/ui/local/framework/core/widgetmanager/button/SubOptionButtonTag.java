/*
 * JSP tag handler that, at the closing tag, builds a SubOptionButton from its attributes and
 * trimmed body and prints the widget's markup. Like the other widget tags, it reuses or creates
 * the page-scoped WidgetContext stored under "widgetContext" and registers the widget only for
 * requests with useTemplate=Y. The theme manager comes from the servlet context attribute
 * "luifwThemeManager" on every call and is handed on even when null.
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

public class SubOptionButtonTag extends BodyTagSupport  {
    private static final long serialVersionUID = 2609352340605789225L;
    private ThemeManager themeManager;

    private String id = "";
    private int xpos;
    private int ypos;
    private String body = "";
    /**
     * defaultIdx, type and lowerXpos start as empty strings, so the null guards below skip them
     * only when a caller sets them to null explicitly.
     */
    private String defaultIdx = "";
    private String type = "";
    private String lowerXpos = "";

    @Override
    public int doEndTag() throws JspException {
        themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
        JspWriter out = pageContext.getOut();
        BodyContent myBodyContent = this.getBodyContent();
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

        // When there is no body content, body keeps the value given through setBody, or an empty
        // string.
        if(myBodyContent != null) {
            body = myBodyContent.getString().trim();
            myBodyContent.clearBody();
        }

        try {
            WidgetContext widgetContext = null;
            // When two widget tags share a page, the first one stores the new context and each
            // later one finds it here, so their widgets are registered in the same WidgetContext.
            if(pageContext.getAttribute("widgetContext") != null){
                widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
            }else{
                widgetContext = new WidgetContext();
                pageContext.setAttribute("widgetContext", widgetContext);
            }

            SubOptionButton subOptionButton = new SubOptionButton(widgetContext);

            if("Y".equals(req.getParameter("useTemplate"))){
                widgetContext.registerWidget(subOptionButton);
            }

            subOptionButton.setThemeManager(themeManager);

            subOptionButton.setId(getId());
            subOptionButton.setBody(getBody());
            // Drops a body read from the body content once the widget holds it, so a reused
            // handler instance does not pass it on; a value set through setBody on an empty tag
            // survives.
            if(myBodyContent != null) body = "";
            subOptionButton.setXpos(getXpos());
            subOptionButton.setYpos(getYpos());

            if(getDefaultIdx() != null) subOptionButton.setDefaultIdx(getDefaultIdx());
            if(getType() != null) subOptionButton.setType(getType());
            if(getLowerXpos() != null) subOptionButton.setLowerXpos(getLowerXpos());

            // An IOException while printing becomes a JspException with only the message, so the
            // original exception is not attached as the cause.
            out.print(subOptionButton.getWidgetContents());

            return EVAL_PAGE;
        } catch (IOException e) {
            throw new JspException(e.getMessage());
        }
    }

    /********************************** GETTER / SETTER *****************************************/
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getXpos() {
        return xpos;
    }
    public void setXpos(int xpos) {
        this.xpos = xpos;
    }
    public int getYpos() {
        return ypos;
    }
    public void setYpos(int ypos) {
        this.ypos = ypos;
    }
    public String getBody() {
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public String getDefaultIdx() {
        return defaultIdx;
    }
    public void setDefaultIdx(String defaultIdx) {
        this.defaultIdx = defaultIdx;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getLowerXpos() {
        return lowerXpos;
    }
    public void setLowerXpos(String lowerXpos) {
        this.lowerXpos = lowerXpos;
    }
}
