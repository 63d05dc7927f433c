/*
 * Renders one spin widget from a JSP custom tag: at the closing tag, doEndTag collects the trimmed
 * body, looks up the theme manager in the servlet context and a per-page WidgetContext, copies the
 * tag's attributes into a new Spin and prints the markup Spin builds. The WidgetContext lives in
 * page scope under "widgetContext", so widget tags on the same page that follow this pattern share
 * one instance, created by whichever tag runs first. The widget is registered in that context only
 * when the request carries useTemplate=Y.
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

public class SpinTag extends BodyTagSupport {
    private static final long serialVersionUID = 3091085031059919174L;
    private ThemeManager themeManager;

    /**
     * type is passed to Spin without a null check, so an unset type reaches it as an empty string.
     */
    private String type = "";
    private String id = "";
    private int xpos;
    private int ypos;
    private String onclickLeft;
    private String onclickRight;
    private int defaultValue;
    private String caption = "";
    /**
     * body can be set through setBody or filled from the tag's body content; when body content is
     * present, it wins.
     */
    private String body = "";
    private String emptyFunc;
    private String onclickBody;
    private String textWidth = "";
    private String ondisableRight = "";
    private String ondisableLeft = "";

    @Override
    public int doEndTag() throws JspException {
        // Read again on every call, and handed to Spin as-is, including null when the servlet
        // context has no such attribute.
        themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
        JspWriter out = pageContext.getOut();
        BodyContent myBodyContent = this.getBodyContent();
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

        // With an empty tag no BodyContent exists, and body keeps its attribute value, or an empty
        // string when none was given.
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

            Spin spin = new Spin(widgetContext);

            // A request with ?useTemplate=Y registers the spin; any other value, including a
            // lowercase y or no parameter, renders it without registering.
            if("Y".equals(req.getParameter("useTemplate"))){
                widgetContext.registerWidget(spin);
            }

            spin.setBody(getBody());
            // Clears a body taken from the body content once Spin has it, so a pooled handler
            // instance does not hand it to its next use; a body set through setBody on an empty
            // tag is kept.
            if(myBodyContent != null) body = "";
            spin.setDefaultValue(getDefaultValue());
            spin.setId(this.getId());
            // The null guards leave Spin's own values in place for attributes that were never set;
            // onclickLeft, onclickRight, emptyFunc and onclickBody start as null, while textWidth
            // and the two ondisable fields start as empty strings and so pass unless set to null.
            if(getOnclickLeft() != null) spin.setOnclickLeft(getOnclickLeft());
            if(getOnclickRight() != null) spin.setOnclickRight(getOnclickRight());
            spin.setXpos(this.getXpos());
            spin.setYpos(this.getYpos());
            spin.setCaption(this.getCaption());
            if(getEmptyFunc() != null) spin.setEmptyFunc(getEmptyFunc());
            spin.setOnclickBody(getOnclickBody());
            spin.setThemeManager(themeManager);
            if(getOnclickBody() != null) spin.setOnclickBody(getOnclickBody());
            if(getTextWidth() != null) spin.setTextWidth(getTextWidth());
            if(getOndisableLeft() != null) spin.setondisableLeft(getOndisableLeft());
            if(getOndisableRight() != null) spin.setondisableRight(getOndisableRight());
            spin.setType(type);

            // getWidgetContents builds the whole markup; an IOException from printing it is
            // rethrown as a JspException that carries only the message.
            out.print(spin.getWidgetContents());
            return EVAL_PAGE;
        } catch (IOException e) {
            throw new JspException(e.getMessage());
        }
    }

    /*********************************** GETTER / SETTER ******************************/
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
    public String getOnclickLeft() {
        return onclickLeft;
    }
    public void setOnclickLeft(String onclickLeft) {
        this.onclickLeft = onclickLeft;
    }
    public String getOnclickRight() {
        return onclickRight;
    }
    public void setOnclickRight(String onclickRight) {
        this.onclickRight = onclickRight;
    }
    public int getDefaultValue() {
        return defaultValue;
    }
    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
    public String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }
    public String getBody() {
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public String getEmptyFunc() {
        return emptyFunc;
    }
    public void setEmptyFunc(String emptyFunc) {
        this.emptyFunc = emptyFunc;
    }
    public String getOnclickBody() {
        return onclickBody;
    }
    public void setOnclickBody(String onclickBody) {
        this.onclickBody = onclickBody;
    }
    public String getTextWidth() {
        return textWidth;
    }
    public void setTextWidth(String textWidth) {
        this.textWidth = textWidth;
    }
    public String getOndisableRight() {
        return ondisableRight;
    }
    public void setOndisableRight(String ondisableRight) {
        this.ondisableRight = ondisableRight;
    }
    public String getOndisableLeft() {
        return ondisableLeft;
    }
    public void setOndisableLeft(String ondisableLeft) {
        this.ondisableLeft = ondisableLeft;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
