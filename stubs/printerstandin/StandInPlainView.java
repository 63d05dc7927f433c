// Printer-platform stand-in (not product code): the views of the device web pages in their plainest
// form. The apps' page templates are not in the tree, so every view name resolves to one HTML page
// that shows the view name and the model the controller returned, and the message of the session's last
// login failure (Spring Security's SPRING_SECURITY_LAST_EXCEPTION), as a login page shows it.
package printerstandin;

import java.io.PrintWriter;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.util.HtmlUtils;

final class StandInPlainView implements ViewResolver {

    public View resolveViewName(final String viewName, Locale locale) {
        return new View() {
            public String getContentType() {
                return "text/html;charset=UTF-8";
            }

            public void render(Map<String, ?> model, HttpServletRequest request, HttpServletResponse response)
                    throws Exception {
                response.setContentType(getContentType());
                PrintWriter out = response.getWriter();
                String name = HtmlUtils.htmlEscape(viewName);
                out.println("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><dl>");
                if (model != null) {
                    for (Map.Entry<String, ?> entry : model.entrySet()) {
                        out.println("<dt>" + HtmlUtils.htmlEscape(entry.getKey()) + "</dt><dd>"
                                + HtmlUtils.htmlEscape(String.valueOf(entry.getValue())) + "</dd>");
                    }
                }
                out.println("</dl>");
                Object failed = request.getSession(false) == null ? null
                        : request.getSession(false).getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
                if (failed instanceof Exception) {
                    out.println("<p class=\"error\">" + HtmlUtils.htmlEscape(((Exception) failed).getMessage()) + "</p>");
                }
                out.println("</body></html>");
            }
        };
    }
}
