/*
 * Keeps itself paired with RomoteService. On each start command it binds to RomoteService with
 * BIND_IMPORTANT, and when it is destroyed or loses that connection it starts and rebinds the
 * other service. START_STICKY asks the system to recreate it after its process is killed. Its AIDL
 * binder answers getInfo with the simple name of this class.
 */
package com.rennorex.footapp.base.controller;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.rennorex.footapp.IMyAidlInterface;

public class LocalService extends Service {
    LocalBinder binder ;
    LocalServiceConnection connection;
    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        connection = new LocalServiceConnection();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this,RomoteService.class);
        // The other service is started before binding, so it keeps running even after this binding
        // ends.
        startService(intent);
        bindService(new Intent(this,RomoteService.class),connection,Context.BIND_IMPORTANT);
    }

    class LocalBinder extends IMyAidlInterface.Stub{

        @Override
        public String getInfo() throws RemoteException {
            return LocalService.class.getSimpleName();
        }
    }

    class LocalServiceConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        /**
         * Called when the bound service's process is lost; it is started again first and then
         * rebound through the same connection object.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            startService(new Intent(LocalService.this,RomoteService.class));
            bindService(new Intent(LocalService.this,RomoteService.class),connection, Context.BIND_IMPORTANT);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindService(new Intent(this,RomoteService.class),connection,Context.BIND_IMPORTANT);
        return START_STICKY;
    }
}
