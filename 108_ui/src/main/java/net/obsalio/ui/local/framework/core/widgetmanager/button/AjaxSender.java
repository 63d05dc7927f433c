package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * AJAX Request Sender
 * 
 */
public class AjaxSender extends AbstractWidget {

    private String id;
    private String type;
    private String url;
    private String onSuccess;
    private String onError;
    private String onComplete;

    /**
     * AjaxSender Constructor
     * 
     * @param widgetContext the widget context 
     * 
     */
    public AjaxSender(WidgetContext widgetContext) {
        super(widgetContext);
    }

    /**
     * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getBody()
     */
    protected String getBody() {
         StringBuilder sb = new StringBuilder();

         sb.append("<script> \n");
         // The id becomes a bare script variable name, so it is written without quotes; a null id
         // emits the text "null" as the name.
         sb.append(id+" = new __XOA_AJAX_REQUEST_SENDER( \n");

         sb.append("\t{ \n");

         if(type != null) {
             // Type and url are wrapped in single quotes, so a value holding a quote ends the
             // literal early; a null value leaves the key out and the script default applies.
             sb.append("\t\ttype       : '" + type + "',\n");
         } 
         if(url != null) {
             sb.append("\t\turl        : '" + url +"',\n" );
         }
         if(onSuccess != null) {
             // Callbacks are inserted unquoted as script expressions, such as a function name or
             // an inline function, not as strings.
             sb.append("\t\tonSuccess  : " + onSuccess +" ,\n");
         } 
         if(onError != null ) {
             sb.append("\t\tonError    : "+ onError +" ,\n" );
         } 
         if(onComplete != null ) {
             // The last property has no trailing comma, so onComplete must stay the final entry
             // when others are added after it.
             sb.append("\t\tonComplete : "+ onComplete +"  \n");
         }

         sb.append("\t} \n");

         sb.append("); \n");
         sb.append("</script> \n");

         return sb.toString();
    }

    /**
     * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getCss()
     */
    protected String getCss() {
        return null;
    }

    /**
     * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getScript()
     */
    protected String getScript() {
    	StringBuilder script = new StringBuilder();
    	
    	// The constructor is attached to window so each generated body script can call it by the
    	// same global name.
    	script.append("window.__XOA_AJAX_REQUEST_SENDER = function(opt) { \n");
    	
    	// Missing options fall back here: the type defaults to POST, the url to empty and each
    	// callback to a no-op, so the callback code never calls undefined.
    	script.append("\tvar type       = opt.type || 'POST'; \n");
    	script.append("\tvar url        = opt.url  || ''; \n");
    	script.append("\tvar onSuccess  = opt.onSuccess  || function(){}; \n");
    	script.append("\tvar onError    = opt.onError    || function(){}; \n");
    	script.append("\tvar onComplete = opt.onComplete || function(){}; \n");
    	script.append("\tthis.getResponseText = function(){ \n");
    	script.append("\t\treturn responseText; \n");
    	script.append("\t}; \n");
    	
    	script.append("\tvar responseText = ''; \n");
    	script.append("\tvar xhr = null; \n");
    	
    	script.append("\tvar callback = function() { \n");
    		// Only readyState 4 (done) is handled; earlier states are ignored.
    		script.append("\t\tif(xhr.readyState == 4) { \n");
    		script.append("\t\t\tif(isHttpSuccess(xhr)) { \n");
                // The response text is kept only on success, so after an error getResponseText
                // still returns the text of the last successful request, or empty.
                script.append("\t\t\t\tresponseText = xhr.responseText; \n");
    			script.append("\t\t\t\tonSuccess(); \n");
    		script.append("\t\t\t} else { \n");
    		script.append("\t\t\t\tonError(); \n");
    		script.append("\t\t\t} \n");
    		// onComplete runs after either onSuccess or onError, and the request is dropped so the
    		// next send builds a new one.
    		script.append("\t\t\tonComplete(); \n");
    		script.append("\t\t\txhr = null; \n");
    		script.append("\t\t} \n");
    	script.append("\t} \n");
    				
    	script.append("\tvar isHttpSuccess = function(xhr) { \n");
    	script.append("\t\ttry { \n");
    		// 2xx and 304 (not modified) count as success; any other status, or an exception while
    		// reading it, counts as an error.
    		script.append("\t\t\tif ( ( xhr.status >= 200 && xhr.status < 300 ) || ( xhr.status == 304 ) ) { \n");
    		script.append("\t\t\t\treturn true; \n");
    	script.append("\t\t\t} else { \n");
    	script.append("\t\t\t\treturn false; \n");
    	script.append("\t\t\t} \n");
    	script.append("\t\t} catch (e) { } \n");
    	script.append("\t\treturn false; \n");
    	script.append("\t} \n");
    	
    	script.append("\tthis.sendRequest = function(params) { \n");
    		script.append("\t\tparams = params || ''; \n");
    	// A request still in flight is reused rather than replaced; when neither ActiveXObject nor
    	// XMLHttpRequest exists, xhr stays null and the next line fails.
    	script.append("\t\tif(xhr == null) { \n");
    		script.append("\t\t\tif(window.ActiveXObject) { \n");
    			script.append("\t\t\t\ttry { xhr = new ActiveXObject(\"Msxml2.XMLHTTP\"); } \n");
            		script.append("\t\t\t\tcatch(e) { \n");
            		script.append("\t\t\t\t\ttry { xhr = new ActiveXObject(\"Microsoft.XMLHTTP\"); } \n");
            		script.append("\t\t\t\t\tcatch(e1){ alert('xhr error'); }\n");
            		script.append("\t\t\t\t} \n ");
    		script.append("\t\t\t} \n");
    		script.append("\t\t\telse if(window.XMLHttpRequest) { \n");
    			script.append("\t\t\t\txhr = new XMLHttpRequest(); \n");
    		script.append("\t\t\t} \n");
    		script.append("\t\t} \n");
    		script.append("\t\txhr.onreadystatechange = callback; \n");
    		
    		// Types are matched case-sensitively; any value other than 'POST' or 'GET' opens and
    		// sends nothing.
    		script.append("\t\tif(type == 'POST') { \n");
                script.append("\t\t\txhr.open('POST', url, true); \n");
                script.append("\t\t\txhr.setRequestHeader('Content-type', 'application/x-www-form-urlencoded'); \n");
                script.append("\t\t\txhr.send(params); \n");
    		script.append("\t\t} else if(type == 'GET') { \n");
                // GET puts the parameters after '?' in an address of its own, so url stays as
                // given and each GET on the same sender carries only its own query.
                script.append("\t\t\tvar getUrl = url + '?' + params; \n");
                script.append("\t\t\txhr.open('GET', getUrl, true); \n");
                script.append("\t\t\txhr.send(null); \n");
    		script.append("\t\t} \n");
    	script.append("\t} \n");
    	
    	script.append("} \n");
    	
    	return script.toString();
    }

    /**
     * Sets the widget ID for this AjaxSender
     *
     * @param id the id of the widget
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the request type for this AjaxSender
     *
     * @param type the request type of the Ajax Request Sender
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the url for this AjaxSender
     *
     * @param url the url of the Ajax request
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Callback function for success state
     *
     * @param onSuccess callback function for success state
     */
    public void setOnSuccess(String onSuccess) {
        this.onSuccess = onSuccess;
    }

    /**
     * Callback function for error state
     *
     * @param onError callback function for error state
     */
    public void setOnError(String onError) {
        this.onError = onError;
    }

    /**
     * Callback function which will be invoked after process.
     *
     * @param onComplete callback function which will be invoked after process.
     */
    public void setOnComplete(String onComplete) {
        this.onComplete = onComplete;
    }
}
