/*
 * Gives one stored repository the repository interface: reading its name and settings, changing
 * them, and adding, listing and removing entries. Entry content is first written to a UUID-named
 * file in the repository folder, then checked for duplicates and against the size limits and
 * recorded as a row; when a check fails, the file is deleted again. configure and rename reload
 * the stored record by id inside inTransaction, update it, and then copy the new value into the
 * cached record, so getName and getRepositorySettings reflect it without reading the database.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import net.obsalio.listing.IListingService;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositoryException.RepositoryExceptionCode;
import net.obsalio.software.repository.RepositorySettings;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A stored repository (RepositoryEntity) as IRepository: its entries are files in the repository
 * folder (named by a UUID) with a row of spireq.repository_entry each; the size limits of its
 * settings (in MB) are enforced when an entry is added. Each operation runs in a transaction of
 * the platform's transaction manager (joining the caller's).
 */
public class RepositoryImpl implements IRepository {

    /**
     * Bytes per megabyte, used to turn the MB limits of the settings into byte counts: 5 MB is 5 ×
     * 1048576 = 5242880 bytes.
     */
    private static final long MB = 1024L * 1024L;

    /**
     * The record this object was made from; its id is read on each call, and it is kept in step
     * with renames and new settings.
     */
    private final RepositoryEntity entity;
    private final SessionFactory sessionFactory;
    private final TransactionTemplate transactionTemplate;
    private final LogService logService;
    private final File repositoryFolder;

    public RepositoryImpl(RepositoryEntity entity, SessionFactory sessionFactory,
            PlatformTransactionManager transactionManager, LogService logService, File repositoryFolder) {
        this.entity = entity;
        this.sessionFactory = sessionFactory;
        this.transactionTemplate = new TransactionTemplate(transactionManager);
        this.logService = logService;
        this.repositoryFolder = repositoryFolder;
    }

    /**
     * Turns API settings into their stored form; null settings become an empty stored settings
     * object, so a repository created without settings still stores one.
     */
    static RepositorySettingsEntity toEntity(RepositorySettings settings) {
        if (settings == null) {
            return new RepositorySettingsEntity();
        }
        return new RepositorySettingsEntity(settings.getUseSystemDefaults(), settings.getMaxRepositorySizeMb(),
                settings.getMaxRepositoryEntrySizeMb(), settings.getAllowedExtensionList());
    }

    @Override
    public String getName() {
        return entity.getName();
    }

    @Override
    public RepositorySettings getRepositorySettings() {
        // Builds a fresh settings object from the cached record on each call, and returns null
        // only when the record holds no settings.
        RepositorySettingsEntity settings = entity.getRepositorySettings();
        if (settings == null) {
            return null;
        }
        return new RepositorySettings(settings.getUseSystemDefaults(), settings.getMaxRepositorySizeMb(),
                settings.getMaxRepositoryEntrySizeMb(), settings.getAllowedExtensionList());
    }

    @Override
    public IRepository configure(final RepositorySettings repositorySettings_p) throws RepositoryException {
        // If the stored record has vanished, load throws before any update is made.
        return inTransaction(new Work<IRepository>() {
            public IRepository run(Session session) throws RepositoryException {
                RepositoryEntity stored = load(session);
                stored.setRepositorySettings(toEntity(repositorySettings_p));
                session.update(stored);
                entity.setRepositorySettings(stored.getRepositorySettings());
                return RepositoryImpl.this;
            }
        });
    }

    /** Renames this repository: oldName is its present name, newName one no other repository has. */
    @Override
    public IRepository rename(final String oldName, final String newName) throws RepositoryException {
        // These checks need no database and run first: oldName must equal the cached name, so a
        // stale or wrong old name is refused, and so is a blank new name.
        if (oldName == null || !oldName.equals(entity.getName()) || newName == null || newName.trim().length() == 0) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                    "Cannot rename repository " + entity.getName() + " from '" + oldName + "' to '" + newName + "'.");
        }
        return inTransaction(new Work<IRepository>() {
            public IRepository run(Session session) throws RepositoryException {
                // The taken-name check runs in the same transaction as the update; renaming to the
                // current name also fails here, because that name is found.
                if (!session.createCriteria(RepositoryEntity.class).add(Restrictions.eq("name", newName)).list().isEmpty()) {
                    throw new RepositoryException(null, RepositoryExceptionCode.RepositoryExists,
                            "Repository " + newName + " already exists.");
                }
                RepositoryEntity stored = load(session);
                stored.setName(newName);
                session.update(stored);
                entity.setName(newName);
                return RepositoryImpl.this;
            }
        });
    }

    /**
     * Stores the content as a new file of this repository; the same name and version may be
     * stored once. indexName (the entry's type) defaults to the name.
     */
    @Override
    public IRepositoryEntry createRepositoryEntry(final String name, Version version, InputStream content,
            String indexName) throws RepositoryException {
        // Rejected before any file is created.
        if (name == null || name.trim().length() == 0 || content == null) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                    "A repository entry needs a name and a content.");
        }
        final String fileVersion = (version == null) ? null : version.toString();
        // A random UUID names the file, so entries with equal names or versions never collide on
        // disk.
        final File file = new File(repositoryFolder, UUID.randomUUID().toString());
        // The content is written out before the transaction starts, so size is the real byte count
        // rather than a declared one.
        final long size = write(content, file);
        final RepositoryEntryEntity entry = new RepositoryEntryEntity();
        entry.setRepositoryId(entity.getId());
        entry.setName(name);
        entry.setType((indexName == null) ? name : indexName);
        entry.setUri(file.getAbsolutePath());
        entry.setFileVersion(fileVersion);
        try {
            inTransaction(new Work<Object>() {
                public Object run(Session session) throws RepositoryException {
                    // load also fails if the repository was removed in the meantime.
                    RepositorySettingsEntity settings = load(session).getRepositorySettings();
                    List<?> entries = entries(session);
                    // total starts at the new entry's size and adds the size of every existing
                    // entry; the same loop rejects a repeated name and version pair, and two null
                    // versions count as equal.
                    long total = size;
                    for (Object existing : entries) {
                        RepositoryEntryEntity other = (RepositoryEntryEntity) existing;
                        if (name.equals(other.getName()) && equal(fileVersion, other.getFileVersion())) {
                            throw new RepositoryException(null, RepositoryExceptionCode.FileExists,
                                    name + " " + fileVersion + " already exists in repository " + entity.getName() + ".");
                        }
                        total += other.getSize();
                    }
                    // A null limit means no limit. Example: with a 5 MB entry limit, content of
                    // 6000000 bytes exceeds 5242880 bytes and is refused.
                    if (settings != null && settings.getMaxRepositoryEntrySizeMb() != null
                            && size > settings.getMaxRepositoryEntrySizeMb() * MB) {
                        throw new RepositoryException(null, RepositoryExceptionCode.MaxFileSizeExceeded,
                                name + " (" + size + " bytes) exceeds the maximum entry size of " + entity.getName() + ".");
                    }
                    // Example: existing entries of 3 MB and 2.5 MB, a new 1 MB entry and a 6 MB
                    // repository limit give a total of 6.5 MB, which is refused even though the
                    // entry alone fits.
                    if (settings != null && settings.getMaxRepositorySizeMb() != null
                            && total > settings.getMaxRepositorySizeMb() * MB) {
                        throw new RepositoryException(null, RepositoryExceptionCode.MaxFileSizeExceeded,
                                name + " (" + size + " bytes) exceeds the maximum size of " + entity.getName() + ".");
                    }
                    // The row is saved only after every check has passed, so a refused entry
                    // leaves no row.
                    session.save(entry);
                    return null;
                }
            });
        } catch (RepositoryException e) {
            // Whether the work threw a RepositoryException or a runtime exception, the file
            // written above is removed before rethrowing, so refused content leaves no file.
            file.delete();
            throw e;
        } catch (RuntimeException e) {
            file.delete();
            throw e;
        }
        entry.setSessionFactory(sessionFactory);
        logService.log(LogService.LOG_DEBUG, name + " has been stored in repository " + entity.getName() + ": " + file);
        return entry;
    }

    @Override
    public IListingService<IRepositoryEntry> getListingService() {
        // Each call builds a new listing service limited to this repository's id.
        return new RepositoryListingServiceImpl(sessionFactory, logService, entity.getId());
    }

    /** Removes the entry of this repository with the name and version of the given one, and its file. */
    @Override
    public IRepository remove(final IRepositoryEntry existingRepositoryEntry_p) throws RepositoryException {
        return inTransaction(new Work<IRepository>() {
            public IRepository run(Session session) throws RepositoryException {
                RepositoryEntryEntity found = null;
                // Entries match on name and version together, and only the first match is removed.
                for (Object existing : entries(session)) {
                    RepositoryEntryEntity entry = (RepositoryEntryEntity) existing;
                    if (entry.getName().equals(existingRepositoryEntry_p.getName())
                            && entry.getVersion().equals(existingRepositoryEntry_p.getVersion())) {
                        found = entry;
                        break;
                    }
                }
                if (found == null) {
                    throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                            existingRepositoryEntry_p.getName() + " is not in repository " + entity.getName() + ".");
                }
                // The row is deleted first; a file that cannot be deleted is only logged, so the
                // removal still succeeds.
                session.delete(found);
                File file = new File(found.getUri());
                if (file.exists() && !file.delete()) {
                    logService.log(LogService.LOG_ERROR, "The deletion of " + file + " failed. Remove it manually.");
                }
                return RepositoryImpl.this;
            }
        });
    }

    /**
     * Reads the current record by id in the given session, so changes made elsewhere are seen; a
     * missing record throws instead of returning null.
     */
    private RepositoryEntity load(Session session) throws RepositoryException {
        RepositoryEntity stored = (RepositoryEntity) session.get(RepositoryEntity.class, entity.getId());
        if (stored == null) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                    "Repository " + entity.getName() + " does not exist any more.");
        }
        return stored;
    }

    /**
     * All entry rows of this repository, found by its id.
     */
    private List<?> entries(Session session) {
        return session.createCriteria(RepositoryEntryEntity.class).add(Restrictions.eq("repositoryId", entity.getId())).list();
    }

    private long write(InputStream content, File file) throws RepositoryException {
        // The folder is created on first use; an existing folder is kept as it is, and a folder
        // that cannot be created stops the write.
        if (!repositoryFolder.isDirectory() && !repositoryFolder.mkdirs()) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "Cannot create " + repositoryFolder);
        }
        long size = 0;
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Copies the content in chunks of up to 8192 bytes until read reports no more,
                // adding up the bytes written; an empty stream yields a zero-length file and size
                // 0.
                for (int n; (n = content.read(buffer)) > 0; size += n) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The output stream is closed even when a read or a write fails.
                out.close();
            }
        } catch (IOException e) {
            // A partly written file is removed before the failure is rethrown as a
            // RepositoryException.
            file.delete();
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "Cannot write " + file, e);
        }
        return size;
    }

    /**
     * Null-safe comparison: two nulls are equal, while a null and a non-null value are not.
     */
    private static boolean equal(String a, String b) {
        return (a == null) ? b == null : a.equals(b);
    }

    /**
     * A unit of work that receives the current session and may throw the checked
     * RepositoryException.
     */
    private interface Work<T> {
        T run(Session session) throws RepositoryException;
    }

    /** Runs the work in a transaction (or the caller's); a RepositoryException of the work is rethrown. */
    private <T> T inTransaction(final Work<T> work) throws RepositoryException {
        // The callback cannot throw a checked exception, so the work's RepositoryException is kept
        // in this one-slot array and rethrown after execute returns.
        final RepositoryException[] failure = new RepositoryException[1];
        T result = transactionTemplate.execute(new TransactionCallback<T>() {
            public T doInTransaction(TransactionStatus status) {
                try {
                    return work.run(sessionFactory.getCurrentSession());
                } catch (RepositoryException e) {
                    // thrown before anything is written: the (caller's) transaction goes on
                    failure[0] = e;
                    return null;
                }
            }
        });
        // A stored failure takes precedence over the result, which is null in that case.
        if (failure[0] != null) {
            throw failure[0];
        }
        return result;
    }
}
