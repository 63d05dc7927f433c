/*
 * Renders the Spring MVC model map as a UTF-8 JSON response. renderMergedOutputModel serializes
 * the whole model with JSONSerializer into AbstractView's temporary buffer, and writeToResponse
 * then sends that buffer with the content type returned by getContentType.
 */
package net.obsalio.solutionplatform.web.spring.mvc.view;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONSerializer;

import org.springframework.web.servlet.view.AbstractView;

public class SimpleJsonView extends AbstractView {

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.web.servlet.view.AbstractView#renderMergedOutputModel(java.util.Map,
     * javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void renderMergedOutputModel(final Map model, final HttpServletRequest request,
            final HttpServletResponse response)
            throws Exception {
        ByteArrayOutputStream baos = createTemporaryOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(baos, "UTF-8");
        PrintWriter writer = new PrintWriter(osw);
        // The model map becomes one JSON object with one key per model entry; for example, a model
        // {name=x} is printed as {"name":"x"}.
        String string = JSONSerializer.toJSON(model).toString();
        writer.print(string);
        // Closing the writer flushes the bytes held in the OutputStreamWriter into baos; without
        // it, the buffer could be empty or partial when it is written to the response.
        writer.close();
        response.setCharacterEncoding("UTF-8");
        // Write content type and output
        writeToResponse(response, baos);
    }

    @Override
    public String getContentType() {

        return "application/json;charset=UTF-8";
    }

}
