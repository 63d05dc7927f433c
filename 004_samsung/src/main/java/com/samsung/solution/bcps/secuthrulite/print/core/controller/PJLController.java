/*
 * Reads a stored print file line by line and builds a PJLDocument from it. Only the colour mode is
 * taken: the first line containing the COLORMODE key has the COLORMODE command text removed, and
 * the rest becomes the document's colour mode. Read or open failures are printed and swallowed, so
 * a document is returned in every case.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl.EPJLCommand;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl.PJLDocument;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl.PJLParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

import net.obsalio.ce.logging.Logging;

public class PJLController implements PJLParser {

	public PJLDocument parse(URL storedUrl) {
		
		PJLDocument pjlDoc = new PJLDocument();
		BufferedReader in 	= null;
		String strFile 		= null;

		try {

			// The URL's file part (path plus any query) is opened directly as a local file path.
			strFile = storedUrl.getFile();
			
			String text 		= null;
			String colorMode 	= null;
			
			if(strFile!=null){
				in = new BufferedReader(new FileReader(strFile));
				
				while( (text=in.readLine() ) != null){
					
					if( text.contains(EPJLCommand.COLORMODE.getKey()) ){
						
						// replace removes every occurrence of the command text and keeps the rest
						// of the line as it is, including any surrounding spaces.
						colorMode = text.replace(EPJLCommand.COLORMODE.getCommand(),"");
						
						if(colorMode != null){
							Logging.printv(30000, "[PJLController] <><><><><><> colorMode:::" + colorMode + " - colorMode Size:::" + colorMode.length());
							
							pjlDoc.setColorMode(colorMode);
						}else{
							Logging.printv(40000, "[PJLController] <><><><><><> colorMode::: is null.");
						}
						
						// Only the first matching line counts; later COLORMODE lines are never
						// read.
						break;
					}
				}
				
			}else{
				Logging.printv(40000, "[PJLController] can't find - storedUrl.getFile(): null");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			try {
				
				if(in !=null){
					in.close();
				}
				
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}
			
		if(pjlDoc != null){
			Logging.printv(30000, "[PJLController] create PJL document - colorMode:::" + pjlDoc.getColorMode());
		}
		
		// Returned even when the file was missing or unreadable; the colour mode then keeps
		// whatever value PJLDocument starts with.
		return pjlDoc;
	}

}
