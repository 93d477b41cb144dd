/*
 * The public entry point for device requests, kept as a single instance. Each request starts a new
 * thread that runs one task. The task calls the default adapter and posts the result to this
 * object's handler, and DeviceMessageHandler passes it to the static callback. Update tasks also
 * pass this object to the adapter as a ProgressListener. Progress values go through a
 * single-thread executor to the same handler as message 609.
 */
package com.dorvovan.oaf.apiv2impl;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.dorvovan.oaf.apiv2.CallBackDeviceInterface;
import com.dorvovan.oaf.apiv2.RequestDeviceInterface;
import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;

public class DeviceRequester implements RequestDeviceInterface, ProgressListener {
    /**
     * Created while the singleton is being set up. It binds to the Looper of the thread that makes
     * the first getInstance call, and that thread must have a Looper.
     */
    Handler handler = new DeviceMessageHandler(this);
    private final ExecutorService progressExecutor = Executors.newSingleThreadExecutor();
    /**
     * A static field shared by all callers. A later getInstance call replaces it, so replies to
     * requests already in flight go to the new callback.
     */
    static CallBackDeviceInterface callback;

    static class SingletonHolder {
        private static DeviceRequester instance = new DeviceRequester();
    }

    /**
     * Sets the callback before returning the shared instance. The holder class loads lazily, so
     * the first call also creates the instance and its handler.
     */
    public static RequestDeviceInterface getInstance(CallBackDeviceInterface cb) {
        callback = cb;
        return SingletonHolder.instance;
    }

    @Override
    public void requestPosDataAndTime() {
        // Each request gets its own thread. Requests made close together run at the same time
        // against the adapter, and their replies arrive in the order they finish.
        new Thread(new PosDataTimeTask(this)).start();
    }

    @Override
    public void requestDeviceInfo() {
        new Thread(new DeviceInfoTask(this)).start();
    }

    @Override
    public void requestResetMPos() {
        new Thread(new ResetMposNotifyTask(this)).start();
    }

    @Override
    public void requestCleanScreen() {
        new Thread(new CleanScreenTask(this)).start();
    }

    @Override
    public void onShowMultiLine(MultiLineAttributes multiLineAttributes) {
        new Thread(new ShowMultiLineTask(this, multiLineAttributes)).start();
    }

    @Override
    public void onUpdatePosAppAndFirmware(String path) {
        new Thread(new UpdatePosAppTask(this, path)).start();
    }

    @Override
    public void onUpdateCore(String path) {
        new Thread(new DownloadFileTask2(this, path)).start();
    }

    @Override
    public void onRequestSetDefaultDisplay(String path) {
        new Thread(new SetDefaultDisplayTask(this, path)).start();
    }

    /**
     * The update tasks pass this object to the adapter as the listener. Progress values run in
     * turn on one thread, so 609 messages keep their order.
     */
    @Override
    public void onProgress(UpdateProgress progress) {
        progressExecutor.execute(new ProgressNotifyTask(this, progress));
    }
}
