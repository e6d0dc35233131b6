/*
 * Builds the greenDAO session that owns the single ImageModelDao: the constructor copies the
 * shared config for that DAO, gives the copy its own identity scope, creates the DAO and registers
 * it under ImageModel. The session's generic entity methods then route ImageModel objects to that
 * DAO.
 */
package com.brinedor.wallpaper.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {


    private final de.greenrobot.dao.internal.DaoConfig daoConfig;


    private final ImageModelDao imageModelDao;


    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, de.greenrobot.dao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line local to this session.
        daoConfig = daoConfigMap.get(ImageModelDao.class).clone();
        daoConfig.initIdentityScope(identityScopeType);

        imageModelDao = new ImageModelDao(daoConfig, this);

        registerDao(ImageModel.class, imageModelDao);
    }


    public ImageModelDao getImageModelDao() {
        return imageModelDao;
    }

}
