/*
 * Builds a fixed catalogue of trouble descriptors keyed by code and an ordered list of resolvers,
 * each tying a device alert group, alert code and detected error state to one descriptor. init()
 * fills both structures, then starts a background thread that stores the catalogue for every
 * managed domain through the repository. getDeviceTroubles asks each resolver in list order for a
 * device's troubles and merges the answers. The remaining methods turn trouble codes, severities
 * and colorant names into resource keys and then into text from the bundle's XOA resource file.
 * refreshListenTrapsOptionOnSite sends a managed domain's stored listen-traps flag to a site.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.devicemanagement.properties.types.IAlert.CodeEnum;
import net.obsalio.devicemanagement.properties.types.IAlert.GroupEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSite.IXoaSitePropertyIds;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Instance state is written in init() and read by the other methods, so init() has to run before
 * any query can return troubles or descriptions.
 */
public class TroubleManagerImpl implements ITroubleManager {
   /**
    * Filled once in init(), keyed by each descriptor's own code, so a code looks up exactly the
    * descriptor built for it; an unregistered code gives null.
    */
   private Map<Integer, ITroubleDescriptor> troubleDescriptors = new HashMap<Integer, ITroubleDescriptor>();
   /**
    * Order matters: getDeviceTroubles keeps the first non-toner descriptor it meets for each code,
    * so resolvers earlier in this list win when two report the same code.
    */
   private List<TroubleResolver> troubleResolvers = new ArrayList<TroubleResolver>();
   /**
    * These three levels are passed as the last constructor argument of the no-toner, low-toner and
    * early-warning toner descriptors; they are static but not final, so a change affects
    * descriptors built by any later init().
    */
   private static int DEFAULT_NO_TONER_LEVEL = 0;
   private static int DEFAULT_LOW_TONER_LEVEL = 10;
   private static int DEFAULT_LOW_TONER_EARLYWARNING_LEVEL = 25;
   /**
    * Shared by the persist strategies built in init(), the duplicate check in
    * makePersistentDescriptors and the listen-traps lookup.
    */
   private ITroubleRepository troubleRepository;
   /**
    * Looked up by type name each time it is needed, so a listing service that is missing now may
    * still appear later; the init thread relies on this by polling.
    */
   private final IListingManagerService listingManagerService;
   private final LogService logService;
   /**
    * Taken from the bundle context at construction; it tells getResourceString which bundle to
    * load the XOA resource file from.
    */
   private Bundle bundle;
   /**
    * Carries a Boolean listen-traps flag to a site; used only by refreshListenTrapsOptionOnSite.
    */
   private ISender<Boolean> siteSender;

   /**
    * Only stores its dependencies; no descriptors or resolvers exist until init() is called.
    */
   public TroubleManagerImpl(ITroubleRepository troubleRepository,
         IListingManagerService listingManagerService, LogService logService,
         BundleContext bContext, ISender<Boolean> siteSender) {

      this.troubleRepository = troubleRepository;
      this.listingManagerService = listingManagerService;
      this.logService = logService;
      // Resolved once here, so bContext must be non-null and usable when the object is built.
      this.bundle = bContext.getBundle();
      this.siteSender = siteSender;
   }

   /**
    * Each resolver either returns null, an empty collection or descriptors for the device; an
    * empty list is returned when nothing matches or before init() has added resolvers.
    */
   @Override
   public Collection<ITroubleDescriptor> getDeviceTroubles(IDevice device) {
      List<ITroubleDescriptor> troubles = new ArrayList<ITroubleDescriptor>();
      List<Integer> troubleCodes = new ArrayList<Integer>();
      Collection<ITroubleDescriptor> tdList;

      // Resolvers are visited in the order init() added them, which decides which of two same-code
      // descriptors is kept.
      for (TroubleResolver tresolver : troubleResolvers) {
         tdList = tresolver.getTroubles(device);
         if (tdList != null && !tdList.isEmpty()) {
            for (ITroubleDescriptor td : tdList) {
               // Toner-level descriptors skip the code check, so several with the same code, for
               // example one per toner cartridge, are all kept and their codes are never recorded.
               if (td instanceof TonerLevelTroubleDescriptorImpl) {
                  troubles.add(td);
               } else if (!troubleCodes.contains(td.getCode())) {
                  troubles.add(td);
                  troubleCodes.add(td.getCode());
               }
            }
         }
      }
      // Returned as a fresh mutable list, so callers changing it do not affect any stored state.
      return troubles;
   }

   /**
    * Registers every descriptor with its severity and resource key, sets the static persist
    * strategies, builds the resolver list, then starts the thread that stores descriptors per
    * domain. The method never throws InterruptedException itself, and calling it twice would
    * replace map entries but append a second copy of every resolver.
    */
   public void init() throws InterruptedException {
      // create TroubleDescriptors
      troubleDescriptors.put(TroubleDescriptorCode.DoorOpened,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.DoorOpened,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.door_open"));
      troubleDescriptors.put(TroubleDescriptorCode.PaperJam, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.PaperJam, TroubleDescriptorSeverity.Critical,
            "devicemgt.alertmgt.alertname.paper_jam"));
      troubleDescriptors.put(TroubleDescriptorCode.TrayOpened, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.TrayOpened, TroubleDescriptorSeverity.Warning,
            "devicemgt.alertmgt.alertname.tray_is_opened"));
      troubleDescriptors.put(TroubleDescriptorCode.OutputTrayFull, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.OutputTrayFull, TroubleDescriptorSeverity.Critical,
      		"devicemgt.alertmgt.alertname.output_tray_is_full"));
      troubleDescriptors.put(TroubleDescriptorCode.FinisherStackerTrayFull,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.FinisherStackerTrayFull,
                  TroubleDescriptorSeverity.Information, "devicemgt.alertmgt.alertname.finisher_stacker_tray_full"));
      troubleDescriptors.put(TroubleDescriptorCode.BypassTrayReplaced,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.BypassTrayReplaced,
                  TroubleDescriptorSeverity.Information, "devicemgt.alertmgt.alertname.bypass_tray_replaced"));
      troubleDescriptors.put(TroubleDescriptorCode.PaperSizeMismatched,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.PaperSizeMismatched,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.paper_size_mismatched"));
      troubleDescriptors.put(TroubleDescriptorCode.TrayObstraction,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TrayObstraction,
                  TroubleDescriptorSeverity.Information, "devicemgt.alertmgt.alertname.obstraction_in_tray"));
      troubleDescriptors.put(TroubleDescriptorCode.NoPaper, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.NoPaper, TroubleDescriptorSeverity.Critical,
            "devicemgt.alertmgt.alertname.no_paper"));
      troubleDescriptors.put(TroubleDescriptorCode.LowPaper, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.LowPaper, TroubleDescriptorSeverity.Warning,
            "devicemgt.alertmgt.alertname.low_paper"));
      troubleDescriptors.put(TroubleDescriptorCode.TonerCartridgeMissing,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TonerCartridgeMissing,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.toner_cartridge_missing"));
      troubleDescriptors.put(TroubleDescriptorCode.TonerCartridgeNotFound,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TonerCartridgeNotFound,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.filed_find_toner_cartridge"));
      troubleDescriptors.put(TroubleDescriptorCode.TonerSensingProblem,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TonerSensingProblem,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.toner_sensing_problem"));
      troubleDescriptors.put(TroubleDescriptorCode.TonerCartridgeLifeOver,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TonerCartridgeLifeOver,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.toner_cartridge_life_over"));
      troubleDescriptors.put(TroubleDescriptorCode.WasteTankFullOrOpen,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.WasteTankFullOrOpen,
                  TroubleDescriptorSeverity.Information,"devicemgt.alertmgt.alertname.waste_tank_full_or_open"));
      troubleDescriptors.put(TroubleDescriptorCode.DrumCartridgeLow,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.DrumCartridgeLow,
                  TroubleDescriptorSeverity.Information, "devicemgt.alertmgt.alertname.drum_cartridge_low"));
      troubleDescriptors.put(TroubleDescriptorCode.DrumCartridgeOver,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.DrumCartridgeOver,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.drum_cartridge_life_over"));
      troubleDescriptors.put(TroubleDescriptorCode.DrumCartridgeFailure,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.DrumCartridgeFailure,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.drum_cartridge_problem"));
      // Unlike the other entries, these three are TonerLevelTroubleDescriptorImpl objects carrying
      // a level; that type keeps them out of the code check in getDeviceTroubles and sends them to
      // the toner persist strategy.
      troubleDescriptors.put(TroubleDescriptorCode.TonerNo,
            new TonerLevelTroubleDescriptorImpl(TroubleDescriptorCode.TonerNo,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.no_toner",
                  DEFAULT_NO_TONER_LEVEL));
      troubleDescriptors.put(TroubleDescriptorCode.TonerLow,
            new TonerLevelTroubleDescriptorImpl(TroubleDescriptorCode.TonerLow,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.low_toner",
                  DEFAULT_LOW_TONER_LEVEL));
      troubleDescriptors
            .put(
                  TroubleDescriptorCode.TonerLowEarlyWarning,
                  new TonerLevelTroubleDescriptorImpl(TroubleDescriptorCode.TonerLowEarlyWarning,
                        TroubleDescriptorSeverity.Information, "devicemgt.alertmgt.alertname.low_toner_warning",
                        DEFAULT_LOW_TONER_EARLYWARNING_LEVEL));
      troubleDescriptors.put(TroubleDescriptorCode.CommunicationError,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.CommunicationError,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.communication_error"));
      troubleDescriptors.put(TroubleDescriptorCode.FinisherPaddleFailed,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.FinisherPaddleFailed,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.finisher_paddle_failed"));
      troubleDescriptors.put(TroubleDescriptorCode.DuplexFanLocked,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.DuplexFanLocked,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.duplex_fan_locked"));
      troubleDescriptors.put(TroubleDescriptorCode.TemperaturMaintainingFailed,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TemperaturMaintainingFailed,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.normal_temperatur_maintain_error"));
      troubleDescriptors.put(TroubleDescriptorCode.TemperaturExeeded,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TemperaturExeeded,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.normal_temperature_exeeded"));
      troubleDescriptors.put(TroubleDescriptorCode.FuserUnitDetectionFailed,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.FuserUnitDetectionFailed,
                  TroubleDescriptorSeverity.Warning, "devicemgt.alertmgt.alertname.fuser_unit_detect_failed"));
      troubleDescriptors.put(TroubleDescriptorCode.InvalidMachineSerialNumber,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.InvalidMachineSerialNumber,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.invalid_serial_number"));
      troubleDescriptors.put(TroubleDescriptorCode.TemperatureSensorFailure,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.TemperatureSensorFailure,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.temperature_sensor_problem"));
      troubleDescriptors.put(TroubleDescriptorCode.EmbeddedFaxFailure,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.EmbeddedFaxFailure,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.fax_installed_wrong"));
      troubleDescriptors.put(TroubleDescriptorCode.HDDDetectionFailure,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.HDDDetectionFailure,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.fail_detect_hdd"));
      troubleDescriptors.put(TroubleDescriptorCode.MasterControlerBoardSoftLocked,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.MasterControlerBoardSoftLocked,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.master_controller_locked"));
      troubleDescriptors.put(TroubleDescriptorCode.MainMotorFailure,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.MainMotorFailure,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.main_motor_problem"));
      troubleDescriptors.put(TroubleDescriptorCode.ITBError, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.ITBError, TroubleDescriptorSeverity.Critical,
            "devicemgt.alertmgt.alertname.itb_error"));
      troubleDescriptors.put(TroubleDescriptorCode.LaserScannerFailure,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.LaserScannerFailure,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.laser_scaner_problem"));
      troubleDescriptors.put(TroubleDescriptorCode.ScanerCarriageLocked,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.ScanerCarriageLocked,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.scaner_carriage_locked"));
      troubleDescriptors.put(TroubleDescriptorCode.FDIFailur, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.FDIFailur, TroubleDescriptorSeverity.Critical,
            "devicemgt.alertmgt.alertname.fdi_problem"));
      troubleDescriptors.put(TroubleDescriptorCode.MemoryAccessFailure,
            new DefaultTroubleDescriptorImpl(TroubleDescriptorCode.MemoryAccessFailure,
                  TroubleDescriptorSeverity.Critical, "devicemgt.alertmgt.alertname.memory_access_failed"));
      // Registered like every other descriptor, so it is stored per domain, but no resolver in
      // this list returns it.
      troubleDescriptors.put(TroubleDescriptorCode.Other, new DefaultTroubleDescriptorImpl(
            TroubleDescriptorCode.Other, TroubleDescriptorSeverity.Critical,
            "devicemgt.alertmgt.alertname.other"));

      // add resolvers
      DefaultTroubleResolver.setDescriptorPersist(new DefaultTroubleDescriptorPersistImpl(
            troubleRepository));
      // Both strategies are static on their resolver classes, so every resolver of that class
      // shares them; they must be set before makePersistentDescriptors runs, which the thread
      // started at the end of this method relies on.
      TonerLevelTroubleResolver.setDescriptorPersist(new TonerLevelTroubleDescriptorPersistImpl(
            troubleRepository));
      // The first three arguments name the alert group, alert code and detected error state the
      // resolver is tied to; the two booleans are passed to the resolver as given and the last
      // argument is the descriptor it reports.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Cover, CodeEnum.CoverOpen,
            DetectedErrorState.DOOR_OPEN, true, true,
            troubleDescriptors.get(TroubleDescriptorCode.DoorOpened))); // Door
      // is
      // open
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input, CodeEnum.Jam,
            DetectedErrorState.JAMMED, true, true,
            troubleDescriptors.get(TroubleDescriptorCode.PaperJam))); // Jammed
      // This and the next resolver differ only in alert code, so both SubUnitMissing and
      // InputMediaTrayMissing input alerts report the same TrayOpened descriptor; the code check
      // in getDeviceTroubles keeps only one copy.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input, CodeEnum.SubUnitMissing,
            DetectedErrorState.INPUT_TRAY_MISSING, true, true,
            troubleDescriptors.get(TroubleDescriptorCode.TrayOpened))); // Tray
      // is
      // missing
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input,
            CodeEnum.InputMediaTrayMissing, DetectedErrorState.INPUT_TRAY_MISSING, true, true,
            troubleDescriptors.get(TroubleDescriptorCode.TrayOpened))); // Tray
      // is
      // missing
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Output, CodeEnum.SubUnitFull,
            DetectedErrorState.OUTPUT_FULL, true, true,
            troubleDescriptors.get(TroubleDescriptorCode.OutputTrayFull)));
      // Same alert code and error state as the output-tray resolver above, but the FinDevice group
      // selects the finisher descriptor instead.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.FinDevice, CodeEnum.SubUnitFull,
            DetectedErrorState.OUTPUT_FULL, true, false,
            troubleDescriptors.get(TroubleDescriptorCode.FinisherStackerTrayFull)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input, CodeEnum.ConfigurationChange,
            DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.BypassTrayReplaced)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input,
            CodeEnum.InputMediaChangeRequest, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.PaperSizeMismatched)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input,
            CodeEnum.InputTrayElevationFailure, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.TrayObstraction)));
      // Two input alert codes, SubUnitEmpty and InputMediaSupplyEmpty, both report NoPaper, like
      // the two tray-missing resolvers above.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input, CodeEnum.SubUnitEmpty,
            DetectedErrorState.NO_PAPER, true, true,
            troubleDescriptors.get(TroubleDescriptorCode.NoPaper)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input,
            CodeEnum.InputMediaSupplyEmpty, DetectedErrorState.NO_PAPER, true, true,
            troubleDescriptors.get(TroubleDescriptorCode.NoPaper)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Input,
            CodeEnum.SubUnitAlmostEmpty, DetectedErrorState.LOW_PAPER, true, true,
        troubleDescriptors.get(TroubleDescriptorCode.LowPaper)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitMissing, DetectedErrorState.MARKER_SUPPLY_MISSING, true, false,
            troubleDescriptors.get(TroubleDescriptorCode.TonerCartridgeMissing))); // TonerCartridgeMissing
      // The same MarkerSupplies SubUnitRecoverableFailure pair is used again below for
      // DrumCartridgeFailure; here the MARKER_SUPPLY_MISSING state selects the cartridge-not-found
      // descriptor instead.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitRecoverableFailure, DetectedErrorState.MARKER_SUPPLY_MISSING, false,
            false, troubleDescriptors.get(TroubleDescriptorCode.TonerCartridgeNotFound))); // TonerCartridgeNotFound
      // the same descriptor is resolved for both SERVICE_REQUESTED and OFFLINE states
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.SERVICE_REQUESTED, false,
            false, troubleDescriptors.get(TroubleDescriptorCode.TonerSensingProblem)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.TonerSensingProblem))); // TonerSensingProblem
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitLifeOver, DetectedErrorState.NO_TONER, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.TonerCartridgeLifeOver))); // TonerCartridgeLifeOver
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.MarkerWasteTonerReceptacleAlmostFull, DetectedErrorState.SERVICE_REQUESTED, false,
            false, troubleDescriptors.get(TroubleDescriptorCode.WasteTankFullOrOpen))); // WasteTankFull
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.MarkerOpcLifeAlmostOver, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.DrumCartridgeLow))); // DrumCartridgeLow
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.MarkerOpcLifeOver, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.DrumCartridgeOver))); // Drum
      // Cartridge
      // Life
      // Over
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitRecoverableFailure, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.DrumCartridgeFailure))); // DrumCartridgeFailure
      // OFFLINE twin of the SERVICE_REQUESTED drum resolver above, following the same pattern as
      // the toner sensing pair.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitRecoverableFailure, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.DrumCartridgeFailure))); // DrumCartridgeFailure
      // Toner level resolver
      List<ITroubleDescriptor> tonerLevelTroubleList = new ArrayList<ITroubleDescriptor>();
      // The list is built in the order no toner, low toner, early warning and handed to a single
      // resolver that reports toner-level troubles.
      tonerLevelTroubleList.add(troubleDescriptors.get(TroubleDescriptorCode.TonerNo)); // No
      // toner
      tonerLevelTroubleList.add(troubleDescriptors.get(TroubleDescriptorCode.TonerLow)); // Toner
      // Low
      tonerLevelTroubleList.add(troubleDescriptors.get(TroubleDescriptorCode.TonerLowEarlyWarning)); // Toner
      // Low
      // early
      // warning
      troubleResolvers.add(new TonerLevelTroubleResolver(tonerLevelTroubleList));
      // This and the next resolver report CommunicationError for the same group and code under
      // either SERVICE_REQUESTED or OFFLINE.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitOffline, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.CommunicationError))); // CommunicationError
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitOffline, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.CommunicationError))); // CommunicationError
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.FinDevice,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.FinisherPaddleFailed))); // FinisherPaddleFailed
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MediaPath,
            CodeEnum.SubUnitMotorFailure, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.DuplexFanLocked))); // DuplexFan
      // Locked
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Marker,
            CodeEnum.SubUnitUnderTemperature, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.TemperaturMaintainingFailed)));
      // Over-temperature reports the same descriptor as the under-temperature resolver above, so
      // both cases show as TemperaturMaintainingFailed.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Marker,
            CodeEnum.SubUnitOverTemperature, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.TemperaturMaintainingFailed)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Marker,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.SERVICE_REQUESTED, false,
            false, troubleDescriptors.get(TroubleDescriptorCode.FuserUnitDetectionFailed)));
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Marker,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.FuserUnitDetectionFailed))); // FuserUnitDetectionFailed
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.GeneralPrinter,
            CodeEnum.ConfigurationChange, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.InvalidMachineSerialNumber))); // Invalid
      // Machine
      // Serial
      // Number
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.GeneralPrinter,
            CodeEnum.ConfigurationChange, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.InvalidMachineSerialNumber))); // Invalid
      // Machine
      // Serial
      // Number
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.GeneralPrinter,
            CodeEnum.SubUnitThermistorFailure, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.TemperatureSensorFailure))); // TemperatureSensorProblem
      // Here a SubUnitAdded alert is mapped to the EmbeddedFaxFailure descriptor.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitAdded, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.EmbeddedFaxFailure))); // EmbeddedFaxAdded
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitUnrecoverableStorageError, DetectedErrorState.SERVICE_REQUESTED, false,
            false, troubleDescriptors.get(TroubleDescriptorCode.HDDDetectionFailure))); // HDDRemoved
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitUnrecoverableStorageError, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.HDDDetectionFailure))); // HDDRemoved
      // The same HostResourceMibDeviceTable SubUnitUnrecoverableFailure pair appears in both
      // states, reporting MasterControlerBoardSoftLocked.
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.SERVICE_REQUESTED, false,
            false, troubleDescriptors.get(TroubleDescriptorCode.MasterControlerBoardSoftLocked))); // Master
      // board
      // locked
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.MasterControlerBoardSoftLocked))); // Master
      // board
      // locked
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.GeneralPrinter,
            CodeEnum.SubUnitMotorFailure, DetectedErrorState.SERVICE_REQUESTED, true, false,
            troubleDescriptors.get(TroubleDescriptorCode.MainMotorFailure))); // Main
      // Motor
      // Failure
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.MarkerSupplies,
            CodeEnum.SubUnitUnrecoverableFailure, DetectedErrorState.MARKER_SUPPLY_MISSING, false,
            false, troubleDescriptors.get(TroubleDescriptorCode.ITBError))); // ITB
      // Error
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.Marker,
            CodeEnum.SubUnitTimingFailure, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.LaserScannerFailure))); // Laser
      // Scanner
      // Failure
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitRecoverableFailure, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.ScanerCarriageLocked))); // Scaner
      // carriage
      // locked
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitTurnedOff, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.FDIFailur))); // FDI
      // Failur
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.HostResourceMibDeviceTable,
            CodeEnum.SubUnitTurnedOff, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.FDIFailur))); // FDI
      // Failur
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.GeneralPrinter,
            CodeEnum.SubUnitMemoryExhausted, DetectedErrorState.SERVICE_REQUESTED, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.MemoryAccessFailure))); // Memory
      // Access
      // Failed
      troubleResolvers.add(new DefaultTroubleResolver(GroupEnum.GeneralPrinter,
            CodeEnum.SubUnitMemoryExhausted, DetectedErrorState.OFFLINE, false, false,
            troubleDescriptors.get(TroubleDescriptorCode.MemoryAccessFailure))); // Memory
      // Access
      // Failed

      // initialize DB trouble descriptors in a background thread, retrying until the listing service is available
      Thread t = new Thread(new Runnable() {
         // Runs off the calling thread so init() returns at once; descriptors are stored only once
         // the managed-domain listing service exists and returns at least one domain.
         public void run() {
            // Null means the listing service has not been found yet.
            IListingService<IManagedDomain> listingService = null;
            // Pre-incremented before the test, so the loop body runs for counter values 1 to 299:
            // at most 299 attempts with a 300 ms pause after each failed one, roughly 90 seconds
            // in total.
            int counter = 0;
            boolean initSuccess = false;
            while ((++counter) < 300) {
               // Looked up again on every attempt, because the service may appear only after
               // startup.
               listingService = listingManagerService.getService(IManagedDomain.class.getName());
               if (listingService != null) {
                  try {
                     // An empty criteria list is passed, so the query puts no restriction on which
                     // domains are returned.
                     IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 500, null,
                           new ArrayList());
                     Iterator<IManagedDomain> mdIterator = listingService.getIterator(
                           queryFilter.getCriteria(), queryFilter.getOrder());
                     // If the service returns no domains, initSuccess stays false and the loop
                     // waits and asks again.
                     while (mdIterator.hasNext()) {
                        IManagedDomain managedDomain = mdIterator.next();
                        Long mdResourceId = managedDomain.getResourceId();
                        makePersistentDescriptors(mdResourceId);
                        // Set after the first stored domain, but the loop goes on through every
                        // remaining domain before the outer check is reached.
                        initSuccess = true;
                     }
                  } catch (ListingException e) {
                     // Logged and then rethrown as an unchecked exception, which ends this thread
                     // at once, so no further attempts are made and the final failure message
                     // below is not logged.
                     logService.log(LogService.LOG_ERROR, "Listing Service Exception: ", e);
                     throw new IllegalStateException(e);
                  }
               }

               // Success ends polling; otherwise the thread pauses before the next lookup.
               if (initSuccess) {
                  break;
               } else {
                  try {
                     // An interrupt during the pause restores the interrupt status and ends the
                     // retry loop.
                     Thread.sleep(300);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                     Thread.currentThread().interrupt();
                     break;
                  }
               }
            }
            // Reached after all attempts fail or after an interrupt during a pause.
            if (!initSuccess) {
               logService.log(LogService.LOG_ERROR, "TroubleManager initialization failed");
            }
         }
      });
      // Started without keeping a reference, so callers have no way to wait for or stop the
      // initialization.
      t.start();
   }

   /**
    * This method creates persistent trouble descriptors into db related to
    * managedDomain
    * 
    * @param managedDomainResourceId
    */
   @Transactional(propagation = Propagation.REQUIRED)
   public void makePersistentDescriptors(Long managedDomainResourceId) {
      // Walks the whole catalogue once per domain; each descriptor is checked and stored on its
      // own.
      for (Map.Entry<Integer, ITroubleDescriptor> descriptor : troubleDescriptors.entrySet()) {
         ITroubleDescriptor troubleDescriptor = descriptor.getValue();
         // The check skips each descriptor already stored, so the rest of that domain's set is
         // still stored. HashMap iteration order does not matter here. This keeps repeated
         // startups from inserting duplicates.
         if (troubleRepository.getTroubleDescriptor(troubleDescriptor.getCode(),
               managedDomainResourceId) != null) {
            // if a descriptor already exists,
            // only that one is skipped
            continue;
         }

         // Toner-level descriptors go to the toner persist strategy and every other descriptor to
         // the default one; both strategies are the static ones set in init().
         if (troubleDescriptor instanceof TonerLevelTroubleDescriptorImpl) {
            TonerLevelTroubleResolver.getDescriptorPersist().makePersistentTroubleDescriptor(
                  troubleDescriptor, managedDomainResourceId);

         } else {
            DefaultTroubleResolver.getDescriptorPersist().makePersistentTroubleDescriptor(
                  troubleDescriptor, managedDomainResourceId);
         }
      }
   }

   @Override
   public String getTroubleDescription(Integer troubleCode) {
      // Example: for the PaperJam code the key is devicemgt.alertmgt.alertname.paper_jam, and the
      // text returned is its value from the XOA resource file.
      return getResourceString(getTroubleDescriptionResourceKey(troubleCode));
   }

   public String getTroubleDescriptionResourceKey(Integer troubleCode) {
      // The descriptor is cast to DefaultTroubleDescriptorImpl to read its resource key.
      DefaultTroubleDescriptorImpl descriptor = (DefaultTroubleDescriptorImpl) troubleDescriptors
            .get(troubleCode);
      if (descriptor != null) {
         return descriptor.getTroubleDescription();
      } else {
         // Unknown codes, and any code asked for before init() has filled the map, give null.
         return null;
      }
   }

   /**
    * Severity resource keys returned by getTroubleSeverityLevelResourceKey and resolved to text by
    * getSeverityLevelDescription.
    */
   private static final String SEVERITY_CRITICAL_KEY = "devicemgt.alertmgt.alertseveritylevel.critical";
   private static final String SEVERITY_WARINIG_KEY = "devicemgt.alertmgt.alertseveritylevel.warning";
   private static final String SEVERITY_INFORMATION_KEY = "devicemgt.alertmgt.alertseveritylevel.information";
   
   /**
    * Colorant resource keys returned by getMarkerColorantResourceKey for the four recognised color
    * names.
    */
   private static final String COLORANT_BLACK_KEY = "devicemgt.alertmgt.alertmarkersupplycolor.black";
   private static final String COLORANT_YELLOW_KEY = "devicemgt.alertmgt.alertmarkersupplycolor.yellow";
   private static final String COLORANT_MAGENTA_KEY = "devicemgt.alertmgt.alertmarkersupplycolor.magenta";
   private static final String COLORANT_CYAN_KEY = "devicemgt.alertmgt.alertmarkersupplycolor.cyan";
   
   public String getTroubleSeverityLevelResourceKey(TroubleDescriptorSeverity severity) {

      // Compared with equals on the argument, so a null severity throws a NullPointerException
      // before any key is chosen.
      if (severity.equals(TroubleDescriptorSeverity.Critical)) {
         return SEVERITY_CRITICAL_KEY;
      }

      if (severity.equals(TroubleDescriptorSeverity.Warning)) {
         return SEVERITY_WARINIG_KEY;
         }

      if (severity.equals(TroubleDescriptorSeverity.Information)) {
         return SEVERITY_INFORMATION_KEY;
      }

      // Only Critical, Warning and Information have keys; any other severity gives null.
      return null;
   }

   /**
    * Together these form the path /META-INF/xoa/XOA, which is handed to OsgiUtils to load the
    * bundle's resource file.
    */
   private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
   private static final String XOA_RESOURCE_NAME = "XOA";

   private String getResourceString(String resourceKey) {
      // Stays empty when the resource file cannot be loaded, so callers get an empty string rather
      // than null in that case.
      String sResult = "";

      String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;
      // Loaded again on every call; nothing is cached in this class.
      ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
      if (resourceBundle != null) {
         try {
            sResult = resourceBundle.getString(resourceKey);
         } catch (MissingResourceException e) {
            // A missing key falls back to the key itself. Example: if
            // devicemgt.alertmgt.alertname.other is absent from the file, that key string is what
            // the caller gets.
            sResult = resourceKey;
         }
      }

      // Either the looked-up text, the key as a fallback, or an empty string when no resource file
      // was found.
      return sResult;
   }

   public String getSeverityLevelDescription(TroubleDescriptorSeverity severity) {
      // Maps the severity to its key and then to text, with the same fallbacks as
      // getResourceString.
      return getResourceString(getTroubleSeverityLevelResourceKey(severity));
   }

   @Override
   public String getMarkerColorantDescription(String color) {
      // Unrecognised colors come back unchanged as the key, so they are looked up as-is and, when
      // absent, returned as the color name itself.
      return getResourceString(getMarkerColorantResourceKey(color));
   }

   public String getMarkerColorantResourceKey(String color) {
      // Matching is exact and case-sensitive: "black" maps to the black key, while "Black" matches
      // no branch.
      if ("black".equals(color)) {
         return COLORANT_BLACK_KEY;

      } else if ("yellow".equals(color)) {
         return COLORANT_YELLOW_KEY;

      } else if ("magenta".equals(color)) {
         return COLORANT_MAGENTA_KEY;

      } else if ("cyan".equals(color)) {
         return COLORANT_CYAN_KEY;
      }
      // Any other value, including null, is returned as given; for "Black" the later lookup finds
      // no key and the text "Black" comes back.
      return color;
   }

   public void refreshListenTrapsOptionOnSite(IXoaSiteConnectionSetting siteConnectionSetting) {
      // Sites are found through the listing service registered for IXoaSite, looked up fresh on
      // each call.
      IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class
            .getName());
      try {
         // The query asks for sites whose Name property equals the connection setting's host id.
         Object restriction = listingService.getRestrictionFactory().eq(
               IXoaSitePropertyIds.Name.getId(), siteConnectionSetting.getHostId());
         @SuppressWarnings("unchecked")
         Iterator<IXoaSite> iterator = listingService.getIterator(Arrays.asList(restriction));
         // Only the first matching site is used; when none matches, nothing is sent and no message
         // is logged.
         if (iterator.hasNext()) {
            IXoaSite xoaSite = iterator.next();
            Long managedDomainResourceId = xoaSite.getManagedDomainResourceId();
            Boolean listenTraps = troubleRepository.getTroubleTrapsListenOption(managedDomainResourceId);
            // The flag stored for the site's managed domain is sent using the connection setting
            // the caller passed in.
            siteSender.send(siteConnectionSetting, listenTraps);
         }
      } catch (ListingException e) {
         // Both the listing failure and the communication failure are logged as warnings without
         // the exception, and nothing is thrown back to the caller.
         logService.log(LogService.LOG_WARNING, "Central manager request listen traps option failed.");
      } catch (CommunicationException e) {
         logService.log(LogService.LOG_WARNING, "Central manager request listen traps option failed.");
      }
   }
}
