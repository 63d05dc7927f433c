package com.samsung.solutions.dao;

import com.samsung.solutions.IDriverFileDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Data access class for DriverFile
 *
 */
public class DriverFileDaoImpl implements IDriverFileDao {

    private SessionFactory sessionFactory;

    public DriverFileDaoImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }


    /**
     * Retrieves the driver file document by streaming the binary data in parts.
     * @param dbId
     *
     * The parts are fetched one at a time in index order; each part is appended
     * to a temp file and then evicted from the session before the next part is read.
     */

    @Transactional
    public File getDriver(Long dbId) {
        // The temp file is created even when no parts exist, so an unknown id yields an empty file
        // rather than null.
        File driverFile = null;
        FileOutputStream fos = null;
        try {
            driverFile = File.createTempFile("driver",".zip");
            fos = new FileOutputStream(driverFile);
            // Offset of the next part in index order; each query fetches exactly one row at this
            // offset.
            int count = 0;
            List<DriverFilePart> results = null;
            do{
                Criteria criteria = this.sessionFactory.getCurrentSession()
                        .createCriteria(DriverFilePart.class);
                criteria.add(Restrictions.eq("driverId", dbId));
                criteria.addOrder(Order.asc("index"));
                criteria.setMaxResults(1);
                criteria.setFirstResult(count++);
                results = (List<DriverFilePart>) criteria.list();
                if (results.size()==1){
                    DriverFilePart part = results.get(0);
                    byte[] filePart = part.getData();
                    fos.write(filePart);
                    // Evicting and clearing after each write keeps only one part's bytes in the
                    // session, so memory stays bounded by the largest part.
                    sessionFactory.getCurrentSession().evict(part);
                    sessionFactory.getCurrentSession().clear();
                }
            }while(results.size()==1);
        }catch (IOException e){
            // Any failure while writing surfaces unchecked; the temp file is left on disk in that
            // case.
            throw new RuntimeException(e);
        }finally {
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    //ignore...
                }
            }
        }
        return driverFile;
    }
}
