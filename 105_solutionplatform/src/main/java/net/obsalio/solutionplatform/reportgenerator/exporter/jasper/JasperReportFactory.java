/*
 * Builds compiled JasperReports reports from a JRXML template, either a given file or a bundled
 * default, and a tree of field descriptors. newPagedJRReport and newUnpagedJRReport each load the
 * design, write request parameter lines into the title band, clear the template's fields and
 * detail content, size columns through JasperUtils, then add a design field and a header cell for
 * every descriptor and one detail text field per leaf value column before compiling. The title
 * band is expected to hold an image at element 0, an element at index 1 and a text field at
 * element 2; the parameter and centering helpers index straight into these positions. Paged
 * reports draw nested headers in the column header band, while unpaged reports move them into the
 * title band and drop the column header band. Any failure is logged and rethrown as
 * UnsupportedReportManagementParams.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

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

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Holds only constants and static methods, so it keeps no state between calls.
 */
class JasperReportFactory {

  private static final Logger logger =
      Logger.getLogger(JasperReportFactory.class.getName());

  /**
   * Classpath resource used whenever no template URL is supplied.
   */
  private static final String DEFAULT_REPORT_TEMPLATE =
      "/META-INF/reports/defaultTemplate.jrxml";

  /**
   * Default column width of 100 points for all column.
   */
  private static final int DEFAULT_WIDTH = 100;
  /**
   * Fixed page width for unpaged reports; leaf columns are also scaled to fill exactly this width.
   */
  private static final int REPORT_WIDTH_UNPAGED = 1024;
  /**
   * Subtracted from the page width before scaling paged columns, e.g. a page width of 842 leaves
   * 822 points for all columns.
   */
  private static final int WIDTH_MARGIN = 20;

  /**
   * if 20 or more columns reduce font size - to fit report
   */
  private static final int COLUMN_COUNT_FOR_SMALL_FONTS = 20;
  /**
   * Font size applied to header and detail cells once the small-font threshold is reached.
   */
  private static final int SMALL_FONT_SIZE = 7;

  /**
   * In the wide parameter layout, a line longer than this takes a full row; shorter lines are
   * paired two per row.
   */
  public static final int MAX_SYMBOLS_IN_HALF_PAGE  = 50;


  /**
   * The layout branch depends on orientation: pageHeight < pageWidth together with more than two
   * map entries and more than five parameter lines selects the two-column parameter layout, e.g.
   * three entries and seven lines on an 842x595 page.
   */
  public static JasperReport newPagedJRReport(
      URL exportTemplateUrl,
      Map<String, Object> params,
      Collection<ReportContentEntry.FieldDescriptor> fieldDescriptors,
      byte pageOrientation,
      int pageWidth,
      int pageHeight)
      throws UnsupportedReportParamEx {

    // Declared outside the try so the finally block can close it even when loading fails.
    InputStream input = null;

    try {
      input = getExportTemplateInputStream(exportTemplateUrl);

      JasperDesign design = JRXmlLoader.load(input);
      if (design == null) {
        throw new UnsupportedReportManagementParams(
            "Cannot read JasperReports design.");
      }

      // Must run before setChartWidth and normalizeWidth, because both read the page width set
      // here.
      setJasperDesignPageSettings(design, pageOrientation, pageWidth, pageHeight);

      if (!MapUtils.isEmpty(params)) {
        if (pageHeight < pageWidth) {
          if (params.size() > 2 && ((ArrayList) params.get("parameters")).size() > 5) {
            addReportParametersWide(design, params); // wide report template
          } else {
            addReportParameters(design, params);
          }
        } else {
          addReportParameters(design, params);
        }
      }

      // Centers title elements 0 and 1 on the new page width, so it needs the page settings
      // applied first.
      setChartWidth(design);

      // Remove all fields.
      List fields = design.getFieldsList();
      // Walks backwards so that removing a field does not shift indices that are still to be
      // visited.
      for (int i = fields.size() - 1; i >= 0; i--) {
        JRField field = (JRField) fields.get(i);
        design.removeField(field);
      }

      // Find detail section.
      JRDesignBand detail = null;
      JRSection section = design.getDetailSection();
      if (section != null) {
        JRBand[] bands = section.getBands();
        if (bands != null && bands.length > 0) {
          // Only the first band of the detail section receives the generated cells.
          detail = (JRDesignBand) bands[0];
        }
      }

      if (detail == null) {
        throw new UnsupportedReportManagementParams(
            "No JRDesignBand found in report");
      }

      // Prepare detail band and column header.
      detail.getChildren().clear();
      // Template header cells are cleared so only the generated headers remain.
      List columnHeaders = design.getColumnHeader().getChildren();
      columnHeaders.clear();

      // normalize columns widths
      Collection<JasperColumnDescriptor> valueDescriptors =
          JasperUtils.collectValueDescriptors(
              new LinkedList<>(), fieldDescriptors, DEFAULT_WIDTH);

      // Leaf value columns start at DEFAULT_WIDTH and are scaled to the page width minus the
      // margin.
      Collection<JasperColumnDescriptor> normalizedValueDescriptors =
          JasperUtils.normalizeWidth(valueDescriptors, design.getPageWidth() - WIDTH_MARGIN);

      // process levels.
      Collection<JasperColumnDescriptor> headerDescriptors = JasperUtils.collectDescriptors(
          new LinkedList<>(), fieldDescriptors);
      // The header tree takes its widths from the scaled leaf columns.
      JasperUtils.populateColumnDescriptorWidth(headerDescriptors, normalizedValueDescriptors);
      int maxLevel = JasperUtils.maxInnerLevel(headerDescriptors, 0);

      // prepare column header band height
      JRBand columnHeader =  design.getColumnHeader();
      // The template header height is used as the height of a single header row.
      int headerHeight = columnHeader.getHeight();
      ((JRDesignBand) columnHeader)
          .setHeight(headerHeight * (maxLevel + ((maxLevel > 0) ? 2 : 1)));

      // check count of column on max levels - and if it reaches COLUMN_COUNT_FOR_SMALL_FONTS
      // reduce column title font size
      int columnsCount = JasperUtils.getColumnCountOnMaxInnerLevel(headerDescriptors);
      // Counts columns on the deepest level, e.g. 25 columns there switches headers and detail
      // cells to size 7.
      boolean smallFonts = columnsCount >= COLUMN_COUNT_FOR_SMALL_FONTS;

      // add column headers
      addColumnHeaders(design, headerDescriptors, headerHeight, 0, 0, maxLevel, false, smallFonts);

      // Create field elements.
      int x = 0, columnPosition = 0;
      // Every detail cell uses the template detail band height.
      int height = detail.getHeight();
      for (JasperColumnDescriptor descriptor : normalizedValueDescriptors) {
        int width = descriptor.getWidth();
        columnPosition++;
        // Only the rightmost cell gets a right border, so adjacent cells never draw a double line.
        boolean last = (columnPosition == normalizedValueDescriptors.size());
        JRDesignTextField textField = createTextField(createExpression(descriptor), x, 0,
            width, height, last, false);
        if (smallFonts) {
          textField.setFontSize(SMALL_FONT_SIZE);
        }
        detail.addElement(textField);
        // Advancing x by each width makes the cells abut from left to right.
        x += descriptor.getWidth();
      }

      return JasperCompileManager.compileReport(design);

    } catch (Throwable e) {
      logger.error("Exception during report generation, error: ", e);
      throw new UnsupportedReportManagementParams(
          "Exception during report generation", e);
    } finally {
      // closeQuietly accepts a null stream, which covers failures before the stream was opened.
      IOUtils.closeQuietly(input);
    }
  }

  /**
   * Recursive: registers a design field for each descriptor so $F references compile, and places a
   * header cell at y = currentLevel * height. At level 0, last is set per entry and handed to the
   * children; below level 0, positions are counted only when the parent was last, so only the
   * rightmost descendants of the last top-level column get a right border.
   */
  private static void addColumnHeaders(
      JasperDesign design,
      Collection<JasperColumnDescriptor> descriptors,
      int height,
      int xOffset,
      int currentLevel,
      int maxLevel,
      boolean last,
      boolean useSmallFonts) throws JRException {

    if (descriptors == null) {
      return;
    }

    int x = xOffset;
    int columnPosition = 0;
    for (JasperColumnDescriptor descriptor : descriptors) {
      int width = descriptor.getWidth();
      design.addField(createField(descriptor));
      boolean lastEntry = false;
      if (currentLevel == 0) {
        columnPosition++;
        last = lastEntry = (columnPosition == descriptors.size());
      } else {
        if (last) {
          columnPosition++;
          lastEntry = (columnPosition == descriptors.size());
        }
      }
      Collection<JasperColumnDescriptor> children = descriptor.getChildren();
      boolean isParrent = ((children != null) && !children.isEmpty());
      JRDesignTextField textField =  JasperUtils.createColumnHeaderField(
          createStaticExpression(descriptor.getText()),
          x, currentLevel * height, width, height, lastEntry, true,
          isParrent, currentLevel, maxLevel);
      if (useSmallFonts) {
        textField.setFontSize(SMALL_FONT_SIZE);
      }
      design.getColumnHeader().getChildren().add(textField);

      if (isParrent) {
        // Children start at the parent's x; levels step 0, 1, 3, 5, which matches the header band
        // height of headerHeight * (maxLevel + 2) when nesting exists. For example, a 20-point row
        // with maxLevel 1 gives a 60-point band.
        addColumnHeaders(design, children, height, x,
            currentLevel + ((currentLevel > 0) ? 2 : 1), maxLevel, last, useSmallFonts);
      }
      // The next sibling starts right after this descriptor's full width.
      x += descriptor.getWidth();
    }

  }


  /**
   * A null URL loads the classpath default; otherwise the URL's path is opened as a local file,
   * and a missing file raises FileNotFoundException.
   */
  private static InputStream getExportTemplateInputStream(URL url) throws FileNotFoundException {

    return url == null
        ? JasperReportFactory.class.getResourceAsStream(getTemplatePath(null))
        : new BufferedInputStream(new FileInputStream(url.getPath()));
  }

  /**
   * Only ever called with null here, so it returns the default template path.
   */
  private static String getTemplatePath(URL exportTemplateUrl) {

    return (exportTemplateUrl != null)
        ? exportTemplateUrl.getPath()
        : DEFAULT_REPORT_TEMPLATE;
  }


  /**
   * Renders on a fixed 1024-wide page and places the column headers in the title band instead of a
   * column header band. Parameter lines always use the single-column layout, whatever the page
   * shape or line count.
   */
  public static JasperReport newUnpagedJRReport(
      URL exportTemplateUrl,
      Map<String, Object> params,
      Collection<ReportContentEntry.FieldDescriptor> fieldDescriptors) throws UnsupportedReportParamEx {
    InputStream input = null;

    try {
      input = getExportTemplateInputStream(exportTemplateUrl);

      JasperDesign design = JRXmlLoader.load(input);
      if (design == null) {
        throw new UnsupportedReportManagementParams(
            "Cannot read JasperReports design.");
      }

      if (!MapUtils.isEmpty(params)) {
          addReportParameters(design, params);
      }

      JRDesignBand detail = (JRDesignBand) design.getDetail();
      if (detail == null) {
        throw new UnsupportedReportManagementParams(
            "No JRDesignBand found in report");
      }

      // Prepare column header and title bands
      JRBand columnHeader = design.getColumnHeader();
      // Read before the column header band is removed; it becomes the row height of both the
      // header and the detail cells.
      int height = columnHeader.getHeight();
      design.setPageWidth(REPORT_WIDTH_UNPAGED);
      JRDesignBand title = (JRDesignBand) design.getTitle();
      int initialTitleHeight = title.getHeight();
      // Provisional title growth; it is overwritten once the header depth is known.
      title.setHeight(initialTitleHeight + height);
      // Centers title elements 0 and 1, e.g. an element 1 width of 500 gives x = (1024 - 500) / 2
      // = 262.
      int newX = (REPORT_WIDTH_UNPAGED - title.getElements()[1].getWidth()) / 2;
      title.getElements()[0].setX(newX);
      title.getElements()[1].setX(newX);

      // With the band removed, the headers exist only in the title band.
      design.setColumnHeader(null);
      List details = detail.getChildren();

      // Remove all fields.
      List fields = design.getFieldsList();
      for (int i = fields.size() - 1; i >= 0; i--) {
        JRField field = (JRField) fields.get(i);
        design.removeField(field);
      }

      details.clear();


      // normalize columns widths
      Collection<JasperColumnDescriptor> valueDescriptors =
          JasperUtils.collectValueDescriptors(
              new LinkedList<>(), fieldDescriptors, DEFAULT_WIDTH);

      // Scaled to the full 1024 width, with no margin subtracted.
      Collection<JasperColumnDescriptor> normalizedColumns =
          JasperUtils.normalizeWidth(valueDescriptors, REPORT_WIDTH_UNPAGED);

      // process levels.
      Collection<JasperColumnDescriptor> headerDescriptors = JasperUtils.collectDescriptors(
          new LinkedList<>(), fieldDescriptors);
      JasperUtils.populateColumnDescriptorWidth(headerDescriptors, normalizedColumns);
      // Unpaged levels step by one, so the title grows by maxLevel + 1 rows; e.g. an initial
      // height of 100, rows of 20 and maxLevel 2 give 160.
      int maxLevel = JasperUtils.maxInnerLevel(headerDescriptors, 0);
      ((JRDesignBand) design.getTitle())
          .setHeight(initialTitleHeight + height * (maxLevel + 1));

      // yOffset is the title height after the parameter lines were added, so the headers sit below
      // them.
      addColumnHeaderUnpaged(design, headerDescriptors, height, 0, initialTitleHeight,
          0, maxLevel, false);

      // Create field elements.
      int x = 0, columnPosition = 0;
      for (JasperColumnDescriptor descriptor : normalizedColumns) {
        int width = descriptor.getWidth();
        columnPosition++;
        boolean last = (columnPosition == normalizedColumns.size());
        // Detail rows reuse the header row height rather than the detail band height.
        detail.addElement(createTextField(createExpression(descriptor), x, 0,
            width, height, last, false));
        x += descriptor.getWidth();
      }

      return JasperCompileManager.compileReport(design);

    } catch (Throwable e) {
      logger.error("Exception during report generation, error: ", e);
      throw new UnsupportedReportManagementParams(
          "Exception during report generation", e);
    } finally {
      IOUtils.closeQuietly(input);
    }
  }

  /**
   * Unpaged counterpart of addColumnHeaders: cells go into the title band at yOffset + height *
   * level, and levels step by one. The right-border rule for the last column is the same.
   */
  private static void addColumnHeaderUnpaged(
      JasperDesign design,
      Collection<JasperColumnDescriptor> descriptors,
      int height, int xOffset, int yOffset,
      int currentLevel,
      int maxLevel,
      boolean last) throws JRException {
    if (descriptors == null) {
      return;
    }

    int x = xOffset;
    int columnPosition = 0;
    for (JasperColumnDescriptor descriptor : descriptors) {
      int width = descriptor.getWidth();
      design.addField(createField(descriptor));
      boolean lastEntry = false;
      if (currentLevel == 0) {
        columnPosition++;
        last = lastEntry = (columnPosition == descriptors.size());
      } else {
        if (last) {
          columnPosition++;
          lastEntry = (columnPosition == descriptors.size());
        }
      }
      JRDesignTextField field = createTextField(createStaticExpression(descriptor.getText()), x,
          yOffset + height * currentLevel, width, height, lastEntry, true);
      // The key depends only on x, so nested cells that share a left edge get the same key.
      field.setKey("COLUMN_HEADER_" + x);
      design.getTitle().getChildren().add(field);
      Collection<JasperColumnDescriptor> children =
          descriptor.getChildren();
      if (children != null && !children.isEmpty()) {
        addColumnHeaderUnpaged(design, children, height, x, yOffset,
            currentLevel + 1, maxLevel, last);
      }
      x += descriptor.getWidth();
    }
  }


  /**
   * References the field registered by createField under the same id; the expression is typed
   * String while the field is declared as Object.
   */
  private static JRDesignExpression createExpression(
      JasperColumnDescriptor descriptor) {
    JRDesignExpression expression = new JRDesignExpression();
    expression.setText("$F{" + descriptor.getId() + "}");
    expression.setValueClass(String.class);
    return expression;
  }

  /**
   * Draws left and bottom borders on every cell, a right border only on the last column and a top
   * border only on the first row, so neighbouring cells share single lines. Stretch-with-overflow
   * lets long values grow the cell height, and null values print blank.
   */
  private static JRDesignTextField createTextField(JRExpression expression,
      int x, int y, int width, int height, boolean lastColumn,
      boolean firstRow) {
    JRDesignTextField fieldText = new JRDesignTextField();
    fieldText.setX(x);
    fieldText.setY(y);
    fieldText.setHeight(height);
    fieldText.setWidth(width);
    fieldText.setFontSize(10);
    fieldText.setForecolor(Color.BLACK);
    fieldText.setPositionType((byte) 2);
    fieldText.setStretchType((byte) 2);
    fieldText.setStretchWithOverflow(true);
    fieldText.setExpression(expression);
    fieldText.setBlankWhenNull(true);
    
    JRLineBox lineBox = fieldText.getLineBox();
    lineBox.getLeftPen().setLineWidth(1.0F);
    lineBox.getBottomPen().setLineWidth(1.0F);
    if(lastColumn) {
      lineBox.getRightPen().setLineWidth(1.0F);
    }
    if(firstRow) {
      lineBox.getTopPen().setLineWidth(1.0F);
    }
    lineBox.setLeftPadding(3);
    lineBox.setRightPadding(3);
    lineBox.setBottomPadding(3);
    lineBox.setTopPadding(3);
    return fieldText;
  }

  /**
   * Overload for plain parameter lines; it draws no borders or padding.
   */
  private static JRDesignStaticText createTextField(
      int x, int y, int width, int height) {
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
   * Turns header text into a Java string literal. Backslashes are doubled before quotes are
   * escaped, so the backslashes added for quotes are not doubled, e.g. a"b\c becomes "a\"b\\c".
   * Null text becomes the literal "null" through String.valueOf.
   */
  private static JRDesignExpression createStaticExpression(String text) {
    JRDesignExpression expression = new JRDesignExpression();
    // escape the text so it stays a plain string literal in the compiled expression
    String escaped = String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
    expression.setText("\"" + escaped+"\"");
    expression.setValueClass(String.class);
    return expression;
  }

  /**
   * The name must equal the descriptor id used in createExpression's $F reference.
   */
  private static JRDesignField createField(JasperColumnDescriptor descriptor) {
    JRDesignField field = new JRDesignField();
    field.setName(descriptor.getId());
    field.setValueClassName("java.lang.Object");
    return field;
  }


  /**
   * Centers elements 0 and 1 using element 1's width, e.g. a page width of 842 and a width of 400
   * give x 221.
   */
  private static void setChartWidth(JasperDesign jasperDesign) {
    JRDesignBand title = (JRDesignBand) jasperDesign.getTitle();
    int newX = (jasperDesign.getPageWidth() - title.getElements()[1].getWidth()) / 2;
    title.getElements()[0].setX(newX);
    title.getElements()[1].setX(newX);
  }

  private static void setJasperDesignPageSettings(JasperDesign jasperDesign, byte orientation,
      int width, int height) {
    jasperDesign.setOrientation(orientation);
    jasperDesign.setPageWidth(width);
    jasperDesign.setPageHeight(height);
  }


  /**
   * Stacks each parameter line as static text at x 0, starting at the y of template element 2 and
   * reusing its width and height. The chart moves down one row per line and the band grows by the
   * total, e.g. three 15-point lines add 45. Without a "chart" key, the chart is removed and its
   * height subtracted.
   */
  private static void addReportParameters(JasperDesign jasperDesign, Map<String, Object> params)
      throws JRException {
    // prepare main report part: text params and chart image
    JRDesignBand band = (JRDesignBand) jasperDesign.getTitle();
    JRDesignImage chart = (JRDesignImage) band.getElements()[0];
    JRDesignTextField text = (JRDesignTextField) band.getElements()[2];

    int offset = text.getY();
    int textWidth = text.getWidth(); // report params text width
    int textHeight = text.getHeight(); // report params text height

    int delta = 0;

    // add parameters  - each line of text as new static text element get from text field configuration
    List<String> list = (List<String>) params.get("parameters");

    // A missing list adds no lines, but the chart removal below still applies.
    if ( list != null) {  // if we have params in the request
      for (String param : list) {
        chart.setY(chart.getY() + textHeight); //increase chart image y offset
        JRDesignStaticText fieldText = createTextField(0,
            offset + delta, textWidth, textHeight);
        fieldText.setText(param);
        band.addElement(fieldText);
        delta = delta + textHeight;
      }
    }

    // increase common report area height
    band.setHeight(band.getHeight() + delta);

    // if NO chart in the request - remove chart graphic element
    if (!params.containsKey("chart")) {
      band.removeElement(chart);
      band.setHeight(band.getHeight() - chart.getHeight());
    }
  }

  /**
   * Two-column variant: short lines fill the left half and then the right half at pageWidth / 2,
   * while long lines take a full row. Trace with offset 40, height 15 and lengths 10, 60, 10: y 40
   * on the left, then 55 for the full row, then 70 on the left, for a total delta of 45. Every
   * cell keeps the template text width, whichever half it is in.
   */
  private static void addReportParametersWide(JasperDesign jasperDesign, Map<String, Object> params)
      throws JRException {
    // prepare main report part: text params and chart image
    JRDesignBand band = (JRDesignBand) jasperDesign.getTitle();
    JRDesignImage chart = (JRDesignImage) band.getElements()[0];
    JRDesignTextField text = (JRDesignTextField) band.getElements()[2];

    int offset = text.getY();
    int textWidth = text.getWidth(); // report params text width
    int textHeight = text.getHeight(); // report params text height

    int delta = 0;

    // add parameters  - each line of text as new static text element get from text field configuration
    List<String> list = (List<String>) params.get("parameters");

    boolean firstInTheLine = true;
    int textY = 0, textX = 0;
    int halfPageWidth = jasperDesign.getPageWidth() / 2;

    // The list is not null-checked here; the caller only chooses this path after reading its size.
    for (String param : list) {
      textX = 0;

      // A long line first closes any half-filled row, then takes a row of its own.
      if (param.length() > MAX_SYMBOLS_IN_HALF_PAGE) {
        if (!firstInTheLine) {
          delta = delta + textHeight; // next line
        }
        textY = offset + delta;
        delta = delta + textHeight; // next line
        firstInTheLine = true;
      } else {
        textY = offset + delta;
        if (!firstInTheLine) {
          textX = halfPageWidth;
          delta = delta + textHeight; // next line
        }
        // Toggles between the left and right half; a trailing left-half item without a partner
        // has its row added to delta after the loop.
        firstInTheLine = !firstInTheLine;
      }

      JRDesignStaticText fieldText = createTextField(textX,
          textY, textWidth, textHeight);
      fieldText.setText(param);
      band.addElement(fieldText);

    }

    if (!firstInTheLine) {
      delta = delta + textHeight; // close the open half row
    }

    // The chart moves once by the total height, unlike the per-line shift in addReportParameters.
    chart.setY(chart.getY() + delta); // increase chart image offset

    // increase common report area height
    band.setHeight(band.getHeight() + delta);

    // if NO chart in the request - remove chart graphic element
    if (!params.containsKey("chart")) {
      band.removeElement(chart);
      band.setHeight(band.getHeight() - chart.getHeight());
    }
  }

}
