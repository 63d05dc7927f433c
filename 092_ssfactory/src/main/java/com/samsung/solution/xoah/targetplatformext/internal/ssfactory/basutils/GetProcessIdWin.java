/*
 * Builds a VBScript named stop_osgi_framework.vbs in the working directory as a side effect of
 * construction. The script runs taskkill /F against the process id of this JVM.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.basutils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.lang.management.ManagementFactory;

public class GetProcessIdWin {
    
    public GetProcessIdWin() {
        // writes a VBScript that force-kills the process of this JVM
        final String javasys_file = "stop_osgi_framework.vbs";
        FileWriter fstream = null;
        BufferedWriter out = null;

        try {
            final String EOL = "\n";
            // The path is relative, so the file lands in the process's working directory and
            // replaces any earlier copy.
            fstream = new FileWriter(javasys_file);
            out = new BufferedWriter(fstream);

            String pid = ManagementFactory.getRuntimeMXBean().getName();
            // The runtime name usually has the form pid@host, so the text before '@' is the pid.
            pid = pid.substring(0, pid.indexOf("@"));
            String strProcId = pid;
            StringBuffer buf = new StringBuffer("");
            buf.append("Const Hidden = 0, Normal = 1, Min = 2 '''' SET THE SIZE OF THE WINDOW" + EOL);
            buf.append("Dim Act : Set Act = CreateObject(\"Wscript.Shell\")" + EOL);
            // Hidden and True make Run hide the console window and wait for taskkill to finish.
            buf.append("Act.Run(\"%comspec% /c taskkill /F /PID " + strProcId + "\"),Hidden,True");
            out.write(buf.toString());
        } catch (Exception e) { // catch any exceptions
            // Errors are only printed; the constructor never throws, so callers can't tell whether
            // the script was written.
            System.err.println("Error: " + e.getMessage());
        } finally {
            // close the output streams
            try {
                // Closing the buffered writer flushes the script text and closes the underlying
                // file writer.
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }

            try {
                if (fstream != null)
                    fstream.close();
            } catch (Exception e) {
            }

        }
    }
}
