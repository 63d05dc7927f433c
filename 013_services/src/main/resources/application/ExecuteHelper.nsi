; 013: the install helper of a PC application (ApplicationInstallerImpl, CREATE_HELPER). Compiled
; by makensis in the helper folder, which holds the application file as SetupPCAgent.exe; the
; compiler's /DREST_URL names the central server's /rest/pcAgent URL of this download.
; PCAgentExecuter.exe unpacks the application and runs it with that URL.
OutFile "PCAgentExecuter.exe"
SilentInstall silent
RequestExecutionLevel user

Section
  SetOutPath "$TEMP\PCAgentExecuter"
  File "SetupPCAgent.exe"
  ExecWait '"$TEMP\PCAgentExecuter\SetupPCAgent.exe" "${REST_URL}"'
SectionEnd
