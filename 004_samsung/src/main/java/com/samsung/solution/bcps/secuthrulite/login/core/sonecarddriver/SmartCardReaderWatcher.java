/*
 * Finds vendor-specific USB interfaces and starts a SmartCardReaderDriver for each one on a device
 * with the target vendor ID, product ID and protocol. start obtains the USB services and runs
 * init. init scans the tree below the virtual root hub for devices already connected, then
 * registers a listener that runs the same matching on each later attach. Detach events and stop
 * shut down matching SmartCardReader entries and remove them from the IdReaderManager. Both
 * setters must be called before start, because the drivers and the detach handling read those
 * fields.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.usb.UsbConfiguration;
import javax.usb.UsbDevice;
import javax.usb.UsbException;
import javax.usb.UsbHostManager;
import javax.usb.UsbHub;
import javax.usb.UsbInterface;
import javax.usb.UsbServices;
import javax.usb.event.UsbServicesEvent;
import javax.usb.event.UsbServicesListener;
import javax.usb.util.UsbUtil;

import net.obsalio.ce.logging.Logging;
import net.obsalio.idreader.IdReaderManager;
import net.obsalio.idreader.device.IdReader;

import org.osgi.service.event.EventAdmin;

public class SmartCardReaderWatcher
{
	private UsbServices services;
	/**
	 * Kept so stop can unregister the listener instance that init registered.
	 */
	private UsbServicesListener listener = null;

	private EventAdmin eventAdmin;
	private IdReaderManager idReaderManager;

	/**
	 * The USB standard reserves class code 0xFF for vendor-specific interfaces; this is compared
	 * against the unsigned interface class.
	 */
	private static final int RESERVED_CLASS = 0xFF;
	private static final int RESERVED_PROTOCOL = 0xFF;

	/**
	 * Only this vendor and product pair gets a driver; both IDs are compared after masking to
	 * unsigned 16-bit values.
	 */
	private static final int TARGET_VENDOR = 0x0403;
	private static final int TARGET_PRODUCT = 0x6001;

	public void start() throws Exception
	{
		Logging.printv(10000, "[SerialCardReader] SerialCardReaderWatcher start");

		// Must be assigned before init, which uses services for both the scan and the listener
		// registration.
		services = getUsbService();

		init();
	}

	public void stop() throws Exception
	{
		services.removeUsbServicesListener(listener);

		// Iterating a copy lets removeIdReader change the manager's collection without affecting
		// this loop.
		Collection<IdReader> idReaders = new ArrayList<IdReader>();
		idReaders.addAll(idReaderManager.getIdReaderCollection());
		for (IdReader idReader : idReaders)
		{
			// This is an exact class match, so subclasses of SmartCardReader and other reader
			// types stay registered.
			if (idReader.getClass() == SmartCardReader.class)
			{
				Map<String, Object> configuration = new HashMap<String, Object>();
				// Each reader is configured with start set to false before it is removed; the
				// detach handler does the same for a single device.
				configuration.put("start", false);
				idReader.configure(configuration);

				idReaderManager.removeIdReader(idReader.getId());
			}
		}
	}

	private UsbServices getUsbService()
	{
		UsbServices services = null;

		try
		{
			services = UsbHostManager.getUsbServices();
		}
		catch (UsbException uE)
		{
			// Checked failures are turned into unchecked ones; only the message text is carried
			// over, after an Error prefix.
			throw new RuntimeException("Error : " + uE.getMessage());
		}
		catch (SecurityException sE)
		{
			throw new RuntimeException("Error : " + sE.getMessage());
		}

		return services;
	}

	private UsbHub getVirtualRootUsbHub(UsbServices services)
	{
		UsbHub virtualRootUsbHub = null;
		try
		{
			virtualRootUsbHub = services.getRootUsbHub();
		}
		catch (UsbException uE)
		{
			throw new RuntimeException("Error : " + uE.getMessage());
		}
		catch (SecurityException sE)
		{
			throw new RuntimeException("Error : " + sE.getMessage());
		}

		return virtualRootUsbHub;
	}

	private void processSerialInterface(UsbInterface uIf) {

		UsbConfiguration usbConf = uIf.getUsbConfiguration();
		UsbDevice usbDev = usbConf.getUsbDevice();
		try
		{
			// Reading string descriptors can throw, and the catch only prints the trace, so a
			// failed log does not stop the matching below.
			Logging.printv(10000, "[SerialCardReader] Found Serial device ("
					+ UsbUtil.toHexString(usbDev.getUsbDeviceDescriptor().idVendor()) + ";"
					+ UsbUtil.toHexString(usbDev.getUsbDeviceDescriptor().idProduct()) + ";"
					+ UsbUtil.toHexString(uIf.getUsbInterfaceDescriptor().bInterfaceSubClass()) + "): "
					+ "\nManufacturer: "
					+ usbDev.getManufacturerString()
					+ "\nProduct: "
					+ usbDev.getProductString()
					+ "\nSerial number:"
					+ usbDev.getSerialNumberString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


		// Descriptor fields are signed Java shorts and bytes, and masking makes them unsigned: a
		// vendor ID of 0x8000 reads as -32768 but compares as 32768.
		int idVendor = usbDev.getUsbDeviceDescriptor().idVendor() & 0xFFFF;
		int idProduct = usbDev.getUsbDeviceDescriptor().idProduct() & 0xFFFF;
		int bInterfaceProtocol = uIf.getUsbInterfaceDescriptor().bInterfaceProtocol() & 0xFF;

		// Callers have already filtered on interface class, so only the IDs and protocol are
		// checked here.
		if ((idVendor == TARGET_VENDOR) && (idProduct == TARGET_PRODUCT) && (bInterfaceProtocol == RESERVED_PROTOCOL))
		{
			Logging.printv(10000, "[SerialCardReader] Found target Rf Id reader");

			// Each matching interface gets a new driver, given the shared services and this device
			// before start is called.
			SmartCardReaderDriver smartCardReaderDriver = new SmartCardReaderDriver();
			smartCardReaderDriver.setEventAdmin(eventAdmin);
			smartCardReaderDriver.setIdReaderManager(idReaderManager);
			smartCardReaderDriver.setUsbDevice(usbDev);

			smartCardReaderDriver.start();
		}
	}

	public void init()
	{
		// Get the virtual UsbHub
		UsbHub virtualRootUsbHub = getVirtualRootUsbHub(services);

		// Get all the vendor-specific (serial) interfaces connected to the device
		List<UsbInterface> usbInterfacesCCID = getUsbInterfacesWithInterfaceClass(virtualRootUsbHub, RESERVED_CLASS);
		Logging.printv(10000, "[SerialCardReader] Found " + usbInterfacesCCID.size() + " USB Serial interfaces.");

		for (UsbInterface uIf : usbInterfacesCCID)
		{
			processSerialInterface(uIf);
		}

		// Adds the listener to detect the device connexion/deconnexion
		listener = addUsbServiceListener(services);

		Logging.printv(10000, "[SerialCardReader] USB services listener started.\n");
	}

	// Get the Serial interfaces from a UsbDevice in a recursive way (a Usb device may be a UsbHub and
	// thus may have attached UsbDevices that must be checked too)
	@SuppressWarnings("unchecked")
	private static List<UsbInterface> getUsbInterfacesWithInterfaceClass(UsbDevice usbDevice,
			int interfaceClass)
	{
		List<UsbInterface> list = new ArrayList<UsbInterface>();

		// Only the active configuration is searched, so an unconfigured device adds no interfaces
		// of its own; a hub is still searched below.
		if (usbDevice.isConfigured())
		{
			List<UsbInterface> ifaces = usbDevice.getActiveUsbConfiguration().getUsbInterfaces();
			for (int i = 0; i < ifaces.size(); i++)
			{
				UsbInterface usbInterface = ifaces.get(i);

				// unsignedInt maps the class byte into 0 to 255, so a descriptor byte of -1
				// matches 255.
				if (interfaceClass == UsbUtil.unsignedInt(
						usbInterface.getUsbInterfaceDescriptor().bInterfaceClass()))
				{
					list.add(usbInterface);
				}
			}
		}

		// If the UsbDevice is a UsbHub
		if (usbDevice.isUsbHub())
		{
			// The search is depth-first: this device's interfaces come first, then each attached
			// device's subtree in order.
			List<UsbDevice> devices = (List<UsbDevice>) ((UsbHub) usbDevice).getAttachedUsbDevices();
			for (int i = 0; i < devices.size(); i++)
			{
				list.addAll(getUsbInterfacesWithInterfaceClass(devices.get(i), interfaceClass));
			}
		}

		return list;
	}

	private UsbServicesListener addUsbServiceListener(UsbServices services)
	{
		UsbServicesListener listener = new UsbServicesListener()
		{
			public void usbDeviceAttached(UsbServicesEvent event)
			{
				UsbDevice usbDevice = event.getUsbDevice();

				Logging.printv(30000, "[SerialCardReader] [Device attached]");

				// Only the newly attached device and what hangs below it are scanned, not the
				// whole tree.
				List<UsbInterface> usbInterfacesCCID = getUsbInterfacesWithInterfaceClass(usbDevice, RESERVED_CLASS);
				Logging.printv(30000, "[SerialCardReader] Found " + usbInterfacesCCID.size() + " USB Serial interfaces.");

				for (UsbInterface uIf : usbInterfacesCCID)
				{
					processSerialInterface(uIf);
				}
			}

			public void usbDeviceDetached(UsbServicesEvent event)
			{
				Collection<IdReader> idReaders = idReaderManager.getIdReaderCollection();
				for (IdReader idReader : idReaders)
				{
					if (idReader.getClass() == SmartCardReader.class)
					{
						SmartCardReader rfidReader = (SmartCardReader) idReader;
						// This compares references, so it matches only the reader holding the same
						// UsbDevice object that the event carries.
						if (rfidReader.getUsbDevice() == event.getUsbDevice())
						{
							Map<String, Object> configuration = new HashMap<String, Object>();
							configuration.put("start", false);
							rfidReader.configure(configuration);

							idReaderManager.removeIdReader(rfidReader.getId());
							// The loop stops after the first match, so at most one reader is
							// removed per detach event.
							break;
						}
					}
				}

				Logging.printv(30000, "[SerialCardReader] [Device detached]");
			}

		};

		services.addUsbServicesListener(listener);

		return listener;
	}

	public void setEventAdmin(EventAdmin eventAdmin)
	{
		this.eventAdmin = eventAdmin;
	}

	public void setIdReaderManager(IdReaderManager idReaderManager)
	{
		this.idReaderManager = idReaderManager;
	}
}
