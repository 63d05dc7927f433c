package com.samsung.solution.app.clientswmgmt.central.services.installation.nsis;

public enum ScriptKeywordsEnum {
	SetSilent,
	RMDir,
	SetOutPath,
	SetOverwrite,
	File,
	OutFile,
	InstallDir,
	ExecWait,
	System, 	
	Call,
	StrCpy,
	Free,
	SetPluginUnload;
	 
	// List some of the reference function names which may be called in the NSIS script
	public enum NativeFunctionNames {
			DoAddPort,
			DoAddPrinter;
	}
	
	// List some of the reference function names which may be called in the NSIS script
	public enum CallableFunctionNames {
			onInit;
	}
}
