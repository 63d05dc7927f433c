/*
 * Renders a numeric spinner widget from a JSP custom tag. Attribute setters store string fields
 * plus a count of digits after the point, and doEndTag builds a NumSpin bound to the page-scoped
 * WidgetContext, copies the attributes across and prints the widget's markup. If no earlier tag
 * stored a context under widgetContext, this tag creates and stores it. Position, type, max, min
 * and value are forwarded even when null, while the state and handler strings are forwarded only
 * when non-null.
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

public class NumSpinTag extends BodyTagSupport {
	
	private static final long serialVersionUID = -4148289301088750355L;
	
	private ThemeManager themeManager;
		
	/**
	 * interval starts as the string 1, so NumSpin receives 1 unless the page sets another value.
	 */
	private String id,xpos, ypos, type, max, min, value, interval ="1", deState, inState, onclickDecrease, onclickIncrease, inputErrorFunc, onclickBody;
	/**
	 * These start as empty strings rather than null, so the non-null checks in doEndTag forward
	 * them by default; only an explicit null skips them.
	 */
	private String ondisableIncrease = "", ondisableDecrease = "";
	/**
	 * Defaults to 0 and is forwarded unconditionally, including a null if one was set.
	 */
	private Integer numOfAfterPoint = 0;
	
	public int doEndTag() throws JspException {
		// Read again on every end tag; if the application attribute is absent, NumSpin receives
		// null.
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
		
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = this.getBodyContent();
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
				
		if (myBodyContent != null) {
			myBodyContent.clearBody();
		}
		
		try {
			
			
			WidgetContext widgetContext = null;
			if (pageContext.getAttribute("widgetContext") != null ){
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			NumSpin numSpin = new NumSpin(widgetContext);

			// Registration happens only when the request parameter useTemplate is exactly Y;
			// rendering happens either way.
			if ("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(numSpin);
			}
			
			numSpin.setThemeManager(themeManager);

			numSpin.setId(this.getId());
			
			numSpin.setXpos(this.getXpos());
			numSpin.setYpos(this.getYpos());
			numSpin.setType(this.getType());
			numSpin.setMax(this.getMax());
			numSpin.setMin(this.getMin());
			numSpin.setValue(this.getValue());
			// Because of its default, interval is null here only if setInterval(null) was called.
			if ( this.getInterval()!=null) numSpin.setInterval(this.getInterval());
			
			// Each of these is copied only when non-null, so an attribute left null never
			// overwrites what NumSpin already holds.
			if ( this.getDeState() != null )			numSpin.setDeState(getDeState());
			if ( this.getInState() != null)				numSpin.setInState(getInState());
			if ( this.getOnclickDecrease() != null)		numSpin.setOnclickDecrease(getOnclickDecrease());
			if ( this.getOnclickIncrease() != null)		numSpin.setOnclickIncrease(getOnclickIncrease());
			if ( this.getInputErrorFunc() != null)		numSpin.setInputErrorFunc(getInputErrorFunc());
			if ( this.getOnclickBody() != null)			numSpin.setOnclickBody(getOnclickBody());
			if ( this.getOndisableDecrease() != null)	numSpin.setOndisableDecrease(getOndisableDecrease());
			if ( this.getOndisableIncrease() != null)	numSpin.setOndisableIncrease(getOndisableIncrease()); 
			
			numSpin.setNumOfAfterPoint(getNumOfAfterPoint());
			out.print(numSpin.getWidgetContents());
		} catch (IOException e) {
			// Only the message of the IOException is carried into the JspException.
			throw new JspException(e.getMessage());
		}
		// EVAL_PAGE lets the container go on evaluating the rest of the page.
		return EVAL_PAGE;
	}
		
	/**
	 * These override the id accessors of TagSupport, so the value is stored in this class's own
	 * field.
	 */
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDeState() {
		return deState;
	}

	public void setDeState(String deState) {
		this.deState = deState;
	}

	public String getInState() {
		return inState;
	}

	public void setInState(String inState) {
		this.inState = inState;
	}

	public String getOnclickDecrease() {
		return onclickDecrease;
	}

	public void setOnclickDecrease(String onclickDecrease) {
		this.onclickDecrease = onclickDecrease;
	}

	public String getOnclickIncrease() {
		return onclickIncrease;
	}

	public void setOnclickIncrease(String onclickIncrease) {
		this.onclickIncrease = onclickIncrease;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getInputErrorFunc() {
		return inputErrorFunc;
	}

	public void setInputErrorFunc(String inputErrorFunc) {
		this.inputErrorFunc = inputErrorFunc;
	}

	public String getOnclickBody() {
		return onclickBody;
	}

	public void setOnclickBody(String onclickBody) {
		this.onclickBody = onclickBody;
	}

	public String getOndisableIncrease() {
		return ondisableIncrease;
	}

	public void setOndisableIncrease(String ondisableIncrease) {
		this.ondisableIncrease = ondisableIncrease;
	}

	public String getOndisableDecrease() {
		return ondisableDecrease;
	}

	public void setOndisableDecrease(String ondisableDecrease) {
		this.ondisableDecrease = ondisableDecrease;
	}

	public Integer getNumOfAfterPoint() {
		return numOfAfterPoint;
	}

	public void setNumOfAfterPoint(Integer numOfAfterPoint) {
		this.numOfAfterPoint = numOfAfterPoint;
	}

	
}
