/*
 * Extends Jasper's HTML exporter with fixed export parameters and custom markup for empty cells.
 * The constructor sets the image URI prefix, a per-instance images map, a font map and page-layout
 * options. exportReportToWriter installs the empty-cell provider just before the inherited export
 * runs. getImagesMap exposes the map that the export fills, so callers can serve the images
 * afterwards.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;

/**
 * The improved empty cell representation, forced css image image and font map.
 */
public class JasperHtmlExporter extends JRHtmlExporter {

    private class EmptyCellStringProvider implements StringProvider {

        @Override
        public String getStringForCollapsedTD(Object value, int width, int height) {
            // sizeUnit is the inherited unit of the enclosing exporter. For width 20 and height 5
            // with unit "px", this gives an inline style of 20px by 5px that closes the td tag.
            return " style=\"width: " + width + sizeUnit + "; height: " + height + sizeUnit + ";\">";
        }

        @Override
        public String getStringForEmptyTD(Object value) {
            return "&nbsp;";
        }

        @Override
        public String getReportTableStyle() {
            return "empty-cells: show";
        }
    }

    private static final Map<String, String> FONT_MAP = new HashMap<String, String>();

    static {
        FONT_MAP.put("sansserif", "Tahoma, Arial, Sans-Serif");
    }

    private Map<?, ?> imagesMap = new HashMap<Object, Object>();

    public JasperHtmlExporter() {
        // A new random UUID is built into the prefix of each exporter instance, so image URIs from
        // two exporters differ even when the image names match.
        setParameter(JRHtmlExporterParameter.IMAGES_URI, "/app.base.central.web/reportimages/reportimage?_=" + UUID.randomUUID().toString() + "&image=");
        setParameter(JRHtmlExporterParameter.IMAGES_MAP, imagesMap);
        setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, false);
        setParameter(JRHtmlExporterParameter.FONT_MAP, FONT_MAP);
        setParameter(JRHtmlExporterParameter.IGNORE_PAGE_MARGINS, true);
        setParameter(JRHtmlExporterParameter.BETWEEN_PAGES_HTML, "<p><font face='sans-serif' size='1'>Next Page</font></p>");
        setParameter(JRHtmlExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, true);
    }

    public Map<?, ?> getImagesMap() {
        return imagesMap;
    }

    @Override
    protected void exportReportToWriter() throws JRException, IOException {
        // The provider is set on the inherited field before each export, so the superclass writes
        // empty cells with this markup.
        emptyCellStringProvider = new EmptyCellStringProvider();
        super.exportReportToWriter();
    }
}
