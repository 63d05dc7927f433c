/*
 * Renders a status banner widget as an HTML fragment with an inline script block, plus a style
 * sheet and a client-side constructor. getBody turns the "Y" flags into CSS display values and
 * emits a script that creates a StatusArea object named after id, along with any configuration
 * alerts. It then lays out help, status, error, copies, fax, clock and label divs whose ids all
 * start with the widget id. getScript defines window.StatusArea, whose methods find those divs by
 * the same id suffixes, so the suffixes in getBody and getScript must stay matched. Several
 * getters write defaults back into their fields, so reading them changes state.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * All flags are compared against exactly "Y", so any other value, including lowercase "y" or null,
 * means off.
 */
public class StatusArea extends AbstractWidget {
    /**
     * Used both as a JavaScript global variable name and as the prefix of every element id, so it
     * has to be a valid script identifier and unique on the page.
     */
    private String id;

    private String displayHelp;

    private String status;

    private String error;

    /**
     * The copies divs and the fax div share the same position in getCss (left 600px, top 20px), so
     * displayCopies and displayFax are meant to be used one at a time.
     */
    private String displayCopies;

    private String displayFax;

    private String copiesText;

    private String copiesValue;

    private String faxNumber;

    /**
     * When "Y", the clock div is shown in place of the status div, since both sit at left 66px,
     * top 13px.
     */
    private String displayClock;

    private String label;

    public StatusArea(WidgetContext widgetContext) {
        super(widgetContext);
    }

    /**
     * Builds the markup by reading every field through its getter, so null status, error, label
     * and faxNumber are turned into defaults here, and those defaults stay stored in the fields.
     */
    protected String getBody() {
        GregorianCalendar current_calendar = new GregorianCalendar();
        // The clock is a snapshot of server time at render time and is never updated in the
        // browser. Minutes are zero-padded, so 9:05 is shown as "9:05".
        int year = current_calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int month = current_calendar.get(Calendar.MONTH) + 1;
        int date = current_calendar.get(Calendar.DATE);
        int hourOfDay = current_calendar.get(Calendar.HOUR_OF_DAY);
        int minute = current_calendar.get(Calendar.MINUTE);

        // Every optional part starts hidden and the status line starts visible, and each "Y" flag
        // flips one of them. For example, displayHelp="Y" and displayClock="Y" give help "block",
        // clock "block" and status "none".
        String displayHelpBody = "none";
        String displayClockBody = "none";
        String displayCopiesBody = "none";
        String displayFaxBody = "none";
        String displayStatus = "block";
        if ("Y".equals(this.getDisplayHelp())) {
            displayHelpBody = "block";
        }
        if ("Y".equals(this.getDisplayClock())) {
            displayClockBody = "block";
            displayStatus = "none";
        }
        if ("Y".equals(this.getDisplayCopies())) {
            displayCopiesBody = "block";
        }
        if ("Y".equals(this.getDisplayFax())) {
            displayFaxBody = "block";
        }
        StringBuilder contents = new StringBuilder();
        contents.append(" <script> \n ");
        // For id "sa1" this emits "sa1 = new StatusArea('sa1');", a global handle that page script
        // can use to call ChangeStatus, showClock and the other methods from getScript.
        contents.append(new StringBuilder("\t").append(this.getId()).append(" = new StatusArea('").append(this.getId()).append("'); \n ").toString());
        // These checks only add browser alerts that run when the page loads; rendering still
        // continues with whatever values were given.
        if ((this.getDisplayCopies() != null) && "Y".equals(this.getDisplayCopies()) && (this.getDisplayFax() != null) && "Y".equals(this.getDisplayFax())) {
            contents.append(" \talert('The \"displayCopies\" and \"displayFax\" options cannot be set \"Y\" at the same time!!'); ");
        }
        // Both copiesText and copiesValue are checked for null, as the message names both.
        if ((this.getDisplayCopies() != null) && "Y".equals(this.getDisplayCopies()) && (this.getCopiesText() == null || this.getCopiesValue() == null)) {
            contents.append(" \talert('When \"displayCopies\" option is \"Y\", You must input a valid value for \"copiesText\" and \"copiesValue\" options!! '); ");
        }

        // getFaxNumber fills in an empty default when no fax number was set, so this alert fires
        // for a missing or empty faxNumber.
        if ((this.getDisplayFax() != null) && "Y".equals(this.getDisplayFax()) && (this.getFaxNumber() == null || "".equals(this.getFaxNumber()))) {
            contents.append(" \talert('When \"displayFax\" option is \"Y\", You must input faxNumber'); ");
        }
        contents.append(" </script> \n ");
        contents.append(" <div class='statusArea'> \n ");
        contents.append(new StringBuilder(" \t<div class='statusArea_help' id='").append(this.getId()).append("_statusArea_help' style='display:").append(displayHelpBody).append("'> \n ").toString());
        // The help image starts in its normal state; disableHelp and enableHelp in the script swap
        // this src by the "_statusArea_help_img" id.
        contents.append(new StringBuilder(" \t\t<img id='").append(this.getId()).append("_statusArea_help_img' src='/framework/_luifwWidgetImages/TLD_ImgButton/Help/help_n.gif'> \n ").toString());
        contents.append(" \t</div> \n ");
        contents.append(new StringBuilder(" \t<div class='statusArea_status' id='").append(this.getId()).append("_statusArea_status' style='display:").append(displayStatus).append("'> \n ").toString());
        // The status text is inserted as is, so any markup in it is rendered; a null status
        // arrives here as "&nbsp;".
        contents.append(new StringBuilder(" \t\t").append(this.getStatus()).append(" \n ").toString());
        contents.append(" \t</div> \n ");
        // The error div has no display style, so it is always present; with no error it holds
        // "&nbsp;" and looks empty.
        contents.append(new StringBuilder(" \t<div class='statusArea_error' id='").append(this.getId()).append("_statusArea_error'> \n ").toString());
        contents.append(new StringBuilder(" \t\t").append(this.getError()).append(" \n ").toString());
        contents.append(" \t</div> \n ");
        contents.append(new StringBuilder(" \t<div class='statusArea_copies_text' id='").append(this.getId()).append("_statusArea_copies_text' style='display:").append(displayCopiesBody).append("'> \n ").toString());
        // A null copiesText is appended as the text "null:", which stays out of sight only while
        // displayCopies is not "Y".
        contents.append(new StringBuilder(" \t\t").append(this.getCopiesText()).append(": \n ").toString());
        contents.append(" \t</div> \n ");
        contents.append(new StringBuilder(" \t<div class='statusArea_copies_value' id='").append(this.getId()).append("_statusArea_copies_value' style='display:").append(displayCopiesBody).append("'> \n ").toString());
        contents.append(new StringBuilder(" \t\t").append(this.getCopiesValue()).append(" \n ").toString());
        contents.append(" \t</div> \n ");
        contents.append(new StringBuilder(" \t<div class='statusArea_faxnumber' id='").append(this.getId()).append("_statusArea_faxnumber' style='display:").append(displayFaxBody).append("'> \n ").toString());
        // The "FaxNo:" prefix matches changeFaxNumber in the script, which rewrites the whole div
        // with the same prefix.
        contents.append(new StringBuilder(" \t\tFaxNo:").append(this.getFaxNumber()).append(" \n ").toString());
        contents.append(" \t</div> \n ");
        // The clock's visibility comes only from displayClock; the status div was given the
        // opposite value above.
        contents.append(new StringBuilder(" \t<div class='statusArea_clock' id='").append(this.getId()).append("_statusArea_clock' style='display:").append(displayClockBody).append("'> \n ").toString());
        // Output is day-month-year followed by hour:minute. For example, 5 March 2024 at 14:07
        // renders as "5-3-2024 14:07".
        contents.append(new StringBuilder(" \t\t").append(date).append("-").append(month).append("-").append(year).append(" ").append(hourOfDay).append(":").append(minute < 10 ? "0" : "").append(minute).append("\n ").toString());
        contents.append(" \t</div> \n ");
        // The label div has no display style and is always shown at the bottom left (top 75px).
        contents.append(new StringBuilder(" \t<div class='statusArea_Label' id='").append(this.getId()).append("_statusArea_Label'> \n ").toString());
        contents.append(new StringBuilder(" \t\t").append(this.getLabel()).append(" \n ").toString());
        contents.append(" \t</div> \n ");
        contents.append(" </div> \n ");
        return contents.toString();
    }

    /**
     * Places every part absolutely inside an 800 by 116 pixel box. Status and clock share one
     * slot, and copies text and fax share another, so the display values from getBody and the
     * script's show/hide methods decide which member of each pair is visible.
     */
    protected String getCss() {
        StringBuilder style = new StringBuilder();
        style.append(" .statusArea  { \n ");
        style.append(" \twidth:800px; \n ");
        style.append(" \theight:116px; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tbackground-image: url('_luifwWidgetImages/Common/sr_tab_bg.gif'); \n ");
        style.append(" \tleft:0px; \n ");
        style.append(" \ttop:0px; \n ");
        style.append(" } \n ");
        style.append(" .statusArea_help { \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:10px; \n ");
        style.append(" \ttop:10px; \n ");
        style.append(" } \n ");
        style.append(" .statusArea_status { \n ");
        style.append(" \tcolor:white; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:66px; \n ");
        style.append(" \ttop:13px; \n ");
        style.append(" \tfont-size:13px; \n ");
        style.append(" \tfont-weight: bold; \n ");
        style.append(" } \n ");
        style.append(" .statusArea_clock { \n ");
        style.append(" \tcolor:white; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:66px; \n ");
        style.append(" \ttop:13px; \n ");
        style.append(" \tfont-size:13px; \n ");
        style.append(" \tfont-weight: bold; \n ");
        style.append(" } \n ");
        // Errors are drawn in cyan below the status line (top 40px), so an error and a status can
        // be seen together.
        style.append(" .statusArea_error { \n ");
        style.append(" \tcolor:#00FFFF; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:66px; \n ");
        style.append(" \ttop:40px; \n ");
        style.append(" \tfont-size:13px; \n ");
        style.append(" \tfont-weight: bold; \n ");
        style.append(" } \n ");
        style.append(" .statusArea_copies_text { \n ");
        style.append(" \tcolor:white; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:600px; \n ");
        style.append(" \ttop:20px; \n ");
        style.append(" \tfont-size:17px; \n ");
        style.append(" } \n ");
        // The copies value sits to the right of its label (left 710px versus 600px) in a larger
        // font.
        style.append(" .statusArea_copies_value{ \n ");
        style.append(" \tcolor:white; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:710px; \n ");
        style.append(" \ttop:15px; \n ");
        style.append(" \tfont-size: 35px; \n ");
        style.append(" \tfont-weight: bold; \n ");
        style.append(" } \n ");
        style.append(" .statusArea_faxnumber { \n ");
        style.append(" \tcolor:white; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:600px; \n ");
        style.append(" \ttop:20px; \n ");
        style.append(" \tfont-size:17px; \n ");
        style.append(" } \n ");
        style.append(" .statusArea_Label{ \n ");
        style.append(" \tcolor:white; \n ");
        style.append(" \tposition:absolute; \n ");
        style.append(" \tleft:10px; \n ");
        style.append(" \ttop:75px; \n ");
        style.append(" \tfont-size: 17px; \n ");
        style.append(" \tfont-weight: bold; \n ");
        style.append(" } \n ");
        return style.toString();
    }

    /**
     * Defines the client-side constructor. Each instance keeps its id in a closure and looks
     * elements up by id plus the suffix used in getBody on every call, so no element references
     * are held between calls.
     */
    protected String getScript() {
    	StringBuilder script = new StringBuilder();
        script.append(" window.StatusArea = function(id) { \n ");
        script.append(" \tvar id = id; \n ");
        script.append(" \tvar disableHelp = false; \n ");
        script.append(" \tthis.hideHelp = function() { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_help').style.display = 'none'; \n");
        script.append(" \t}; \n ");
        script.append(" \tthis.showHelp = function() { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_help').style.display = 'block'; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.disableHelp = function() { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_help_img').src = '_luifwWidgetImages/TLD_ImgButton/Help/help_d.gif'; \n ");
        script.append(" \t\t\tdisableHelp = true; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.enableHelp = function() { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_help_img').src = '_luifwWidgetImages/TLD_ImgButton/Help/help_n.gif'; \n ");
        script.append(" \t\t\tdisableHelp = true; \n ");
        script.append(" \t}; \n ");
        // Calls a callback property only if page code has set one on the instance; otherwise a
        // click does nothing.
        script.append(" \tthis.onHelpClick = function() { \n ");
        script.append(" \t\tif(this.callback) this.callback(); \n ");
        script.append(" \t}; \n ");
        // Replaces the whole content of the status div, so the text passed in is rendered as HTML.
        script.append(" \tthis.ChangeStatus = function(status) { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_status').innerHTML = status; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.ChangeError = function(error) { \n ");
        script.append(" \t\tdocument.getElementById(id+'_statusArea_error').innerHTML = error; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.ChangeCopies_text = function(text) { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_copies_text').innerHTML = text; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.ChangeCopies_value = function(value) { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_copies_value').innerHTML = value; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.hideCopies = function() { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_copies_text').style.display = 'none'; \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_copies_value').style.display = 'none'; \n ");
        script.append(" \t}; \n ");
        // showCopies hides the fax number and showFaxNumber hides the copies, so the shared slot
        // shows one of them at a time.
        script.append(" \tthis.showCopies = function() { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_copies_text').style.display = 'block'; \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_copies_value').style.display = 'block'; \n ");
        script.append(" \t\t\tthis.hideFaxNumber(); \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.hideFaxNumber = function() { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_faxnumber').style.display = 'none'; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.showFaxNumber = function() { \n ");
        script.append(" \t\t\tthis.hideCopies(); \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_faxnumber').style.display = 'block'; \n ");
        script.append(" \t}; \n ");
        // Keeps the same "FaxNo:" prefix that getBody writes, so a number passed in replaces only
        // what follows it.
        script.append(" \tthis.changeFaxNumber = function(number) { \n ");
        script.append(" \t\t\tdocument.getElementById(id+'_statusArea_faxnumber').innerHTML = 'FaxNo:'+number; \n ");
        script.append(" \t}; \n ");
        // showClock and hideClock swap the clock and status divs, mirroring the displayClock
        // handling in getBody.
        script.append(" \tthis.showClock = function(value) { \n ");
        script.append(" \t\tdocument.getElementById(id+'_statusArea_status').style.display = 'none'; \n ");
        script.append(" \t\tdocument.getElementById(id+'_statusArea_clock').style.display = 'block'; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.hideClock = function(value) { \n ");
        script.append(" \t\tdocument.getElementById(id+'_statusArea_clock').style.display = 'none'; \n ");
        script.append(" \t\tdocument.getElementById(id+'_statusArea_status').style.display = 'block'; \n ");
        script.append(" \t}; \n ");
        script.append(" \tthis.changeLabel = function(label) { \n ");
        script.append(" \t\tdocument.getElementById(id+'_statusArea_Label').innerHTML = label; \n ");
        script.append(" \t}; \n ");
        script.append(" } \n ");
        return script.toString();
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
    	// The getter replaces a null status with "&nbsp;" and stores it, so the div keeps its
    	// height and the field is no longer null after the first read.
    	if (status == null) {
    	    status = "&nbsp;";
    	}
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Like getStatus, this replaces only a null error with "&nbsp;" and stores it; an empty string
     * is kept as is.
     */
    public String getError() {
    	if (error == null) {
    	    error = "&nbsp;";
    	}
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
    	if (faxNumber == null) {
    	    // The getter stores an empty default into the field when no fax number was set, so no
    	    // number is shown and it is treated as missing.
    	    faxNumber = "";
    	}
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
    	// Unlike status and error, an empty label is also replaced with "&nbsp;".
    	if(label == null || "".equals(label)) {
    		label = "&nbsp;";
    	}
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
