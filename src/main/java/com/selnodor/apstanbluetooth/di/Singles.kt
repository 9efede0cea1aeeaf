/*
 * A Hilt module that gives the app-wide scope one BluetoothManager, taken from the application
 * context, and the FirebaseRemoteConfig instance.
 */
package com.selnodor.apstanbluetooth.di

import android.bluetooth.BluetoothManager
import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object Singles {

    @Provides
    @Singleton
    fun bluetoothManager(@ApplicationContext context: Context): BluetoothManager {
        // Taken from the application context, so the singleton holds no activity.
        return context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    @Provides
    @Singleton
    fun config(@ApplicationContext context: Context): FirebaseRemoteConfig {
        // Comes from FirebaseRemoteConfig.getInstance, the default Firebase app's instance;
        // @Singleton keeps the provider from being called more than once.
        return FirebaseRemoteConfig.getInstance()
    }
}
