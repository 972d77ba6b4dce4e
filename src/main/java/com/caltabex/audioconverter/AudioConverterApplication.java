/*
 * Application subclass that sets up media storage when the process starts. The Room database is
 * built lazily, under synchronization, on first access. onCreate triggers that access to pass its
 * DAO to a new AudioRepository, then resolves the music folder.
 */
package com.caltabex.audioconverter;

import kotlin.Lazy;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import app.database.MediaDatabaseProvider;

import com.caltabex.audioconverter.database.MediaDatabase;

import coroutines.support.CoroutineSupport;

import data.AudioRepository;

import java.io.File;

public final class AudioConverterApplication extends Application {
    public final Lazy database$delegate = CoroutineSupport.synchronizedLazy(new MediaDatabaseProvider(0, this));
    public AudioRepository repository;
    public File musicFolder;

    @Override
    public void onCreate() {
        super.onCreate();

        // 1. Khởi tạo repository
        repository = new AudioRepository(
                this,
                ((MediaDatabase) database$delegate.getValue()).getDao()
        );

        // 2. Thư mục nhạc mặc định
        musicFolder = getExternalFilesDir(Environment.DIRECTORY_MUSIC + "/Audio Converter");
        Log.d("AudioConverterApp", "DEFAULT_FOLDER: " + musicFolder);

        // Runs last, so the repository field is already assigned when initialization starts.
        repository.initialize();
    }
}
