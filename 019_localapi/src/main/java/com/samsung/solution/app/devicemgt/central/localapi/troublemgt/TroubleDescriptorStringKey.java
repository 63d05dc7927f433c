package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

/**
 * Message resource keys for each trouble, with the same constant names as TroubleDescriptorCode.
 * Keys must match the resource bundle exactly, including their spelling, so do not correct
 * spellings here alone.
 */
public interface TroubleDescriptorStringKey
{
	// Паперові
	/** Інше (інформаційне повідомлення)*/
	String Other = "devicemgt.alertmgt.alertname.other";
	/** Відкриті дверцята*/
	String DoorOpened = "devicemgt.alertmgt.alertname.door_open";
	/** Застрягання паперу*/
	String PaperJam = "devicemgt.alertmgt.alertname.paper_jam";
	/** Відкрита касета*/
	String TrayOpened = "devicemgt.alertmgt.alertname.tray_is_opened";
	/** Переповнення заповненого лотку*/
	String OutputTrayFull = "devicemgt.alertmgt.alertname.output_tray_is_full";
	/** Стекер стейплера переповнений*/
	String FinisherStackerTrayFull = "devicemgt.alertmgt.alertname.finisher_stacker_tray_full";
	/** Заміна паперу ручного подавача*/
	String BypassTrayReplaced = "devicemgt.alertmgt.alertname.bypass_tray_replaced";
	/** Несумісність розміру паперу*/
	String PaperSizeMismatched = "devicemgt.alertmgt.alertname.paper_size_mismatched";
	/** Перешкода в касеті*/
	String TrayObstraction = "devicemgt.alertmgt.alertname.obstraction_in_tray";
	/** Попередження в папері*/
	/** Порожній лоток подавача*/
	String NoPaper = "devicemgt.alertmgt.alertname.no_paper";
	/** Майже порожній лоток подавача*/
	String LowPaper = "devicemgt.alertmgt.alertname.low_paper";
	
	
	// Проблеми з тонером
	String TonerNo = "devicemgt.alertmgt.alertname.no_toner";
	/**
	 * Toner keys pair with codes 120 to 122 by name.
	 */
	String TonerLow = "devicemgt.alertmgt.alertname.low_toner";
	String TonerLowEarlyWarning = "devicemgt.alertmgt.alertname.low_toner_warning";
	/** Відсутній картридж тонера*/
	String TonerCartridgeMissing = "devicemgt.alertmgt.alertname.toner_cartridge_missing";
	/** Помилка пошуку картриджа з тонером*/
	String TonerCartridgeNotFound = "devicemgt.alertmgt.alertname.filed_find_toner_cartridge";
	/** Проблема з датчиком тонера*/
	String TonerSensingProblem = "devicemgt.alertmgt.alertname.toner_sensing_problem";
	
	/** Закінчився термін дії картриджа з тонером*/
	String TonerCartridgeLifeOver = "devicemgt.alertmgt.alertname.toner_cartridge_life_over";

	/** Проблеми з картриджем */
	/** Контейнер відпрацьованого тонера заповнений або відкритий*/	
	String WasteTankFullOrOpen = "devicemgt.alertmgt.alertname.waste_tank_full_or_open";
	
	/** Закінчується термін дії картриджа*/
	String DrumCartridgeLow = "devicemgt.alertmgt.alertname.drum_cartridge_low";
	/** Закінчився термін дії картриджа з барабаном*/
	String DrumCartridgeOver = "devicemgt.alertmgt.alertname.drum_cartridge_life_over";
	/** Проблеми із картриджем з барабаном*/
	String DrumCartridgeFailure = "devicemgt.alertmgt.alertname.drum_cartridge_problem";
	
	/**Помилка зв'язку*/
	String CommunicationError = "devicemgt.alertmgt.alertname.communication_error";
	
	/** Помилка пакера*/
	String FinisherPaddleFailed = "devicemgt.alertmgt.alertname.finisher_paddle_failed";
	
	/** Блокування вентилятора дуплексу*/
	String DuplexFanLocked = "devicemgt.alertmgt.alertname.duplex_fan_locked";
	
	/** Проблеми з температурою*/
	/** Помилка підтримання температури*/
	String TemperaturMaintainingFailed = "devicemgt.alertmgt.alertname.normal_temperatur_maintain_error";
	/** Перевищення температури*/
	String TemperaturExeeded = "devicemgt.alertmgt.alertname.normal_temperature_exeeded";
	/** Помилка визначення одиниці фіксації*/
	String FuserUnitDetectionFailed = "devicemgt.alertmgt.alertname.fuser_unit_detect_failed";
	
	/** Проблеми з комплектуючими*/
	/** Недійсний серійний номер*/
	String InvalidMachineSerialNumber = "devicemgt.alertmgt.alertname.invalid_serial_number";
	/** Проблема з датчиком температури*/
	String TemperatureSensorFailure = "devicemgt.alertmgt.alertname.temperature_sensor_problem";
	/** Встановлено неправильне обладнання для факсу*/
	String EmbeddedFaxFailure = "devicemgt.alertmgt.alertname.fax_installed_wrong";
	/** Помилка визначення жорсткого диска*/
	String HDDDetectionFailure = "devicemgt.alertmgt.alertname.fail_detect_hdd";
	/** Блокування головного контроллера*/
	String MasterControlerBoardSoftLocked = "devicemgt.alertmgt.alertname.master_controller_locked";
	/** Проблема з головним мотором*/
	String MainMotorFailure = "devicemgt.alertmgt.alertname.main_motor_problem";
	/** Проблема з ITB*/
	String ITBError = "devicemgt.alertmgt.alertname.itb_error";
	/** Проблема з лазерним сканером*/
	String LaserScannerFailure = "devicemgt.alertmgt.alertname.laser_scaner_problem";
	/** Блокування каретки сканера*/
	String ScanerCarriageLocked = "devicemgt.alertmgt.alertname.scaner_carriage_locked";
	
	/** Проблеми з програмним забезпеченням*/
	/** Проблема з FDI*/
	String FDIFailur = "devicemgt.alertmgt.alertname.fdi_problem";
	/** Помилка доступу до пам'яті*/
	String MemoryAccessFailure = "devicemgt.alertmgt.alertname.memory_access_failed";
}
