/*
 * Keeps per-domain paper settings in step with managed-domain events. Adding a domain stores a
 * paper ratio of 2 and one paper size row for each media size, typed Large or Small. Deleting a
 * domain removes both. serviceRegistered backfills defaults for domains that already exist through
 * the same add path, and an existing ratio makes that path skip the domain. Each add or delete
 * runs in its own transaction.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.MediaSizeComparator;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperRatioRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperSizeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperSize;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.MediaSizeEnum;
import net.obsalio.ext.types.PaperTypeEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

public class ManagedDomainEventHandler implements EventHandler {

    /**
     * Ratio stored for each newly added domain.
     */
    private static final float PAPER_RATIO = 2;

    private static final Set<MediaSizeEnum> SUPPORTED_MEDIA_SIZES = Collections
            .unmodifiableSet(EnumSet.of(MediaSizeEnum.A3, MediaSizeEnum.Ledger,
                    MediaSizeEnum.JisB4, MediaSizeEnum.Large));

    /**
     * Sizes typed Large when a domain is added; every other media size is stored as Small.
     */
    private static final Set<MediaSizeEnum> DEFAULT_LARGE_SIZES = Collections
            .unmodifiableSet(EnumSet.of(MediaSizeEnum.A3, MediaSizeEnum.Ledger,
                    MediaSizeEnum.JisB4, MediaSizeEnum.Large));

    private final IPaperSizeRepository paperSizeRepository;
    
    private final IPaperRatioRepository paperRatioRepository;
    
    private final IListingManagerService listingManager;
    
    private final TransactionOperations transactionOperations;
    
    private final LogService logService;

    public ManagedDomainEventHandler(final IListingManagerService listingManager,
            final IPaperSizeRepository paperSizeRepository,
            final IPaperRatioRepository paperRatioRepository,
            final TransactionOperations transactionOperations,
            final LogService logService) {
        this.listingManager = listingManager;
        this.paperSizeRepository = paperSizeRepository;
        this.paperRatioRepository = paperRatioRepository;
        this.transactionOperations = transactionOperations;
        this.logService = logService;
    }

    @Override
    public void handleEvent(final Event event) {
        final Object resource = event.getProperty("EventResourceKey");

        // The resource type is checked before the topic, so even an unsupported topic throws when
        // the resource is not a managed domain.
        if (!(resource instanceof IManagedDomain)) {
            throw new IllegalArgumentException(
                    "Wrong event sent by Managed Domain module: "
                            + event.toString());
        }

        final String topic = event.getTopic();
        // Topics are matched by suffix only; any other suffix is logged and ignored.
        if (!topic.endsWith("ADDED") && !topic.endsWith("DELETED")) {
            logService.log(LogService.LOG_DEBUG, "Unsupported topic, topic: "
                    + topic);
            return;
        }

        final IManagedDomain managedDomain = (IManagedDomain) resource;

        if (topic.endsWith("ADDED")) {
            onAdded(managedDomain.getResourceId());
        } else if (topic.endsWith("DELETED")) {
            onDeleted(managedDomain.getResourceId());
        }
    }    

    /**
     * Creates default paper ratio and sizes for the already existing managed domains.
     */
    public void serviceRegistered(EventHandler service, Map<String, String> serviceProperties) {
        try {
            final IListingService<IManagedDomain> listingService = listingManager
                    .<IManagedDomain>getService(IManagedDomain.class.getName(), 30000);

            if (listingService == null) {
                logService
                        .log(LogService.LOG_ERROR,
                                "No listing service for ManagedDomain defined. Cannot create default values.");
                return;
            }
            // The filter only supplies the criteria and order for getIterator, and its criteria
            // list is empty.
            final IQueryFilter queryFilter = listingService.instanceQueryFilter(
                    0, 100, null, Collections.emptyList());
            final Iterator<IManagedDomain> iter = listingService.getIterator(
                    queryFilter.getCriteria(), queryFilter.getOrder());

            if (iter == null) {
                logService
                        .log(LogService.LOG_ERROR,
                                "No iterator for ManagedDomain defined. Cannot create default values.");
                return;
            }

            while (iter.hasNext()) {
                // add default ratio and sizes for each domain
                final IManagedDomain managedDomain = iter
                        .next();
                // Domains that already have a ratio are skipped inside onAdded, so backfilling is
                // repeatable.
                onAdded(managedDomain.getResourceId());
            }
        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, "Listing Service Exception: ",
                    e);
        } catch (InterruptedException e) {
            // An interrupted wait stops the backfill and restores the thread's interrupt flag.
            Thread.currentThread().interrupt();
        }
    }

    private void onAdded(final Long domainId) {

        /*
         * 1. add default paper ratio (2) to DB repository 2. add supported
         * paper sizes to DB repository, marking the default large sizes as
         * large and the others as small
         */

        logService.log(LogService.LOG_DEBUG,
                "Managed domain added event received, resourceId: " + domainId);

        transactionOperations
                .execute(new TransactionCallbackWithoutResult() {

                    @Override
                    protected void doInTransactionWithoutResult(
                            TransactionStatus ts) {
                        // The ratio row marks a domain as initialised; when it exists, the size
                        // rows are not checked or added again.
                        if (paperRatioRepository.get(domainId) != null) {
                            logService.log(LogService.LOG_DEBUG,
                                    "Default values already set, resourceId: "
                                            + domainId);
                            return;
                        }

                        // 1
                        paperRatioRepository.save(PaperRatio.newInstance(
                                domainId, PAPER_RATIO));

                        // 2
                        final Set<MediaSizeEnum> sizes = new TreeSet<MediaSizeEnum>(
                                new MediaSizeComparator());
                        // This sorted set of all sizes is stored in order.
                        sizes.addAll(Arrays.asList(MediaSizeEnum.values()));
                        // Default large sizes are added as Large, all others as Small.
                        for (MediaSizeEnum size : sizes) {
                            paperSizeRepository
                                    .add(PaperSize.newPaperSize(
                                            domainId,
                                            size,
                                            isLargeByDefault(size) ? PaperTypeEnum.Large
                                                    : PaperTypeEnum.Small));
                        }
                    }

                });
    }

    private void onDeleted(final Long domainId) {
        /*
         * 1. remove paper ratio from DB repository 2. remove paper sizes from
         * DB repository
         */

        logService.log(LogService.LOG_DEBUG,
                "Managed domain removed event received, resourceId: " + domainId);

        transactionOperations
                .execute(new TransactionCallbackWithoutResult() {

                    @Override
                    protected void doInTransactionWithoutResult(
                            TransactionStatus ts) {
                        // 1
                        paperRatioRepository.delete(domainId);

                        // 2
                        paperSizeRepository.deleteAll(domainId);
                    }

                });

    }

    /**
     * Decides a size's initial paper type by membership in DEFAULT_LARGE_SIZES.
     */
    private static boolean isLargeByDefault(final MediaSizeEnum size) {
        return DEFAULT_LARGE_SIZES.contains(size);
    }    
}
