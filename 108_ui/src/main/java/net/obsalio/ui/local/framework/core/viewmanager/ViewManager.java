/*
 * Includes JSP views into the current servlet response, either from this web application or from
 * another context found by its path. The public methods turn the given names into "/"-prefixed
 * paths and resolve the target ServletContext. They then hand off to a private step that gets a
 * RequestDispatcher and includes its output using the request and response held since
 * construction. The popup variant also prints a script line that sets a loading flag. Failures do
 * not propagate: a ServletException is only printed, and an IOException writes a localized error
 * message into the response.
 */
package net.obsalio.ui.local.framework.core.viewmanager;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.viewmanager.IViewManager;
import net.obsalio.ui.message.Message;

/**
 * <PRE>
 * View create processing of JSP.
 * </PRE>
 */
public class ViewManager implements IViewManager
{
	/**
	 * The request objects are set once by the constructor, so each instance serves one request and
	 * all included output goes to this response.
	 */
	private final ServletContext context;
	private final HttpServletRequest request;
	private final HttpServletResponse response;
	
	/**
	 * constructor
	 * @param context
	 * @param request
	 * @param response
	 */
	public ViewManager(ServletContext context, HttpServletRequest request, HttpServletResponse response){
		this.context = context;
		this.request = request;
		this.response = response;
	}
	
	@Override
	public void includeView(String viewName)
	{
		// For example, a viewName of "menu.jsp" becomes "/menu.jsp", which is resolved against
		// this application's own context.
		String viewPath = new StringBuilder("/").append(viewName).toString();

		include(this.context, viewPath);
	}
	
	@Override
	public void includeView(String contextName, String viewName)
	{
		String contextPath = new StringBuilder("/").append(contextName).toString();
		String viewPath = new StringBuilder("/").append(viewName).toString();
		// Under the Servlet API, getContext returns null if no context matches the path or
		// cross-context access is not allowed; the include step then writes "Context is null..."
		// instead of the view.
		ServletContext context = this.context.getContext(contextPath);

		include(context, viewPath);
	}
	
	@Override
	public void includeView_popup(String contextName, String viewName)
	{
		String contextPath = new StringBuilder("/").append(contextName).toString();
		String viewPath = new StringBuilder("/").append(viewName).toString();
		ServletContext context = this.context.getContext(contextPath);

		include_popup(context, viewPath);
	}
	
	
	/**
	 * Same lookup and include as include, but it also marks the popup as loaded in the page.
	 */
	private void include_popup(ServletContext context, String path)
	{
            try {
                 if (context != null) {
                  RequestDispatcher rd = null;  
                  if(context.getRequestDispatcher(path)!=null){
                	  rd = context.getRequestDispatcher(path);
                  }
                  
                  if(rd!=null){
                	  rd.include(this.request, this.response);
                  }
                  
                  // Printed whenever the context exists and no exception occurred, even if no
                  // dispatcher was found and nothing was included.
                  this.response.getWriter().println("<script>____popup_contents_loading_success = true;</script>");
                 } else {
                  this.response.getWriter().println("Context is null...");
                 }
            } catch (ServletException e) {
            	e.printStackTrace();
            } catch (IOException e) {
				errorContents();
			}
	}
	
	/**
	 * Writes the view at path into the current response. A ServletException is only printed, and
	 * an IOException writes the error message.
	 */
	private void include(ServletContext context, String path)
	{
            try {
                 if (context != null) {
                  RequestDispatcher rd = null;  
                  if(context.getRequestDispatcher(path)!=null){
                	  rd = context.getRequestDispatcher(path);
                  }
                  
                  if(rd!=null){
                	  rd.include(this.request, this.response);
                  }
                                   
                 } else {
                  this.response.getWriter().println("Context is null...");
                 }
            } catch (ServletException e) {
            	e.printStackTrace();
            } catch (IOException e) {
    			errorContents();
    		}
	}
	
	private void recoveryInclude(ServletContext context, String path)
	{
		try {
			if (context != null) {
				RequestDispatcher rd = null;
				if (context.getRequestDispatcher(path) != null) {
					rd = context.getRequestDispatcher(path);
				}

				if (rd != null) {
					rd.include(this.request, this.response);
				}

			} else {
				this.response.getWriter().println("Context is null...");
			}

		} catch(Exception e){
			errorContents();
		}
	}
	
	/**
	 * Writes the text found under the message key "d_unrecoverablefaultcause"; if the writer
	 * itself fails, the error is only printed.
	 */
	private void errorContents(){
		
		try {
			this.response.getWriter().println(Message.getMessage("d_unrecoverablefaultcause"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	private void recoveryAndInclude(ServletContext context, String path){
		try {

			// Delete all jsp compiled classes
			Logging.printv(20000, "%s", new Object[]{"Recovery : Delete all jsp compiled classes [START]"});
			
			String[] delCmd = { "/bin/sh", "-c", "rm -f $(find -name \"*_jsp.class\")" };
			Process p = Runtime.getRuntime().exec(delCmd);
			p.waitFor();
			p.destroy();
			
			Logging.printv(20000, "%s", new Object[]{"Recovery : Delete all jsp compiled classes [END]"});
			
			recoveryInclude(context, path);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
