/*
 * A JSP body tag that collects the status area attributes and, at its end tag, builds a StatusArea
 * from them and prints its widget contents. It reuses one WidgetContext per page under the page
 * attribute "widgetContext", which the first tag to run creates and later tags share. The widget
 * is registered with that context only when the request parameter useTemplate is "Y".
 */
package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class StatusAreaTag extends BodyTagSupport {
    private static final long serialVersionUID = 7345003144879073764L;

    /**
     * Passed to the widget, where it becomes the script variable name and the element id prefix.
     */
    private String id;

    private String displayHelp;

    private String status;

    private String error;

    private String displayCopies;

    private String displayFax;

    private String copiesText;

    private String copiesValue;

    private String faxNumber;

    private String displayClock;

    private String label;

    /**
     * Any text between the start and end tags is cleared and never written, so the widget output
     * is the only output of this tag.
     */
    public int doEndTag() throws JspException {
        JspWriter out = pageContext.getOut();
        BodyContent myBodyContent = getBodyContent();

        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        if (myBodyContent != null) {
            myBodyContent.clearBody();
        }

        try {
            WidgetContext widgetContext = null;
            // Looking the context up in page scope lets several widget tags on one page share the
            // same WidgetContext instead of each creating its own.
            if (this.pageContext.getAttribute("widgetContext") != null) {
                widgetContext = (WidgetContext) this.pageContext.getAttribute("widgetContext");
            } else {
                widgetContext = new WidgetContext();
                this.pageContext.setAttribute("widgetContext", widgetContext);
            }
            StatusArea statusArea = new StatusArea(widgetContext);
            if ("Y".equals(req.getParameter("useTemplate"))) {
                widgetContext.registerWidget(statusArea);
            }
            // All attributes are copied before getWidgetContents is called, because rendering
            // reads them. Null attributes are passed through unchanged, and the widget's getters
            // supply the defaults.
            statusArea.setCopiesText(this.copiesText);
            statusArea.setCopiesValue(this.copiesValue);
            statusArea.setDisplayClock(this.displayClock);
            statusArea.setDisplayCopies(this.displayCopies);
            statusArea.setDisplayFax(this.displayFax);
            statusArea.setDisplayHelp(this.displayHelp);
            statusArea.setError(this.error);
            statusArea.setFaxNumber(this.faxNumber);
            statusArea.setId(this.id);
            statusArea.setLabel(this.label);
            statusArea.setStatus(this.status);
            out.print(statusArea.getWidgetContents());
        } catch (IOException e) {
            throw new JspException(e.getMessage());
        }
        // The rest of the page is evaluated after this tag.
        return EVAL_PAGE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayHelp() {
        return displayHelp;
    }

    public void setDisplayHelp(String displayHelp) {
        this.displayHelp = displayHelp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDisplayCopies() {
        return displayCopies;
    }

    public void setDisplayCopies(String displayCopies) {
        this.displayCopies = displayCopies;
    }

    public String getDisplayFax() {
        return displayFax;
    }

    public void setDisplayFax(String displayFax) {
        this.displayFax = displayFax;
    }

    public String getCopiesText() {
        return copiesText;
    }

    public void setCopiesText(String copiesText) {
        this.copiesText = copiesText;
    }

    public String getCopiesValue() {
        return copiesValue;
    }

    public void setCopiesValue(String copiesValue) {
        this.copiesValue = copiesValue;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getDisplayClock() {
        return displayClock;
    }

    public void setDisplayClock(String displayClock) {
        this.displayClock = displayClock;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
