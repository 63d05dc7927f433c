package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRLineBox;
import net.sf.jasperreports.engine.JRSection;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;

import org.apache.commons.io.IOUtils;

/**
 * JasperReportFactory is a utility class for creating JasperReport objects.
 */
class JasperReportFactory {

	/** Logger for the class **/
	private static final Logger logger = Logger.getLogger(JasperReportFactory.class.getName());
	/** Default report template for exported reports **/
	private static final String DEFAULT_REPORT_TEMPLATE = "/META-INF/reports/defaultTemplate.jrxml";
	/** Default width for a column */
	private static final int DEFAULT_WIDTH = 100;
	/** Total width of the report when no page orientation is applied */
	private static final int REPORT_WIDTH_UNPAGED = 1024;
	/** This margin will prevent of squeeze from right border pages */
	private static final int WIDTH_MARGIN = 20;
	/** If the printed report has at least this amount of columns small font will be applied */
	private static final int COLUMN_COUNT_FOR_SMALL_FONTS = 20;
	/** Font size for fonts that will be applied if report prints at least COLUMN_COUNT_FOR_SMALL_FONTS columns */
	private static final int SMALL_FONT_SIZE = 7;

	/**
	 * This method creates a new paged report, using the template which is passed in the method.
	 *
	 * @param exportTemplateUrl url of the export template to be used, if null a default export template will be used
	 * @param params with additional information for the report generation process
	 * @param fieldDescriptors containing the information for the tables to be exported
	 * @param pageOrientation desired orientation for the report pages
	 * @param pageWidth page width
	 * @param pageHeight page height
	 * @return JasperReport object ready to be exported
	 * @throws UnsupportedReportParamEx If one or more parameters are invalid: exportTemplateUrl is invalid, params for
	 *             the report could not be aplied to the report ...
	 */
	JasperReport newPagedJRReport(URL exportTemplateUrl, Map<String, Object> params, Collection<ReportContentEntry.FieldDescriptor> fieldDescriptors,
			byte pageOrientation, int pageWidth, int pageHeight) throws UnsupportedReportParamEx {
		InputStream input = null;
		try {

			input = getExportTemplateInputStream(exportTemplateUrl);
			JasperDesign design = JRXmlLoader.load(input);

			// Add parameters to the title page
			design = addReportParameters(design, params);

			// Adjust page to portrait or landscape
			setJasperDesignPageSettings(design, pageOrientation, pageWidth, pageHeight);
			// Must run after the page width is set, because the title elements are centred on the
			// new page width.
			setChartWidth(design);

			@SuppressWarnings("unchecked")
			List<JRField> fields = design.getFieldsList();
			// Fields are removed from the end backwards so that removing one never shifts the
			// index of a field still to be visited; the header pass re-adds one field per
			// descriptor.
			for (int i = fields.size() - 1; i >= 0; i--) {
				JRField field = fields.get(i);
				design.removeField(field);
			}

			JRDesignBand detail = null;
			final JRSection section = design.getDetailSection();

			if (section != null) {
				final JRBand[] bands = section.getBands();

				if (bands != null && bands.length > 0) {
					// Only the first band of the detail section is reused; any further bands are
					// left as they are in the template.
					detail = (JRDesignBand) bands[0];
				}
			}
			if (detail == null) {
				throw new UnsupportedReportManagementParams("No JRDesignBand found in report");
			}
			// Clear the elements of the detail band
			detail.getChildren().clear();

			// Clear the column header
			@SuppressWarnings("unchecked")
			List<JRDesignTextField> columnHeaders = design.getColumnHeader().getChildren();
			columnHeaders.clear();

			final Collection<JasperColumnDescriptor> valueDescriptors = JasperUtils.collectValueDescriptors(
					new LinkedList<JasperColumnDescriptor>(),
					fieldDescriptors, DEFAULT_WIDTH);
			final Collection<JasperColumnDescriptor> normalizedValueDescriptors = JasperUtils.normalizeWidth(valueDescriptors,
					design.getPageWidth() - WIDTH_MARGIN);
			final Collection<JasperColumnDescriptor> headerDescriptors = JasperUtils.collectDescriptors(
					new LinkedList<JasperColumnDescriptor>(),
					fieldDescriptors);

			// Header widths must be filled from the normalized leaf widths before any header is
			// placed, because a parent header's width is the sum of its leaves.
			JasperUtils.populateColumnDescriptorWidth(headerDescriptors, normalizedValueDescriptors);
			final int maxLevel = JasperUtils.maxInnerLevel(headerDescriptors, 0);

			final JRBand columnHeader = design.getColumnHeader();
			final int headerHeight = columnHeader.getHeight();
			//If there is no grouping, header height should be not increased
			((JRDesignBand) columnHeader).setHeight(headerHeight * (maxLevel + (maxLevel > 0 ? 2 : 1)));

			final int columnsCount = JasperUtils.getColumnCountOnMaxInnerLevel(headerDescriptors);
			// Counts leaf columns at every depth, so a report with 20 or more printed data columns
			// gets SMALL_FONT_SIZE in both headers and detail cells.
			boolean smallFonts = columnsCount >= COLUMN_COUNT_FOR_SMALL_FONTS;

			addColumnHeaders(design, headerDescriptors, headerHeight, 0, 0, maxLevel, false, smallFonts);

			int x = 0;
			int columnPosition = 0;
			final int height = detail.getHeight();
			for (JasperColumnDescriptor descriptor : normalizedValueDescriptors) {
				int width = descriptor.getWidth();
				columnPosition++;
				// Only the last detail cell draws a right border; the others rely on the next
				// cell's left border.
				boolean last = columnPosition == normalizedValueDescriptors.size();
				JRDesignTextField textField = createTextField(createExpression(descriptor), x, 0, width, height, last, false);
				if (smallFonts) {
					textField.setFontSize(SMALL_FONT_SIZE);
				}
				detail.addElement(textField);
				x += descriptor.getWidth();
			}

			return JasperCompileManager.compileReport(design);

		}

		catch (JRException e) {
			logger.log(Level.SEVERE, "Exception during report generation, error: ", e);
			throw new UnsupportedReportManagementParams("Exception during report generation", e);
		}

		catch (Throwable e) {
			throw new UnsupportedReportManagementParams("Exception during report generation", e);
		}

		finally {
			// The template stream is closed on every path; a null stream from a missing default
			// resource is tolerated.
			IOUtils.closeQuietly(input);
		}

	}

	/**
	 * Recursively creates column headers for the desired fields.
	 *
	 * @param design a reference to JasperDesign object, which should be populated with headers
	 * @param descriptors a collection of top level field descriptors to be populated with headers
	 * @param height headers height
	 * @param xOffset x offset to be applied to all children descriptors
	 * @param yOffset header level of the given descriptors
	 * @param maxLevel the maximum inner level of the headers
	 * @param parentIsLast - if ParentIsLast is true, then parent is last in row
	 *            and current header should also appear as such, in order to have right border line
	 * @param smallFonts true if the small font size should be applied
	 */
	private void addColumnHeaders(final JasperDesign design, Collection<JasperColumnDescriptor> descriptors,
			final int height, int xOffset, final int yOffset, final int maxLevel, boolean parentIsLast, boolean smallFonts)
					throws JRException {
		if (descriptors == null) {
			return;
		}

		int x = xOffset;
		int columnPosition = 0;
		for (Iterator<JasperColumnDescriptor> iter = descriptors.iterator(); iter.hasNext();) {
			final JasperColumnDescriptor descriptor = iter.next();
			int width = descriptor.getWidth();

			// A field is added for every descriptor, parents included, since the detail cells and
			// header expressions refer to them by id.
			design.addField(createField(descriptor));

			boolean isLast = false;
			// At the top level every header counts its position; below it, positions are counted
			// only under the last parent, so only the right-most child chain gets isLast and the
			// closing right border.
			if (yOffset == 0) {
				columnPosition++;
				parentIsLast = isLast = columnPosition == descriptors.size();
			} else {
				if (parentIsLast) {
					columnPosition++;
					isLast = columnPosition == descriptors.size();
				}
			}

			Collection<JasperColumnDescriptor> children = descriptor.getChildren();
			boolean isParrent = children != null && !children.isEmpty();
			JRDesignTextField textField = JasperUtils.createColumnHeaderField(createStaticExpression(descriptor.getText()),
					x, yOffset * height, width, height, isLast, true, isParrent, yOffset, maxLevel);
			if (smallFonts) {
				textField.setFontSize(SMALL_FONT_SIZE);
			}
			design.getColumnHeader().getChildren().add(textField);
			if (isParrent) {
				// Children sit one row below a top-level parent but two rows below a deeper
				// parent, matching the doubled height given to level-1 headers in
				// createColumnHeaderField.
				addColumnHeaders(design, children, height, x, yOffset + (yOffset > 0 ? 2 : 1), maxLevel, parentIsLast, smallFonts);
			}
			x += descriptor.getWidth();
		}
	}

	/**
	 * This method returns input stream of the template describde by the exportTemplateUrl.
	 * Note that the caller of this method is responsible for closing the stream!
	 *
	 * @param exportTemplateUrl url of the export template
	 * @return input stream of the template describde by the exportTemplateUrl or if exportTemplateUrl is null a default
	 *         template is used
	 * @throws FileNotFoundException
	 */
	private InputStream getExportTemplateInputStream(URL exportTemplateUrl) throws FileNotFoundException {
		// With a URL only its path is opened as a local file, so the URL must point at the file
		// system; with null the default template comes from the classpath, which yields null if
		// the resource is absent.
		return exportTemplateUrl == null ? getClass().getResourceAsStream(getTemplatePath(null)) : new BufferedInputStream(
				new FileInputStream(exportTemplateUrl.getPath()));

	}

	private String getTemplatePath(URL exportTemplateUrl) {
		return exportTemplateUrl != null ? exportTemplateUrl.getPath() : DEFAULT_REPORT_TEMPLATE;
	}

	/**
	 * This method creates a new report, using the template which is passed in the method,
	 * without applying any page orientation.
	 *
	 * @param exportTemplateUrl url of the export template to be used, if null a default export template will be used
	 * @param params with additional information for the report generation process
	 * @param fieldDescriptors containing the information for the tables to be exported
	 * @return JasperReport object ready to be exported
	 * @throws UnsupportedReportParamEx If one or more parameters are invalid: exportTemplateUrl is invalid, params for
	 *             the report could not be aplied to the report ...
	 */
	public JasperReport newUnpagedJRReport(URL exportTemplateUrl, Map<String, Object> params,
			Collection<ReportContentEntry.FieldDescriptor> fieldDescriptors) throws UnsupportedReportParamEx {

		InputStream input = null;

		try {

			input = getExportTemplateInputStream(exportTemplateUrl);
			JasperDesign design = JRXmlLoader.load(input);

			// Add parameters to the title page
			if (params != null) {
				design = addReportParameters(design, params);
			}

			JRDesignBand detail = (JRDesignBand) design.getDetail();

			if (detail == null) {
				throw new UnsupportedReportManagementParams("No JRDesignBand found in report");
			}

			JRBand columnHeader = design.getColumnHeader();
			final int height = columnHeader.getHeight();

			design.setPageWidth(REPORT_WIDTH_UNPAGED);
			JRDesignBand title = (JRDesignBand) design.getTitle();
			final int initialTitleHeight = title.getHeight();
			// The title grows by one header row here; it is set again below once the header depth
			// is known.
			title.setHeight(initialTitleHeight + height);

			// Center the first two title elements
			final int newX = (REPORT_WIDTH_UNPAGED - title.getElements()[1].getWidth()) / 2;
			title.getElements()[0].setX(newX);
			title.getElements()[1].setX(newX);

			// Column headers are drawn inside the title band instead, so they print once at the
			// top rather than on every page.
			design.setColumnHeader(null);

			@SuppressWarnings("unchecked")
			List<JRDesignStaticText> details = detail.getChildren();
			@SuppressWarnings("unchecked")
			List<JRDesignField> fields = design.getFieldsList();
			for (int i = fields.size() - 1; i >= 0; i--) {
				JRField field = fields.get(i);
				design.removeField(field);
			}

			details.clear();

			final Collection<JasperColumnDescriptor> valueDescriptors = JasperUtils.collectValueDescriptors(
					new LinkedList<JasperColumnDescriptor>(),
					fieldDescriptors, DEFAULT_WIDTH);
			final Collection<JasperColumnDescriptor> normalizedColumns = JasperUtils.normalizeWidth(valueDescriptors,
					REPORT_WIDTH_UNPAGED);
			final Collection<JasperColumnDescriptor> headerDescriptors = JasperUtils.collectDescriptors(
					new LinkedList<JasperColumnDescriptor>(),
					fieldDescriptors);
			JasperUtils.populateColumnDescriptorWidth(headerDescriptors, normalizedColumns);
			final int maxLevel = JasperUtils.maxInnerLevel(headerDescriptors, 0);

			// Update report title height in order to contain all column header levels
			JRDesignBand titleBand = (JRDesignBand) design.getTitle();
			// Each header level takes one row of the original column header height, e.g. title 50,
			// row 20, maxLevel 2 gives 50 + 60 = 110.
			titleBand.setHeight(initialTitleHeight + height * (maxLevel + 1));
			addColumnHeaderUnpaged(design, headerDescriptors, height, 0, initialTitleHeight, 0, maxLevel, false);

			int x = 0;
			int columnPosition = 0;
			for (JasperColumnDescriptor descriptor : normalizedColumns) {
				int width = descriptor.getWidth();
				columnPosition++;
				boolean last = columnPosition == normalizedColumns.size();
				// Detail cells reuse the former column header height, not the detail band's own
				// height.
				detail.addElement(createTextField(createExpression(descriptor), x, 0, width, height, last, false));
				x += descriptor.getWidth();
			}

			return JasperCompileManager.compileReport(design);

		}

		catch (JRException e) {
			logger.log(Level.SEVERE, "Exception during report generation, error: ", e);
			throw new UnsupportedReportManagementParams("Exception during report generation", e);
		}

		catch (Throwable e) {
			throw new UnsupportedReportManagementParams("Exception during report generation", e);
		}

		finally {
			IOUtils.closeQuietly(input);
		}

	}

	/**
	 * Recursively creates column headers for the desired fields inside the title band.
	 *
	 * @param design a reference to JasperDesign object, which should be populated with headers
	 * @param descriptors a collection of top level field descriptors to be populated with headers
	 * @param height headers height
	 * @param xOffset x offset to be applied to all children descriptors
	 * @param yOffset y offset of the first header row
	 * @param level header level of the given descriptors
	 * @param maxLevel the maximum inner level of the headers
	 * @param parentIsLast - if ParentIsLast is true, then parent is last in row
	 *            and current header should also appear as such, in order to have right border line
	 */
	private void addColumnHeaderUnpaged(final JasperDesign design, Collection<JasperColumnDescriptor> descriptors,
			final int height, int xOffset, final int yOffset, final int level, final int maxLevel, boolean parentIsLast)
					throws JRException {
		if (descriptors == null) {
			return;
		}

		int x = xOffset;
		int columnPosition = 0;
		for (Iterator<JasperColumnDescriptor> iter = descriptors.iterator(); iter.hasNext();) {
			final JasperColumnDescriptor descriptor = iter.next();
			int width = descriptor.getWidth();

			design.addField(createField(descriptor));

			boolean isLast = false;
			if (level == 0) {
				columnPosition++;
				parentIsLast = isLast = columnPosition == descriptors.size();
			} else {
				if (parentIsLast) {
					columnPosition++;
					isLast = columnPosition == descriptors.size();
				}
			}
			// Every level is exactly one row lower than its parent, unlike the paged headers,
			// which skip a row under deeper parents.
			JRDesignTextField field = createTextField(createStaticExpression(descriptor.getText()), x, yOffset + height
					* level, width,
					height,
					isLast, true);

			// The key is built from x only, so a parent and its first child share the same key.
			field.setKey("COLUMN_HEADER_" + x);
			design.getTitle().getChildren().add(field);

			Collection<JasperColumnDescriptor> children = descriptor.getChildren();

			if (children != null && !children.isEmpty()) {
				addColumnHeaderUnpaged(design, children, height, x, yOffset, level + 1, maxLevel, parentIsLast);
			}
			x += descriptor.getWidth();
		}
	}

	/**
	 * Creates expression which points to appropriate column, described by the descriptor.
	 */
	private JRDesignExpression createExpression(JasperColumnDescriptor descriptor) {
		JRDesignExpression expression = new JRDesignExpression();
		expression.setText("$F{" + descriptor.getId() + "}");
		expression.setValueClass(String.class);
		return expression;
	}

	/**
	 * Creates a text field, from a given rectangle and expression.
	 *
	 * @param expression expression, which should be used for the field
	 * @param x in pixels
	 * @param y in pixels
	 * @param width in pixels
	 * @param height in pixels
	 * @param lastColumn true if this is last column, false otherwise
	 * @param isTopLine true if this is top line, false otherwise
	 * @return created text field for the given input
	 */
	private JRDesignTextField createTextField(JRExpression expression, final int x, final int y, int width, final int height,
			boolean lastColumn, boolean isTopLine) {
		JRDesignTextField fieldText = new JRDesignTextField();
		fieldText.setX(x);
		fieldText.setY(y);
		fieldText.setHeight(height);
		fieldText.setWidth(width);
		fieldText.setFontSize(10);
		fieldText.setForecolor(Color.BLACK);
		// Position and stretch types are set with raw byte codes of the JasperReports constants;
		// the cell floats and stretches with the tallest cell in the band.
		fieldText.setPositionType((byte) 2);
		fieldText.setStretchType((byte) 2);
		fieldText.setStretchWithOverflow(true);
		fieldText.setExpression(expression);
		fieldText.setBlankWhenNull(true);
		final JRLineBox lineBox = fieldText.getLineBox();
		lineBox.getLeftPen().setLineWidth(1.0f);
		lineBox.getBottomPen().setLineWidth(1.0f);
		if (lastColumn) {
			lineBox.getRightPen().setLineWidth(1.0f);
		}
		if (isTopLine) {
			lineBox.getTopPen().setLineWidth(1.0f);
		}
		lineBox.setLeftPadding(3);
		lineBox.setRightPadding(3);
		lineBox.setBottomPadding(3);
		lineBox.setTopPadding(3);
		return fieldText;
	}

	/**
	 * Creates a static text field for a given rectangle.
	 *
	 * @param x in pixels
	 * @param y in pixels
	 * @param width in pixels
	 * @param height in pixels
	 * @return created text field for the given input
	 */
	private JRDesignStaticText createTextField(final int x, final int y, int width, final int height) {
		JRDesignStaticText fieldText = new JRDesignStaticText();
		fieldText.setX(x);
		fieldText.setY(y);
		fieldText.setHeight(height);
		fieldText.setWidth(width);
		fieldText.setFontSize(10);
		fieldText.setForecolor(Color.BLACK);
		return fieldText;
	}

	/**
	 * Creates expression which contains static text.
	 *
	 * @param text the string equivalent of the expression which needs to be created
	 */
	private JRDesignExpression createStaticExpression(String text) {
		final JRDesignExpression expression = new JRDesignExpression();
		//in case of static which contains string, content of the expression should appear in "" characters
		//in order to be imported correctly by Jaspers.
		// Backslashes and quotes are escaped so the text stays a plain string literal
		String escaped = text == null ? null : text.replace("\\", "\\\\").replace("\"", "\\\"");
		expression.setText("\"" + escaped + "\"");
		expression.setValueClass(String.class);
		return expression;
	}

	/**
	 * Creates a JR field which corresponds the given field descriptor.
	 *
	 * @param descriptor field descriptor from which a Jasper field has to be created
	 * @return create JRDesignField containing information taken from the provided descriptor
	 */
	private JRDesignField createField(JasperColumnDescriptor descriptor) {
		JRDesignField field = new JRDesignField();
		field.setName(descriptor.getId());
		// Declared as Object while the detail expressions are typed String; the data source
		// supplies the values.
		field.setValueClassName("java.lang.Object");
		return field;
	}

	/**
	 * This method centers the first two title elements in the JasperDesign, using page Width middle point.
	 */
	private void setChartWidth(JasperDesign jasperDesign) {
		JRDesignBand title = (JRDesignBand) jasperDesign.getTitle();
		int newX = (jasperDesign.getPageWidth() - title.getElements()[1].getWidth()) / 2;
		title.getElements()[0].setX(newX);
		title.getElements()[1].setX(newX);
	}

	/**
	 * Applies the given orientation, page width and page height to the JasperDesign.
	 */
	private void setJasperDesignPageSettings(JasperDesign jasperDesign, byte orientation, int width,
			int height) {
		jasperDesign.setOrientation(orientation);
		jasperDesign.setPageWidth(width);
		jasperDesign.setPageHeight(height);
	}

	/**
	 * Adds report parameters on the title page
	 *
	 * @throws JRException
	 */
	private JasperDesign addReportParameters(JasperDesign jasperDesign, Map<String, Object> params) throws JRException {
		JRDesignBand band = (JRDesignBand) jasperDesign.getTitle();

		// The template title must hold an image at index 0 and a text field at index 2, otherwise
		// the casts fail.
		JRDesignImage chart = (JRDesignImage) band.getElements()[0];

		// Text element used as the position and size template for the parameter lines
		JRDesignTextField text = (JRDesignTextField) band.getElements()[2];

		int offset = text.getY();
		int textWidth = text.getWidth();
		int textHeight = text.getHeight();
		int delta = 0;

		@SuppressWarnings("unchecked")
		List<String> list = (List<String>) params.get("parameters");
		for (String param : list) {
			// The image moves down one line for each parameter so the parameter lines, stacked
			// from the template text's y, never overlap it.
			chart.setY(chart.getY() + textHeight);

			JRDesignStaticText fieldText = createTextField(0, offset + delta, textWidth, textHeight);
			fieldText.setText(param);
			band.addElement(fieldText);
			delta += textHeight;
		}
		band.setHeight(band.getHeight() + delta);
		// Without a "chart" key the image is removed and its height subtracted from the title
		// band.
		if (!params.containsKey("chart")) {
			band.removeElement(chart);
			band.setHeight(band.getHeight() - chart.getHeight());
		}
		return jasperDesign;
	}
}
