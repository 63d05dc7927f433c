/*
 * Sends a file to an HTTP client, choosing the file from the IRpar services that
 * WebLoginSrvManager currently holds for one application key. Each request first refreshes the
 * shared services array, and both lookup helpers then read that array. If the best-ranked service
 * for the application shows all display types, its file is sent to any client. Otherwise the
 * User-Agent header decides between the GUI and 4LINE services. Outcomes are recorded on the GUI
 * service's transfer state, and an empty path answers with 204.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.controller;

import com.samsung.bcps.inter.irpar.IRpar;
import com.samsung.bcps.inter.irpar.XoaWebApplication;
import com.samsung.bcps.inter.irpar.XoaWebDisplayType;
import com.samsung.bcps.inter.irpar.XoaWebParState;
import com.samsung.solution.bcps.secuthrulite.xoaweb.WebLoginSrvManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class DownloadController {

  /**
   * Holds the array from the most recent refresh; the helpers read this field instead of taking
   * the array as an argument, so it must be set before they run.
   */
  private IRpar[] irParService = null;

  @RequestMapping("/download_par.xoa")
  public void iparDownloader(HttpServletRequest request, HttpServletResponse response) throws Exception {

    String strUserAgent = request.getHeader("User-Agent");

    Logging.printv(40000, "[SPPXOAWeb] iparDownloader- IP=%s,UserAgent=%s", request.getRemoteAddr(), strUserAgent);

    // Runs before both lookups, which loop over this array's length and so need it set.
    synchronized(this) {
      irParService = WebLoginSrvManager.getInstance().getIRparService_Current();
    }

    IRpar parService = getCorrectIRParService(XoaWebApplication.SecuThruLite2.getKey());
    IRpar parServiceGUI = null;
    IRpar parService4LINE = null;
    String filePath = "";

    DataInputStream in = null;
    ServletOutputStream outStream = null;

    // A DISPLAY_ALL service serves every client kind, so the User-Agent is not checked and no GUI
    // or 4LINE lookup is made.
    if (parService != null && parService.getDisplayType() == XoaWebDisplayType.DISPLAY_ALL) {
      filePath = parService.getLocation_IPar();
      Logging.printv(40000, "[SPPXOAWeb] iparDownloader- ALL! path= %s", filePath);
    } else {
      parServiceGUI = getIRParServiceForType(XoaWebApplication.SecuThruLite2.getKey(), XoaWebDisplayType.DISPLAY_GUI); 
      parService4LINE = getIRParServiceForType(XoaWebApplication.SecuThruLite2.getKey(), XoaWebDisplayType.DISPLAY_4LINE);
      // The client kind comes from the User-Agent header; a request with no such header is
      // treated as an invalid user agent.
      if (strUserAgent != null && strUserAgent.contains("SamsungGUIViewer")) {
        // A GUI client with no GUI service leaves the path empty, which leads to the 204 reply
        // below without any state being recorded.
        if (parServiceGUI != null) {
          filePath = parServiceGUI.getLocation_IPar();
          Logging.printv(40000, "[SPPXOAWeb] iparDownloader- GUI! path= %s", filePath);
        }
      }
      else if (strUserAgent != null && strUserAgent.contains("SamsungTextViewer")) {
        if (parService4LINE != null) {
          filePath = parService4LINE.getLocation_IPar();
          Logging.printv(40000, "[SPPXOAWeb] iparDownloader- 4LINE! path= %s", filePath);
        } else {
          if (parServiceGUI != null) {
            parServiceGUI.setIParTransferState(XoaWebParState.PAR_NO_FIND_4LINE_PAR);
          }
          Logging.printv(40000, "[SPPXOAWeb] iparDownloader- 4LINE Par Service NO!!!");
        }
      }
      else { 
        if (parServiceGUI != null) {
          parServiceGUI.setIParTransferState(XoaWebParState.PAR_INVALID_XOAWEB_USER_AGENT);
          Logging.printv(40000, "[SPPXOAWeb] iparDownloader- INVALID_XOAWEB_USER_AGENT!!!");
        }
      }
    }

    try {
      // Both an empty path and a null path skip the copy and lead to the 204 reply.
      if (filePath != null && !filePath.equals("")) {
        File file = new File(filePath);
        in = new DataInputStream(new FileInputStream(file));
        int length = 0;      
        outStream = response.getOutputStream();

        String mimetype = "application/octet-stream";

        // Response header
        response.setContentType(mimetype);
        response.setContentLength((int)file.length());

        byte[] byteBuffer = new byte[4096];

        // Download
        while ((in != null) && ((length = in.read(byteBuffer)) != -1))
        {
          outStream.write(byteBuffer, 0, length);   
        }

        // PASS is recorded only for the per-type case that has a GUI service; a DISPLAY_ALL
        // transfer records no state.
        if (parService != null) {
          if (parService.getDisplayType() != XoaWebDisplayType.DISPLAY_ALL) {
            if (parServiceGUI != null) {
              parServiceGUI.setIParTransferState(XoaWebParState.PAR_TRANSFER_PASS);
            }
          }
        }
      }
      else
      {
        response.sendError(HttpServletResponse.SC_NO_CONTENT);
        Logging.printv(40000, "[SPPXOAWeb] iparDownloader- IP= %s, filePath is NONE!!!", request.getRemoteAddr());
      }
    } catch(Exception e) {
      e.printStackTrace();
      Logging.printv(40000, "[SPPXOAWeb] iparDownloader- Exception!!!, IP= %s", request.getRemoteAddr());
      // Once streamed bytes have committed the response, its status can no longer change, so the
      // 500 is sent only before that point.
      if (!response.isCommitted()) {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
    } finally {
      // Closes both streams on every path, including after a failed open, where they may still be
      // null.
      if (in != null) {
        in.close();
      }
      if (outStream != null) {
        outStream.close();
      }
    }

  } //iparDownloader()


  /**
   * Returns the matching service with the highest display-type rank, or null when no service's
   * first app ID contains the key.
   */
  private IRpar getCorrectIRParService(String _appID) {
    IRpar [] iparService = irParService;
    int nSuitableServiceNumber = -1;

    for(int i=0; i < iparService.length; i++) {
      if (iparService[i] != null) {
        List<String> appIDs = iparService[i].getAppIDs();
        // Only the first app ID of each service is compared, by substring, so an empty list would
        // throw here.
        String appID = appIDs.get(0);
        Logging.printv(10000, "[SPPXOAWeb] getCorrectIRParService- Current AppID!!!= %s", appID);
        // With matches at index 0 of rank 1 and at indexes 1 and 2 of rank 3, the first match sets
        // index 0, then index 1 wins and index 2 only ties, so index 1 is returned.
        if (appID.contains(_appID)) {
          Logging.printv(10000, "[SPPXOAWeb] getCorrectIRParService- Find AppID!!!= %s", _appID);
          if (nSuitableServiceNumber == -1) { //첫번째 서비스 인지 식별
            nSuitableServiceNumber = i;
          }
          //해당 app의 서비스 중에서 가장 적합한 display-type 판별 (nSuitableServiceNumber update)
          if (iparService[i].getDisplayType().getType() > iparService[nSuitableServiceNumber].getDisplayType().getType())
            nSuitableServiceNumber = i;
        } //if(appID.contains(_appID))
      } //if (iparService[i] != null)
      else {
        Logging.printv(10000, "[SPPXOAWeb] getCorrectIRParService- Cnt= %d is NULL", i);
      }
    }

    if (nSuitableServiceNumber > -1) {
      Logging.printv(10000, "[SPPXOAWeb] getCorrectIRParService- Find AppID!!!= %s, DisType= %s", _appID, iparService[nSuitableServiceNumber].getDisplayType());
      return iparService[nSuitableServiceNumber];
    }
    return null;
  } //getCorrectIRParService()


  /**
   * Returns the first service in array order whose first app ID contains the key and whose display
   * type equals the given one, or null.
   */
  private IRpar getIRParServiceForType(String _appID, XoaWebDisplayType displayType) {

    IRpar [] iparService = irParService;

    for(int i=0; i < iparService.length; i++) {
      if (iparService[i] != null) {
        List<String> appIDs = iparService[i].getAppIDs();
        XoaWebDisplayType parDisplayType = iparService[i].getDisplayType();
        String appID = appIDs.get(0);
        Logging.printv(10000, "[SPPXOAWeb] getIRParServiceForType- Cur Srv is AppID!!!= %s, DisType= %s", appID, parDisplayType);
        // Enum constants are singletons, so comparing with == is enough to match the type.
        if (appID.contains(_appID) && displayType == parDisplayType) {
          Logging.printv(10000, "[SPPXOAWeb] getIRParServiceForType- Find AppID!!!= %s, DisType= %s", _appID, parDisplayType);
          return iparService[i];
        }
      } //if (iparService[i] != null)
      else {
        Logging.printv(10000, "[SPPXOAWeb] getIRParServiceForType- Cnt= %d is NULL", i);
      }
    }

    return null;
  } //getIRParServiceForType()


} //public class DownloadController
