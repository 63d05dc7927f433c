/*
 * Keeps the usage tracker's settings as one JSON document saved to a file, and sends export files
 * to FTP or FTPS servers or to SMB folders. The single instance loads the document once through
 * initializeAndLoadData, which fills in any missing defaults and writes the result back.
 * getConfiguration copies every EConfigKey into a string map that the other getters read. The
 * device, email and custom-period lists each build a keyed map on first use, and their writes go
 * through a matching _apply...ToConfig helper that saves the file and patches that string map. The
 * transfer methods keep the open FTP client in fields and share naming counters, so they must run
 * in the order connect, changeDirectory, fileUpload.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.config;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EConfigKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ECurrencies;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EFileFormat;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EPeriodType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESCPMode;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EWeekDays;
import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.BaseDao;
import com.samsung.solution.bcps.usagetracker.core.impl.cipher.CipherDetails;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import jcifs.Config;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.util.SystemInformation;
import net.obsalio.internal.configuration.InternalSystemConfiguration;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.CopyStreamException;

/**
 * Every cache lives in instance fields, so only objects obtained through getInstance share one
 * view of the file; a separately constructed ConfigDao would hold its own copies.
 */
public class ConfigDao extends BaseDao {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static ConfigDao instance = null;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance and end up
     * with separate caches.
     */
    public synchronized static ConfigDao getInstance() {
        if (instance == null) {
            instance = new ConfigDao();
        }
        return instance;
    }

    //=================================================================================================================
    //                                            CONFIG.   - START
    //=================================================================================================================
    private String fileName = "config.dat";
    /**
     * The same pattern writes AppInstalled on first load and parses it back in
     * getAppInstalledDate; changing it would make install dates already stored unreadable.
     */
    static String _appInstalledDateFormat = Utils.DF_YMDHMS;
    /**
     * Null until the first successful load, then the one JSON object that every writer changes in
     * place before saving the whole text again.
     */
    private JSONObject _jsonConfig = null;

    /**
     * Absent keys give "" instead of an exception, so getConfiguration can copy every enum key
     * even when the file lacks some of them.
     */
    private String _getString(JSONObject json, String key) {
        String value = "";
        if (json.has(key)) {
            value = json.getString(key);
        }
        return value;
    }

    /**
     * Sets a value only when the key is absent, so stored values, empty strings included, survive
     * each restart unchanged.
     */
    private void _initialize(JSONObject json, String key, Object value) {
        if (!json.has(key)) {
            json.put(key, value);
        }
    }

    /**
     * Loads eagerly so that later getters find the document already built.
     */
    public void init() {
        initializeAndLoadData();
    }

    /**
     * After the first successful call this only returns the cached object, so defaults, migration
     * and the save run once per instance. The directory swap runs before the file is read, so the
     * read sees the directory as it stands after any swap.
     */
    private synchronized JSONObject initializeAndLoadData() {
        if (_jsonConfig != null) return _jsonConfig;

        Logging.printv(30000, "[UT-Core][initializeAndLoadData] filename: %s", new Object[]{fileName});
        executeCompatibilityWithOldVersion();
        JSONObject json = null;

        // A missing or empty file counts as a first run: the document starts empty and every
        // default below is applied.
        String data = loadDataFromFile(fileName);
        if (data == null || data.length() == 0) {
            json = new JSONObject();
            // Only on a first run, system job logging is switched on when it currently reports
            // Disable.
            if(getSystemJoblogState().equals("Disable")) {
                setSystemJoblogState(true);
            }
        } else {
            // Malformed text makes the constructor throw; the exception leaves _jsonConfig null,
            // so the next call tries the whole load again.
            json = new JSONObject(data);
        }

        // The current time is stored only when the key is absent, so the value keeps the moment
        // the file was first created.
        _initialize(json, EConfigKey.AppInstalled.value(), Utils.dateToString(new Date(), _appInstalledDateFormat));
        _initialize(json, EConfigKey.UnitCostColorLarge.value(), "0.00");
        _initialize(json, EConfigKey.UnitCostColorSmall.value(), "0.00");
        _initialize(json, EConfigKey.UnitCostMonoLarge.value(), "0.00");
        _initialize(json, EConfigKey.UnitCostMonoSmall.value(), "0.00");
        _initialize(json, EConfigKey.NumDecimalPlaces.value(), "2");
        // The default currency depends on the system country code reported at that moment.
        _initialize(json, EConfigKey.CurrencyUnit.value(), getDefaultCurrencyUnit());
        _initialize(json, EConfigKey.CurrencyUnitCustom.value(), "");
        _initialize(json, EConfigKey.PeriodType.value(), EPeriodType.WEEKLY.value());
        _initialize(json, EConfigKey.BaseWeekDay.value(), EWeekDays.MON.value());
        _initialize(json, EConfigKey.BaseMonthDay.value(), "1");
        _initialize(json, EConfigKey.FixedStartDate.value(), "");
        _initialize(json, EConfigKey.FixedEndDate.value(), "");

        // migration to EnableAutoExport from EmailEnabled
        if (!json.has(EConfigKey.EnableAutoExport.value())) {
        	// With no EnableAutoExport key, EmailEnabled is defaulted to "false" first so the copy
        	// below always finds a value. For example, an older file holding EmailEnabled "true"
        	// ends with EnableAutoExport "true".
        	_initialize(json, EConfigKey.EmailEnabled.value(), "false");
            json.put(EConfigKey.EnableAutoExport.value(), json.getString(EConfigKey.EmailEnabled.value()));
        }else{
        	_initialize(json, EConfigKey.EnableAutoExport.value(), "false");
        }
        // EmailEnabled is dropped in both branches, so it never reaches the saved file again.
        if(json.has(EConfigKey.EmailEnabled.value())){
        	json.remove(EConfigKey.EmailEnabled.value());
        }

        _initialize(json, EConfigKey.EmailAddress.value(), "");

        List<String> deviceList = new ArrayList<String>(); //always has localhost
        deviceList.add(ESelectType.Localhost.value());
        // Stored as a list, so the key holds JSON array text that getDeviceList later parses.
        _initialize(json, EConfigKey.RemoteDeviceList.value(), deviceList);

        _initialize(json, EConfigKey.FreeCountColorLarge.value(), "0");
        _initialize(json, EConfigKey.FreeCountColorSmall.value(), "0");
        _initialize(json, EConfigKey.FreeCountMonoLarge.value(), "0");
        _initialize(json, EConfigKey.FreeCountMonoSmall.value(), "0");
        _initialize(json, EConfigKey.EmailList.value(), "");
        _initialize(json, EConfigKey.FromAddress.value(), "usagetracker_no_reply@sender.example");

        _initialize(json, EConfigKey.LargePaperRatio.value(), "1");

        _initialize(json, EConfigKey.UnitCostSend.value(), "0.00");
        _initialize(json, EConfigKey.UnitCostFaxTx.value(), "0.00");

        // These per-W values default to "-1"; arrayUnitCosts and arrayFreeCounts clamp anything
        // not above zero to 0, so a stored "-1" reads as 0.
        _initialize(json, EConfigKey.UnitCostColorLargeW.value(), "-1");
        _initialize(json, EConfigKey.UnitCostColorSmallW.value(), "-1");
        _initialize(json, EConfigKey.UnitCostMonoLargeW.value(), "-1");
        _initialize(json, EConfigKey.UnitCostMonoSmallW.value(), "-1");
        _initialize(json, EConfigKey.FreeCountColorLargeW.value(), "-1");
        _initialize(json, EConfigKey.FreeCountColorSmallW.value(), "-1");
        _initialize(json, EConfigKey.FreeCountMonoLargeW.value(), "-1");
        _initialize(json, EConfigKey.FreeCountMonoSmallW.value(), "-1");
        
        _initialize(json, EConfigKey.FileFormat.value(), EFileFormat.CSV.value());
        
        // SCP
        _initialize(json, EConfigKey.SCPMode.value(), ESCPMode.Local.value());
        
        // Folder
        _initialize(json, EConfigKey.FolderConnectionTimeout.value(),"5");
        
        // FTP
        _initialize(json, EConfigKey.FTPPort.value(),"21");

        // Saved on every first load, so defaults for keys absent from the file appear in it at
        // once.
        saveDataToFile(fileName, json.toString());

        // Cached only after the save call, so an exception anywhere above leaves nothing cached
        // and the next call starts over.
        _jsonConfig = json;

        return _jsonConfig;
    }

    // if the old bundle directory exists, it replaces the current one
    private void executeCompatibilityWithOldVersion() {
    	// Takes the parent of the bundle directory from its canonical path, and when a sibling
    	// with the fixed old name exists, deletes the current directory and renames the old one
    	// into its place. For example, "/a/b/cur" gives the root "/a/b/" and the candidate
    	// "/a/b/app.usagetracker.embedded.common". An IOException is printed and swallowed, so
    	// loading continues either way.
    	File currentDir = getBundleDir();
		try {
			if (currentDir != null) {
				final String currentPath = currentDir.getCanonicalPath();
				if (currentPath != null) {
					// Keeps everything up to and including the last "/"; a path with no "/" gives
					// -1, so the root is "" and the old name is looked up relative to the working
					// directory.
					final String rootPath = currentPath.substring(0, currentPath.lastIndexOf("/") + 1);
					final File oldDir = new File(rootPath + "app.usagetracker.embedded.common");
					if (oldDir.exists()) {
						Logging.printv(30000, "[UT-Core][initializeAndLoadData] oldDir exists: %s", new Object[]{oldDir.getCanonicalPath()});
						// The delete result is only logged; the rename is attempted either way.
						if (recursiveDeleteFile(currentDir)) {
							Logging.printv(30000, "[UT-Core][initializeAndLoadData] delete current dir: %s", new Object[]{currentDir.getCanonicalPath()});
						}
						if (oldDir.renameTo(currentDir)) {
							Logging.printv(30000, "[UT-Core][initializeAndLoadData] rename to %s", new Object[]{currentDir.getCanonicalPath()});
						} else {
							Logging.printv(40000, "[UT-Core][initializeAndLoadData] failed to rename : %s", new Object[]{currentDir.getCanonicalPath()});
						}
					}
				} else {
					Logging.printv(40000, "[UT-Core][initializeAndLoadData] currentPath is null", new Object[0]);
				}
			} else {
				Logging.printv(40000, "[UT-Core][initializeAndLoadData] currentDir is null", new Object[0]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

	/** Joblog State */
	public String getSystemJoblogState() {
		// Only the exact lowercase value "enable" maps to "Enable"; any other value, null
		// included, maps to "Disable".
		InternalSystemConfiguration interSysConfig = ServiceManager.getInstance().getInternalSystemConfiguration();
		String joblog_use = interSysConfig.get("JobLogging");

		return "enable".equals(joblog_use) ? "Enable" : "Disable";
	}

	/**
	 * Writes the lowercase form, which is the form getSystemJoblogState compares against.
	 */
	private void setSystemJoblogState(boolean enable) {
		InternalSystemConfiguration interSysConfig = ServiceManager.getInstance().getInternalSystemConfiguration();

		String value = enable ? "enable" : "disable";

		interSysConfig.put("JobLogging", value);
		Logging.printv(30000, "[UT-Core][setSystemJobLogState] %s", new Object[]{value});
	}

	/**
	 * @return the install date in the system's full date-time format
	 */
	public synchronized String getAppInstalledDate() {
		// Parses the stored value with the storage pattern, then formats it again with the
		// system's full date-time format, so stored and displayed forms differ.
		Map<EConfigKey, String> config = this.getConfiguration();
		String strAppInstalled = config.get(EConfigKey.AppInstalled);
		Date dateAppInstalled = Utils.stringToDate(strAppInstalled, _appInstalledDateFormat);
		String finalAppInstalled = Utils.dateToString(dateAppInstalled, Utils.getSystemDateTimeFormat(Utils.SF_FULL));

		return finalAppInstalled;
	}

    private String getDefaultCurrencyUnit() {
        String defaultCurrencyUnit = "";
        // Country codes not listed here fall through to EUR, and two of the listed codes share
        // USD.
        switch (SystemInformation.getSystemCountry()) {
            case 26:
            case 27:
                defaultCurrencyUnit = ECurrencies.USD.value();
                break;
            case 28:
                defaultCurrencyUnit = ECurrencies.BRL.value();
                break;
            case 52:
                defaultCurrencyUnit = ECurrencies.KRW.value();
                break;
            case 59:
                defaultCurrencyUnit = ECurrencies.CNY.value();
                break;

            default:
                defaultCurrencyUnit = ECurrencies.EUR.value();
        }

        return defaultCurrencyUnit;
    }

    // simple app version
    private String _appVersion = null;

    public String getAppVersion() {
        // "0.0.0" counts as not found, so the application lookup runs again on every call until a
        // real version has been cached.
        if ((_appVersion == null) || _appVersion.equals("0.0.0")) {
            String version = "0.0.0";
            try {
                String appId = "10000_72";
                XOAAppContainer xoaAppContainer = ServiceManager.getInstance().getXOAAppContainer();
                List<Application> _xoaApps = xoaAppContainer.getAllApplications();
                for (final Application _xoaApp : _xoaApps) {
                    // The first application whose ID matches wins; any exception during the scan
                    // is printed and leaves "0.0.0".
                    if (_xoaApp.getMetaInfo(EAppKey.ID).equals(appId)) {
                        version = _xoaApp.getMetaInfo(EAppKey.VERSION);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            _appVersion = version;
        }
        return _appVersion;
    }

    /**
     * Decrypts the text, checks that it holds an AppInstalled key, then copies every other
     * EConfigKey present in it into the stored document and the cached map, and saves.
     * AppInstalled itself is never copied, so this device keeps its own install date. A null
     * decryption, a missing AppInstalled or any exception returns false.
     */
    public synchronized boolean importConfiguration(String data) {
        boolean check = true;

        try {
            CipherDetails cipher = new CipherDetails();
            data = cipher.decrypt(data);
            if (data != null) {
                JSONObject importJson = new JSONObject(data);
                if (importJson.has(EConfigKey.AppInstalled.value())) {
                    JSONObject json = initializeAndLoadData();
                    EConfigKey[] list = EConfigKey.values();
                    for (EConfigKey key : list) {
                        // Skipped so the import cannot overwrite the local install date.
                        if (key.equals(EConfigKey.AppInstalled)) {
                            continue;
                        }
                        // Keys in the import that are not EConfigKey values are ignored, and each
                        // copied value is read as a string.
                        if (importJson.has(key.value())) {
                            json.put(key.value(), importJson.getString(key.value()));
                            _configMap.put(key, _getString(json, key.value()));
                        }
                    }
                    // Saved once after all keys are copied, rather than once per key.
                    saveDataToFile(fileName, json.toString());

                    // refresh all cached lists, then rebuild the device list
                    _deviceMap = null;
                    _emailMap = null;
                    _customPeriodMap = null;
                    // Rebuilds the device map from the imported RemoteDeviceList and saves it. An
                    // entry equal to this device's own IP is dropped, and the Localhost value is
                    // put first. An IP that another device exported in place of its Localhost
                    // therefore stays as a remote device here.
                    importDeviceList(getDeviceList());

                    Logging.printv(30000, "[UT-Core][importConfiguration] executed!", new Object[0]);
                } else {
                    Logging.printv(40000, "[UT-Core][importConfiguraiton] missing appInstalled value.", new Object[0]);
                    check = false;
                }

            } else {
                Logging.printv(40000, "[UT-Core][importConfiguraiton] decrypted data is null.", new Object[0]);
                check = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            check = false;
        }

        return check;
    }

    /**
     * Produces the encrypted text that importConfiguration accepts.
     */
    public String exportConfiguration() {
        Logging.printv(30000, "[UT-Core][exportConfiguration] executed.", new Object[0]);
        JSONObject json = initializeAndLoadData();
        // The device list is put in its export form, where the Localhost value becomes this
        // device's IP, so another device importing the text can tell which address it was.
        json.put(EConfigKey.RemoteDeviceList.value(), exportDeviceList());

        CipherDetails cipher = new CipherDetails();
        return cipher.encrypt(json.toString());
    }

    /**
     * An empty map means not yet filled; writers patch single keys in it so that it matches the
     * saved file.
     */
    private Map<EConfigKey, String> _configMap = new HashMap<EConfigKey, String>();

    /**
     * Fills the map once from every EConfigKey, with "" for keys absent from the document. It
     * returns the cached map itself, so a caller that changes the result changes the cache.
     */
    public synchronized Map<EConfigKey, String> getConfiguration() {
        if (_configMap.size() == 0) {
            try {
                JSONObject json = initializeAndLoadData();
                EConfigKey[] list = EConfigKey.values();
                for (EConfigKey key : list) {
                    _configMap.put(key, _getString(json, key.value()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _configMap;
    }

    /**
     * Writes only the keys present in the given map into the document. When the save succeeds,
     * that map replaces the cache, so keys it leaves out then read as null from getConfiguration.
     */
    public synchronized void saveConfiguration(Map<EConfigKey, String> config) {

        try {
            JSONObject json = initializeAndLoadData();
            EConfigKey[] list = EConfigKey.values();
            for (final EConfigKey key : list) {
                if (config.containsKey(key)) {
                    json.put(key.value(), config.get(key));
                }
            }
            boolean ret = saveDataToFile(fileName, json.toString());
            if (ret) {
                // A failed save leaves the old cache in place, even though the in-memory document
                // already holds the new values.
                _configMap = config;
            }
            Logging.printv(30000, "[UT-Core][saveConfigration] %s", new Object[]{String.valueOf(ret)});
        } catch (RuntimeException e) {
            throw e;
        }
    }
    //=================================================================================================================
    //                                            CONFIG.   - END
    //=================================================================================================================

    //=================================================================================================================
    //                                            CONFIG. - DEVICE LIST   - START
    //=================================================================================================================
    private LinkedHashMap<String, String> _deviceMap = null;

    public List<String> getDeviceList() {
        if (_deviceMap == null) {
            _deviceMap = new LinkedHashMap<String, String>();
            // Putting Localhost first means a stored Localhost entry later only overwrites the
            // same key and keeps it in first place.
            _deviceMap.put(ESelectType.Localhost.value(), ESelectType.Localhost.value());

            String localhost = Utils.getDeviceIP();
            Map<EConfigKey, String> config = getConfiguration();
            String strDeviceList = config.get(EConfigKey.RemoteDeviceList);

                JSONArray jsonArray = new JSONArray(strDeviceList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String device = jsonArray.getString(i);
                    if (localhost.equals(device)) {
                        continue;
                    }
                    _deviceMap.put(device, device);
                }
        }
        // Returns a copy, so callers cannot change the map; changes go through registerDevice,
        // deleteDevice or importDeviceList.
        return new ArrayList<String>(_deviceMap.values());
    }

    // localhost is exported as the device IP
    public List<String> exportDeviceList() {
        List<String> deviceList = getDeviceList();
        List<String> exportDataList = new ArrayList<String>();
        for (String device : deviceList) {
            if (ESelectType.Localhost.value().contains(device)) {
                exportDataList.add(Utils.getDeviceIP());
            } else {
                exportDataList.add(device);
            }
        }
        return exportDataList;
    }

    // the device IP is replaced by localhost
    public boolean importDeviceList(List<String> deviceList) {
        // A null or empty list returns false and leaves both the map and the file unchanged;
        // otherwise the whole map is replaced, not merged.
        if (deviceList != null) {
            if (deviceList.size() > 0) {
                _deviceMap = new LinkedHashMap<String, String>();
                _deviceMap.put(ESelectType.Localhost.value(), ESelectType.Localhost.value());
                String localhost = Utils.getDeviceIP();
                for (String device : deviceList) {
                    if (localhost.equals(device)) {
                        continue;
                    }
                    _deviceMap.put(device, device);
                }
                _applyDeviceMapToConfig(_deviceMap);
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the map's values into the document as a list and saves it, then reads the key back as
     * text into the cached map, so the cache holds the same JSON array text that getDeviceList
     * parses.
     */
    private void _applyDeviceMapToConfig(Map<String, String> deviceMap) {
        JSONObject json = initializeAndLoadData();
        json.put(EConfigKey.RemoteDeviceList.value(), deviceMap.values());
        saveDataToFile(fileName, json.toString());
        _configMap.put(EConfigKey.RemoteDeviceList, json.getString(EConfigKey.RemoteDeviceList.value()));
    }

    public boolean doesDeviceExist(String deviceIp) {
        // Called only to make sure _deviceMap has been built before it is read.
        getDeviceList();
        if (_deviceMap.containsKey(deviceIp)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an address already present; registering this device's own IP stores it,
     * but the next rebuild from the stored list drops it.
     */
    public boolean registerDevice(String deviceIp) {
        boolean ret = false;
        if (!doesDeviceExist(deviceIp)) {
            _deviceMap.put(deviceIp, deviceIp);
            _applyDeviceMapToConfig(_deviceMap);
            ret = true;
        }
        return ret;
    }

    /**
     * Removing the Localhost value is allowed, but any rebuild of the map puts it back first.
     */
    public boolean deleteDevice(String deviceIp) {
        boolean ret = false;
        if (doesDeviceExist(deviceIp)) {
            _deviceMap.remove(deviceIp);
            _applyDeviceMapToConfig(_deviceMap);
            ret = true;
        }
        return ret;
    }
    //=================================================================================================================
    //                                            CONFIG. - DEVICE LIST   - END
    //=================================================================================================================

    // CONFIG. EMAIL-LIST - START
    private Map<String, String> _emailMap = null;

    /**
     * Built once from the stored array; the default "" skips parsing and gives an empty list.
     * Duplicates collapse into one entry and the stored order is kept.
     */
    public List<String> getEmailList() {
        if (_emailMap == null) {
            _emailMap = new LinkedHashMap<String, String>();

            Map<EConfigKey, String> config = getConfiguration();
            String strEmailList = config.get(EConfigKey.EmailList);

            if (strEmailList != null && strEmailList.length() > 0) {
                JSONArray jsonArray = new JSONArray(strEmailList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String email = jsonArray.getString(i);
                    _emailMap.put(email, email);
                }
            }
        }
        return new ArrayList<String>(_emailMap.values());
    }

    /**
     * Read straight from the cached map.
     */
    public String getFromAddress() {
        Map<EConfigKey, String> config = getConfiguration();
        return config.get(EConfigKey.FromAddress);
    }

    /**
     * Calls getEmailList only to make sure _emailMap exists; the match is exact and
     * case-sensitive.
     */
    public boolean doesEmailExist(String email) {
        getEmailList();
        if (_emailMap.containsKey(email)) {
            return true;
        }
        return false;
    }

    /**
     * Same steps as _applyDeviceMapToConfig, applied to EmailList.
     */
    private void _applyEmailMapToConfig(Map<String, String> emailMap) {
        JSONObject json = initializeAndLoadData();
        json.put(EConfigKey.EmailList.value(), emailMap.values());
        saveDataToFile(fileName, json.toString());
        _configMap.put(EConfigKey.EmailList, json.getString(EConfigKey.EmailList.value()));
    }

    /**
     * Returns false for an address already in the list; the address is not checked for format.
     */
    public boolean addEmail(String email) {
        boolean ret = false;
        if (!doesEmailExist(email)) {
            _emailMap.put(email, email);
            _applyEmailMapToConfig(_emailMap);
            ret = true;
        }
        return ret;
    }

    /**
     * Returns false when the address is not in the list, leaving the file unchanged.
     */
    public boolean deleteEmail(String email) {
        boolean ret = false;
        if (doesEmailExist(email)) {
            _emailMap.remove(email);
            _applyEmailMapToConfig(_emailMap);
            ret = true;
        }
        return ret;
    }
    //=================================================================================================================
    //                                            CONFIG. - EMAIL LIST    - END
    //=================================================================================================================

    private double _num(double num) {
        // Zero, negatives and NaN all become 0, which turns the "-1" default into 0.
        return (num > 0) ? num : 0;
    }

    private int _num(int num) {
        return (num > 0) ? num : 0;
    }

    // color and mono unit costs - 8 items
    public double[] arrayUnitCosts() {
        // Fixed order: color large, color small, mono large, mono small, then the same four for
        // the W keys. An empty or non-numeric stored value makes Double.valueOf throw.
        double[] unitCosts = new double[8];

        Map<EConfigKey, String> config = getConfiguration();
        unitCosts[0] = _num(Double.valueOf(config.get(EConfigKey.UnitCostColorLarge)));
        unitCosts[1] = _num(Double.valueOf(config.get(EConfigKey.UnitCostColorSmall)));
        unitCosts[2] = _num(Double.valueOf(config.get(EConfigKey.UnitCostMonoLarge)));
        unitCosts[3] = _num(Double.valueOf(config.get(EConfigKey.UnitCostMonoSmall)));

        // W entries default to "-1", so these four read as 0 until they are set.
        unitCosts[4] = _num(Double.valueOf(config.get(EConfigKey.UnitCostColorLargeW)));
        unitCosts[5] = _num(Double.valueOf(config.get(EConfigKey.UnitCostColorSmallW)));
        unitCosts[6] = _num(Double.valueOf(config.get(EConfigKey.UnitCostMonoLargeW)));
        unitCosts[7] = _num(Double.valueOf(config.get(EConfigKey.UnitCostMonoSmallW)));

        return unitCosts;
    }

    public int[] arrayFreeCounts() {
        // Same order as arrayUnitCosts; a value such as "1.5" or "" makes Integer.valueOf throw
        // instead of being clamped.
        int[] freeCounts = new int[8];

        Map<EConfigKey, String> config = getConfiguration();
        freeCounts[0] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountColorLarge)));
        freeCounts[1] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountColorSmall)));
        freeCounts[2] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountMonoLarge)));
        freeCounts[3] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountMonoSmall)));

        freeCounts[4] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountColorLargeW)));
        freeCounts[5] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountColorSmallW)));
        freeCounts[6] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountMonoLargeW)));
        freeCounts[7] = _num(Integer.valueOf(config.get(EConfigKey.FreeCountMonoSmallW)));

        return freeCounts;
    }

    public int numDecimalPlaces() {
        Map<EConfigKey, String> config = getConfiguration();
        // Not clamped like the arrays; a stored value that is not an integer throws.
        int decimalPlaces = Integer.valueOf(config.get(EConfigKey.NumDecimalPlaces));
        return decimalPlaces;
    }


    public int largePaperRatio() {
        Map<EConfigKey, String> config = getConfiguration();
        // Parsed as an integer with no clamping, so "0" or a negative value is returned as stored.
        int largePaperRatio = Integer.valueOf(config.get(EConfigKey.LargePaperRatio));
        return largePaperRatio;
    }


    //--------------------- FTP ++ --------------------------
    private FTPClient ftpClient = null;
    /**
     * These two fields hold the connection opened by connectFTP or connectFTPS for the later
     * changeDirectory, fileUpload and disconnect calls; disconnect sets them back to null.
     */
    private FTPSClient ftpsClient = null;

    /**
     * Shared by makeFTPFileName and makeFolderFileName; both reset the counter whenever the
     * extension differs from the previous one, and copyToSMBFolder resets both fields before each
     * batch.
     */
    private int fileNumber = 0;
    private String previousExtension = "";
	/**
	 * Holds the text of the latest upload failure; it starts as "Fail" and is only logged.
	 */
	private String failDescription = "Fail";


    /**
     * Sends the given files with the stored FTP settings. The connection runs through a
     * selectedMap whose keys connectFTP, connectFTPS, changeDirectory and fileUpload read. It
     * returns false when the directory change fails, when fileUpload reports failure, or on any
     * exception, including a null protocol.
     */
    public boolean ftpSend(String[] attachments) {
        Logging.printv(20000, "[UT-Core][ftpSend] %s", new Object[]{"testConnection...................."});
        
        Map<EConfigKey, String> config = getConfiguration();
        String ftpProtocol = config.get(EConfigKey.FTPProtocol);       
        String ftpAddress = config.get(EConfigKey.FTPAddress);
        String dirRecord = config.get(EConfigKey.FTPDirRecord);       
        String ftpPort = config.get(EConfigKey.FTPPort);
        // Any value other than "true" (ignoring case) counts as false, which connectFTP then turns
        // into a login with the stored user name.
        boolean FtpUseAnonymous = Boolean.parseBoolean(config.get(EConfigKey.FTPUseAnonymous));
        String userName = config.get(EConfigKey.FTPUserName);
        String password = config.get(EConfigKey.FTPPassword);
        
        Logging.printv(20000, "[UT-Core][ftpSend] %s", new Object[]{"ftpProtocol :"+ftpProtocol});
        Logging.printv(20000, "[UT-Core][ftpSend] %s", new Object[]{"ftpAddress :"+ftpAddress});
        Logging.printv(20000, "[UT-Core][ftpSend] %s", new Object[]{"dirRecord :"+dirRecord});
        Logging.printv(20000, "[UT-Core][ftpSend] %s", new Object[]{"ftpPort :"+ftpPort});
        Logging.printv(20000, "[UT-Core][ftpSend] %s", new Object[]{"FtpUseAnonymous :"+config.get(EConfigKey.FTPUseAnonymous)});
        Logging.printv(20000, "[UT-Core][ftpSend] %s", new Object[]{"userName :"+userName});
        
        Map<String, String> selectedMap = new HashMap<String, String>();
        selectedMap.put("FTPAddress", ftpAddress);
        selectedMap.put("DirRecord", dirRecord);
        selectedMap.put("FTPPort", ftpPort);
        if(FtpUseAnonymous){
        	selectedMap.put("FtpUseAnonymous", "Yes");
        }else{
        	selectedMap.put("FtpUseAnonymous", "No");        	
        }
        selectedMap.put("UserName", userName);
        selectedMap.put("Password", password);
        // fileUpload overwrites this entry's value with each file's base name before using it, so
        // it never names an uploaded file.
        selectedMap.put("OutputFile", "asdf09uioijsdfcvboiu324sadf");
        // Rename makes makeFTPFileName add a number instead of replacing a server file that has
        // the same name.
        selectedMap.put("OverwritePolicy", "Rename");
        selectedMap.put("FTPProtocol", ftpProtocol);
        
        boolean res = true;

        try {
        	
        	// Only these two exact strings select FTPS; every other value, "FTP" included, uses
        	// plain FTP.
        	if(ftpProtocol.equals("FTPS(SSL/TLS) implicit")){
        		connectFTPS(selectedMap,true);
        	}else if(ftpProtocol.equals("FTPS(SSL/TLS) explicit")){
        		connectFTPS(selectedMap,false);
        	}else{
        		connectFTP(selectedMap);
        	}
        	
        	List<File> fileList = new ArrayList<File>();
        	// Paths are not checked here; a missing file makes FileInputStream throw inside
        	// fileUpload, and the exception lands in the catch below, which returns false.
        	for(int i = 0; i < attachments.length ; i++){
        		Logging.printv(30000, "[UT-Core][ftpSend] %s", new Object[]{"attachment" + attachments[i]});
    			File file = new File(attachments[i]);
    			fileList.add(file);
    		}

            // Must come after the connect call, since it works on the client that connect left in
            // the fields.
            if (!changeDirectory(selectedMap)) {
                Logging.printv(40000, "[UT-Core][ftpSend] %s", new Object[]{"Changing directory is fail"});
                res = false;
                return res;
            }

            List<File> finalPath = new ArrayList<File>();

            // fileUpload disconnects when it finishes, so on the normal path the finally block
            // below finds no connected client.
            res = fileUpload(selectedMap, fileList, finalPath);
            if (res) {
                Logging.printv(30000, "[UT-Core][ftpSend] %s", new Object[]{"FTP upload is success."});
            } else {
                Logging.printv(30000, "[UT-Core][ftpSend] %s", new Object[]{"FTP upload is fail."});
            }

        } catch (Exception e) {
            e.printStackTrace();
            res = false;
            return res;
        } finally {
            // On an error path only one client is disconnected, and without a logout.
            if (ftpClient != null && ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }else if (ftpsClient != null && ftpsClient.isConnected()) {
                try {
                    ftpsClient.disconnect();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return res;
    }

    //[ FTP Connection ]
    public void connectFTP(Map<String, String> selectedMap) throws Exception {
        // An empty or missing port becomes 21. Only the exact value "No" uses the given
        // credentials; anything else, null included, logs in as "anonymous" with an empty
        // password.
        String ftpAddress = selectedMap.get("FTPAddress");
        String ftpPort = selectedMap.get("FTPPort");
        Logging.printv(30000, "[UT-Core][connectFTP] %s", new Object[]{"ftpPort : " + ftpPort});
        if ((ftpPort == null) || ("".equals(ftpPort.trim()))) {
            ftpPort = "21";
        }
        String ftpUseAnonymous = selectedMap.get("FtpUseAnonymous");
        String userName = "";
        String password = "";
        if ("No".equals(ftpUseAnonymous)) {
            userName = selectedMap.get("UserName");
            password = selectedMap.get("Password");
        } else {
            userName = "anonymous";
            password = "";
        }
        Logging.printv(30000, "[UT-Core][connectFTP] %s", new Object[]{"ftpAddress : " + ftpAddress});
        Logging.printv(30000, "[UT-Core][connectFTP] %s", new Object[]{"ftpUseAnonymous : " + ftpUseAnonymous});
        Logging.printv(30000, "[UT-Core][connectFTP] %s", new Object[]{"userName : " + userName});
        // Data timeout is 3000 ms here, while the connect timeout below is 5000 ms.
        int timeout = 3000;
        ftpClient = new FTPClient();


        if (ftpClient != null) {
            ftpClient.setControlEncoding("UTF-8");
            ftpClient.setDataTimeout(timeout);
            if (ftpAddress.contains("//")) {
                ftpAddress = ftpAddress.substring(ftpAddress.indexOf("//") + 2);
            }
            ftpClient.setConnectTimeout(5000);
            // A non-numeric port makes Integer.parseInt throw NumberFormatException to the caller.
            ftpClient.connect(ftpAddress, Integer.parseInt(ftpPort));

            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                ftpClient.disconnect();
                Logging.printv(30000, "[UT-Core][connectFTP] %s", new Object[]{"FTP server refused connection."});
            }

            // A rejected login is turned into an exception, so callers see failure through the
            // catch rather than a return value.
            if (!ftpClient.login(userName, password)) {
                throw new Exception("Failed to Login");
            }

            // Passive mode makes the client open the data connections, and binary type sends file
            // bytes unchanged.
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);  // for FTP data transmission in binary mode
            Logging.printv(30000, "[UT-Core][connectFTP] %s", new Object[]{"FTP server refused connection." + ftpClient.printWorkingDirectory()});
        }
    }

    /**
     * Same settings and login rules as connectFTP, over an FTPSClient. After login it asks the
     * server to protect the data channel as well.
     */
    public void connectFTPS(Map<String, String> selectedMap,boolean isImplicit) throws Exception {
        String ftpAddress = selectedMap.get("FTPAddress");
        String ftpPort = selectedMap.get("FTPPort");
        if ((ftpPort == null) || ("".equals(ftpPort.trim()))) {
            ftpPort = "21";
        }
        String ftpUseAnonymous = selectedMap.get("FtpUseAnonymous");
        String userName = "";
        String password = "";
        if ("No".equals(ftpUseAnonymous)) {
            userName = selectedMap.get("UserName");
            password = selectedMap.get("Password");
        } else {
            userName = "anonymous";
            password = "";
        }
        Logging.printv(30000, "[UT-Core][connectFTPS] %s", new Object[]{"ftpAddress : " + ftpAddress});
        Logging.printv(30000, "[UT-Core][connectFTPS] %s", new Object[]{"ftpPort : " + ftpPort});
        Logging.printv(30000, "[UT-Core][connectFTPS] %s", new Object[]{"ftpUseAnonymous : " + ftpUseAnonymous});
        Logging.printv(30000, "[UT-Core][connectFTPS] %s", new Object[]{"userName : " + userName});
        int timeout = 3000;
        // With isImplicit true the TLS handshake starts as soon as the socket connects; with false
        // the session starts in plain text and is upgraded by the client.
        ftpsClient = new FTPSClient("SSL", isImplicit);

        if (ftpsClient != null) {
        	ftpsClient.setControlEncoding("UTF-8");
        	ftpsClient.setDataTimeout(timeout);
            if (ftpAddress.contains("//")) {
                ftpAddress = ftpAddress.substring(ftpAddress.indexOf("//") + 2);
            }
            ftpsClient.setConnectTimeout(5000);
            ftpsClient.connect(ftpAddress, Integer.parseInt(ftpPort));

            if (!FTPReply.isPositiveCompletion(ftpsClient.getReplyCode())) {
            	ftpsClient.disconnect();
                Logging.printv(30000, "[UT-Core][connectFTPS] %s", new Object[]{"FTPS server refused connection."});
            }

            if (!ftpsClient.login(userName, password)) {
                throw new Exception("Failed to Login");
            }

            ftpsClient.enterLocalPassiveMode();
            ftpsClient.setFileType(FTP.BINARY_FILE_TYPE);  // for FTP data transmission in binary mode
            
            // PBSZ 0 must come before PROT P, which asks the server to encrypt the data
            // connections as well as the control connection.
            ftpsClient.execPBSZ(0L);
        	ftpsClient.execPROT("P");
        }
    }

    //[ FTP Destination Directory Setting ]
    public boolean changeDirectory(Map<String, String> selectedMap) throws Exception {
        // Uses ftpClient only when the protocol is exactly "FTP", and otherwise uses ftpsClient.
        // It returns the server's answer, which is false when the directory cannot be entered.
        String ftpProtocol = selectedMap.get("FTPProtocol");
        String dirRecord = selectedMap.get("DirRecord");
        FTPClient client = "FTP".equals(ftpProtocol) ? ftpClient : ftpsClient;
        boolean changed = client.changeWorkingDirectory(dirRecord);
        Logging.printv(30000, "[UT-Core][changeDirectory] %s", new Object[]{"FTP change Directory." + client.printWorkingDirectory()});
        return changed;
    }

    //[ FTP upload ]
    public boolean fileUpload(Map<String, String> selectedMap, List<File> fileList, List<File> finalPath) throws Exception {
        // For each file, takes the base name from its path, asks makeFTPFileName for the remote
        // name, and stores the file in the current remote directory. On success it records the
        // local directory joined with the remote name in finalPath. A failure on one file is
        // recorded and the loop moves on to the next file.
        boolean isSuccess = true;
        String outFileName = selectedMap.get("OutputFile");
        String overwritePolicy = selectedMap.get("OverwritePolicy");
        String ftpProtocol = selectedMap.get("FTPProtocol");

        String ftpUploadFileName = "";

        for (File file : fileList) {
            Logging.printv(30000, "[UT-Core][fileUpload] %s", new Object[]{"Uploading start   ::   " + file});

            // A file name without a "." gives -1 for dot, and the substring below then throws
            // StringIndexOutOfBoundsException.
            int idx = file.getAbsolutePath().lastIndexOf('/');
            int dot = file.getAbsolutePath().lastIndexOf('.');


            String filePath = file.getAbsolutePath().substring(0, idx + 1);
            // For "/tmp/out/report.csv", filePath becomes "/tmp/out/" and outFileName "report".
            outFileName = file.getAbsolutePath().substring(idx + 1, dot);

            // file.getName() still carries the extension, which makeFTPFileName takes from it.
            ftpUploadFileName = makeFTPFileName(outFileName, file.getName(), overwritePolicy, ftpProtocol);
            Logging.printv(30000, "[UT-Core][fileUpload] %s", new Object[]{"Uploading ftpUploadFileName    ::   " + ftpUploadFileName});
            
            
            FileInputStream fis = null;
            // "continue" is the marker makeFTPFileName returns under the Skip policy when the name
            // already exists.
            if ("continue".equals(ftpUploadFileName)) {
                Logging.printv(30000, "[UT-Core][fileUpload] %s", new Object[]{"Uploading is skipped"});
                continue;
            } else {
                // The recorded path pairs the local directory with the name used on the server;
                // connectionTest relies on its file name part to delete the remote copy.
                filePath = filePath + ftpUploadFileName;
                Logging.printv(30000, "[UT-Core][fileUpload] %s", new Object[]{"Uploading filePath     ::   " + filePath});
                fis = new FileInputStream(file);
                try {
                    // The same exact "FTP" test as in changeDirectory, so both calls use the same
                    // client.
                    if (ftpProtocol.equals("FTP")){
                    	Logging.printv(30000, "[UT-Core][fileUpload] %s", new Object[]{"Uploading ftpProtocol: we are in here"});
                    	isSuccess = ftpClient.storeFile(ftpUploadFileName, fis);
                    	Logging.printv(30000, "[UT-Core][fileUpload] %s", new Object[]{"Uploading isSuccess: isSuccess??   "+isSuccess});
                    }else{
                    	isSuccess = ftpsClient.storeFile(ftpUploadFileName, fis);                    	
                    }
                    
                    if (isSuccess) {
                        if (finalPath != null) {
                            finalPath.add(new File(filePath));
                        }
                    } else {
                    	failDescription = "Failed to store file to FTP(s) Server";
                    }
                    
                } catch (FTPConnectionClosedException e) {
                    isSuccess = false;
                    failDescription = e.getMessage();
                    e.printStackTrace();
                } catch (CopyStreamException e) {
                    isSuccess = false;
                    failDescription = e.getMessage();
                    e.printStackTrace();
                } catch (IOException e) {
                    isSuccess = false;
                    failDescription = e.getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    isSuccess = false;
                    failDescription = e.getMessage();
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            Logging.printv(30000, "[UT-Core][fileUpload] %s", new Object[]{"Uploading whuywhywhyw   " + failDescription});
        }

        // Logs out and drops the connection, so a caller that needs further commands, as
        // connectionTest does, has to connect again.
        disconnect();
        return isSuccess;
    }

    //[ FTP Filename Setting ]
    public String makeFTPFileName(String outFileName, String fileName, String overwritePolicy, String ftpProtocol) throws Exception {
        // Splits fileName at its last "." and keeps the dot in extension, then adds outFileName.
        // Under Overwrite the name is returned unchecked. Otherwise, while the name exists on the
        // server, Skip returns "continue" and any other policy tries a numbered name.
        String tmpOutFilename = "";
        String ftpUploadFileName = "";

        int pos = fileName.lastIndexOf(".");
        // A name with no "." gives -1, and substring(-1) throws.
        String extension = fileName.substring(pos);
        Logging.printv(30000, "[UT-Core][makeFTPFileName] %s", new Object[]{"makeFileName   ::  extension   ::" + extension});

        // The compare ignores case, so ".CSV" followed by ".csv" does not reset the counter.
        if (!extension.equalsIgnoreCase(previousExtension)) {
            previousExtension = extension;
            fileNumber = 0;
        }

        if ("Overwrite".equals(overwritePolicy) && (fileNumber > 0)) {
            tmpOutFilename = outFileName + Integer.toString(fileNumber);
        } else {
            tmpOutFilename = outFileName;
        }
        tmpOutFilename = outFileName;
        ftpUploadFileName = outFileName + extension;

        fileNumber++;

        if (!"Overwrite".equals(overwritePolicy)) {
            int i = 1;
            // Rename example: if "report.csv" and "report1.csv" both exist, the result is
            // "report2.csv".
            while (isExistFileName(ftpUploadFileName, ftpProtocol)) {
                if ("Skip".equals(overwritePolicy)) {
                    //Skip
                    return "continue";
                } else {
                    //Rename
                    ftpUploadFileName = tmpOutFilename + Integer.toString(i++) + extension;
                    // The counter is checked after each rename, so the last name tested is the one
                    // ending in 999; needing the 1000th name throws instead of testing it.
                    if (i > 1000) {
                        Logging.printv(40000, "[UT-Core][makeFTPFileName] %s", new Object[]{"Many files with same file name exist."});
                        throw new Exception("Many files with same file name exist.");
                    }
                }
            }
        }
        return ftpUploadFileName;
    }

    /**
     * The compare ignores case. Plain FTP asks the server to list names matching fileName, while
     * FTPS lists the whole working directory; a null listing counts as not found.
     */
    public boolean isExistFileName(String fileName, String ftpProtocol) throws Exception {
        String[] names = null;
        if (ftpProtocol.equals("FTP")){
            names = ftpClient.listNames(fileName);
        }else{
            names = ftpsClient.listNames();
        }
        if (names != null) {
            for (String name : names) {
                if (name.equalsIgnoreCase(fileName)) {
                    return true;
                }
            }
        }

        return false;
    }

    //Disconnect from FTP
    public void disconnect() throws Exception {
        // Each client is logged out, disconnected and set to null, so the connection checks in the
        // callers' finally blocks skip it afterwards.
        if (ftpClient != null && ftpClient.isConnected()) {
            ftpClient.logout();
            ftpClient.disconnect();
            ftpClient = null;
        }
        
        if (ftpsClient != null && ftpsClient.isConnected()) {
            ftpsClient.logout();
            ftpsClient.disconnect();
            ftpsClient = null;
        }
    }

    /**
     * Removes the characters "/", ":", "*", "?", the double quote, "<", ">" and "|", for example
     * "a/b:c?.csv" becomes "abc.csv"; null and "" are returned unchanged.
     */
    protected String replaceFilename2(String filename) {
        if ((filename != null) && (!filename.isEmpty())) {
            filename = filename.replace("/", "");
            filename = filename.replace(":", "");
            filename = filename.replace("*", "");
            filename = filename.replace("?", "");
            filename = filename.replace("\"", "");
            filename = filename.replace("<", "");
            filename = filename.replace(">", "");
            filename = filename.replace("|", "");
            // The pattern removes every carriage return and line feed, whether alone or in pairs.
            filename = filename.replaceAll("(\n|\r|\r\n|\n\r)", "");
        }

        return filename;
    }
    //----------------------- FTP -----------------------------
    //----------------------- Folder --------------------------
    //both authentication-using connection & no authentication-using connection
    public boolean folderSend(String[] attachments) {
        // Copies the files to the stored SMB folder. With no attachments nothing is sent, result
        // stays "Success" and the method returns true. Otherwise it returns false when
        // copyToSMBFolder reports anything but "Success".
        Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"FolderTransmit.executeEx() start"});

        boolean res = true;
        List<File> finalPath = new ArrayList<File>();
        String result = "Success";
        if (attachments.length > 0) {
            Map<EConfigKey, String> config = getConfiguration();
            List<File> fileList = new ArrayList<File>();
            for(int i = 0; i < attachments.length ; i++){
            	Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"attachment" + attachments[i]});
    			File file = new File(attachments[i]);
    			fileList.add(file);
    		}
            String folderCredRequired = config.get(EConfigKey.FolderCredRequired);
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"folderCredRequired :"+folderCredRequired});
            String domain = config.get(EConfigKey.FolderDomain);
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"domain :"+domain});
            String userName = config.get(EConfigKey.FolderUserName);
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"userName :"+userName});
            String password = config.get(EConfigKey.FolderPassword);
            // Normalizes the stored path to forward slashes with no leading "//" and no trailing
            // "/", so the first "/" separates the server from the rest.
            String orgOutputPath = makeFilePath(config.get(EConfigKey.FolderOutputPath));
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"orgOutputPath :"+orgOutputPath});
            
            // A path with no "/" gives -1, and the substring below throws
            // StringIndexOutOfBoundsException out of folderSend.
            int index = orgOutputPath.indexOf("/");
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"index" + index});

            // For "srv/share/dir", smbAddress is "srv" and dirRecord "/share/dir", which keeps its
            // leading slash.
            String smbAddress = orgOutputPath.substring(0, index);
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"smbAddress : " + smbAddress});
            String dirRecord = orgOutputPath.substring(index);
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"dirRecord : " + dirRecord});
            
            String outputPath = smbAddress + File.separator + dirRecord;
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"outputPath :"+orgOutputPath});
            String url = makeURL(folderCredRequired, domain, userName, password, outputPath);
            // The policy string "true" matches neither "Overwrite" nor "Skip", so
            // makeFolderFileName adds a number to any existing name.
            result = copyToSMBFolder(url, fileList, "true", finalPath);
        }

        if (result.equalsIgnoreCase("Success")) {
            Logging.printv(30000, "[UT-Core][folderSend] %s", new Object[]{"File copied successfully."});
        } else {
            Logging.printv(40000, "[UT-Core][folderSend] %s", new Object[]{"fileList size is zero"});
            res = false;
        }

        Logging.printv(40000, "[UT-Core][folderSend] %s", new Object[]{"FolderTransmit terminated"});

        return res;
    }

    //[ File Name Setting ]

    public String makeFolderFileName(String url, String fileName, String outFileName, String overwritePolicy) throws Exception {
        // Builds the target URL from url plus fileName. Under any policy but Overwrite, it adds 1,
        // 2 and so on before the extension while the target exists, or returns "continue" under
        // Skip. The outFileName argument is not used.
        Logging.printv(20000, "[UT-Core][makeFolderFileName] %s", new Object[]{"start makeFileName()"});
        int i = 1;

        // A name without "." gives -1, and substring(0, -1) throws.
        int endIndex = fileName.lastIndexOf(".");
        String tmpOutFilename = fileName.substring(0, endIndex);
        Logging.printv(30000, "[UT-Core][makeFolderFileName] %s", new Object[]{"files name." + tmpOutFilename});
        String toURL = "";

        String extension = fileName.substring(endIndex);
        // The counter logic matches makeFTPFileName, but here the counter does not change the
        // generated name.
        if (!extension.equalsIgnoreCase(previousExtension)) {
            previousExtension = extension;
            fileNumber = 0;
        }

        fileNumber++;
        toURL = url + File.separator + tmpOutFilename + extension;
        SmbFile toFile = new SmbFile(toURL);
        // Each check goes through isExists, which may wait and retry on one specific SMB status.
        if (!"Overwrite".equals(overwritePolicy)) {
            while (isExists(toFile)) {
                if ("Skip".equals(overwritePolicy)) {
                    //Skip
                    return "continue";
                } else {
                    //Rename
                    toURL = url + File.separator + tmpOutFilename + Integer.toString(i++) + extension;
                    toFile = new SmbFile(toURL);
                    // Same bound as the FTP version: names up to the one ending in 999 are tested,
                    // and needing the next one throws.
                    if (i > 1000) {
                        Logging.printv(40000, "[UT-Core][makeFolderFileName] %s", new Object[]{"Many files with same file name exist."});
                        throw new Exception("Many files with same file name exist.");
                    }
                }
            }
        }
        return toURL;
    }

    /**
     * Retries once a second, with no limit, while the SMB call fails with the one status tested
     * below; any other SmbException is rethrown as a plain Exception carrying its message.
     */
    public boolean isExists(SmbFile toFile) throws Exception {
        boolean retVal = false;
        boolean success = false;

        while (!success) {
            try {
                if (toFile.exists()) {
                    retVal = true;
                } else {
                    retVal = false;
                }

                success = true;
            } catch (SmbException e) {
                // status 0xC00000D0: wait and retry
                if (e.getNtStatus() == -1073741616) {
                    // Sleeping in a loop with no limit blocks the calling thread for as long as
                    // the server keeps returning this status.
                    Thread.sleep(1000L);
                } else {
                    throw new Exception(e.getMessage());
                }
            }
        }
        return retVal;
    }

    //[ Directory Create ]
    @SuppressWarnings("unused")
	private String makeDirectory(String FolderCredRequired, String Domain, String UserName, String Password, String outputPath, String outputFile) {
        String url = "";
        String url2 = "";

        if (!outputPath.endsWith("/")) {
            outputPath = outputPath + File.separator;
        }

        int lastIdx = outputFile.lastIndexOf("/");
        if (lastIdx > 0) {
            String tmpPath = outputFile.substring(0, lastIdx);
            if (FolderCredRequired.equals("Yes") || FolderCredRequired.equals("true")) {
                if (Domain.length() > 0) {
                    url = "smb://" + Domain + ";" + UserName + ":" + Password + "@" + outputPath + tmpPath;
                    url2 = "smb://" + Domain + ";" + UserName + ":" + Password + "@" + outputPath;
                } else {
                    url = "smb://" + UserName + ":" + Password + "@" + outputPath + tmpPath;
                    url2 = "smb://" + UserName + ":" + Password + "@" + outputPath;

                }
            } else {
                url = "smb://" + outputPath + tmpPath;
                url2 = "smb://" + outputPath;
            }
            Logging.printv(30000, "[UT-Core][makeDirectory] %s", new Object[]{"makeDirectory1 : "+outputPath + tmpPath});
            Logging.printv(30000, "[UT-Core][makeDirectory] %s", new Object[]{"makeDirectory2 : "+outputPath});
            
            try {
                SmbFile outputFolder = new SmbFile(url2);
                if (!outputFolder.isDirectory() || !outputFolder.exists()) {
                    return ("The system cannot find the folder specified.");
                } else {
                    SmbFile testFile = new SmbFile(url);
                    if (!testFile.isDirectory() && !testFile.exists()) {
                        testFile.mkdirs();
                    }
                    return "Success";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Cannot make directory.";
            }
        } else {
            return "Success";
        }
    }

    /**
     * Percent-encodes each of the characters "%@:;/?#" found in the value, with two uppercase hex
     * digits, so a user name or password cannot split the smb user-info. For example, "p@ss:1"
     * becomes "p%40ss%3A1". Other characters pass through, and null is returned as null.
     */
    private String _escapeUserInfo(String value) {
        if (value == null) {
            return value;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if ("%@:;/?#".indexOf(c) >= 0) {
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String makeURL(String FolderCredRequired, String Domain, String UserName, String Password, String outputPath) {
        String url = "";
        if (FolderCredRequired.equals("Yes") || FolderCredRequired.equals("true")) {
        	if (Domain.length() > 0) {
                url = "smb://" + Domain + ";" + _escapeUserInfo(UserName) + ":" + _escapeUserInfo(Password) + "@" + outputPath;
            } else {
                url = "smb://" + _escapeUserInfo(UserName) + ":" + _escapeUserInfo(Password) + "@" + outputPath;
            }
        } else {
            url = "smb://" + outputPath;
        }
        return url;
    }

    //[ File Copy ]
    private String copyToSMBFolder(String url, List<File> fileList, String overwritePolicy, List<File> finalPath) {

        // Copies each file to the target name chosen by makeFolderFileName, in 8192-byte chunks,
        // and records the local directory joined with the target name in finalPath. The first
        // exception ends the batch with an error text; files copied before it stay on the share.
        FileInputStream in = null;
        SmbFileOutputStream out = null;
        String fullUrl = null;
        // Resetting here means each batch starts numbering afresh, whatever an earlier FTP or
        // folder run left behind.
        fileNumber = 0;
        previousExtension = "";
        String outFileName = "";

        for (File file : fileList) {

            String filepath = null;
            int idx = file.getAbsolutePath().lastIndexOf('/');
            filepath = file.getAbsolutePath().substring(0, idx + 1);

            outFileName = file.getAbsolutePath().substring(idx + 1);
            Logging.printv(30000, "[UT-Core][copyToSMBFolder] %s", new Object[]{"outFileName " + outFileName});
            try {
                in = new FileInputStream(file);
                Logging.printv(30000, "[UT-Core][copyToSMBFolder] %s", new Object[]{"file.getName() " + file.getName()});

                // Called after the local stream is opened, so the finally block still closes it
                // when this throws or when the file is skipped.
                fullUrl = makeFolderFileName(url, file.getName(), outFileName, overwritePolicy);

                // A continue inside the try still runs the finally block, which closes the stream
                // just opened.
                if ("continue".equals(fullUrl)) {
                    Logging.printv(30000, "[UT-Core][copyToSMBFolder] %s", new Object[]{"overwrite Policy is Skip"});
                    continue;
                }


                // Only the text after the last "@" goes to the log, so the user-info part of the
                // URL is left out.
                Logging.printv(30000, "[UT-Core][copyToSMBFolder] %s", new Object[]{">>>>>>>>>>>>>>>>>>>>>>> smb url : " + fullUrl.substring(fullUrl.lastIndexOf('@') + 1)});
                idx = fullUrl.lastIndexOf(File.separator);
                // Adds the target's name, which may carry a number from Rename, to the local
                // directory path.
                filepath += fullUrl.substring(idx + 1, fullUrl.length());

                SmbFile smbFile = new SmbFile(fullUrl);
                out = new SmbFileOutputStream(smbFile);

                // read returns -1 at end of file, which ends the loop; every chunk is written as
                // it is read.
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                // Recorded only after every byte of this file has been written.
                if (finalPath != null) {
                    finalPath.add(new File(filepath));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the remaining files; folderSend then returns false because
                // the text is not "Success".
                return "File transfer error. - " + e.getMessage();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                }// nothing to do
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                }// nothing to do
            }
        }
        return "Success";
    }

    /**
     * Turns backslashes into "/", removes every "//", then drops one trailing "/". For example,
     * "\\\\srv\\share\\dir\\" becomes "srv/share/dir". Because every "//" is removed, "srv//dir"
     * becomes "srvdir"; null becomes "".
     */
    public String makeFilePath(String path) {
        if (path == null) {
            return "";
        }

        path = path.replace('\\', '/');
        // The pattern is a plain two-slash sequence, so a run of three slashes leaves one.
        path = path.replaceAll("//", "");
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /** Validation Check : connectionTest */
    public String connectionTest(String order, HttpServletRequest request) {

        // Tests settings taken from the request rather than the stored configuration, so they can
        // be checked before they are saved. "folder" creates and deletes a test file on the share;
        // "ftp" uploads an empty local file and then deletes both copies. Any other order returns
        // "Fail".
        if (order.equalsIgnoreCase("folder")) {

            String folderCredRequired = request.getParameter("FolderCredRequired");
            String domain = request.getParameter("Domain");
            String userName = request.getParameter("UserName");
            String password = request.getParameter("Password");
            String ConnectionTimeout = request.getParameter("ConnectionTimeout");
            // Turns seconds into milliseconds as text, so "5" becomes "5000"; a missing parameter
            // gives "null000".
            ConnectionTimeout += "000";
            String orgOutputPath = makeFilePath(request.getParameter("OutputPath"));
            
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"orgOutputPath :" + orgOutputPath});
            
            int index = orgOutputPath.indexOf("/");
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"index" + index});

            String smbAddress = orgOutputPath.substring(0, index);
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"smbAddress : " + smbAddress});
            String dirRecord = orgOutputPath.substring(index);
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"dirRecord : " + dirRecord});
            
            String outputPath = smbAddress + File.separator + dirRecord;
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"outputPath :" + orgOutputPath});
            
            String fileName ="askdfjiiwlsl99w9sldowe0we2992030sssdewf2.jpg";
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"folderCredRequired :"+folderCredRequired});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"domain :"+domain});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"userName :"+userName});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"smbAddress" + smbAddress});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"dirRecord" + dirRecord});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"outputPath" + outputPath});

            // These jcifs properties are process-wide, so the timeout set by this test also
            // applies to later SMB transfers.
            Config.setProperty("jcifs.smb.client.soTimeout", ConnectionTimeout);
            Config.setProperty("jcifs.smb.client.responseTimeout", ConnectionTimeout);

            // A missing parameter makes the equals check or the domain length check inside makeURL
            // throw NullPointerException, which nothing here catches.
            String toURL = makeURL(folderCredRequired, domain, userName, password, outputPath);

            if (toURL.substring(toURL.length() - 1, toURL.length()).equals("/")) {
                toURL = toURL.substring(0, toURL.length() - 2);
            }
            toURL += "/" + fileName;

            //Connection
            SmbFile to = null;
            try {

                // Only URL syntax is checked here; no network traffic happens until createNewFile.
                to = new SmbFile(toURL);
                Logging.printv(30000, "[UT-Core][connectionTest] %s", new Object[]{"testConnection() done"});
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Logging.printv(40000, "[UT-Core][connectionTest] %s", new Object[]{"testConnection() fail" + e});
                return ("Invalid URL or No Authority");
            }
            //feedback
            try {

                // Creating the file proves that the share is reachable and writable with these
                // credentials; every failure type returns the same "Connection Fail".
                to.createNewFile();

            } catch (SmbAuthException e) {
                e.printStackTrace();
                return "Connection Fail";
            } catch (SmbException e) {
                e.printStackTrace();
                return "Connection Fail";
            } catch (Exception e) {
                e.printStackTrace();
                return "Connection Fail";
            }

            try {
                // Removing the test file leaves the share as it was; a failed delete is reported
                // apart from a failed connection.
                to.delete();
                return "Connection Success";

            } catch (SmbException e) {
                e.printStackTrace();
                return "Delete Fail";
            } catch (Exception e) {
                e.printStackTrace();
                return "Delete Fail";
            }
        } else if (order.equalsIgnoreCase("ftp")) {
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"testConnection...................."});
            
            String ftpProtocol = request.getParameter("FTPProtocol");
            String ftpAddress = request.getParameter("FTPAddress");
            String dirRecord = request.getParameter("DirRecord");       
            String ftpPort = request.getParameter("FTPPort");
            // Only "true" (ignoring case) selects anonymous, which reaches connectFTP as "Yes".
            boolean FtpUseAnonymous = Boolean.parseBoolean(request.getParameter("FtpUseAnonymous"));
            String userName = request.getParameter("UserName");
            String password = request.getParameter("Password");
            
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"ftpProtocol :"+ftpProtocol});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"ftpAddress :"+ftpAddress});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"dirRecord :"+dirRecord});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"ftpPort :"+ftpPort});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"FtpUseAnonymous :"+request.getParameter("FtpUseAnonymous")});
            Logging.printv(20000, "[UT-Core][connectionTest] %s", new Object[]{"userName :"+userName});
            
            Map<String, String> selectedMap = new HashMap<String, String>();
            selectedMap.put("FTPAddress", ftpAddress);
            selectedMap.put("DirRecord", dirRecord);
            selectedMap.put("FTPPort", ftpPort);
            if(FtpUseAnonymous){
            	selectedMap.put("FtpUseAnonymous", "Yes");
            }else{
            	selectedMap.put("FtpUseAnonymous", "No");        	
            }
            selectedMap.put("UserName", userName);
            selectedMap.put("Password", password);
            selectedMap.put("OutputFile", "asdf09uioijsdfcvboiu324sadf");
            selectedMap.put("OverwritePolicy", "Rename");
            selectedMap.put("FTPProtocol", ftpProtocol);
            
            String res = "Connection Success";

            try {
            	
            	// The same protocol dispatch as ftpSend, so a test exercises the same path as a
            	// real send.
            	if(ftpProtocol.equals("FTPS(SSL/TLS) implicit")){
            		connectFTPS(selectedMap,true);
            	}else if(ftpProtocol.equals("FTPS(SSL/TLS) explicit")){
            		connectFTPS(selectedMap,false);
            	}else{
            		connectFTP(selectedMap);
            	}
            	
            
                List<File> fileList = new ArrayList<File>();
                // A failed mkdirs is only printed; createNewFile below then throws, and the outer
                // catch returns "FTP upload is fail.".
                String filePath = "/everest/spool/usagetracker/temp/";
                File f = new File(filePath);
                try {
                    if (!f.exists()) {
                        if (!f.mkdirs()) {
                            throw new Exception("FailedToMakeFolder");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The upload name comes from this file's own base name, so the OutputFile entry
                // does not decide it.
                File file = new File("/everest/spool/usagetracker/temp/asdf09uioijsdfcvboiu324sadf.tif");
                file.createNewFile();
                fileList.add(file);

                // Returning here skips the upload, while the finally block still disconnects the
                // client.
                if (!changeDirectory(selectedMap)) {
                    Logging.printv(40000, "[UT-Core][connectionTest] %s", new Object[]{"Changing directory is fail"});
                    res = "Change directory Fail";
                    return res;
                }

                List<File> finalPath = new ArrayList<File>();

                // fileUpload has already disconnected, so the cleanup below has to connect and
                // change directory again.
                if (fileUpload(selectedMap, fileList, finalPath)) {
                    Logging.printv(30000, "[UT-Core][connectionTest] %s", new Object[]{"FTP upload is success."});
                    // remove the uploaded test file from the server
                    if (!finalPath.isEmpty()) {
                        // Any failure while deleting the remote copy is printed and does not
                        // change the result.
                        try {
                            if (ftpProtocol.equals("FTPS(SSL/TLS) implicit")) {
                                connectFTPS(selectedMap, true);
                            } else if (ftpProtocol.equals("FTPS(SSL/TLS) explicit")) {
                                connectFTPS(selectedMap, false);
                            } else {
                                connectFTP(selectedMap);
                            }
                            if (changeDirectory(selectedMap)) {
                                FTPClient client = "FTP".equals(ftpProtocol) ? ftpClient : ftpsClient;
                                // The name recorded in finalPath is the one actually used on the
                                // server, including any number added by Rename.
                                if (!client.deleteFile(finalPath.get(0).getName())) {
                                    Logging.printv(40000, "[UT-Core][connectionTest] %s", new Object[]{"Fail to delete remote test file"});
                                }
                            }
                            disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logging.printv(30000, "[UT-Core][connectionTest] %s", new Object[]{"FTP upload is fail."});
                }

                // remove the local test file
                try {
                    // The local test file is removed whether or not the upload succeeded.
                    if (!file.delete()) {
                        Logging.printv(40000, "[UT-Core][connectionTest] %s", new Object[]{"Fail to delete"});
                    }
                } catch (SecurityException e) {
                    Logging.printv(40000, "[UT-Core][connectionTest] %s", new Object[]{"Security Exception happend. Fail to delete."});
                }

            } catch (Exception e) {
                e.printStackTrace();
                res = "FTP upload is fail.";
                return res;
            } finally {
                if (ftpClient != null && ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }else if (ftpsClient != null && ftpsClient.isConnected()) {
                    try {
                        ftpsClient.disconnect();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }

            return res;
        } else {
            // Reached only for an order that is neither "folder" nor "ftp", ignoring case.
            return "Fail";
        }
    }

    //=================================================================================================================
    // CUSTOM PERIOD LIST
    //=================================================================================================================
    private Map<String, String[]> _customPeriodMap = null;

    /**
     * Built once from the stored array of "from#to" strings into a TreeMap keyed by that text, so
     * the list comes back sorted by the text rather than in stored order.
     */
    public List<String[]> getCustomPeriodList() {
        if (_customPeriodMap == null) {
            _customPeriodMap = new TreeMap<String, String[]>();

            Map<EConfigKey, String> config = getConfiguration();
            String strList = config.get(EConfigKey.CustomPeriodList);

            if (strList != null && strList.length() > 0) {
                JSONArray jsonArray = new JSONArray(strList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String customPeriod = jsonArray.getString(i);
                    // For example, "A#B" gives {"A","B"}; entries with no "#" or with more than
                    // one are dropped.
                    String[] parts = customPeriod.split("#");
                    if (parts != null) {
                        if (parts.length == 2) {
                            _customPeriodMap.put(customPeriod, parts);
                        }
                    }
                }
            }
        }
        // Returns a new list, but the arrays in it are the same ones the map holds.
        return new ArrayList<String[]>(_customPeriodMap.values());
    }

    /**
     * Joins each pair again with "#" and saves them in the map's key order, then copies the saved
     * text into the cached map.
     */
    private void _applyCustomPeriodMapToConfig(Map<String, String[]> customPeriodMap) {
        JSONObject json = initializeAndLoadData();

        List<String> list = new ArrayList<String>();
        for (final String[] parts : customPeriodMap.values()) {
            list.add(parts[0] + "#" + parts[1]);
        }

        json.put(EConfigKey.CustomPeriodList.value(), list);
        saveDataToFile(fileName, json.toString());
        _configMap.put(EConfigKey.CustomPeriodList, json.getString(EConfigKey.CustomPeriodList.value()));
    }

    /**
     * Returns the first stored pair that overlaps compareFrom to compareTo, skipping the pair
     * equal to exceptFrom and exceptTo, or null when none does. It returns null when the map has
     * not been built or when either compare date fails to parse, and it skips stored pairs that
     * fail to parse.
     */
    public String[] findOverlappedPeriod(String exceptFrom, String exceptTo, String compareFrom, String compareTo) {

        String[] result = null;
        // Callers build the map before this call: addCustomPeriod through getCustomPeriodList, and
        // modifyCustomPeriod through existCustomPeriod.
        if (_customPeriodMap != null) {//check from to
            Date fromDate = Utils.stringToDate(compareFrom, Utils.DF_YMD);
            Date toDate = Utils.stringToDate(compareTo, Utils.DF_YMD);

            if ((fromDate == null) || (toDate == null)) {
                Logging.printv(40000, "[UT-Core][checkOverlappedDate] fromDate or toDate is null.", new Object[0]);
            } else {
                Set<Map.Entry<String, String[]>> entrySet = _customPeriodMap.entrySet();
                for (Map.Entry<String, String[]> entry : entrySet) {
                    String[] parts = entry.getValue();

                    // Passing null for both except values skips nothing, since
                    // parts[0].equals(null) is false.
                    if (parts[0].equals(exceptFrom) && parts[1].equals(exceptTo)) {
                        continue;
                    }

                    Date _from = Utils.stringToDate(parts[0], Utils.DF_YMD);
                    Date _to = Utils.stringToDate(parts[1], Utils.DF_YMD);

                    if ((_from == null) || (_to == null)) {
                        Logging.printv(40000, "[UT-Core][checkOverlappedDate] _from or _to is null.", new Object[0]);
                    } else {
                        // The bounds are inclusive, so periods that share only one day overlap: an
                        // existing period from the 1st to the 10th blocks a new one from the 10th
                        // to the 15th. The third test catches a new period that fully covers an
                        // existing one.
                        if (((fromDate.getTime() >= _from.getTime()) && (fromDate.getTime() <= _to.getTime())) ||
                                ((toDate.getTime() >= _from.getTime()) && (toDate.getTime() <= _to.getTime())) ||
                                ((fromDate.getTime() <= _from.getTime()) && (toDate.getTime() >= _to.getTime()))) {
                            Logging.printv(40000, "[UT-Core][checkOverlappedDate] found overlapped period: %s, %s", new Object[]{compareFrom, compareTo});
                            result = parts;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Matches only the exact "from#to" key text, so the same dates written differently are not
     * found.
     */
    private boolean existCustomPeriod(String from, String to) {
        getCustomPeriodList();
        return _customPeriodMap.containsKey(from + "#" + to);
    }

    /**
     * Adds the pair only when it overlaps no stored period. An exact duplicate is rejected too,
     * because a period always overlaps itself.
     */
    public boolean addCustomPeriod(String from, String to) {
        getCustomPeriodList();
        boolean ret = false;
        if (findOverlappedPeriod(null, null, from, to) == null) {
            String[] parts = new String[]{from, to};
            _customPeriodMap.put(from + "#" + to, parts);
            _applyCustomPeriodMapToConfig(_customPeriodMap);
            ret = true;
        }
        return ret;
    }

    /**
     * Removes the exact pair and saves; returns false and leaves the file unchanged when the pair
     * is absent.
     */
    public boolean deleteCustomPeriod(String from, String to) {
        boolean ret = false;
        if (existCustomPeriod(from, to)) {
            _customPeriodMap.remove(from + "#" + to);
            _applyCustomPeriodMapToConfig(_customPeriodMap);
            ret = true;
        }
        return ret;
    }


    /**
     * Succeeds only when the old pair exists and the new pair overlaps none of the others. It then
     * deletes the old pair and adds the new one, each with its own save.
     */
    public boolean modifyCustomPeriod(String oldfrom, String oldto, String newfrom, String newto) {
        boolean ret = false;
        if (existCustomPeriod(oldfrom, oldto)) {
            // The old pair is excluded here so that moving a period over part of its own old range
            // is allowed.
            if (findOverlappedPeriod(oldfrom, oldto, newfrom, newto) == null) {
                if (deleteCustomPeriod(oldfrom, oldto)) {
                    ret = addCustomPeriod(newfrom, newto);
                } else {
                    Logging.printv(40000, "[UT-Core][modifyCustomPeriod] failed to modify (%s,%s,%s,%s)", new Object[]{oldfrom, oldto, newfrom, newto});
                }
            }
        }
        return ret;
    }
    //=================================================================================================================
    // CUSTOM PERIOD LIST  - END
    //=================================================================================================================
}
