package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.util.JRTypeSniffer;

/**
 * Serves the images of the HTML report exported last in the session at the exporters' IMAGES_URI
 * (/app.base.central.web/reportimages/reportimage?image=name): the exporter's images map, which the export
 * hands to the session as IMAGES_MAP, by name.
 */
public class ReportImageServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpSession session = request.getSession(false);
        Map<?, ?> images = session == null ? null : (Map<?, ?>) session.getAttribute("IMAGES_MAP");
        byte[] image = images == null ? null : (byte[]) images.get(request.getParameter("image"));
        if (image == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.setContentType(JRTypeSniffer.getImageMimeType(JRTypeSniffer.getImageType(image)));
        response.setContentLength(image.length);
        response.getOutputStream().write(image);
    }
}
