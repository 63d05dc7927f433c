package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class implements the listing of file storage.
 */
public class FileStorageListService implements IFileStorageListService
{
   /**
    * {@link LogService} instance to log trace messages
    */
   protected LogService logService;

   /**
    * Instance of {@link IListingManagerService}
    */
   private IListingManagerService listingManagerService;

   /**
    * Instance of {@link IMessageCodeManagerService}
    */
   private IMessageCodeManagerService messageCodeManagerService;

   /**
    * This method is called when the component is initialized, at this point the logService should now be available.
    */
   public void initialized()
   {
      if (logService != null)
      {
         System.out.println("================================================ ¢¾ FileStorageListService Start");
      }
      else
      {
         System.out.println("================================================ ¢½ FileStorageListService Null");
      }
   }

   public FileStorageListService(LogService logService, IListingManagerService listingManagerService,
         IMessageCodeManagerService messageCodeManagerService)
   {
      this.logService = logService;
      this.listingManagerService = listingManagerService;
      this.messageCodeManagerService = messageCodeManagerService;
   }

   /**
    * getting the list of device files
    * 
    * @param listSettings instance of {@link ListSettings} holding paging, filter, search and ordering
    * @return list of device files
    */
   @Transactional(readOnly = true)
   public ListWithTotal<FileStorageDTO> getDeviceFiles(ListSettings listSettings) throws FileStorageMessageException
   {
      // instance of file storage list
      List<FileStorageDTO> files = new ArrayList<FileStorageDTO>();
      // total number of records instance of long
      long total = 0;

      // Any ListingException raised while querying or counting is rethrown as a
      // FileStorageMessageException with code Unknown; files and total stay unchanged only because
      // the method then leaves by the exception.
      try
      {
         // variable to hold the page limit instance of int
         int pageSize = listSettings.getPageSize();
         // variable to hold current page offset instance of int
         int from = (listSettings.getPageNumber() - 1) * pageSize;
         // instance of listing service
         IListingService<IStorageFile> listingService =
               listingManagerService.getService(IStorageFile.class.getName());
         // instance of restriction list
         List<Object> restrictions = new ArrayList<Object>();
         // add restriction for device
         restrictions.add(listingService.getRestrictionFactory().eq("device.resourceId",
               listSettings.getResourceId()));
         if (listSettings.getSearch() != null)
         {
            restrictions.add(listingService.getRestrictionFactory().like("name",
                  "%" + listSettings.getSearch().trim() + "%"));
         }
         // The filter string must match one of the four display labels exactly; any other value
         // except "All" leaves type null and still adds an equality restriction on null.
         if (listSettings.getFilter() != null && !listSettings.getFilter().equals("All"))
         {
            IStorageFile.TypeEnum type = null;
            if (listSettings.getFilter().equals("PCL Font"))
            {
               type = IStorageFile.TypeEnum.PclFont;
            }
            else if (listSettings.getFilter().equals("PCL Macro"))
            {
               type = IStorageFile.TypeEnum.PclMacro;
            }
            else if (listSettings.getFilter().equals("PS Form"))
            {
               type = IStorageFile.TypeEnum.PsForm;
            }
            else if (listSettings.getFilter().equals("PS Font"))
            {
               type = IStorageFile.TypeEnum.PsFont;
            }

            restrictions.add(listingService.getRestrictionFactory().eq("type", type));
         }
         // Only the values "Permanent", "NonVolatile" and "Volatile" map to a persistence enum;
         // any other value except "All" adds an equality restriction against null.
         if (listSettings.getPermanent() != null && !listSettings.getPermanent().equals("All"))
         {
            // Permanent type is setting while user seletcing type
            IStorageFile.PersistenceEnum type = null;
            if (listSettings.getPermanent().equals("Permanent"))
            {
               type = IStorageFile.PersistenceEnum.Permanent;
            }
            else if (listSettings.getPermanent().equals("NonVolatile"))
            {
               type = IStorageFile.PersistenceEnum.NonVolatile;
            }
            else if (listSettings.getPermanent().equals("Volatile"))
            {
               type = IStorageFile.PersistenceEnum.Volatile;
            }

            restrictions.add(listingService.getRestrictionFactory().eq("persistence", type));
         }
         List<ListingOrder> orderList = null;

         // Ordering by column
         if (listSettings.getOrderColumn() != null)
         {
            orderList = new ArrayList<ListingOrder>();
            // ListingOrder takes the inverse of getAscending, so its second argument means
            // descending; getAscending must not be null here or unboxing throws.
            orderList.add(new ListingOrder(listSettings.getOrderColumn(), !listSettings.getAscending()));
         }
         // instance of query filter, a page size of 0 loads all records
         IQueryFilter queryFilter =
               listingService.instanceQueryFilter(from, pageSize == 0 ? -1 : pageSize, orderList, restrictions);
         // getting the list based on the query filter
         List<IStorageFile> storageFile = listingService.getListing(queryFilter);
         // getting the total of listing service
         total = listingService.getTotal(queryFilter);
         // convert the list into FileStorageDTO
         int cnt = 0;
         for (IStorageFile list : storageFile)
         {
            FileStorageDTO file = new FileStorageDTO();
            // The index is narrowed to int before widening to long, so an index outside the int
            // range would wrap.
            file.setId((long) list.getIndex().intValue());
            // A single space, not an empty string, stands in for missing text fields, and the size
            // falls back to 0.
            file.setName(list.getName() == null ? " " : list.getName());
            file.setFileID(list.getId() == null ? " " : list.getId().toString());
            file.setSize(list.getSize() == null ? 0 : list.getSize().intValue());
            // convertFileStorage returns an empty string for a type that is not one of the four
            // listed.
            file.setType(list.getType() == null ? " " : convertFileStorage(list.getType()));
            file.setPersistance((list.getPersistence() == null ? " " : list.getPersistence().toString()));

            // add to DTO list
            files.add(file);
         }

      }
      catch (ListingException e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }

      // On success the total comes from getTotal on the same filter, so it counts all matching
      // rows, not only the current page.
      return new ListWithTotal<FileStorageDTO>(files, total);
   }

   @Override
   @Transactional(readOnly = true)
   public List<Long> loadIds(ListSettings listSettings) throws FileStorageMessageException
   {
      // setting page number as needed to load all records
      listSettings.setPageNumber(-1);
      // The caller's ListSettings is changed in place; its paging values stay altered after this
      // call.
      listSettings.setPageSize(0);

      // load the grid content without a page limit
      ListWithTotal<FileStorageDTO> lists = getDeviceFiles(listSettings);

      // list of loaded file ids
      List<Long> ids = new ArrayList<Long>();
      if (lists != null)
      {
         // iterate the lists
         for (FileStorageDTO list : lists.getList())
         {
            // add loaded file ids to IDs list
            ids.add(list.getId());
         }
      }
      return ids;
   }

   @Override
   @Transactional(readOnly = true)
   public boolean isPermanantSafe(Long deviceId, ArrayList<Integer> fileIds) throws FileStorageMessageException
   {
      try
      {
         // instance of listing service
         IListingService<IStorageFile> listingService =
               listingManagerService.getService(IStorageFile.class.getName());
         // instance of restriction list
         List<Object> restrictions = new ArrayList<Object>();
         // add restriction for device
         restrictions.add(listingService.getRestrictionFactory().eq("device.resourceId", deviceId));
         // The device restriction and the index restriction are both added, so only files of this
         // device whose index is in fileIds are checked.
         restrictions.add(listingService.getRestrictionFactory().in("index", fileIds));

         // instance of query filter
         IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
         // getting the list based on the query filter
         List<IStorageFile> storageFile = listingService.getListing(queryFilter);
         for (IStorageFile list : storageFile)
         {
            // Any permanent file in the selection makes the result false; an empty match,
            // including an empty fileIds list, returns true.
            if (list.getPersistence() == IStorageFile.PersistenceEnum.Permanent)
            {
               return false;
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }
      return true;
   }

   /**
    * Maps a type enum to the same display labels that getDeviceFiles accepts as filter values;
    * this is the reverse of that mapping.
    */
   public String convertFileStorage(IStorageFile.TypeEnum type)
   {
      String rtnType = "";
      // type must not be null, since equals is called on it; callers check for null first.
      if (type.equals(IStorageFile.TypeEnum.PsFont))
      {
         rtnType = "PS Font";
      }
      else if (type.equals(IStorageFile.TypeEnum.PsForm))
      {
         rtnType = "PS Form";
      }
      else if (type.equals(IStorageFile.TypeEnum.PclFont))
      {
         rtnType = "PCL Font";
      }
      else if (type.equals(IStorageFile.TypeEnum.PclMacro))
      {
         rtnType = "PCL Macro";
      }
      return rtnType;
   }
}
