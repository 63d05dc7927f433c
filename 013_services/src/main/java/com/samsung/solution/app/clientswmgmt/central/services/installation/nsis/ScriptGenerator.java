package com.samsung.solution.app.clientswmgmt.central.services.installation.nsis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScriptGenerator {
	
	private static final String NATIVE_CLASS_NAME = "UniThru_DriverInstaller";
	
    /**
     * The script being built up
     */
    private StringBuffer strScript;
    
    /**
	 * Default constructor initializing Script Buffer
	 */
    public ScriptGenerator() {
    	strScript = new StringBuffer("");
    }
    
    public void addDeclarations(
    		String declarationName, String declarationData) {
    	StringBuffer strDeclaration = new StringBuffer(declarationName + " ");
    	strDeclaration.append(declarationData);
    	
    	strScript.append(System.getProperty("line.separator"));
    	strScript.append(strDeclaration);    	    	
    }
       
    
    public void addSection(
    		String sectionName, String sectionData) {
    	StringBuffer strSection = new StringBuffer("Section ");
    	strSection.append("\"" + sectionName +"\"");
    	strSection.append(System.getProperty("line.separator"));
    	strSection.append(sectionData);
    	strSection.append(System.getProperty("line.separator"));
    	strSection.append("SectionEnd");
    	
    	strScript.append(System.getProperty("line.separator"));
    	strScript.append(strSection);   
    
    }
    
    
    public void addUserFunction(String function, StringBuffer userFunctionData) {
    	// not implemented; nothing is added to the script
    }
    
    public String addNativeFunctionCall(ScriptKeywordsEnum.NativeFunctionNames methodName,
    		List<ScriptDatatypesEnum> methodParametersType, 
    		ScriptDatatypesEnum returnParameter) {
    	
    	int nsisParamCount = 0;
    	StringBuffer nativeFunction = new StringBuffer("");
    	
    	nativeFunction.append(ScriptKeywordsEnum.System + "::" + ScriptKeywordsEnum.Call + " ");
    	nativeFunction.append("'" + NATIVE_CLASS_NAME + "::");
    	nativeFunction.append(methodName.name() + "("); 
    	
    	if (methodParametersType != null && methodParametersType.size() != 0) {
    		for (int i = 0; i < methodParametersType.size(); i++) {
    			if (i != 0) {
    				nativeFunction.append(",");    				
    			}
    			nativeFunction.append(
    					methodParametersType.get(i).getNsisDataType() 
    					+ " r" + i);
    			nsisParamCount++;
    		}
    	}
    	
    	nativeFunction.append(")");
    	
    	if (returnParameter != null) {
	    	nativeFunction.append(returnParameter.getNsisDataType() + " " 
	    	    			+ "." + "r" + (nsisParamCount + 1));
    	} else {
    		nativeFunction.append(ScriptDatatypesEnum.Void.getNsisDataType());
    	}
    	nativeFunction.append("'");
    	
    	return nativeFunction.toString();
    }
    
    public void addCallableFunction(ScriptKeywordsEnum.CallableFunctionNames functionName, String callableFunctionData) {
       	StringBuffer strCallableFunction = new StringBuffer("Function ");
    	strCallableFunction.append("\"." + functionName +"\"");
    	strCallableFunction.append(System.getProperty("line.separator"));
    	strCallableFunction.append(callableFunctionData);
    	strCallableFunction.append(System.getProperty("line.separator"));
    	strCallableFunction.append("FunctionEnd");
    	
    	strScript.append(System.getProperty("line.separator"));
    	strScript.append(strCallableFunction);    
    }
    
    
    public void addComment(String comment) {
    	strScript.append(System.getProperty("line.separator"));
    	strScript.append(";" + comment);
    	strScript.append(System.getProperty("line.separator"));
    }
    
    public void addPluginUnload() {
       	strScript.append(System.getProperty("line.separator"));
    	strScript.append(ScriptKeywordsEnum.SetPluginUnload + " manual");
    	strScript.append(System.getProperty("line.separator"));
    }
    
    public void freeResources(String resource) {
        	strScript.append(System.getProperty("line.separator"));
        	strScript.append(ScriptKeywordsEnum.System + "::" + ScriptKeywordsEnum.Free + " " + resource);
        	strScript.append(System.getProperty("line.separator"));
    }
    
    
    /**
     * Compile the NSIS script found at the given location with the external compiler.
     * The output is saved in the same location as the script and is returned
     * as an input stream.
     *
     * @param nsisScriptName
     * @param filePath
     * @param outputFileName
     * @param paramsMap
     * @return stream on the compiled output, or null if compilation failed
     */
    public InputStream writeScriptToFile(String nsisScriptName, 
    		String filePath, String outputFileName, Map<String, String> paramsMap) {
    	
    	InputStream inputStream = null;
    	inputStream = getGeneratedFileStream(filePath, nsisScriptName, outputFileName, paramsMap);
    	return inputStream;
    }
    
    
    /**
     * Runs makensis on the script in the location provided and returns a stream to read the output file.
     * This file should be cleaned up by the caller.
     * @param filePath
     * @param nsisScriptName
     * @param outputFileName
     * @param paramsMap defines passed to the compiler
     * @return stream on the output file, or null on failure
     */
    private synchronized InputStream getGeneratedFileStream(String filePath, 
    		String nsisScriptName, String outputFileName, Map<String, String> paramsMap) {
    	InputStream inputStream = null;
    	try {
    		Runtime runtime = Runtime.getRuntime();
    		
    		String cleanFilePath = new File(getTargetPlatformPath()).getCanonicalPath();
    		// One argument each (paths and values may hold blanks; a command line in one string
    		// keeps its quotes on POSIX), and the -D form of a define, which makensis takes on
    		// every platform.
    		List<String> command = new ArrayList<String>();
    		
    		command.add(cleanFilePath + File.separator + "NSIS" + File.separator + "makensis");
    		
    		if (paramsMap != null) {
    			Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
    			Iterator<Map.Entry<String, String>> mapIter = entrySet.iterator();
    			while (mapIter.hasNext()) {
    				Map.Entry<String, String> mapEntry = mapIter.next();
    				command.add("-D" + mapEntry.getKey() + "=" + mapEntry.getValue());
    			}
    		}
    		
    		String scriptPath = new File(filePath).getCanonicalPath() + File.separator + nsisScriptName; 
        	command.add(scriptPath);
           	Process process = runtime.exec(command.toArray(new String[command.size()]));
            InputStream errorStream = process.getErrorStream(); 
            StreamPrinter errorPrinter = new StreamPrinter(errorStream); 
            Thread errorThread = new Thread(errorPrinter); 

            InputStream processInputStream = process.getInputStream(); 
            StreamPrinter outputPrinter = new StreamPrinter(processInputStream);
            Thread outputThread = new Thread(outputPrinter);

            errorThread.start(); 
            outputThread.start(); 
            int statusCode = process.waitFor(); 
            
            if (statusCode == 0) {
            	/* Return a stream on the compiled output file */
            	String fileName = filePath + File.separator + outputFileName;
            	inputStream = new FileInputStream(fileName);
            }
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	return inputStream;
    }
    

	private static String getTargetPlatformPath()
	{
		String targetPlatformDir = null;
		
		String isHisfConsole = System.getProperties().getProperty("unithru.console");
		
		if (isHisfConsole != null) {
			targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
		}
		else {
			targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
		
			if (targetPlatformDir != null) {
				try {
					URI uri = new URI(targetPlatformDir);
					targetPlatformDir = uri.getPath();
				}
				catch (URISyntaxException e) {
					if (targetPlatformDir.startsWith("file:")) {
						targetPlatformDir = targetPlatformDir.substring("file:".length());
					}
				}
			}
		}
	
		return targetPlatformDir;
	}
	
	/*
	 * consume the outputs of processes. 
	 */
	private static class StreamPrinter implements Runnable { 
		private InputStream inputStream; 
		
		public StreamPrinter(InputStream inputStream) { 
			this.inputStream = inputStream; 
		} 

		public void run() { 
			try { 
				InputStreamReader streamReader = new InputStreamReader(inputStream); 
				BufferedReader bufferedReader = new BufferedReader(streamReader); 
				String s = ""; 
				while ((s = bufferedReader.readLine()) != null) { 
					System.out.println(s); 
				}
			} catch (Exception e) { 
				e.printStackTrace(); 
			} 
		} 
	}


	

}
