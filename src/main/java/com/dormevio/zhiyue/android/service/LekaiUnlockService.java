/*
 * Service that drives the EdenApi door-lock library for the signed-in user. onCreate takes the
 * user's VoAsInfo; when a user exists, initEdenApi fetches the application's EdenApi, clears the
 * stored lock device list and registers init, disconnect, Bluetooth-state and found-device
 * callbacks. unlockDevice and syncUserKeys pass the account id and token from asInfo to EdenApi
 * and do nothing until both edenApi and asInfo are set. addLockDevices writes the devices seen
 * within the last hour to settings as JSON, and onDestroy unbinds the library's BLE service.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoAsInfo;
import com.dormevio.zhiyue.android.model.meta.unlock.LockDevices;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.google.gson.Gson;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.module.Device;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开开门 service
 */
@NBSInstrumented
public class LekaiUnlockService extends Service {

    private final String TAG = "LekaiUnlockService";

    private LocalBinder binder = new LocalBinder();
    private VoAsInfo asInfo;
    EdenApi edenApi;

    /**
     * Lock devices, each carrying a time in milliseconds; addLockDevices keeps only those under an
     * hour old when saving.
     */
    List<LockDevices> lockDevices = new ArrayList<>();
    List<String> pendingKeys = new ArrayList<>();

    /**
     * Time of the last unlock attempt in milliseconds, keyed by Bluetooth address, read by
     * unlockDevice to throttle repeated unlocks.
     */
    Map<String, Long> lastUnlockTimes = new ConcurrentHashMap<>();
    /**
     * Minimum gap of 10 000 ms between unlock attempts on one address.
     */
    private final int unlockIntervalMillis = 10 * 1000;

    /**
     * Binder whose getService returns the enclosing service instance.
     */
    public class LocalBinder extends Binder {
        LocalBinder() {
        }

        public LekaiUnlockService getService() {
            return LekaiUnlockService.this;
        }
    }


    @Override
    public IBinder onBind(Intent bindIntent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ZhiyueApplication myApplication = (ZhiyueApplication) getApplication();
            // Without a signed-in user, asInfo stays null and EdenApi is not initialized, which
            // leaves syncUserKeys and unlockDevice as no-ops.
            if (myApplication.getUserManager().getUser() != null) {
                asInfo = myApplication.getUserManager().getUser()
                        .getAsInfo();
                initEdenApi();
            }
        } catch (Exception e) {
            AppLog.e(TAG, "onCreate error ", e);
        }
    }

    public void initEdenApi() {
        try {

            AppLog.d(TAG,"initEdenApi");
            edenApi = ZhiyueApplication.getEdenApi();
            // When getEdenApi returns null, no callbacks are registered and edenApi stays null, so
            // the methods that use it skip their library calls.
            if (edenApi == null) {
                AppLog.d(TAG,"initEdenApi is null");
            } else {
                //清除之前的设备数据
                ZhiyueApplication.getInstance().getSettings().setLockDevices("");
                edenApi.init(new InitCallback(this));
                //监听断开连接的回调
                edenApi.setOnDisconnectCallback(new DisconnectCallback(LekaiUnlockService.this));
                //监听蓝牙状态
                edenApi.setOnBluetoothStateCallback(new BluetoothStateCallback(LekaiUnlockService.this));
                //监听附近的门锁设备
                registerFoundDeviceListener();
            }
        } catch (Exception e) {
            AppLog.e(TAG, "initEdenApi error ", e);
        }

    }

    /**
     * 手机端同步用户的门锁key
     */
    public void syncUserKeys(OnSyncUserKeysCallback callback){
        try {
            AppLog.d(TAG, "syncUserKeys");
            // Skipped without invoking the callback when edenApi or asInfo is null.
            if(edenApi != null && asInfo != null) {
                edenApi.syncUserKeys(asInfo.getAccId(), asInfo.getToken(), callback);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "syncUserKeys error ", e);
        }
    }

    public void registerFoundDeviceListener () {
        try {
            if(edenApi != null) {
                // Called from initEdenApi and also public, so a new FoundDeviceCallback can be
                // registered later; it does nothing while edenApi is null.
                edenApi.setOnFoundDeviceListener(new FoundDeviceCallback(LekaiUnlockService.this));
            }
        } catch (Exception e) {
            AppLog.e(TAG, "foundDevice error ", e);
        }
    }


    /**
     * 保存最近一小时内发现的门锁设备
     */
    final synchronized void addLockDevices() {
        try {
            AppLog.d(TAG, "addLockDevices");
            // The method is synchronized on the service, so concurrent callers filter and write
            // the settings one at a time.
            List<LockDevices>  tmpLockDevices = new ArrayList<>();
            for (LockDevices lockDevice : lockDevices){
                AppLog.d(TAG, "addLockDevices Device: "
                                + " Mac : " + lockDevice.getMac()
                                + "    Cipher_id : " + lockDevice.getCipher_id()
                                + "  Protocol_version : " + lockDevice.getProtocol_version()
                                + "  Model : " + lockDevice.getModel()
                                + "  time : " + lockDevice.getTime()
                                + "  currentTimeMillis : " + System.currentTimeMillis()
                );
                // Keeps devices whose age is under 3 600 000 ms: one found 30 minutes ago is 1 800
                // 000 ms old and is kept, while one found 61 minutes ago is 3 660 000 ms old and
                // is dropped.
                if ((System.currentTimeMillis() -  lockDevice.getTime()) < (60 * 60 * 1000) ){
                    tmpLockDevices.add(lockDevice);
                }
            }

            Gson gson = new Gson();
            String json = NBSGsonInstrumentation.toJson(gson, tmpLockDevices);
            AppLog.d(TAG, "addLockDevices json : " + json);
            ZhiyueApplication.getInstance().getSettings().setLockDevices(json);
        } catch (Exception e) {
            AppLog.e(TAG, "addLockDevices error ", e);
        }
    }


    /**
     * 开启设备
     * @param device 门锁设备
     */
    public void unlockDevice(Device device){
        try {
            if(edenApi != null && asInfo != null) {
                // The device must carry a BluetoothDevice, whose address keys the throttle map.
                String deviceAddress = device.getBluetoothDevice().getAddress();
                // Throttles per address; UnlockCallback records the time of each attempt.
                if (!lastUnlockTimes.containsKey(deviceAddress) ||
                        System.currentTimeMillis() - lastUnlockTimes.get(deviceAddress) >= unlockIntervalMillis) {
                    AppLog.d(TAG, "unlockDevice AccId： " + asInfo.getAccId() + "    device:" + deviceAddress);
                    edenApi.unlock(device, asInfo.getAccId(), asInfo.getToken(), 5000, new UnlockCallback(LekaiUnlockService.this, device));

                }
            }
        } catch (Exception e) {
            AppLog.e(TAG, "unlockDevice error ", e);
        }
    }

    final void startAsyncRequest(String url, String method) {
        RequestTask task = new RequestTask(this, url, method);
        task.setCallback(new AsyncResultCallback(this)).execute();
    }

    public void setListener(LockListener listener) {
        this.listener = listener;
    }

    LockListener listener;

    public interface LockListener {

        public void onKeysReady();

        public void onKeysFailed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Guarded because initEdenApi may never have run, or may have found no EdenApi.
            if (edenApi != null) {
                edenApi.unBindBleService();
            }
        } catch (Exception e) {
            AppLog.e(TAG, "onDestroy error ", e);
        }
    }
}
