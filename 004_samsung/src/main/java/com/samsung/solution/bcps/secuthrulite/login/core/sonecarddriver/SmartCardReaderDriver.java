/*
 * Finds a USB serial card reader, opens it and turns its framed output into reader events. start
 * scans the serial ports repeatedly until one whose name begins with defaultPort appears,
 * registers a SmartCardReader for it with the IdReaderManager and posts a connected event through
 * EventAdmin. configure then receives line settings or a stop request, and init opens the
 * remembered port with those settings and subscribes this object as the port's listener.
 * serialEvent reads each frame, verifies its checksum and posts the UID as a data-received event.
 * The setters must supply the manager and EventAdmin before start, and isStop lets stop end the
 * scan from another thread.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.usb.UsbDevice;

import net.obsalio.ce.logging.Logging;
import net.obsalio.idreader.IdReaderManager;
import net.obsalio.idreader.device.IdReader;
import net.obsalio.idreader.event.IdReaderEvent;

import org.osgi.service.event.EventAdmin;

public class SmartCardReaderDriver implements SerialPortEventListener {
	
	private static final String DEFAULT_PORT_NAME = "ttyUSB";
	
	//===================== Related Port Configuration start =====================
	private static final String PORT_NAME_0 = "ttyUSB0";
	
	private static final String PORT_NAME_1 = "ttyUSB1";
	
	private static final String PORT_NAME_2 = "ttyUSB2";
	//===================== Related Port Configuration end =====================
	
	private static final boolean USE_BYTE_ARRAY = false;
	
	/**
	 * Path prefix matched against port names during the scan. Once a port is found it is replaced
	 * by that port's full name, and init then requires portId to match that name exactly.
	 */
	private String defaultPort = "/dev/ttyUSB";
	
    /**
     * The line settings stay 0 until configure supplies them, and init passes them unchanged to
     * setSerialPortParams.
     */
    private int baud = 0;
    private int databits = 0;
    private int stopbits = 0;
    private int parity = 0;
    
    /**
     * Left pointing at the last port the scan examined. After a successful scan that is the
     * matched port, which init opens.
     */
    private CommPortIdentifier portId = null;
    private Enumeration<?> portList = null;

    private InputStream inputStream = null;
    private SerialPort serialPort = null;
    
    private IdReaderManager idReaderManager = null;
    
    private UsbDevice usbDevice;
    
    /**
     * Volatile because stop runs on another thread and the scan loop polls it so it can quit
     * early.
     */
    private volatile boolean isStop = false;
    
    private SmartCardReader smartCard;
	
    private EventAdmin eventAdmin;
    
	public void start() {
		
		//===================== Related Port Configuration start =====================
		// Remove stale lock files of the known ports
		String lock_file = "/var/lock/LCK..";
		lock_file += PORT_NAME_0;
		removeLockFile(lock_file);
		
		lock_file = "/var/lock/LCK..";
		lock_file += PORT_NAME_1;
		removeLockFile(lock_file);
		
		lock_file = "/var/lock/LCK..";
		lock_file += PORT_NAME_2;
		removeLockFile(lock_file);
		//===================== Related Port Configuration end =====================
		
		int retryCount = 300;
		// The do-while runs with retryCount 300 down to 1, so there are at most 300 scans, each
		// followed by a 2000 ms sleep. That is roughly ten minutes before giving up when no port
		// appears.
		boolean found = false;
		
		do
		{
			Logging.printv(20000, "[SerialCardReaderDriver] Getting port Identifiers. [%d]", retryCount);
			
			try
			{
				portList = CommPortIdentifier.getPortIdentifiers();				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				
				Logging.printv(40000, "[SerialCardReaderDriver] %s", ex.toString());
			}
			finally
			{
				Logging.printv(10000, "[SerialCardReaderDriver] Getting Port Identifiers is completed.");
			}
			
			Logging.printv(10000, "[SerialCardReaderDriver] Port Identifiers are obtained.");
			
			// Checking isStop for each port lets stop end a scan part-way through the list.
			while (portList.hasMoreElements() && !isStop)
			{
				portId = (CommPortIdentifier) portList.nextElement();
				
				Logging.printv(40000, "[SerialCardReaderDriver] Candidate Port : %s", portId.getName());
				
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) 
				{
					String portIdName = portId.getName() + "_S1";
					// The reader id is the port name with "_S1" appended. A port whose id is
					// already registered with the manager is skipped, so a rescan never adds the
					// same reader twice.
					if (portId.getName().startsWith(defaultPort) && idReaderManager.getIdReader(portIdName) == null)
					{	
						Map<String, String> deviceInfo = new HashMap<String, String>();
						deviceInfo.put("DeviceType", "USB to Serial Card Reader");
						
						Map<String, Class<?>> option = new HashMap<String, Class<?>>();
						option.put("baud", Integer.TYPE);
						option.put("databits", Integer.TYPE);
						option.put("stopbits", Integer.TYPE);
						option.put("parity", Integer.TYPE);
						
						smartCard = new SmartCardReader(this, portIdName, IdReader.ConnectionType.USB_Serial, IdReader.DeviceState.Deactivated, deviceInfo, option);
						
						smartCard.setUsbDevice(usbDevice);
						idReaderManager.putIdReader(smartCard);
						
						found = true;
						// Keeping the exact name ties init to this port, for example /dev/ttyUSB1
						// rather than the /dev/ttyUSB prefix.
						defaultPort = portId.getName();
						
						Logging.printv(20000, "[SerialCardReaderDriver] Found port: %s", defaultPort);
						
						try 
						{
							Thread.sleep(2000);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
						
						// The connected event goes out only after the reader is registered,
						// because handlers look the reader up in the manager by the id the event
						// carries.
						fireEvent(smartCard, IdReaderEvent.IdReaderEventType.IdReaderConnectedEv, IdReaderEvent.IdReaderDataType.Unknown, "", "");
						
						// Only one reader is created per call: the break leaves the port loop and
						// found ends the retry loop.
						break;
					}
				}
			}
			
	        try	
	        {
	        	Thread.sleep(2000);
	        } 
	        catch (InterruptedException e) 
	        {
				e.printStackTrace();
			}
	        
		} while(--retryCount > 0 && !found && !isStop);
		
		// On failure defaultPort still holds the prefix, so the log reads /dev/ttyUSB*.
		if(!found)
			Logging.printv(40000, "[SerialCardReaderDriver] port %s* not found.", defaultPort);
	}
	
	public void stop() {
		
		// Set first so a scan running in start stops at its next check. The port is then released
		// and nulled so a later configure can reopen it.
		isStop = true;
		
		if(serialPort != null)
		{
			serialPort.removeEventListener();
			serialPort.close();
			serialPort = null;
		}
		
		Logging.printv(30000, "[SerialCardReaderDriver] Serial Card Reader event listening is stopped.");
	}
	
	private void removeLockFile(String fileName)
	{
		File checkFile = new File(fileName);
		// delete returns false when the file is absent, so the one-second pause happens only after
		// a lock was actually removed.
		if(checkFile.delete())
		{
			Logging.printv(20000, "[SerialCardReaderDriver] %s is deleted.", fileName);
			try 
			{
				Thread.sleep(1000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Keys are matched ignoring case, so "stopBits" and "stopbits" both work, and values must be
	 * Integer or the cast throws. A "start" entry of false stops the driver at once and returns
	 * without opening the port. If the port is already open, the new settings are stored in the
	 * fields but not applied.
	 */
	public void configure(Map<String, Object> configuration)
	{
		// Parsing the configuration and setting baud, databits, stopBits and parity
		
		Set<Entry<String, Object>> conSet = configuration.entrySet();
		Entry<String, Object> con = null;
		Iterator<Entry<String, Object>> iter = conSet.iterator();
		while(iter.hasNext())
		{
			con = iter.next();
			
			String key = con.getKey();
			Object value = con.getValue();
			if(key.equalsIgnoreCase("baud"))
				baud = (Integer)value;
			else if(key.equalsIgnoreCase("databits"))
				databits = (Integer)value;
			else if(key.equalsIgnoreCase("stopBits"))
				stopbits = (Integer)value;
			else if(key.equalsIgnoreCase("parity"))
				parity = (Integer)value;
			else if(key.equalsIgnoreCase("start") && value != null && (Boolean)value == false)
			{
				stop();
				return;
			}
		}
		
		if(serialPort != null)
		{
			Logging.printv(40000, "[SerialCardReaderDriver] The serial port : [%s] is already opened.", defaultPort);
			return;
		}
		
		init();
	}
	
	public void init() 
	{	
		boolean opened = false;
		try {
			
            // init opens only the port that start matched. If the scan never succeeded, portId's
            // name still differs from defaultPort and nothing is opened.
            if(portId == null || !portId.getName().equals(defaultPort))
            {
            	Logging.printv(40000, "[SerialCardReaderDriver] port %s* not found.", defaultPort);
            	return;
            }
            // Waits up to 2000 ms for the port to become free; if it stays busy,
            // PortInUseException lands in the catch below.
            serialPort = (SerialPort) portId.open("SmartCardReaderApp", 2000);
			
			if(serialPort == null)
			{
				Logging.printv(40000, "[SerialCardReaderDriver] SerialPort is null.");
				return;
			}
			
			inputStream = serialPort.getInputStream();
			// The listener and data-available notification are set before the line parameters. Any
			// failure after this point must therefore undo them, which the !opened block does.
			serialPort.addEventListener(this);
            serialPort.notifyOnDataAvailable(true);
			
            Logging.printv(10000, "[SerialCardReaderDriver] Set serial port configuation.");
            
			serialPort.setSerialPortParams(baud, databits, stopbits, parity);
			
			Logging.printv(10000, "[SerialCardReaderDriver] Configuration is completed.");
			opened = true;
			
		} catch (gnu.io.PortInUseException e) {
			Logging.printv(40000, "[SerialCardReaderDriver] portId.open() is failed.");
			e.printStackTrace();
		} catch (java.io.IOException e) {
			Logging.printv(40000, "[SerialCardReaderDriver] serialPort.getInputStream() is failed.");
			e.printStackTrace();
		} catch (java.util.TooManyListenersException e) {
			Logging.printv(40000, "[SerialCardReaderDriver] serialPort.addEventListener() is failed.");
			e.printStackTrace();
		} catch (gnu.io.UnsupportedCommOperationException e) {
			e.printStackTrace();
		}
		
		if(!opened)
		{
			// Removing the listener and nulling the field lets a later configure retry init,
			// because configure skips init while serialPort is non-null.
			if(serialPort != null)
			{
				serialPort.removeEventListener();
				serialPort.close();
				serialPort = null;
			}
			return;
		}
		
		// The reader is marked Activated only when opening and configuring succeeded above.
		if(smartCard != null)
			smartCard.setDeviceState(IdReader.DeviceState.Activated);
		
		Logging.printv(30000, "[SerialCardReaderDriver] All Configuration is completed.");
	}
	
	@Override
	public void serialEvent(SerialPortEvent serialPortEvent) 
	{
		Logging.printv(10000, "[SerialCardReaderDriver] SerialPortEvent is occurred.");
		
        switch (serialPortEvent.getEventType()) 
        {
        // Only DATA_AVAILABLE is handled; every other event type falls out of the switch.
        case SerialPortEvent.DATA_AVAILABLE:
        	
            try {
				// The 500 ms pause lets more of the frame arrive before available() is checked.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
            
            int actualRec = 0;
            byte[] readBuffer = new byte[200];
            
        	Logging.printv(10000, "[SerialCardReaderDriver] Reading InputStream");
            
            try 
            {
                // Each read appends after the bytes already read, so all chunks are kept.
                while (inputStream.available() > 0 && actualRec < readBuffer.length)
                {
                    actualRec += inputStream.read(readBuffer, actualRec, readBuffer.length - actualRec);
                }
                
                // Frame layout: byte 0 is the total length, bytes 1 to length-3 are the UID, and
                // the last two bytes are the checksum written as two hex characters. For a length
                // of 8, the UID is in bytes 1 to 5 and the checksum characters are in bytes 6 and
                // 7.
                int frameLength = readBuffer[0];	// readBuffer[0] : Length
                if(frameLength < 2 || frameLength > readBuffer.length)
                {
                	Logging.printv(40000, "[SerialCardReaderDriver] Invalid frame length : %d", frameLength);
                	break;
                }
                
                // The checksum is the sum of the UID bytes, wrapping modulo 256 because it is kept
                // in a byte.
                byte checksum = 0x00;
                int chksumX = frameLength-2;
                // rBuffer is sized to the whole frame, so its unused tail stays zero, and trim
                // drops those zero characters.
                byte[] rBuffer = new byte[readBuffer[0]];
                for(int x=1; x<chksumX; x++)
                {
                	rBuffer[x-1] = readBuffer[x];
                	checksum += (readBuffer[x]);	// Sum of byte data
                }
                
                // The last two bytes carry the checksum as hex characters
                byte[] orgChksum = new byte[2];
                orgChksum[0] = readBuffer[chksumX];
                orgChksum[1] = readBuffer[chksumX+1];
                
                // decodeHex turns, for example, the characters '3' and 'F' into the single byte
                // 0x3F, which is compared with the computed sum.
                byte[] afChksum = decodeHex(orgChksum);
                
                if(checksum == afChksum[0])
                {
                	String uid = new String(rBuffer).trim();
	                fireEvent(smartCard, IdReaderEvent.IdReaderEventType.IdReaderDataReceiveEv, IdReaderEvent.IdReaderDataType.String, "UID", uid);
                }
                else
                {
                	Logging.printv(40000, "Invalid checksum : Actual Checksum[%x], Checksum[%x]", checksum, afChksum[0]);
                	for(int x=0; x<readBuffer[0]; x++)
                	{
                		Logging.printv(40000, "[Invalid checksum data] %d th : %x", x, readBuffer[x]);
                	}
                }
            } 
            catch (IOException e) 
            {
            }
            
            break;
        }
    }
	
	/**
	 * Converts pairs of ASCII hex digits into bytes, two characters per output byte, and ignores
	 * an odd trailing character. Each character is adjusted in place: '0' to '9' minus 48 gives 0
	 * to 9, 'A' to 'F' minus 48 and then 7 gives 10 to 15, and 'a' to 'f' needs a further 32. The
	 * input array is overwritten.
	 */
	private static final byte[] decodeHex(byte[] b)
    {
        byte[] z = new byte[b.length / 2];

        for (int i = 0; i < b.length; i++) {
            b[i] -= 48;

            if (b[i] > 9)
            {
                b[i] -= 7;

                if (b[i] > 15) {
                    b[i] -= 32;
                }
            }
        }

        for (int i = 0; i < z.length; i++) {
            z[i] = (byte) ((b[i * 2 + 0] << 4) | b[i * 2 + 1]);
        }

        return z;
    }
	
	public void fireEvent(IdReader idReader, IdReaderEvent.IdReaderEventType idReaderEventType, IdReaderEvent.IdReaderDataType idReaderDataType, String dataDescription, String data)
	{	
		// Both overloads refuse a null reader. postEvent delivers the event asynchronously, so
		// handlers run on EventAdmin's thread rather than the caller's.
		if(idReader == null)
			throw new NullPointerException("The serial smart card reader is not attached!!!");
		
		SmartCardReaderEvent smartCardReaderEvent = new SmartCardReaderEvent(idReader, idReaderEventType, idReaderDataType, dataDescription, data);
		eventAdmin.postEvent(smartCardReaderEvent.toEvent());
	}
	
	public void fireEvent(IdReader idReader, IdReaderEvent.IdReaderEventType idReaderEventType, String dataDescription, byte[] data)
	{	
		if(idReader == null)
			throw new NullPointerException("The serial smart card reader is not attached!!!");
		
		SmartCardReaderEvent smartCardReaderEvent = new SmartCardReaderEvent(idReader, idReaderEventType, dataDescription, data);
		eventAdmin.postEvent(smartCardReaderEvent.toEvent());
	}
	
	public void setDefaultPort(String defaultPort) {
		this.defaultPort = defaultPort;
	}
	
	public void setEventAdmin(EventAdmin eventAdmin) {
		this.eventAdmin = eventAdmin;
	}
	
	public void setIdReaderManager(IdReaderManager idReaderManager) {
		this.idReaderManager = idReaderManager;
	}
	
	public void setUsbDevice(UsbDevice usbDevice) {
		this.usbDevice = usbDevice;
	}
}
