package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRLineBox;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

public class JasperUtils {

	/**
	 * Creates a collection of JasperColumnDescriptors in order to be easily transferred to JasperDesign.
	 *
	 * @param output collection of column descriptors which should be populated
	 * @param input a collection of field descriptors from which output descriptos will be created
	 * @return populated collection of JasperColumnDescriptors, created from {@code input} collection
	 */
	public static Collection<JasperColumnDescriptor> collectDescriptors(
			Collection<JasperColumnDescriptor> output, Collection<ReportContentEntry.FieldDescriptor> input) {

		if (input != null) {
			for (ReportContentEntry.FieldDescriptor entry : input) {
				final Collection<ReportContentEntry.FieldDescriptor> children = entry.getChildren();
				if (children != null && !children.isEmpty()) {
					// Widths start at -1 and are filled in later by populateColumnDescriptorWidth;
					// leaf entries get a null children collection.
					output.add(new JasperColumnDescriptor(entry.getId(), entry.getOutputName(), -1, collectDescriptors(
							new LinkedList<JasperColumnDescriptor>(), children)));
				}

				else {
					output.add(new JasperColumnDescriptor(entry.getId(), entry.getOutputName(), -1, null));
				}
			}
		}
		return output;
	}

	/**
	 * Copies the widths from {@code valueDescriptors} to the corresponding columns in {@code output} collection.
	 *
	 * @param output already populated collection, with columns which needs to be updated
	 * @param valueDescriptors filed descriptors from which widths will be taken
	 * @return sum of all widths in {@code output} collection
	 */
	public static int populateColumnDescriptorWidth(Collection<JasperColumnDescriptor> output,
			Collection<JasperColumnDescriptor> valueDescriptors) {
		int totalWidth = 0;
		for (JasperColumnDescriptor entry : output) {
			Collection<JasperColumnDescriptor> children = entry.getChildren();
			if (children != null && !children.isEmpty()) {
				// A parent's width is the sum of its children's widths, e.g. leaves 40 and 60 give
				// a parent 100.
				int width = populateColumnDescriptorWidth(children, valueDescriptors);
				entry.setWidth(width);
				totalWidth += width;
			}

			else {
				for (JasperColumnDescriptor valueEntry : valueDescriptors) {
					// A leaf with no matching id in valueDescriptors keeps its previous width and
					// adds nothing to the total.
					if (entry.getId().equals(valueEntry.getId())) {
						entry.setWidth(valueEntry.getWidth());
						totalWidth += entry.getWidth();
						break;
					}
				}
			}
		}
		return totalWidth;
	}

	/**
	 * Prepends the titles of the parent descriptors to the matching header titles in the {@code out} collection,
	 * in order to have following format: prefix + parentTittle + postfix + ChildTittle
	 *
	 * @param out collection of headers which needs to be updated
	 * @param in collection of field descriptors from which header titles will be taken
	 * @param prefix prefix which need to be prepended to parent's tittle
	 * @param postfix postfix which need to be appended to parent's tittle
	 */
	public static void populateColumnDescriptorText(Collection<JasperColumnDescriptor> out,
			Collection<JasperColumnDescriptor> in, String prefix, String postfix) {

		for (JasperColumnDescriptor inEntry : in) {
			Collection<JasperColumnDescriptor> children = inEntry.getChildren();
			if (children != null && !children.isEmpty()) {
				// Titles accumulate down the tree: with prefix "" and postfix " - ", leaf "B"
				// under parent "A" becomes "A - B".
				populateColumnDescriptorText(out, children, prefix + inEntry.getText() + postfix, postfix);
			}
			else {
				for (JasperColumnDescriptor outEntry : out) {
					if (inEntry.getId().equals(outEntry.getId())) {
						outEntry.setText(prefix + outEntry.getText());
						break;
					}
				}
			}
		}
	}

	/**
	 * Creates a collection of JasperColumnDescriptors for each non-parent entry in the {@code input}
	 *
	 * @param output collection of column descriptors which should be populated
	 * @param input a collection of field descriptors from which output descriptors will be created
	 * @param width width assigned to each created descriptor
	 * @return populated collection of JasperColumnDescriptors, created from {@code input} collection
	 */
	public static Collection<JasperColumnDescriptor> collectValueDescriptors(
			Collection<JasperColumnDescriptor> output, Collection<ReportContentEntry.FieldDescriptor> input, int width) {

		if (input != null) {
			for (ReportContentEntry.FieldDescriptor entry : input) {
				final Collection<ReportContentEntry.FieldDescriptor> children = entry.getChildren();
				if (children != null && !children.isEmpty()) {
					collectValueDescriptors(output, children, width);
				}

				else {
					output.add(new JasperColumnDescriptor(entry.getId(), entry.getOutputName(), width, null));
				}
			}
		}
		return output;
	}

	/**
	 * Normalizes the {@code collection} width, which means the total sum of all widths
	 * will be either decreased up to {@code reportWith} or increased up to {@code reportWidth}
	 * depending on they relative widths,
	 *
	 * @param src collection of JasperColumnDescriptors which width should be normalized
	 * @param reportWidth the total width of the report
	 * @return normalized {@code collection}
	 */

	public static Collection<JasperColumnDescriptor> normalizeWidth(Collection<JasperColumnDescriptor> src,
			int reportWidth) {
		List<JasperColumnDescriptor> dst = new ArrayList<JasperColumnDescriptor>(src.size());
		int totalSuggestedWidth = 0;
		for (JasperColumnDescriptor srcDescriptor : src) {
			totalSuggestedWidth += srcDescriptor.getWidth();
		}

		// Positive means columns shrink, negative means they grow; each column takes a share
		// proportional to its width.
		int needToRemove = (totalSuggestedWidth - reportWidth);

		for (JasperColumnDescriptor srcDescriptor : src) {
			JasperColumnDescriptor dstDescriptor = srcDescriptor.copy();
			if (needToRemove != 0) {
				float percent = (float) srcDescriptor.getWidth() / totalSuggestedWidth;

				float toRemove = (needToRemove * percent);

				// Each share is rounded up, so the total can miss reportWidth by a few units:
				// three columns of 100 fitted to 200 each lose ceil(33.3) = 34, giving 198. With
				// no columns the loop is skipped.
				dstDescriptor.correctWidth(-Math.round((float) Math.ceil(toRemove)));
			}

			dst.add(dstDescriptor);
		}

		return dst;
	}

	/**
	 * Returns the max inner level of the document
	 */
	public static int maxInnerLevel(Collection<JasperColumnDescriptor> src, int level) {
		int max = 0;
		for (JasperColumnDescriptor entry : src) {
			Collection<JasperColumnDescriptor> children = entry.getChildren();
			int v = children != null && !children.isEmpty()
					? maxInnerLevel(children, level + 1) : level;
			if (max < v) {
				max = v;
			}
		}
		return max;
	}

	/**
	 * Returns the number of leaf columns, i.e. descriptors without children, at any level.
	 *
	 * @param src collection of cloumn descriptors whose leaf columns needs to be counted
	 * @return number of leaf columns
	 */
	public static int getColumnCountOnMaxInnerLevel(Collection<JasperColumnDescriptor> src) {
		int columnsCount = 0;
		for (JasperColumnDescriptor entry : src) {
			if (entry.getChildren() != null && !entry.getChildren().isEmpty()) {
				columnsCount += getColumnCountOnMaxInnerLevel(entry.getChildren());
			}

			else {
				columnsCount++;
			}
		}
		return columnsCount;
	}

	/**
	 * Method for creating header's field with desired characteristics
	 *
	 * @param expression input expression which decides which will be printed, tittle of the Description in current case
	 * @param x X offset
	 * @param y Y offset
	 * @param width Width of the field
	 * @param height Height of the field
	 * @param lastColumn If its the last column the right line should be added
	 * @param firstRow if its the first row the top line should be added
	 * @param isParrent if isParent parameter is true, this field does not stretch and has no bottom line
	 * @param currentLevel Current level of column descriptor.
	 * @param maxLevel The maximum inners level on of the document.
	 */
	public static JRDesignTextField createColumnHeaderField(JRExpression expression, final int x, final int y,
			int width, final int height, boolean lastColumn, boolean firstRow, boolean isParrent, final int currentLevel,
			final int maxLevel) {
		JRDesignTextField field = new JRDesignTextField();
		field.setX(x);
		field.setY(y);
		// Level-1 headers are twice the row height, matching the two-row step used for children of
		// deeper parents.
		field.setHeight(currentLevel == 1 ? height * 2 : height);
		field.setWidth(width);
		field.setFontSize(10);
		field.setForecolor(Color.BLACK);

		field.setPositionType((byte) 2);

		if (!isParrent) {
			field.setStretchType((byte) 2);
			field.setStretchWithOverflow(true);
		} else {
			// We need this for case when we have multiple parents one under another
			field.setStretchType((byte) 0);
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

		// Remove the bottom from the parent lines since it is unnecessary
		if (!isParrent) {
			lineBox.getBottomPen().setLineWidth(1.0f);
		}

		field.setHorizontalAlignment((byte) 2);
		field.setVerticalAlignment((byte) 2);

		// Workaround for updating the last row height in the column headers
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
