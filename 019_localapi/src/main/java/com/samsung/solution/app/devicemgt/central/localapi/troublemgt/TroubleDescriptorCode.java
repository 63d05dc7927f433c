package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

/**
 * Numeric trouble codes, grouped in ranges: paper at 0 to 35, paper warnings from 100, toner and
 * drum from 120, temperature from 200, hardware from 300, software from 400. Values are matched as
 * numbers, so existing ones must not change.
 */
public interface TroubleDescriptorCode
{
	/** Паперові*/
	/** Інше (інформаційне повідомлення)*/
	Integer Other = 0;
	/** Відкриті дверцята*/
	Integer DoorOpened = 1;
	/** Застрягання паперу*/
	Integer PaperJam = 5;
	/** Відкрита касета*/
	Integer TrayOpened = 10;
	/** Переповнення заповненого лотку*/
	Integer OutputTrayFull = 15;
	/** Стекер стейплера переповнений*/
	Integer FinisherStackerTrayFull = 20;
	/** Заміна паперу ручного подавача*/
	Integer BypassTrayReplaced = 25;
	/** Несумісність розміру паперу*/
	Integer PaperSizeMismatched = 30;
	/** Перешкода в касеті*/
	Integer TrayObstraction = 35;
	/** Попередження в папері*/
	/** Порожній лоток подавача*/
	Integer NoPaper = 100;
	/** Майже порожній лоток подавача*/
	Integer LowPaper = 105;
	/** Проблеми з тонером*/
	Integer  TonerNo = 120;
	/**
	 * Toner codes 120 to 122 are consecutive; they have no description comments of their own.
	 */
	Integer  TonerLow = 121;
	Integer  TonerLowEarlyWarning = 122;
	/** Відсутній картридж тонера*/
	Integer  TonerCartridgeMissing = 125;
	/** Помилка пошуку картриджа з тонером*/
	Integer TonerCartridgeNotFound = 130;
	/** Проблема з датчиком тонера*/
	Integer TonerSensingProblem = 135;
	
	/** Закінчився термін дії картриджа з тонером*/
	Integer TonerCartridgeLifeOver = 145;

	/** Проблеми з картриджем */
	/** Контейнер відпрацьованого тонера заповнений або відкритий*/	
	Integer WasteTankFullOrOpen = 150;
	
	/** Закінчується термін дії картриджа*/
	Integer DrumCartridgeLow = 155;
	/** Закінчився термін дії картриджа з барабаном*/
	Integer DrumCartridgeOver = 160;
	/** Проблеми із картриджем з барабаном*/
	Integer DrumCartridgeFailure = 165;
	
	/**Помилка зв'язку*/
	Integer CommunicationError = 170;
	
	/** Помилка пакера*/
	Integer FinisherPaddleFailed = 180;
	
	/** Блокування вентилятора дуплексу*/
	Integer DuplexFanLocked = 190;
	
	/** Проблеми з температурою*/
	/** Помилка підтримання температури*/
	Integer TemperaturMaintainingFailed = 200;
	/** Перевищення температури*/
	Integer TemperaturExeeded = 201;
	/** Помилка визначення одиниці фіксації*/
	Integer FuserUnitDetectionFailed = 202;
	
	/** Проблеми з комплектуючими*/
	/** Недійсний серійний номер*/
	Integer InvalidMachineSerialNumber = 300;
	/** Проблема з датчиком температури*/
	Integer TemperatureSensorFailure = 302;
	/** Встановлено неправильне обладнання для факсу*/
	Integer EmbeddedFaxFailure = 303;
	/** Помилка визначення жорсткого диска*/
	Integer HDDDetectionFailure = 304;
	/** Блокування головного контроллера*/
	Integer MasterControlerBoardSoftLocked = 305;
	/** Проблема з головним мотором*/
	Integer MainMotorFailure = 306;
	/** Проблема з ITB*/
	Integer ITBError = 307;
	/** Проблема з лазерним сканером*/
	Integer LaserScannerFailure = 308;
	/** Блокування каретки сканера*/
	Integer ScanerCarriageLocked = 309;
	
	/** Проблеми з програмним забезпеченням*/
	/** Проблема з FDI*/
	Integer FDIFailur = 400;
	/** Помилка доступу до пам'яті*/
	Integer MemoryAccessFailure = 401;
}
