/*
 * Holds the log file settings layered on the DebugConfiguration base: a rolling file size limit,
 * two file counts, a layout pattern and three boolean switches. Both constructors pass the same
 * fixed id to the superclass along with the given level. The one-argument constructor keeps the
 * field defaults, while the full constructor replaces all seven fields. equals and hashCode start
 * from the superclass result and then fold in all seven fields, so the two stay consistent.
 * toString reports only the seven fields of this class.
 */
package com.samsung.solution.xoah.spireq.common.localapi.debug.logging;

import net.obsalio.ext.log.DebugConfiguration;
import net.obsalio.ext.log.DebugLevelEnum;

public class Log4JConfiguration extends DebugConfiguration {

	/**
	 * Fixed id handed to the superclass by both constructors, so it does not vary between
	 * instances.
	 */
	public static final String LOG4J_CONFIGURATION_ID = "xoah.spireq.common.localapi.debug.log.Log4JConfiguration";

	/**
	 * Default is 100 * 1024 * 1024 = 104857600 bytes; 100 * 1024 = 102400 fits in an int, and the
	 * final L factor makes the product a long before boxing.
	 */
	private Long maxRollingFileSize = 100  * 1024 * 1024L; // 100MB

	private Integer fileCountInArchive = 1;

	private Integer archivesFileCount = 0;

	/**
	 * Default pattern in the log4j PatternLayout style: elapsed milliseconds padded to 6, thread
	 * name padded and cut to 10, level padded to 5, logger name padded and cut to 30, then the
	 * message and a line separator.
	 */
	private String layoutPattern = "%-6r [%10.10t] %-5p %30.30c - %m%n";

	private boolean sqlLogEnabled = false;

	private boolean siteManagersLogEnabled = false;

	private boolean decreaseVerboseLogEnabled = true;

	/**
	 * Leaves every field at its declared default: 100MB, counts 1 and 0, the pattern above, and
	 * the three switches false, false and true.
	 */
	public Log4JConfiguration(DebugLevelEnum debugLevelEnum) {
		super(debugLevelEnum, LOG4J_CONFIGURATION_ID);
	}

	/**
	 * Stores each argument exactly as given, nulls included; equals and hashCode treat a null
	 * field as its own value.
	 */
	public Log4JConfiguration(DebugLevelEnum debugLevelEnum,
			Long maxRollingFileSize, Integer fileCountInArchive,
			Integer archivesFileCount, String layoutPattern,
			boolean sqlLogEnabled, boolean siteManagersLogEnabled,
			boolean decreaseVerboseLogEnabled) {
		super(debugLevelEnum, LOG4J_CONFIGURATION_ID);
		this.maxRollingFileSize = maxRollingFileSize;
		this.fileCountInArchive = fileCountInArchive;
		this.archivesFileCount = archivesFileCount;
		this.sqlLogEnabled = sqlLogEnabled;
		this.siteManagersLogEnabled = siteManagersLogEnabled;
		this.decreaseVerboseLogEnabled = decreaseVerboseLogEnabled;
		this.layoutPattern = layoutPattern;
	}

	/**
	 * @return the maxRollingFileSize
	 */
	public Long getMaxRollingFileSize() {
		return maxRollingFileSize;
	}

	/**
	 * @param maxRollingFileSize
	 *            the maxRollingFileSize to set
	 */
	public void setMaxRollingFileSize(Long maxRollingFileSize) {
		this.maxRollingFileSize = maxRollingFileSize;
	}

	/**
	 * @return the fileCountInArchive
	 */
	public Integer getFileCountInArchive() {
		return fileCountInArchive;
	}

	/**
	 * @param fileCountInArchive
	 *            the fileCountInArchive to set
	 */
	public void setFileCountInArchive(Integer fileCountInArchive) {
		this.fileCountInArchive = fileCountInArchive;
	}

	/**
	 * @return the archivesFileCount
	 */
	public Integer getArchivesFileCount() {
		return archivesFileCount;
	}

	/**
	 * @param archivesFileCount
	 *            the archivesFileCount to set
	 */
	public void setArchivesFileCount(Integer archivesFileCount) {
		this.archivesFileCount = archivesFileCount;
	}

	/**
	 * @return the layoutPattern
	 */
	public String getLayoutPattern() {
		return layoutPattern;
	}

	/**
	 * @param layoutPattern
	 *            the layoutPattern to set
	 */
	public void setLayoutPattern(String layoutPattern) {
		this.layoutPattern = layoutPattern;
	}

	/**
	 * @return the sqlLogEnabled
	 */
	public boolean isSqlLogEnabled() {
		return sqlLogEnabled;
	}

	/**
	 * @param sqlLogEnabled
	 *            the sqlLogEnabled to set
	 */
	public void setSqlLogEnabled(boolean sqlLogEnabled) {
		this.sqlLogEnabled = sqlLogEnabled;
	}

	/**
	 * @return the siteManagersLogEnabled
	 */
	public boolean isSiteManagersLogEnabled() {
		return siteManagersLogEnabled;
	}

	/**
	 * @param siteManagersLogEnabled
	 *            the siteManagersLogEnabled to set
	 */
	public void setSiteManagersLogEnabled(boolean siteManagersLogEnabled) {
		this.siteManagersLogEnabled = siteManagersLogEnabled;
	}

	/**
	 * @return the decreaseVerboseLogEnabled
	 */
	public boolean isDecreaseVerboseLogEnabled() {
		return decreaseVerboseLogEnabled;
	}

	/**
	 * @param decreaseVerboseLogEnabled
	 *            the decreaseVerboseLogEnabled to set
	 */
	public void setDecreaseVerboseLogEnabled(boolean decreaseVerboseLogEnabled) {
		this.decreaseVerboseLogEnabled = decreaseVerboseLogEnabled;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeding with super.hashCode() keeps the base state in the hash, matching equals, which
		// checks super.equals first.
		int result = super.hashCode();
		result = prime
				* result
				+ ((archivesFileCount == null) ? 0 : archivesFileCount
						.hashCode());
		// 1231 and 1237 are the same values Boolean.hashCode gives for true and false.
		result = prime * result + (decreaseVerboseLogEnabled ? 1231 : 1237);
		result = prime
				* result
				+ ((fileCountInArchive == null) ? 0 : fileCountInArchive
						.hashCode());
		result = prime * result
				+ ((layoutPattern == null) ? 0 : layoutPattern.hashCode());
		result = prime
				* result
				+ ((maxRollingFileSize == null) ? 0 : maxRollingFileSize
						.hashCode());
		result = prime * result + (siteManagersLogEnabled ? 1231 : 1237);
		result = prime * result + (sqlLogEnabled ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Base state is compared first; the exact class check that follows means an instance of a
		// subclass never equals this class.
		if (!(super.equals(obj))) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Log4JConfiguration other = (Log4JConfiguration) obj;
		// Null-safe field check: two nulls match, while null against non-null does not; the same
		// shape repeats for the other object fields.
		if (archivesFileCount == null) {
			if (other.archivesFileCount != null) {
				return false;
			}
		} else if (!archivesFileCount.equals(other.archivesFileCount)) {
			return false;
		}
		if (decreaseVerboseLogEnabled != other.decreaseVerboseLogEnabled) {
			return false;
		}
		if (fileCountInArchive == null) {
			if (other.fileCountInArchive != null) {
				return false;
			}
		} else if (!fileCountInArchive.equals(other.fileCountInArchive)) {
			return false;
		}
		if (layoutPattern == null) {
			if (other.layoutPattern != null) {
				return false;
			}
		} else if (!layoutPattern.equals(other.layoutPattern)) {
			return false;
		}
		if (maxRollingFileSize == null) {
			if (other.maxRollingFileSize != null) {
				return false;
			}
		} else if (!maxRollingFileSize.equals(other.maxRollingFileSize)) {
			return false;
		}
		if (siteManagersLogEnabled != other.siteManagersLogEnabled) {
			return false;
		}
		if (sqlLogEnabled != other.sqlLogEnabled) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Level and id from the superclass are not included, so two unequal instances can print
		// the same text.
		return "Log4JConfiguration [maxRollingFileSize=" + maxRollingFileSize
				+ ", fileCountInArchive=" + fileCountInArchive
				+ ", archivesFileCount=" + archivesFileCount
				+ ", layoutPattern=" + layoutPattern + ", sqlLogEnabled="
				+ sqlLogEnabled + ", siteManagersLogEnabled="
				+ siteManagersLogEnabled + ", decreaseVerboseLogEnabled="
				+ decreaseVerboseLogEnabled + "]";
	}

}
