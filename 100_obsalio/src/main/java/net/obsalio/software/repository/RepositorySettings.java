package net.obsalio.software.repository;

import java.util.List;
import java.util.Objects;

/**
 * <code>RepositorySettings</code> is an model object which encapsulates all data
 * that is related to a repository.
 * 
 */
public class RepositorySettings {

	/**
	 * Any of these fields may be null, because the full constructor stores its arguments without
	 * checking them.
	 */
	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	private List<String> allowedExtensionList;
	private Boolean useSystemDefaults;

	/**
	 * The no-argument form sets only the defaults flag to true, so all limits and the extension
	 * list stay null.
	 */
	public RepositorySettings() {
		this.useSystemDefaults = true;
	}

	/**
	 * Creates an instance with settings
	 * 
	 * @param useSystemDefaults_p
	 *            if you want to use system defaults model settings
	 * @param maxRepositorySizeMb_p
	 *            maximum size for the whole repository in mb
	 * @param maxRepositoryEntrySizeMb_p
	 *            maximum size for an entry in mb
	 * @param allowedExtensionList_p
	 *            a list of allowed file extensions for the repository
	 */
	public RepositorySettings(Boolean useSystemDefaults_p, Long maxRepositorySizeMb_p,
			Long maxRepositoryEntrySizeMb_p, List<String> allowedExtensionList_p) {
		super();
		this.useSystemDefaults = useSystemDefaults_p;
		this.maxRepositorySizeMb = maxRepositorySizeMb_p;
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb_p;
		// The list is stored as the given reference, not a copy, so later changes by the caller
		// show up here.
		this.allowedExtensionList = allowedExtensionList_p;
	}

	/**
	 * @return boolean which indicate if the repository uses system default
	 *         settings
	 */
	public Boolean getUseSystemDefaults() {
		return this.useSystemDefaults;
	}

	/**
	 * @return the filetype/format excepted by the repository
	 */
	public List<String> getAllowedExtensionList() {
		return this.allowedExtensionList;
	}

	/**
	 * @return the maximum size of an repository entry in MB
	 */
	public Long getMaxRepositoryEntrySizeMb() {
		return this.maxRepositoryEntrySizeMb;
	}

	/**
	 * @return the maximum size of the whole repository in MB
	 */
	public Long getMaxRepositorySizeMb() {
		return this.maxRepositorySizeMb;
	}

	@Override
	public boolean equals(Object obj) {
		boolean retVal = false;
		if (this == obj) {
			retVal = true;
		} else if (obj instanceof RepositorySettings) {
			RepositorySettings repositorySettings = (RepositorySettings) obj;

			// The useSystemDefaults flag is not compared, so two settings that differ only in that
			// flag are equal.
			if (Objects.equals(repositorySettings.getMaxRepositoryEntrySizeMb(),
					this.getMaxRepositoryEntrySizeMb())
					&& Objects.equals(repositorySettings.getMaxRepositorySizeMb(),
							this.getMaxRepositorySizeMb())
					&& Objects.equals(repositorySettings.getAllowedExtensionList(),
							this.getAllowedExtensionList())) {
				retVal = true;
			}
		}
		return retVal;
	}

	@Override
	public int hashCode() {
		// The fields are combined with XOR, so the result matches equals, because it leaves out
		// the same flag. Two equal non-null sizes cancel each other, for example entry 5 and
		// repository 5 give the same hash as both null.
		int result = 31;
		result ^= this.getMaxRepositoryEntrySizeMb() != null ? this
				.getMaxRepositoryEntrySizeMb().hashCode() : 0;
		result ^= this.getMaxRepositorySizeMb() != null ? this.getMaxRepositorySizeMb()
				.hashCode() : 0;
		result ^= this.getAllowedExtensionList() != null ? this.getAllowedExtensionList()
				.hashCode() : 0;
		return result;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("maxRepositorySizeMb: " + this.getMaxRepositorySizeMb());
		sb.append(" maxRepositoryEntrySizeMb: " + this.getMaxRepositoryEntrySizeMb());
		sb.append(" allowedExtensions:");
		// A null list prints nothing after the label, and an empty list prints the same, so the
		// two look alike in the output.
		if (this.getAllowedExtensionList() != null) {
			for (String extension : this.getAllowedExtensionList()) {
				sb.append(" *." + extension);
			}
		}
		return sb.toString();
	}
}
