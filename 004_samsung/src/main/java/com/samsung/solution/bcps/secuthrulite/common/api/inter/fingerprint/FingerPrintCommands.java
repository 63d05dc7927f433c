package com.samsung.solution.bcps.secuthrulite.common.api.inter.fingerprint;

/**
 * Integer codes shared with the fingerprint module; several codes repeat across groups, so a value
 * alone does not identify its meaning without the command context.
 */
public class FingerPrintCommands {

	
	/**
	 * PACKET_START is 64 and PACKET_END is 10; ZERO_BYTE pads unused bytes.
	 */
	public static final int PACKET_START  = 		64;
	public static final int PACKET_END = 			10;
	public static final int ZERO_BYTE = 			0;
	
	/**
	 * FAIL is 0x00. GENERAL (0xF1) has the same value as RME, and TIMEOUT (0x62) the same as UG,
	 * so a switch on these values cannot hold both.
	 */
	public static final int FAIL               =   0x00;
	public static final int GENERAL			   =   0xF1; 	// verification error
	public static final int TIMEOUT            =   0x62;

	/**
	 * Parameter codes from 100 (0x64) to 120 (0x78). The trailing comments give the hex form of
	 * each decimal value.
	 */
	public static final int TEMPLATE_SIZE      =   100; 	//  | 0x64
	public static final int ENROLL_MODE        =   101; 	//  | 0x65
	public static final int SECURITY_LEVEL     =   102; 	//  | 0x66
	public static final int ENCRYPTION_MODE    =   103; 	//  | 0x67
	public static final int SENSOR_TYPE        =   104; 	//  | 0x68 
	public static final int IMAGE_FORMAT       =   108; 	//  | 0x6C
	public static final int MODULE_ID          =   109; 	//  | 0x6D
	public static final int FIRMWARE_VERSION   =   110; 	//  | 0x6E
	public static final int SERIAL_NUMBER      =   111; 	//  | 0x6F
	public static final int BAUDRATE           =   113; 	//  | 0x71
	public static final int BAUDRATE2          =   114; 	//  | 0x72
	public static final int ENROLLED_FINGER    =   115; 	//  | 0x73
	public static final int AVAILABLE_FINGER   =   116; 	//  | 0x74
	/**
	 * SEND_SCAN_SUCCESS (117) has the same value as the UNSUPPORTED error code.
	 */
	public static final int SEND_SCAN_SUCCESS  =   117; 	//  | 0x75
	public static final int ASCII_PACKET       =   118; 	//  | 0x76
	public static final int ROTATE_IMAGE      =   119;	 	// | 0x77
	public static final int ROTATION           =   120; 	//  | 0x78
	
	/**
	 * Parameter codes from 128 (0x80) to 138 (0x8A); several repeat command and error values, for
	 * example SENSITIVITY and BUSY are both 128.
	 */
	public static final int SENSITIVITY        =   128; 	//  | 0x80
	public static final int IMAGE_QUALITY	   =   129;		// | 0x81
	public static final int AUTO_RESPONSE      =   130; 	//  | 0x82
	public static final int NETWORK_MODE	   =   131; 	//  | 0x83
	public static final int FREE_SCAN	       =   132; 	//  | 0x84
	public static final int PROVISIONAL_ENROLL =   133; 	//  | 0x85
	public static final int PASS_WHEN_EMPTY	   =   134; 	//  | 0x86
	public static final int RESPONSE_DELAY	   =   135; 	//  | 0x87
	public static final int MATCHING_TIMEOUT   =   136; 	//  | 0x88
	public static final int BUILD_NUMBER	   =   137; 	//  | 0x89
	public static final int ENROLL_DISPLACEMENT =  138; 	//  | 0x8a
	
	/**
	 * Parameter codes from 144 (0x90) to 156 (0x9C); LIGHTING_CONDITION (0x90) has the same value
	 * as REJECTED_ID.
	 */
	public static final int LIGHTING_CONDITION =   144; 	//  | 0x90 
	public static final int FREE_SCAN_DELAY	   =   145; 	//  | 0x91
	public static final int FAST_MODE          =   147; 	//  | 0x93
	public static final int WATCHDOG           =   148; 	//  | 0x94
	public static final int TEMPLATE_TYPE      =   150; 	//  | 0x96 
	public static final int ENHANCED_PRIVACY   =   151; 	//  | 0x97
	public static final int FAKE_FINGER_DETECTION= 152; 	//  | 0x98
	public static final int CHECK_LATENT_FINGERPRINT= 154; 	//  | 0x9A
	public static final int VOLTAGE_WARNING		   = 155; 	//  | 0x9B  
	public static final int POWEROFF			   = 156; 	//  | 0x9C

	/**
	 * Single-letter-pair command codes; CS is 26 while CT is 25, so these values are not in
	 * sequence.
	 */
	public static final int SW                 =   1;
	public static final int SF                 =   2;
	public static final int SR				   =   3;
	public static final int CS                 =   26;

	// start enroll
	public static final int SS                 =   4;
	// cancel
	public static final int CA                 =   0x60; 	//  | 0x60
	// set id
	public static final int ID                 =   0x85; 	//  | 0x85
	//upgrade mode
	public static final int UG				   =   0x62;
	//reset to factory settings
	public static final int RS				   =   0xD0;
	// lock
	public static final int LM                 =   0xB1;
	//unlock
	public static final int UM				   =   0xB0;
	// Multiple Precheck
	public static final int MP				   =   0xB2;
	//Power Off
	public static final int OFF                = 	0xD2;

	// start enroll
	public static final int ES                =   5;
	/**
	 * The X and A variants are extended forms of the command just above, each with its own code.
	 */
	public static final int ESA                =   0x70; 	//  | 0x70
	// enrollment image
	public static final int EI                =   6;
	/**
	 * EIX (0x80) has the same value as SENSITIVITY and BUSY.
	 */
	public static final int EIX               =   0x80; 	//  | 0x80
	// enrollment template
	public static final int ET                = 	7;
	/**
	 * ETX (0x87) has the same value as RESPONSE_DELAY.
	 */
	public static final int ETX               =   0x87;

	//other
	public static final int EW				  =   0x1C; 	
	/**
	 * EWA (0x71) has the same value as BAUDRATE and ADD_NEW.
	 */
	public static final int EWA				  =    0x71;

	// start verify
	public static final int VS                =   8;
	// verification image
	public static final int VI                =   9;
	/**
	 * VIX is 0x82 (130), the same as DATA_ERROR and AUTO_RESPONSE.
	 */
	public static final int VIX               =   0x82;
	// verification template
	public static final int VT                =   16; 
	
	/**
	 * VW is 29 and VH is 34; VH is listed without a group comment.
	 */
	public static final int VW				   =  29;
	
	public static final int VH                =  34;
	
	/**
	 * WSL is 0x6B and RSL is 0x6C (108), the same as IMAGE_FORMAT and TIME_OUT.
	 */
	public static final int WSL				  =    0x6B;
	public static final int RSL               =    0x6C;

	// start identify
	public static final int IS                =   17;
	// identification image
	public static final int II                =   18;
	/**
	 * IIX is 0x81 (129), the same as CANCELED and IMAGE_QUALITY.
	 */
	public static final int IIX               =   0x81;
	// identification template
	public static final int IT                =   19; 

	// start delete
	public static final int DA                =   0x17;
	/**
	 * DAA (0x74) has the same value as AVAILABLE_FINGER and CONTINUE.
	 */
	public static final int DAA				  =	  0x74;
	// delete template
	public static final int DT                =   0x16;
	/**
	 * DS and DW are followed by their A-suffixed variants DSA and DWA.
	 */
	public static final int DS				  =	  0x1E;
	public static final int DSA				  =   0x72;
	public static final int DW				  =   0x1F;
	public static final int DWA				  =	  0x73;
	
	// lock template
	public static final int LT                =   0x18;
	/**
	 * LTX (0x86) has the same value as PASS_WHEN_EMPTY and EXIST_FINGER.
	 */
	public static final int LTX				  =	  0x86;
	//other
	
	// unlock template
	public static final int CT                =   25; 
	
	// find match position/ find position / identification template
	public static final int FP				  =   35; 
	// find duplicate position
	public static final int DP				  =   36;	

	// Receive Image for Export, receive a single binary image from module
	public static final int RI				  =   0x20; 
	// Receive Image for Export Extension, receive a single binary image from module
	public static final int RIX				  =   0x84; 
	// Send Image for Import	
	public static final int SI				  =   0x15; 
	// Send Image for Import Extension	
	public static final int SIX				  =   0x83; 
	//Receive Template for export, receive a single binary template from the module
	public static final int RT				  =   0x14; 
	//Receive Template for export Extension, receive a single binary template from the module
	public static final int RTX 			  =   0x89; 
	//Send Template for import, send a single binary template to the module
	public static final int ST				  =   0x21;
	//Send Template for import Server
	public static final int ST_SERVER		  =   12345;
	
	
	//other
	public static final int KS                =   0x35; 
	/**
	 * KW is 0x34, one below KS; ML, MW and MR are consecutive values from 0x31 to 0x33.
	 */
	public static final int KW                =   0x34; 
	public static final int ML                =   0x31; 
	public static final int MW                =   0x32; 
	public static final int MR                =   0x33; 
	
	/**
	 * TW and TR are consecutive codes, 0x3A and 0x3B.
	 */
	public static final int TW				  =   0x3A; 	
	
	public static final int TR				  =   0x3B;
	
	/**
	 * LN, LR, LD and LC run consecutively from 0x3C to 0x3F.
	 */
	public static final int LN				  =   0x3C; 
	public static final int LR				  =   0x3D; 
	public static final int LD				  =   0x3E; 
	public static final int LC				  =   0x3F;
	
	/**
	 * RCL is 0xEC and CCL is 0xEB.
	 */
	public static final int RCL				  =   0xEC;
	public static final int CCL				  =   0xEB;
	
	/**
	 * WW, WR, WG and WS run from 0x41 to 0x44; their X-suffixed forms run from 0xC0 to 0xC3.
	 */
	public static final int WW				  =   0x41;
	
	public static final int WR				  =   0x42;
	
	public static final int WG				  =   0x43; 	
	
	public static final int WS				  =   0x44; 
	
	/**
	 * WM, WL and WC run from 0x68 to 0x6A; WM equals SENSOR_TYPE.
	 */
	public static final int WM				  =   0x68;
	
	public static final int WL				  =   0x69;
	
	public static final int WC				  =   0x6A;	
	
	/**
	 * X-suffixed forms of WW, WR, WG and WS.
	 */
	public static final int WWX				  =   0xC0;
	
	public static final int WRX				  =   0xC1;
	
	public static final int WGX				  =   0xC2;
	
	public static final int WSX				  =   0xC3;
	
	/**
	 * WFW/WFR and WPW/WPR are write/read pairs on consecutive codes.
	 */
	public static final int WFW				  =   0xC4;
	
	public static final int WFR				  =   0xC5;
	
	public static final int WPW				  =   0xC6;
	
	public static final int WPR				  =   0xC7;
	
	//Put Image File, put an image into the module's file system.
	public static final int IW				  =   0x47;
	//Get Image File, get an image file from the module's file system.
	public static final int IR				  =   0x48;
	//Get Image File by name, get a single from the module.
	public static final int IG				  =   0x49;
	//Write Template Files, write multiple enrollment files to the module's file system.
	public static final int OW				  =   0x4A;
	//Read Template Files, read multiple binary templates from the module's file system.
	public static final int OR				  =   0x4B;
	//List Template Files, read the template directory of the module's file system.
	public static final int OL				  =   0x4C;
	//Set Template Files
	public static final int OS			  	  =0x4D;
	
	//other
	public static final int GW				  =   0x37;
	
	/**
	 * GR (0x36) is one below GW (0x37).
	 */
	public static final int GR				  =   0x36;
	
	/**
	 * GC and GD follow at 0x38 and 0x39.
	 */
	public static final int GC				  =   0x38;
	
	public static final int GD				  =   0x39;
	
	//Modify Access Control
	public static final int AW				  =   0x65;
	//Get Access Control
	public static final int AR				  =   0x66;
	//Configure README, Configure the file displayed on the FP-CU optical sensor when the module is powered down.
	public static final int AC				  =   0x67;
	//others
	public static final int UW				  =   0xA3;
	
	/**
	 * UW through UL run consecutively from 0xA3 to 0xA6.
	 */
	public static final int UR				  =   0xA4;
	
	public static final int UC				  =   0xA5;
	
	public static final int UL				  =   0xA6;
	
	
	/**
	 * ABL, DBL, RBL and CBL run from 0xF3 to 0xF6.
	 */
	public static final int ABL				  =   0xF3;
	
	public static final int DBL				  =   0xF4;
	
	public static final int RBL				  =   0xF5;
	
	public static final int CBL				  =   0xF6;

	/**
	 * WME, RME and CME run from 0xF0 to 0xF2; RME equals GENERAL.
	 */
	public static final int WME				  =   0xF0;
	
	public static final int RME				  =   0xF1;
	
	public static final int CME				  =   0xF2;
	
	
	// error code
	// start enroll
	public static final int CHECK_ID                 =   112; 	//  | 0x70
	/**
	 * ADD_NEW (113) has the same value as BAUDRATE.
	 */
	public static final int ADD_NEW                  =   113; 	//  | 0x71
	// enrollment
	public static final int CONTINUE                 = 	116;
	// identification
	public static final int AUTO_ID               	 =   0x79;
	
	// detect is fingerprint enrolled before
	public static final int CHECK_FINGER               =   0x84;
	// identification
	public static final int CHECK_FINGER_AUTO_ID       =   0x85;
	
	// duress
	public static final int ADD_DURESS					= 	0x92;
	
	/**
	 * Result codes from the module; many share values with parameter codes, so they must be read
	 * only in a result context.
	 */
	public static final int SUCCESS                	 =   97;
	public static final int SCAN_SUCCESS           	 =   98;
	public static final int SCAN_FAIL              	 =   99;
	public static final int NOT_FOUND              	 =   105;
	public static final int NOT_MATCH              	 =   106;
	public static final int TRY_AGAIN              	 =   107;
	public static final int TIME_OUT               	 =   108;
	public static final int MEM_FULL               	 =   109;
	public static final int EXIST_ID               	 =   110;
	/**
	 * FINGER_LIMIT is 114, the same as BAUDRATE2.
	 */
	public static final int FINGER_LIMIT           	 =   114; 	
	public static final int UNSUPPORTED              =   117; 	
	public static final int INVALID_ID               =   118; 	// ID out of range
	public static final int TIMEOUT_MATCH            =   122; 	// Timeout for more specific verfify
	/**
	 * BUSY (128) has the same value as SENSITIVITY.
	 */
	public static final int BUSY            =   128; 	
	public static final int CANCELED                 =   129; 	
	public static final int DATA_ERROR               =   130; 	
	public static final int DATA_OK                  =   131; 	
	public static final int EXIST_FINGER             =   134; 	// exits finger type
	public static final int DURESS_FINGER            =   145; 	
	/**
	 * LOCKED is 0xA1, REJECTED_ID is 0x90 and ENTRANCE_LIMIT is 0x94.
	 */
	public static final int LOCKED					 =   0xA1;
	public static final int REJECTED_ID				=   0x90;
	public static final int ENTRANCE_LIMIT			=   0x94;
	
	//add on
	public static final int USB_FAIL				= 	201;
	

	/**
	 * Progress and status codes. VERIFY_DURESS_FINGER (98) equals SCAN_SUCCESS, and
	 * IDENTIFY_DURESS_FINGER (99) equals SCAN_FAIL.
	 */
	public static final int ENROLL_WAIT_WIEGAN       = 	19;
	public static final int ENROLL_WAIT_FINGER       =   20;
	public static final int ENROLL_PROCESSING        =   21;
	public static final int ENROLL_BAD_FINGER        =   22;
	public static final int ENROLL_SUCCESS           =   23;
	public static final int ENROLL_FAIL              =   24;
	public static final int VERIFY_WAIT_WIEGAND      = 	35;
	public static final int VERIFY_WAIT_FINGER       =   36;
	public static final int VERIFY_PROCESSING        =   37;
	public static final int VERIFY_BAD_FINGER        =   38;
	public static final int VERIFY_SUCCESS           =   39;
	public static final int VERIFY_FAIL              =   40;
	public static final int VERIFY_DURESS_FINGER     =   98 ;
	public static final int IDENTIFY_WAIT_FINGER     =   52;
	public static final int IDENTIFY_PROCESSING      =   53;
	public static final int IDENTIFY_BAD_FINGER      =   54;
	public static final int IDENTIFY_SUCCESS         =   55;
	public static final int IDENTIFY_FAIL            =   56;
	public static final int IDENTIFY_DURESS_FINGER   =   99 ;
	public static final int DELETE_WAIT_WIEGAND      =   67;
	public static final int DELETE_WAIT_FINGER       =   68;
	public static final int DELETE_PROCESSING        =   69;
	public static final int DELETE_BAD_FINGER        =   70;
	public static final int DELETE_SUCCESS           =   71;
	public static final int DELETE_FAIL              =   72;
	/**
	 * DETECT_IN0 through END_PROCESSING run consecutively from 84 to 89.
	 */
	public static final int DETECT_IN0               =   84;
	public static final int DETECT_IN1               =   85;
	public static final int DETECT_IN2               =   86;
	public static final int DETECT_WIEGAND_INPUT     =   87;
	public static final int DETECT_FINGER            =   88;
	public static final int END_PROCESSING           =   89;
	
}
