/*
 * Lists firmware image kinds, and the trailing comments record each constant's ordinal. Inserting
 * a constant therefore shifts every later ordinal and makes those numbers stale.
 */
package net.obsalio.app.firmware;

public enum FWImageType {
	ONEROM, //0
	Engine, //1
	SCF_DCF, //2
	HCF, //3
	Finisher, //4
	Booklet, //5
	HolePucher, //6
	Video, //7
	VideoBootrom,//8
	Scan, //9
	DADF, //10
	Converter, //11
	Fax, //12
	UI_OPE, //13
	UI_Patch, // 14
	One_Rom_Flash_Image,// 15
	Uboot, //16
	UImage, //17
	DTB, //18
	FlashFS,//19
	PreFlashFS, //20
	ScanCTS, //21
	RootFileSystem, //22
	RootFSremoveList, //23
	EverestBinary, //24
	Kernel, //25
	UpdateManager, //26
	UpdateExecuter, //27
	/**
	 * Takes ordinal 28, the one position with no number comment.
	 */
	Unknown
}
