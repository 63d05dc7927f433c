package net.obsalio.solutionplatform.reportgenerator.controller;

import java.lang.reflect.InvocationTargetException;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * This <code>SpecialCellProvider</code> formats the size of files.
 * 
 * Sizes above one megabyte are shown in MB, other positive sizes in KB, both with two decimal places. Sizes of zero or
 * less are shown as "0 B". Only binary prefixes are used.
 * 
 */
public class FileSizeSpecialCellProvider implements ISpecialCellProvider {

  /**
   * Exceeding this threshold switches to MB; a size of exactly 1048576 still shows as "1024.00
   * KB".
   */
  private static final long MEGABYTE = 1024 * 1024;
  private static final long KILOBYTE = 1024;

  private final String propertyName;

  public FileSizeSpecialCellProvider(final String propertyName) {
    this.propertyName = propertyName;
  }

  // Formatting is done with String.format without a given locale.
  @SuppressWarnings("boxing")
  @Override
  public String getPropertyValue(final Object line) {
    if (line == null) {
      return "";
    }

    try {
      Object result;

      if (line instanceof IResource) {
        result = ((IResource) line).getPropertyValue(new PropertyImpl<Object>(propertyName));
      } else {
        result = PropertyUtils.getSimpleProperty(line, propertyName);
      }

      // Non-numeric or null values return an empty cell rather than "0 B".
      double size = 0.0;

      if (result instanceof Number) {
        size = ((Number) result).doubleValue();
      } else {
        return "";
      }

      if (size > MEGABYTE) {
        double dSize = size / MEGABYTE;
        String strSize = String.format("%.2f", dSize);
        return strSize + " MB";
      }

      // Any positive size, even one byte, is shown in KB, e.g. 512 gives "0.50 KB".
      if (size > 0) {
        double fSize = size / KILOBYTE;
        String strSize = String.format("%.2f", fSize);
        return strSize + " KB";
      }

      return "0 B";

    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      return "";
    }
  }

}
