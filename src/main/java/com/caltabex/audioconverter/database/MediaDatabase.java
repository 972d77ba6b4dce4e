/*
 * Room database declaration with a single MediaEntity table at schema version 1 and custom type
 * converters; MediaDatabase_Impl supplies the concrete getDao.
 */
package com.caltabex.audioconverter.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.media.ServiceFactory;

import dao.MediaDao;

import entity.MediaEntity;

import converter.Converters;

@TypeConverters({Converters.class})
@Database(entities = {MediaEntity.class}, version = 1)
public abstract class MediaDatabase extends RoomDatabase {

    public static final ServiceFactory lock = new ServiceFactory(16,0);
    public static MediaDatabase instance;

    public abstract MediaDao getDao();

}
