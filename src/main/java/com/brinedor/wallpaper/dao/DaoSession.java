package com.brinedor.wallpaper.dao;

import android.database.sqlite.SQLiteDatabase;

import b.a.a.a.d_2;
import b.a.a.c_2;

import java.util.Map;

public class DaoSession extends c_2 {


    private final b.a.a.b.a_2 daoConfig;


    private final ImageModelDao imageModelDao;


    /**
     * The map must hold an entry for ImageModelDao.class, or get returns null and the constructor
     * fails with a NullPointerException before any DAO exists.
     */
    public DaoSession(SQLiteDatabase db, d_2 identityScopeType, Map<Class<? extends b.a.a.a_2<?, ?>>, b.a.a.b.a_2>
            daoConfigMap) {
        super(db);

        daoConfig = daoConfigMap.get(ImageModelDao.class).a();
        daoConfig.a(identityScopeType);

        imageModelDao = new ImageModelDao(daoConfig, this);

        a(ImageModel.class, imageModelDao);
    }


    public ImageModelDao getImageModelDao() {
        return imageModelDao;
    }

}
