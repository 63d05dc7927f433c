/*
 * Implements the SYS key/value table interface by forwarding each call straight to the DAO given
 * at construction and returning its result unchanged, with no checks or conversion added here.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSYSDB;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao.SecuThruSYSDBDao;

public class SecuThruSYSDBImpl implements SecuThruSYSDB {
    private SecuThruSYSDBDao secuThruSYSDBDao;

    /**
     * The DAO is stored as given. If it is null, every later call throws NullPointerException.
     */
    public SecuThruSYSDBImpl(SecuThruSYSDBDao secuThruSYSDBDao) {
        this.secuThruSYSDBDao = secuThruSYSDBDao;
    }

    @Override
    public int deleteSYS_VALUE(String key) {

        return secuThruSYSDBDao.deleteSYS_VALUE(key);
    }

    @Override
    public int insertSYS_VALUE(String key, String value) {

        return secuThruSYSDBDao.insertSYS_VALUE(key, value);
    }

    @Override
    public String selectSYS_VALUE(String key){
        return secuThruSYSDBDao.selectSYS_VALUE(key);
    }

    @Override
    public int updateSYS_VALUE(String key, String value) {
        return secuThruSYSDBDao.updateSYS_VALUE(key, value);
    }

    @Override
    public void dropSecuThruSYSTable() {
        secuThruSYSDBDao.dropSecuThruSYSTable();
    }
}
