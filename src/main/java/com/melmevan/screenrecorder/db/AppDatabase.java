/*
 * Abstract Room database that exposes one accessor for the media DAO.
 */
package com.melmevan.screenrecorder.db;

import androidx.room.RoomDatabase;

import dao.MediaDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MediaDao getMediaDao();
}
