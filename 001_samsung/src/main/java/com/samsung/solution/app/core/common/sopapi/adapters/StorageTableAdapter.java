/*
 * Converts storage-device rows in both directions between the SOP API Storage bean and the
 * device-management IStorage interface, as the row-level hooks of TableSopapiAdapter. The nested
 * Storage class is an immutable IStorage built from a bean. Five numeric and text fields are
 * copied directly, and the type enum is translated by switch: inbound in the constructor, outbound
 * in convertToType. Null rows and null types pass through as null. A row of the wrong class raises
 * IncorrectReturnedValueException, and an unmapped type constant raises DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.IStorage;
import net.obsalio.ext.types.IProperty;

public class StorageTableAdapter extends TableSopapiAdapter<IStorage, com.samsung.dpd.sopapi.attributes.Storage> {

	/**
	 * Holds one storage row as read from the device. All fields are final and set only in the
	 * constructor.
	 */
	public static class Storage implements IStorage {

		private final java.lang.Integer allocationFailures;
		private final java.lang.Integer allocationUnits;
		private final java.lang.String description;
		private final java.lang.Integer size;
		private final java.lang.Integer used;
		private final TypeEnum type;

		/**
		 * The argument must not be null; the caller checks for null before constructing.
		 */
		public Storage(com.samsung.dpd.sopapi.attributes.Storage tableItem) throws DeviceManagementException {
			super();
			this.allocationFailures = tableItem.getAllocationFailures();
			this.allocationUnits = tableItem.getAllocationUnits();
			this.description = tableItem.getDescription();
			this.size = tableItem.getSize();
			this.used = tableItem.getUsed();

			final com.samsung.dpd.sopapi.attributes.Storage.Type tEnum = tableItem.getType();

			// A missing type stays null instead of becoming Other. For example, a bean with type
			// FLASH_MEMORY gives TypeEnum.FlashMemory.
			if (tEnum != null) {
				switch (tEnum) {
					case COMPACT_DISK:
						this.type = IStorage.TypeEnum.CompactDisk;
						break;
					case FIXED_DISK:
						this.type = IStorage.TypeEnum.FixedDisk;
						break;
					case FLASH_MEMORY:
						this.type = IStorage.TypeEnum.FlashMemory;
						break;
					case FLOPPY_DISK:
						this.type = IStorage.TypeEnum.FloppyDisk;
						break;
					case NETWORK_DISK:
						this.type = IStorage.TypeEnum.NetworkDisk;
						break;
					case OTHER:
						this.type = IStorage.TypeEnum.Other;
						break;
					case RAM:
						this.type = IStorage.TypeEnum.Ram;
						break;
					case RAM_DISK:
						this.type = IStorage.TypeEnum.RamDisk;
						break;
					case REMOVABLE_DISK:
						this.type = IStorage.TypeEnum.RemoveableDisk;
						break;
					case VIRTUAL_MEMORY:
						this.type = IStorage.TypeEnum.VirtualMemory;
						break;
					// Reached only by an SOP API type constant that has no case here, which makes
					// the whole row conversion fail.
					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + tEnum);
				}
			} else {
				this.type = null;
			}
		}

		/**
		 * Inverse of the constructor switch. Both switches must list the same ten pairs so that a
		 * row read and written back keeps its type.
		 */
		public static com.samsung.dpd.sopapi.attributes.Storage.Type convertToType(IStorage.TypeEnum tEnum)
				throws DeviceManagementException {
			if (tEnum != null) {
				switch (tEnum) {
					case CompactDisk:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.COMPACT_DISK;
					case FixedDisk:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.FIXED_DISK;
					case FlashMemory:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.FLASH_MEMORY;
					case FloppyDisk:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.FLOPPY_DISK;
					case NetworkDisk:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.NETWORK_DISK;
					case Other:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.OTHER;
					case Ram:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.RAM;
					case RamDisk:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.RAM_DISK;
					case RemoveableDisk:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.REMOVABLE_DISK;
					case VirtualMemory:
						return com.samsung.dpd.sopapi.attributes.Storage.Type.VIRTUAL_MEMORY;
					default:
						throw new DeviceManagementException(
								null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
								"Unknown value: " + tEnum);
				}
			} else {
				return null;
			}
		}

		@Override
		public java.lang.Integer getAllocationFailures() {
			return this.allocationFailures;
		}

		@Override
		public java.lang.Integer getAllocationUnits() {
			return this.allocationUnits;
		}

		@Override
		public java.lang.String getDescription() {
			return this.description;
		}

		@Override
		public java.lang.Integer getSize() {
			return this.size;
		}

		@Override
		public IStorage.TypeEnum getType() {
			return this.type;
		}

		@Override
		public java.lang.Integer getUsed() {
			return this.used;
		}
	}

	public StorageTableAdapter(IProperty<List<IStorage>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected IStorage getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}

		if (tableItem instanceof com.samsung.dpd.sopapi.attributes.Storage) {
			final com.samsung.dpd.sopapi.attributes.Storage tableItemAux = (com.samsung.dpd.sopapi.attributes.Storage) tableItem;
			return new Storage(tableItemAux);
		}

		throw new IncorrectReturnedValueException(
				"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.Storage getSopApiPropertyTableItem(Object tableItem)
			throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}

		if (tableItem instanceof IStorage) {
			final IStorage storageTableItem = (IStorage) tableItem;
			final com.samsung.dpd.sopapi.attributes.Storage storage = new com.samsung.dpd.sopapi.attributes.Storage();
			storage.setAllocationFailures(storageTableItem.getAllocationFailures());
			storage.setAllocationUnits(storageTableItem.getAllocationUnits());
			storage.setDescription(storageTableItem.getDescription());
			storage.setSize(storageTableItem.getSize());
			// A null type is written as null, and a TypeEnum constant missing from convertToType
			// throws before the bean is returned.
			storage.setType(Storage.convertToType(storageTableItem.getType()));
			storage.setUsed(storageTableItem.getUsed());

			return storage;
		}

		throw new IncorrectReturnedValueException(
				"The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
	}
}
