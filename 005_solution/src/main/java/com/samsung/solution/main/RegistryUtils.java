package com.samsung.solution.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;

/**
 * This is a utility class for locating registry values
 */
public class RegistryUtils {
	private static String REGISTRY_SOLUTION_ROOT = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Samsung";
	public static String getKeyValue(String regKey, String regValue){
		String result = null;
		Process process = null;
		InputStream outStream = null;
		InputStream errStream = null;
		// "/ve" asks for the key's default value. "/v name" asks for the named value instead.
		String flag = "ve"; 
		try{
			if(regValue != null && regValue.length() > 0){
				//If regValue is passed the it will search for that entry in the key value
				flag = "v "+regValue;
			}
			String command = "reg query "+REGISTRY_SOLUTION_ROOT+"\\"+regKey+" /"+flag;
			process =  Runtime.getRuntime().exec(command);
			//fetch the error stream
			errStream = process.getErrorStream();
			StreamReader errReader = new StreamReader(errStream);
			// Both output streams are drained on their own threads so the reg process cannot stall
			// on a full pipe while waitFor blocks.
			Thread errThread = new Thread(errReader);
			//fetch the output stream
			outStream = process.getInputStream();
			StreamReader outReader = new StreamReader(outStream);
			Thread outThread = new Thread(outReader);
			//start both streams
			errThread.start();
			outThread.start();
			int returnVal = process.waitFor();
			// A non-zero exit code, for example when the key is missing, makes this return null.
			if(returnVal == 0){
				//only if normal exit, read value otherwise ignore return null
				outThread.join();
				result = outReader.getValue();
			}
		}catch (IOException io) {
			io.printStackTrace();
		}catch (InterruptedException inter) {
			inter.printStackTrace();
		}
		System.out.println("RegistryUtils.getKeyValue() Solution Installation Root from Registry ="+result);
		return result;
	}

	/**
	 * This class reads either input / error streams and holds the data in a String
	 */
	private static class StreamReader implements Runnable{
		private InputStream inStream; 
		private StringWriter writer = new StringWriter();
		public StreamReader(InputStream inputStream) {
			this.inStream = inputStream;
		}
		public void run() {
			try {
				IOUtils.copy(inStream, writer);
			} catch (Exception exc) {
				exc.printStackTrace();
			}finally{
				IOUtils.closeQuietly(inStream);				
			}
		}//end of run
		/**
		 * This method will return the Value for our required regKey regValue
		 * 
		 * @return String value for the regKey regValue entry
		 * @throws IOException
		 */
		public String getValue() throws IOException{
			BufferedReader reader = new BufferedReader(new StringReader(writer.toString()));
			String line = "";
			while((line = reader.readLine()) != null){
				line = line.trim();
				if(line.length() > 0 && line.contains("REG_SZ")){
					// A line such as "InstallPath    REG_SZ    C:/App" splits into ["InstallPath",
					// "C:/App"], and the last token is taken as the value.
					String [] tokens = line.split("REG_SZ");
					if(tokens != null && tokens.length > 0){
						return tokens[tokens.length - 1].trim();
					}
				}
			}
			return null;
		}//end of getValue
	}
}
