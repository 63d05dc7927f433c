package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRLineBox;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.PositionTypeEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;
import net.sf.jasperreports.engine.type.VerticalAlignEnum;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

/**
 * Utility functions that can be used in jasper report generator.
 */
public class JasperUtils {

	/**
	 * Procedure to create recursively descriptors
	 * 
	 * @param output
	 *            set to add descriptors to
	 * @param input
	 *            set of descriptors to iterate
	 * @return output value
	 */
    public static Collection<JasperColumnDescriptor> collectDescriptors(Collection<JasperColumnDescriptor> output, Collection<ReportContentEntry.FieldDescriptor> input) {
        if (input != null) {
    		// We want to display outputName instead of id
	        for (ReportContentEntry.FieldDescriptor entry : input) {
	            Collection<ReportContentEntry.FieldDescriptor> children = entry.getChildren();
	            if (children == null || children.isEmpty()) {
	            	// there is no children - it's a regular descriptor
					output.add(new JasperColumnDescriptor(entry.getId(), entry.getOutputName(), -1, null));
	            } else {
	            	// there are children - group descriptor
					output.add(new JasperColumnDescriptor(entry.getId(), entry.getOutputName(), -1, collectDescriptors(new LinkedList<JasperColumnDescriptor>(), children)));
	            }
	        }
        }
        return output;
    }

    /**
     * Procedure to populate descriptors to make all group 1 level descriptors with correct width sizes.  
     * @param output descriptors to populate
     * @param valueDescriptors descriptors to find width for populating.
     * @return resulting column width of populated descriptors
     */
    public static int populateColumnDescriptorWidth(Collection<JasperColumnDescriptor> output, Collection<JasperColumnDescriptor> valueDescriptors) {
		int totalWidth = 0;
    	
    	for (JasperColumnDescriptor entry : output) {
    		Collection<JasperColumnDescriptor> children = entry.getChildren();
    		if (children == null || children.isEmpty()) {
    			// there is no children - find value descriptor and populate the width
	    		for (JasperColumnDescriptor valueEntry : valueDescriptors) {
	    			// Descriptors are matched by id, and only the first match counts. A leaf with
	    			// no match adds nothing and keeps its old width.
	    			if (entry.getId().equals(valueEntry.getId())) {
	    				entry.setWidth(valueEntry.getWidth());
	    				totalWidth += entry.getWidth();
	    				break;
	    			}
	    		}
	    	} else {
    			// there are children - group descriptor
	    		int width = populateColumnDescriptorWidth(children, valueDescriptors);
	    		entry.setWidth(width);
	    		totalWidth += width;
	    	}
    	}
    	return totalWidth;
    }

    /**
     * Procedure to populate descriptors by prefixing their text with the group names joined by the separator
     * @param out descriptors to populate
     * @param in descriptors to populate from
     * @param prefix current prefix for value in output descriptor
     * @param separator separator placed after each group name
     */
    public static void populateColumnDescriptorText(Collection<JasperColumnDescriptor> out, Collection<JasperColumnDescriptor> in, String prefix, String separator) {
    	for (JasperColumnDescriptor inEntry : in) {
    		Collection<JasperColumnDescriptor> children = inEntry.getChildren();
    		if (children == null || children.isEmpty()) {
    			// there is no children - find value descriptor and populate the prefix
	    		for (JasperColumnDescriptor outEntry : out) {
	    			// The prefix goes onto the matching entry in out, not on inEntry. An id that
	    			// is missing from out is skipped silently.
	    			if (inEntry.getId().equals(outEntry.getId())) {
	    				outEntry.setText(prefix + outEntry.getText());
	    				break;
	    			}
	    		}
	    	} else {
	    		// there are children - group descriptor
	    		populateColumnDescriptorText(out, children, prefix + inEntry.getText() + separator, separator);
	    	}
    	}
    }

	/**
	 * Procedure to recursively convert data descriptors to new type; lowest
	 * level descriptors will gain width values, while group descriptors will be
	 * ignored.
	 * 
	 * @param output
	 *            descriptors array to place output elements in
	 * @param input
	 *            set of descriptors to convert
	 * @param width
	 *            width to set to descriptors
	 * @return output value
	 */
	public static Collection<JasperColumnDescriptor> collectValueDescriptors(Collection<JasperColumnDescriptor> output, Collection<ReportContentEntry.FieldDescriptor> input, int width) {
		if (input != null) {
			for (ReportContentEntry.FieldDescriptor entry : input) { // convert
																		// descriptors
																		// into
																		// JasperColumnDescription
				Collection<ReportContentEntry.FieldDescriptor> children = entry.getChildren();
				if (children == null || children.isEmpty()) {
					// Only leaves are added, flattened in depth-first order, and every one gets
					// the same width.
					output.add(new JasperColumnDescriptor(entry.getId(), entry.getOutputName(), width, null));
				} else { // we skip group descriptors (we are interested in
							// values)
					collectValueDescriptors(output, children, width);
				}
			}
		}
		return output;
	}

	/**
	 * Procedure to normalize widths in a set of descriptors to fit an given
	 * report width
	 * 
	 * @param src
	 *            array of descriptor values of width
	 * @param reportWidth
	 *            target width
	 * @return output array
	 */
	public static Collection<JasperColumnDescriptor> normalizeWidth(Collection<JasperColumnDescriptor> src, int reportWidth) {
		List<JasperColumnDescriptor> dst = new ArrayList<JasperColumnDescriptor>(src.size()); // create
																							// new
																							// list
																							// to
																							// not
																							// touch
																							// src

		int totalSuggestedWidth = 0; // calculate suggested report width
		for (JasperColumnDescriptor srcDescriptor : src) {
			totalSuggestedWidth += srcDescriptor.getWidth();
		}

		// Example: columns 100, 100 and 200 with reportWidth 300 give needToRemove 100, taken as
		// 25, 25 and 50 by share of the total.
		int needToRemove = totalSuggestedWidth - reportWidth; // negative
																// when
																// totalSuggestedWidth
																// <
																// reportWidth,
																// columns
																// then grow
		for (JasperColumnDescriptor srcDescriptor : src) {
			// Each descriptor is copied, so src keeps its widths and the caller can still use the
			// original sizes.
			JasperColumnDescriptor dstDescriptor = srcDescriptor.copy();
			if (needToRemove != 0) { // if needToRemove == 0 we needn't to
										// change anything
				// calculate part of needToRemove for current descriptor
				float percent = (float) srcDescriptor.getWidth() / totalSuggestedWidth;
				// Rounding up each share with ceil can remove slightly more than needToRemove in
				// total. Example: widths 50 and 50 with reportWidth 99 give needToRemove 1, and
				// each column loses ceil(0.5) = 1, so the total comes out at 98. When columns
				// grow, ceil of a negative share rounds toward zero instead.
				float toRemove = (needToRemove * percent); // calculate how many
															// we have to remove
															// from current
				dstDescriptor.correctWidth(-Math.round((float) Math.ceil(toRemove)));
			}
			dst.add(dstDescriptor);
		}
		return dst;
	}

	/**
	 * Returns the deepest nesting level found in the descriptor tree.
	 * 
	 * @param src
	 *            set of JasperColumnDescriptor to iterate
	 * @param level
	 *            nesting level of the descriptors in src
	 * @return deepest level reached by a leaf descriptor
	 */
	public static int maxInnerLevel(Collection<JasperColumnDescriptor> src, int level) {
		int max = 0;
		for (JasperColumnDescriptor entry : src) {
			Collection<JasperColumnDescriptor> children = entry.getChildren();
			// A leaf reports the level it sits at, so an empty src returns 0 whatever level is
			// passed in.
			int v = children != null && !children.isEmpty() ? maxInnerLevel(children, level + 1) : level;// calculate
																																	// vertical
																																	// column
																																	// number
			if (max < v)
				max = v;
		}
		return max;
	}

	/**
	 * Return number of leafs in the tree collection
	 * 
	 * @param src
	 *            set of descriptors to analyze
	 * @return number of leafs
	 */
	public static int getColumnCountOnMaxInnerLevel(Collection<JasperColumnDescriptor> src) {
		int columnsCount = 0;
		for (JasperColumnDescriptor entry : src) {
			// Only leaves are counted, because group descriptors span their children and add no
			// column of their own.
			if (entry.getChildren() != null && !entry.getChildren().isEmpty())
				columnsCount += getColumnCountOnMaxInnerLevel(entry.getChildren());
			else
				columnsCount++;
		}
		return columnsCount;
	}

	/**
	 * Procedure to create field for jasper report
	 * 
	 * @param expression
	 *            expression to apply to field
	 * @param x
	 *            x position of the field
	 * @param y
	 *            y position of the field
	 * @param width
	 *            width of the field
	 * @param height
	 *            height of the field
	 * @param lastColumn
	 *            flag if field is the last column
	 * @param firstRow
	 *            flag if field is in first row
	 * @param isParrent
	 *            flag if field is a group header with child columns
	 * @param currentLevel
	 *            level of the field in the report
	 * @param maxLevel
	 *            number of levels in the report
	 * @return created field
	 */
	public static JRDesignTextField createColumnHeaderField(
			final JRExpression expression, 
			int x, 
			int y, 
			int width,
			final int height, 
			boolean lastColumn, 
			final boolean firstRow,
			final boolean isParrent, 
			final int currentLevel, 
			final int maxLevel) {
		
		JRDesignTextField field = new JRDesignTextField();

		field.setX(x);
		field.setY(y);
		// A level 1 field starts at double height. The adjustment at the end of the method may
		// replace this value.
		field.setHeight(currentLevel == 1 ? height * 2 : height);
		field.setWidth(width);
		field.setFontSize(10);

		field.setForecolor(Color.BLACK);

		field.setPositionType(PositionTypeEnum.FIX_RELATIVE_TO_TOP);
		if (!isParrent) {
			field.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
			field.setStretchWithOverflow(true);
		} else {
			field.setStretchType(StretchTypeEnum.NO_STRETCH);
			field.setStretchWithOverflow(false);
		}

		field.setExpression(expression);
		field.setBlankWhenNull(true);
		
		final JRLineBox lineBox = field.getLineBox();
		lineBox.getLeftPen().setLineWidth(1.0f);
		if (firstRow) {
			lineBox.getTopPen().setLineWidth(1.0f);
		}
		if (lastColumn) {
			lineBox.getRightPen().setLineWidth(1.0f);
		}
		// Group headers get no bottom border because their child headers sit directly underneath
		// them.
		if (!isParrent) {
			lineBox.getBottomPen().setLineWidth(1.0f);
		}
				
		field.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
		field.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
		// Non-group headers above the deepest level are stretched down so their bottom edge lines
		// up with the deepest headers. Level 0 gets maxLevel + 2 rows, and a deeper level gets
		// maxLevel - currentLevel + 2 rows, which overrides the doubled height set for level 1.
		if (!isParrent && currentLevel < maxLevel) {
			if (currentLevel == 0) {
				field.setHeight((maxLevel + 2) * height);
			} else if (currentLevel < maxLevel) {
				field.setHeight((maxLevel - currentLevel + 2) * height);
			}
		}
		return field;
	}
}
