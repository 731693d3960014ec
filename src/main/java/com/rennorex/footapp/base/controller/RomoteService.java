/*
 * Mirror of LocalService. Each start command binds to LocalService with BIND_IMPORTANT, and when
 * this service is destroyed or loses the connection it starts and rebinds LocalService.
 * START_STICKY asks the system to recreate the service after its process is killed. Its AIDL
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

public class RomoteService extends Service{
    RomoteServiceConnection connection;
    RomoteBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        connection = new RomoteServiceConnection();
        binder = new RomoteBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalService is started before binding, so it stays running after this service is gone.
        startService(new Intent(this,LocalService.class));
        bindService(new Intent(this,LocalService.class),connection, Context.BIND_IMPORTANT);
    }

    class RomoteBinder extends IMyAidlInterface.Stub{

        @Override
        public String getInfo() throws RemoteException {
            return RomoteService.class.getSimpleName();
        }
    }

    class RomoteServiceConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        /**
         * Fires when LocalService's process is lost; it is started again first and then rebound
         * through this same connection.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            startService(new Intent(RomoteService.this,LocalService.class));
            bindService(new Intent(RomoteService.this,LocalService.class),connection, Context.BIND_IMPORTANT);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindService(new Intent(this,LocalService.class),connection,Context.BIND_IMPORTANT);
        return START_STICKY;
    }
}
