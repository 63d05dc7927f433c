/*
 * Converts storage file rows in both directions between the SOP API FileInformation bean and the
 * device-management IStorageFile interface, as the row-level hooks of TableSopapiAdapter. The
 * nested StorageFile is an immutable IStorageFile built from a bean. Its constructor maps the
 * three SOP API enums (downloading result, persistence, type) to the interface enums. Its three
 * static convertTo methods map them back, and the outgoing conversion uses those methods. Each
 * mapping passes null through and throws DeviceManagementException with code UnsupportedProperty
 * for any constant it does not list. A null row stays null, and a row of the wrong class raises
 * IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.storage.FileInformation;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.ext.types.IProperty;

public class StorageFilesTableAdapter
		extends TableSopapiAdapter<IStorageFile, com.samsung.dpd.sopapi.storage.FileInformation> {

	/**
	 * Value object holding one file row read from the device. It implements equals and hashCode
	 * over all seven fields, so two files read separately compare equal when every field matches.
	 */
	public static class StorageFile implements IStorageFile {

		private final Integer id;
		private final IStorageFile.DownloadingResultEnum downloadingResult;
		private final Integer index;
		private final java.lang.String name;
		private final IStorageFile.PersistenceEnum persistence;
		private final Integer size;
		private final IStorageFile.TypeEnum type;

		/**
		 * Copies the plain fields directly and translates each enum by an explicit switch, so
		 * renaming or reordering constants on either side cannot silently shift the meaning. Any
		 * exception thrown here leaves no half-built object behind.
		 */
		public StorageFile(com.samsung.dpd.sopapi.storage.FileInformation fileInformation)
				throws DeviceManagementException {

			this.id = fileInformation.getId();

			FileInformation.DownloadingResult dResult = fileInformation.getDownloadingResult();

			// Null means the device did not report a result, and it is kept as null instead of
			// being turned into Unknown. For example, a bean with no downloading result gives
			// getDownloadingResult() == null.
			if (dResult != null) {
				switch (dResult) {
					case COMPLETED:
						this.downloadingResult = IStorageFile.DownloadingResultEnum.Completed;
						break;

					case DOWN:
						this.downloadingResult = IStorageFile.DownloadingResultEnum.Down;
						break;

					case INVALID_FILE:
						this.downloadingResult = IStorageFile.DownloadingResultEnum.InvalidFile;
						break;

					case PROCESSING:
						this.downloadingResult = IStorageFile.DownloadingResultEnum.Processing;
						break;

					case READ_ONLY:
						this.downloadingResult = IStorageFile.DownloadingResultEnum.ReadOnly;
						break;

					case STORAGE_FULL:
						this.downloadingResult = IStorageFile.DownloadingResultEnum.StorageFull;
						break;

					case UNKNOWN:
						this.downloadingResult = IStorageFile.DownloadingResultEnum.Unknown;
						break;

					// This branch is reached only by a constant added to the SOP API enum without
					// a case here. The constructor then fails, so the whole row conversion fails
					// instead of storing a wrong value.
					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + dResult);
				}
			} else {
				this.downloadingResult = null;
			}

			this.index = fileInformation.getIndex();
			this.name = fileInformation.getName();

			// Same pattern as the downloading result: null is preserved, each listed constant maps
			// to its counterpart, and anything else throws.
			FileInformation.Persistence persistence = fileInformation.getPersistence();

			if (persistence != null) {
				switch (persistence) {
					case NONVOLATILE:
						this.persistence = IStorageFile.PersistenceEnum.NonVolatile;
						break;

					case OTHER:
						this.persistence = IStorageFile.PersistenceEnum.Other;
						break;

					case PERMANENT:
						this.persistence = IStorageFile.PersistenceEnum.Permanent;
						break;

					case UNKNOWN:
						this.persistence = IStorageFile.PersistenceEnum.Unknown;
						break;

					case VOLATILE:
						this.persistence = IStorageFile.PersistenceEnum.Volatile;
						break;

					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + persistence);
				}
			} else {
				this.persistence = null;
			}

			this.size = fileInformation.getSize();

			// For example, PS_FORM becomes TypeEnum.PsForm and a null type stays null.
			FileInformation.Type type = fileInformation.getType();

			if (type != null) {
				switch (type) {
					case PCL_FONT:
						this.type = IStorageFile.TypeEnum.PclFont;
						break;

					case PCL_MACRO:
						this.type = IStorageFile.TypeEnum.PclMacro;
						break;

					case PS_FONT:
						this.type = IStorageFile.TypeEnum.PsFont;
						break;

					case PS_FORM:
						this.type = IStorageFile.TypeEnum.PsForm;
						break;

					case UNKNOWN:
						this.type = IStorageFile.TypeEnum.Unknown;
						break;

					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + type);
				}
			} else {
				this.type = null;
			}
		}

		/**
		 * Inverse of the downloading-result switch in the constructor. The two switches must list
		 * the same pairs, or a value read and then written back would change or throw.
		 */
		public static com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult convertToDownloadingResult(
				IStorageFile.DownloadingResultEnum dResult) throws DeviceManagementException {

			if (dResult != null) {
				switch (dResult) {
					case Completed:
						return com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult.COMPLETED;
					case Down:
						return com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult.DOWN;
					case InvalidFile:
						return com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult.INVALID_FILE;
					case Processing:
						return com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult.PROCESSING;
					case ReadOnly:
						return com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult.READ_ONLY;
					case StorageFull:
						return com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult.STORAGE_FULL;
					case Unknown:
						return com.samsung.dpd.sopapi.storage.FileInformation.DownloadingResult.UNKNOWN;
					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + dResult);
				}
			} else {
				return null;
			}
		}

		/**
		 * Inverse of the persistence switch in the constructor. A null argument returns null after
		 * the if block instead of through an else branch, with the same effect.
		 */
		public static com.samsung.dpd.sopapi.storage.FileInformation.Persistence convertToPersitence(
				IStorageFile.PersistenceEnum persistence) throws DeviceManagementException {

			if (persistence != null) {
				switch (persistence) {
					case NonVolatile:
						return com.samsung.dpd.sopapi.storage.FileInformation.Persistence.NONVOLATILE;
					case Other:
						return com.samsung.dpd.sopapi.storage.FileInformation.Persistence.OTHER;
					case Permanent:
						return com.samsung.dpd.sopapi.storage.FileInformation.Persistence.PERMANENT;
					case Unknown:
						return com.samsung.dpd.sopapi.storage.FileInformation.Persistence.UNKNOWN;
					case Volatile:
						return com.samsung.dpd.sopapi.storage.FileInformation.Persistence.VOLATILE;
					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + persistence);
				}
			}
			return null;
		}

		/**
		 * Inverse of the type switch in the constructor. It covers the same five constants, so a
		 * TypeEnum constant added without a case here throws on write.
		 */
		public static com.samsung.dpd.sopapi.storage.FileInformation.Type convertToType(IStorageFile.TypeEnum type)
				throws DeviceManagementException {
			if (type != null) {
				switch (type) {
					case PclFont:
						return com.samsung.dpd.sopapi.storage.FileInformation.Type.PCL_FONT;
					case PclMacro:
						return com.samsung.dpd.sopapi.storage.FileInformation.Type.PCL_MACRO;
					case PsFont:
						return com.samsung.dpd.sopapi.storage.FileInformation.Type.PS_FONT;
					case PsForm:
						return com.samsung.dpd.sopapi.storage.FileInformation.Type.PS_FORM;
					case Unknown:
						return com.samsung.dpd.sopapi.storage.FileInformation.Type.UNKNOWN;
					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + type);
				}
			} else {
				return null;
			}
		}

		@Override
		public java.lang.Integer getId() {
			return this.id;
		}

		@Override
		public IStorageFile.DownloadingResultEnum getDownloadingResult() {
			return this.downloadingResult;
		}

		@Override
		public java.lang.Integer getIndex() {
			return this.index;
		}

		@Override
		public java.lang.String getName() {
			return this.name;
		}

		@Override
		public IStorageFile.PersistenceEnum getPersistence() {
			return this.persistence;
		}

		@Override
		public java.lang.Integer getSize() {
			return this.size;
		}

		@Override
		public IStorageFile.TypeEnum getType() {
			return this.type;
		}

		/**
		 * Uses the usual 31-multiplier fold, with 0 for null fields, over the same fields that
		 * equals compares. This keeps the hashCode and equals contract for use in hash-based
		 * collections.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((this.downloadingResult == null) ? 0 : this.downloadingResult.hashCode());
			result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
			result = prime * result + ((this.index == null) ? 0 : this.index.hashCode());
			result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
			result = prime * result + ((this.persistence == null) ? 0 : this.persistence.hashCode());
			result = prime * result + ((this.size == null) ? 0 : this.size.hashCode());
			result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			// Same-reference and null checks come first as fast exits. Then each field is compared
			// with null-aware equality, in the same field order as hashCode.
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			// Requires the exact class, so another IStorageFile implementation with identical
			// values is never equal to a StorageFile.
			if (getClass() != obj.getClass()) {
				return false;
			}
			StorageFile other = (StorageFile) obj;
			if (this.downloadingResult == null) {
				if (other.downloadingResult != null) {
					return false;
				}
			} else if (!this.downloadingResult.equals(other.downloadingResult)) {
				return false;
			}
			if (this.id == null) {
				if (other.id != null) {
					return false;
				}
			} else if (!this.id.equals(other.id)) {
				return false;
			}
			if (this.index == null) {
				if (other.index != null) {
					return false;
				}
			} else if (!this.index.equals(other.index)) {
				return false;
			}
			if (this.name == null) {
				if (other.name != null) {
					return false;
				}
			} else if (!this.name.equals(other.name)) {
				return false;
			}
			if (this.persistence == null) {
				if (other.persistence != null) {
					return false;
				}
			} else if (!this.persistence.equals(other.persistence)) {
				return false;
			}
			if (this.size == null) {
				if (other.size != null) {
					return false;
				}
			} else if (!this.size.equals(other.size)) {
				return false;
			}
			if (this.type == null) {
				if (other.type != null) {
					return false;
				}
			} else if (!this.type.equals(other.type)) {
				return false;
			}
			return true;
		}

	}

	public StorageFilesTableAdapter(IProperty<List<IStorageFile>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected IStorageFile getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}

		if (tableItem instanceof com.samsung.dpd.sopapi.storage.FileInformation) {
			final com.samsung.dpd.sopapi.storage.FileInformation fileInformation = (com.samsung.dpd.sopapi.storage.FileInformation) tableItem;
			return new StorageFile(fileInformation);
		}

		throw new IncorrectReturnedValueException(
				"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}

	@Override
	protected com.samsung.dpd.sopapi.storage.FileInformation getSopApiPropertyTableItem(Object tableItem)
			throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}

		if (tableItem instanceof IStorageFile) {

			// A new bean is built for each row, so the returned object shares no state with the
			// input row.
			final com.samsung.dpd.sopapi.storage.FileInformation fileInformation = new com.samsung.dpd.sopapi.storage.FileInformation();
			final IStorageFile storageFileTableItem = (IStorageFile) tableItem;

			// Each enum goes through the matching StorageFile converter. A null enum becomes a
			// null bean field, and an unlisted constant throws before the bean is returned.
			fileInformation
					.setDownloadingResult(StorageFile.convertToDownloadingResult(storageFileTableItem.getDownloadingResult()));
			fileInformation.setId(storageFileTableItem.getId());
			fileInformation.setIndex(storageFileTableItem.getIndex());

			fileInformation.setName(storageFileTableItem.getName());

			fileInformation.setPersistence(StorageFile.convertToPersitence(storageFileTableItem.getPersistence()));

			fileInformation.setSize(storageFileTableItem.getSize());

			fileInformation.setType(StorageFile.convertToType(storageFileTableItem.getType()));

			return fileInformation;
		}

		throw new IncorrectReturnedValueException(
				"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}
}
