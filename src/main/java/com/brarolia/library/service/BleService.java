/*
 * Android bound service that owns a single Bluetooth LE link: it scans for peripherals advertising
 * either of two service UUIDs, connects to a chosen Device over GATT, and hands all later traffic
 * to a ProtocolHandler picked per device by ProtocolHandlerFactory. On Lollipop and later,
 * scanning repeats on a background HandlerThread every six seconds until stopScan runs or a
 * connection attempt starts, while the connection timeout runs on the main-thread handler. The
 * flags isConnecting, isConnectFinished and isGattConnected, plus descriptorWriteCount, are shared
 * between the public calls and the GATT callbacks, and a connection counts as finished only after
 * two successful descriptor writes. Listeners are static, so one set serves every instance of the
 * service.
 */
package com.brarolia.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import com.brarolia.library.ErrorConstants;
import com.brarolia.library.ProtocolHandlerFactory;
import com.brarolia.library.callback.BluetoothStateListener;
import com.brarolia.library.callback.ByteCallback;
import com.brarolia.library.callback.CommunicationCallback;
import com.brarolia.library.callback.ConnectCallback;
import com.brarolia.library.callback.ConnectionStateListener;
import com.brarolia.library.callback.FrameCallback;
import com.brarolia.library.callback.KeyCallback;
import com.brarolia.library.callback.KeyInfoIpCallback;
import com.brarolia.library.callback.KeyedCallback;
import com.brarolia.library.callback.LockCallback;
import com.brarolia.library.callback.MessageCallback;
import com.brarolia.library.callback.ParametersCallback;
import com.brarolia.library.callback.PayloadCallback;
import com.brarolia.library.callback.ScanErrorListener;
import com.brarolia.library.callback.ScanListener;
import com.brarolia.library.callback.SendCallback;
import com.brarolia.library.config.LibraryConfig;
import com.brarolia.library.handler.AnswerProtocolHandler;
import com.brarolia.library.handler.SequentialProtocolHandler;
import com.brarolia.library.module.Device;
import com.brarolia.library.protocol.ProtocolHandler;
import com.brarolia.library.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleService extends Service {

    private static final boolean debug = LibraryConfig.DEBUG;

    /**
     * Background looper for the scan loop; it is started in onCreate and quit in onDestroy.
     */
    private HandlerThread handlerThread;

    BluetoothAdapter bluetoothAdapter;

    BluetoothGatt bluetoothGatt;

    /**
     * Runs scanRunnable on handlerThread, so scan start, stop and repost never block the caller.
     */
    Handler bleHandler;

    /**
     * Created in onCreate with no looper argument, so it runs on the thread that created the
     * service; it carries only the connection timeout.
     */
    Handler mainHandler;

    /**
     * Volatile because it is written by the caller of startScan and stopScan but read inside
     * scanRunnable on handlerThread.
     */
    private volatile boolean isScanning;

    /**
     * Replaced on every connectDevice call; the send methods and the GATT callbacks all delegate
     * to it, so connectDevice must have run first or these calls throw NullPointerException.
     */
    ProtocolHandler protocolHandler;

    /**
     * Receives onConnected after the second descriptor write, or onConnectFailed when the attempt
     * ends early.
     */
    ConnectCallback connectCallback;

    /**
     * Counts successful descriptor writes for the current connection; a value of 2 marks the
     * connection complete.
     */
    public int descriptorWriteCount = -1;

    /**
     * The static listeners are set through the static setters below, and each use checks for null
     * first.
     */
    private static BluetoothStateListener bluetoothStateListener;

    static ConnectionStateListener disconnectListener;

    static ScanListener scanListener;

    static ScanErrorListener scanErrorListener;

    /**
     * True from the STATE_CONNECTED callback until a disconnect; disconnectDevice uses it to
     * choose between waiting for the disconnect callback and tearing down at once.
     */
    boolean isGattConnected;

    /**
     * Looked up from the device MAC in connectDevice and handed to onConnected.
     */
    BluetoothDevice remoteDevice;

    private BluetoothStateReceiver stateReceiver;

    /**
     * Returned from onBind so that a client in the same process can call this service instance
     * directly.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    private LocalBinder binder = new LocalBinder();

    /**
     * Last device passed to connectDevice; it is the device reported to the connection-state
     * listener.
     */
    Device device;

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The thread must be started before getLooper is called, since its looper only exists once
        // the thread is running.
        handlerThread = new HandlerThread("handler_thread");
        handlerThread.start();
        bleHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler();
        // Must precede initBle, because initBle registers the stateReceiver that resetState
        // creates.
        resetState();
        initBle();
    }

    /**
     * Puts every flag into the idle state and sets descriptorWriteCount to 0, overriding its field
     * initializer.
     */
    private void resetState() {
        descriptorWriteCount = 0;
        isConnecting = false;
        isConnectFinished = false;
        isGattConnected = false;
        isScanning = false;
        stateReceiver = new BluetoothStateReceiver();
    }

    /**
     * Without LE support bluetoothAdapter stays null, so isBluetoothEnabled returns false and
     * every scan step is skipped.
     */
    private void initBle() {
        Log.i("BleService", "initializesBle: 蓝牙初始化");
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "Ble is not supported", Toast.LENGTH_SHORT).show();
        } else {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            // Scan filters, settings and the ScanCallback exist only on Lollipop and later; older
            // systems scan with leScanCallback instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                initScanCallback();
            }

            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth is not supported", Toast.LENGTH_SHORT).show();
            } else {
                // The receiver is registered only when an adapter exists, and onDestroy
                // unregisters it under the same test.
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                registerReceiver(stateReceiver, filter);
            }
        }
    }

    /**
     * Returns at once; the actual scan runs on bleHandler, and results reach scanListener.
     */
    public void startScan() {
        // isScanning is set before the runnable is posted, so repeated calls do not start a
        // second loop and the runnable sees the scan as wanted.
        if (!isScanning && !isConnecting) {
            isScanning = true;
            bleHandler.postDelayed(scanRunnable, 0L);
        }
    }

    /**
     * Clearing isScanning first makes any scanRunnable that runs later return without scanning; on
     * Lollipop and later the pending repeat is also removed from bleHandler.
     */
    public void stopScan() {
        isScanning = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isBluetoothEnabled())
                bluetoothAdapter.stopLeScan(leScanCallback);
        } else {
            if (isBluetoothEnabled()) {
                // The scanner may still be null when it was requested while Bluetooth was off, so
                // it is fetched again here.
                if (mBluetoothLeScanner == null) {
                    mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                    Log.i("BleService", "停止扫描时mBluetoothLeScanner为空，重新创建");
                }
                mBluetoothLeScanner.stopScan(scanCallback);
            }
            bleHandler.removeCallbacks(scanRunnable);
        }
    }

    /**
     * Ignored while an attempt is already pending. A delay of 0 means no timeout; for example,
     * with a delay of 10000 ms, disconnectDevice runs if the second descriptor write has not
     * arrived within ten seconds of the timeout being posted.
     */
    public void connectDevice(Device device, final long delay, ConnectCallback callback) {
        if (!isConnecting) {
            // Scanning is stopped first, and setting isConnecting also makes any later
            // scanRunnable return without rescanning.
            stopScan();
            descriptorWriteCount = 0;
            isConnecting = true;
            isGattConnected = false;
            remoteDevice = bluetoothAdapter.getRemoteDevice(device.getLockMac());
            this.device = device;
            this.protocolHandler = ProtocolHandlerFactory.create(device);
            this.connectCallback = callback;
            // autoConnect is false, so this is a direct connection attempt, and every event from
            // it arrives in gattCallback.
            bluetoothGatt = remoteDevice.connectGatt(this, false, gattCallback);
            Log.i("BleService", "connectDevice: 正在连接....");
            // The timeout is posted from a runnable queued on mainHandler, so its delay is counted
            // from when the main thread runs that runnable.
            if (delay != 0)
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.postDelayed(connectTimeoutRunnable, delay);
                    }
                }, 0);
        }
    }

    /**
     * isConnecting holds from connectDevice until a disconnect or a cancel; isConnectFinished
     * becomes true only after the second descriptor write.
     */
    boolean isConnecting;
    ScanSettings scanSettings;
    boolean isConnectFinished;

    /**
     * On Lollipop and later, each run stops and then restarts the filtered scan and reposts itself
     * for 6000 ms later; on older systems it starts one UUID-filtered scan and does not repeat.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // The repeating scan loop ends on its own once a connection attempt begins or stopScan
            // has run, even while this runnable was already executing.
            if (!isConnecting && isScanning) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (isBluetoothEnabled())
                        bluetoothAdapter.startLeScan(new UUID[]{UUID.fromString("00001910-0000-1000-8000-00805f9b34fb")}, leScanCallback);
                } else {

                    Log.i("BleService", "mBluetoothLeScanner:" + mBluetoothLeScanner);
                    if (isBluetoothEnabled()) {
                        if (mBluetoothLeScanner == null) {
                            mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                            Log.i("BleService", "开始扫描时mBluetoothLeScanner为空，重新创建");
                        }
                        // The same callback is stopped before startScan, since starting a scan
                        // with a callback that is already registered fails instead of restarting.
                        mBluetoothLeScanner.stopScan(scanCallback);
                        mBluetoothLeScanner.startScan(mScanFilters, scanSettings, scanCallback);
                    }
                    // The repost happens even while Bluetooth is off, so the loop keeps polling
                    // until Bluetooth comes on or stopScan removes it.
                    bleHandler.postDelayed(this, 6000);
                }
            }
        }
    };

    /**
     * Goes through disconnectDevice: if GATT is not yet connected, failure is reported at once,
     * otherwise it comes from the disconnect callback while isConnectFinished is still false.
     */
    Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("BleService", "连接设备超时");
            disconnectDevice(device);
        }
    };

    /**
     * Filters, scanner and callback are built in initScanCallback and stay null before Lollipop.
     */
    List<ScanFilter> mScanFilters;

    BluetoothLeScanner mBluetoothLeScanner;

    ScanCallback scanCallback;


    /**
     * 初始化扫描过滤器、扫描设置和扫描回调
     */
    private void initScanCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Log.i("BleService", "initScanCallback:mBluetoothAdapter.isEnabled " + bluetoothAdapter.isEnabled());
        mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        Log.i("BleService", "initScanCallback:mBluetoothLeScanner " + mBluetoothLeScanner);
        String SERVICE_UUID_FFF0 = "0000fff0-0000-1000-8000-00805f9b34fb";
        String SERVICE_UUID_1910 = "00001910-0000-1000-8000-00805f9b34fb";

        // A scan result passes when it matches any filter in the list, so a device advertising
        // either service UUID is reported.
        mScanFilters = new ArrayList<>();
        mScanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(SERVICE_UUID_FFF0)).build());
        mScanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(SERVICE_UUID_1910)).build());

        // Low-latency mode scans continuously, trading battery for faster discovery.
        scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if (scanListener != null) {
                    Device device = Device.newInstance(result);

                    // Device.newInstance may return null. Only lock brands BRAND_SUN and
                    // BRAND_DEFAULT reach the listener; the pre-Lollipop callback applies no such
                    // filter.
                    if (device != null && (device.getLockBrand().equals(Device.BRAND_SUN) || device.getLockBrand().equals(Device.BRAND_DEFAULT)))
                        scanListener.onDeviceFound(device);
                }
            }

            // Batch results are not forwarded to the listener.
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.e("BleService", "onScanFailed: " + errorCode);
                if (scanErrorListener != null)
                    scanErrorListener.onScanFailed(errorCode);
            }
        };
    }


    /**
     * These send methods all delegate to the protocol handler chosen for the current device.
     */
    public void sendCommand(byte[] data, LockCallback lockCallback) {
        protocolHandler.sendCommand(data, lockCallback);
    }

    /**
     * Only SequentialProtocolHandler supports callback sends; with any other handler the callback
     * gets onError with code -1 at once.
     */
    public void sendCommandWithCallback(byte[] data, SendCallback sendCallback) {
        if (protocolHandler instanceof SequentialProtocolHandler)
            ((SequentialProtocolHandler) protocolHandler).sendCommandWithCallback(data, sendCallback);
        else
            sendCallback.onError(-1, MessageUtil.getMessage(-1), -1);
    }

    /**
     * With a handler that is not an AnswerProtocolHandler nothing is sent and the callback is
     * never invoked; sendAnswerAlt behaves the same way.
     */
    public void sendAnswer(byte[] answer, CommunicationCallback communicationCallBack) {
        if (protocolHandler instanceof AnswerProtocolHandler)
            ((AnswerProtocolHandler) protocolHandler).sendAnswer(answer, communicationCallBack);
    }

    public void sendAnswerAlt(byte[] answer, CommunicationCallback communicationCallBack) {
        if (protocolHandler instanceof AnswerProtocolHandler)
            ((AnswerProtocolHandler) protocolHandler).sendAnswerAlt(answer, communicationCallBack);
    }

    public void writeData(String name, int index, byte[] data, ByteCallback byteCallback) {
        protocolHandler.writeData(name, index, data, byteCallback);
    }

    public void sendRequest(byte[] key, KeyCallback keyCallback) {
        protocolHandler.sendRequest(key, keyCallback);
    }

    public void sendRequestAlt(byte[] key, KeyCallback keyCallback) {
        protocolHandler.sendRequestAlt(key, keyCallback);
    }

    public void sendPacket(byte[] keyInfoIp, KeyInfoIpCallback keyInfoIpCallback) {
        protocolHandler.sendPacket(keyInfoIp, keyInfoIpCallback);
    }

    public void sendFrame(byte[] data, FrameCallback frameCallback) {
        protocolHandler.sendFrame(data, frameCallback);
    }

    public void sendWithCode(int code, byte[] parameters, ParametersCallback parametersCallback) {
        protocolHandler.sendWithCode(code, parameters, parametersCallback);
    }

    public void sendWithCodeAndIndex(int code, byte[] parameters, int type, ParametersCallback parametersCallback) {
        protocolHandler.sendWithCodeAndIndex(code, parameters, type, parametersCallback);
    }

    public void sendKeyed(byte[] data, byte[] baseKey, KeyedCallback keyedCallback) {
        protocolHandler.sendKeyed(data, baseKey, keyedCallback);
    }

    public void sendPayload(byte[] data, PayloadCallback payloadCallback) {
        protocolHandler.sendPayload(data, payloadCallback);
    }

    public void sendMessage(byte[] msg, MessageCallback messageCallback) {
        protocolHandler.sendMessage(msg, messageCallback);
    }

    /**
     * Equivalent to writeData with an empty name and index 0.
     */
    public void sendDefault(byte[] msg, ByteCallback byteCallback) {
        protocolHandler.writeData("", 0, msg, byteCallback);
    }

    /**
     * Acts only during an attempt or after one has finished. When GATT is connected it only calls
     * disconnect, and cleanup and reporting happen in onConnectionStateChange. Otherwise it closes
     * the GATT itself, resets the flags, reports onConnectFailed and sends the listener a
     * STATE_DISCONNECTED with GATT_SUCCESS for the given device.
     */
    public void disconnectDevice(Device device) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.i("BleService", "断开连接失败：BluetoothAdapter not initialized");
            return;
        }

        if (isConnecting || isConnectFinished) {
            Log.i("BleService", "disConnect: 断开或取消蓝牙连接");
            if (isGattConnected)
                bluetoothGatt.disconnect();
            else {
                Log.i("BleService", "尚未连接上设备");
                isConnecting = false;
                isConnectFinished = false;
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
                if (connectCallback != null)
                    connectCallback.onConnectFailed(ErrorConstants.CONNECT_ERROR, MessageUtil.getMessage(ErrorConstants.CONNECT_ERROR));
                if (disconnectListener != null) {
                    disconnectListener.onConnectionStateChange(device, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_DISCONNECTED);
                }
            }
        }
    }

    /**
     * The static setters replace the single listener shared by all instances; passing null stops
     * the notices.
     */
    public static void setConnectListener(ConnectionStateListener listener) {
        disconnectListener = listener;
    }

    public static void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public static void setScanErrorListener(ScanErrorListener listener) {
        scanErrorListener = listener;
    }

    public static void setBluetoothStateListener(BluetoothStateListener bluetoothStateListener) {
        BleService.bluetoothStateListener = bluetoothStateListener;
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.  The
     * service should clean up any resources it holds (threads, registered
     * receivers, etc) at this point.  Upon return, there will be no more calls
     * in to this Service object and it is effectively dead.  Do not call this method directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        remoteDevice = null;
        device = null;
        // quitSafely still lets messages that are already due run before the thread stops.
        handlerThread.quitSafely();
        stopScan();
        // A link that is up or pending goes with the service, and so does its timeout.
        mainHandler.removeCallbacks(connectTimeoutRunnable);
        // The field is cleared before disconnect and close so the rest of the service no longer
        // sees the closed GATT.
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt != null) {
            bluetoothGatt = null;
            gatt.disconnect();
            gatt.close();
        }
        // The receiver was registered only when a Bluetooth adapter was found.
        if (bluetoothAdapter != null)
            unregisterReceiver(stateReceiver);
    }

    /**
     * Called when new clients have connected to the service, after it had previously been notified that
     * all had disconnected in its {@link #onUnbind}.  This will only be called if the implementation
     * of {@link #onUnbind} was overridden to return true. Do not call this method directly.
     *
     * @param intent The Intent that was used to bind to this service, as given to
     *               {@link android.content.Context#bindService
     *               Context.bindService}.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * 作为startService(Intent)方式的实现时不会执行
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same LocalBinder.
        return binder;
    }

    /**
     * Returns false when no adapter was found.
     */
    public boolean isBluetoothEnabled() {
        Log.i("BleService", "mBluetoothAdapter:" + bluetoothAdapter);
        return bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : false;
    }


    /**
     * Pre-Lollipop scan callback; each result is forwarded without the null and brand checks used
     * on newer systems.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.i("BleService", "onLeScan: " + device.getName());
            if (scanListener != null)
                scanListener.onDeviceFound(Device.newInstance(device, rssi, scanRecord));
        }
    };

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i("BleService", "onConnectionStateChange: status  " + status);
            // Once connected, service discovery is requested; protocolHandler.onServicesDiscovered
            // takes over from there, and the connection is reported only after two descriptor
            // writes.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("BleService", "onConnectionStateChange: 连接成功");
                // Attempts to discover services after successful connection.
                bluetoothGatt.discoverServices();
                isGattConnected = true;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("BleService", "onConnectionStateChange: 断开连接");
                protocolHandler.onDisconnected();
                isGattConnected = false;
                // A disconnect counts as an error unless the attempt had finished; for example, if
                // the timeout fires before the second descriptor write, isConnectFinished is still
                // false and onConnectFailed is called.
                boolean isDisconnectError = true;
                if (isConnecting) {
                    if (!isConnectFinished) {
                        Log.i("BleService", "未完成所有连接操作，连接失败或超时");
                    } else {
                        isDisconnectError = false;
                    }
                } else {
                    Log.i("BleService", "错误的isConnecting状态");
                }
                // Resetting both flags lets the next connectDevice call go through.
                isConnecting = false;
                isConnectFinished = false;
                if (isDisconnectError && connectCallback != null)
                    connectCallback.onConnectFailed(ErrorConstants.CONNECT_ERROR, MessageUtil.getMessage(ErrorConstants.CONNECT_ERROR));
                // Removing the timeout keeps it from firing later against a newer connection.
                if (connectTimeoutRunnable != null)
                    mainHandler.removeCallbacks(connectTimeoutRunnable);
                if (disconnectListener != null)
                    disconnectListener.onConnectionStateChange(device, status, newState);

                // If the field was already cleared, the GATT passed to this callback is closed
                // instead.
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                } else {
                    Log.i("BleService", "mBluetoothGatt为空");
                    gatt.disconnect();
                    gatt.close();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i("BleService", "onServicesDiscovered: 发现服务");
            protocolHandler.onServicesDiscovered(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // A failed subscription does not count: the link is dropped as on a timeout, which
            // reports the connection as failed.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnectDevice(device);
                return;
            }
            //订阅后读一次状态
            gatt.readCharacteristic(descriptor.getCharacteristic());
            // Each success also reads the subscribed characteristic once. Count 1 notifies a
            // SequentialProtocolHandler, and count 2 completes the connection.
            descriptorWriteCount++;
            if (descriptorWriteCount == 1 && protocolHandler instanceof SequentialProtocolHandler) {
                ((SequentialProtocolHandler) protocolHandler).onFirstDescriptorWritten(gatt);
            }
            if (descriptorWriteCount == 2) {
                Log.i("BleService", "第二次订阅成功");
                // isConnectFinished keeps onConnected from firing twice, and the timeout is
                // removed before reporting.
                if (connectCallback != null && !isConnectFinished) {
                    if (connectTimeoutRunnable != null)
                        mainHandler.removeCallbacks(connectTimeoutRunnable);
                    Log.i("BleService", "onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                    connectCallback.onConnected(remoteDevice);
                }
                isConnectFinished = true;
                // Reset to 0, so two more successful writes would make the count reach 2 again.
                descriptorWriteCount = 0;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i("BleService", "onCharacteristicWrite: BLE 写入结果" + status);
            // Called on every write completion, whatever the status, so a
            // SequentialProtocolHandler can move on to its next write.
            if (protocolHandler instanceof SequentialProtocolHandler)
                ((SequentialProtocolHandler) protocolHandler).onCharacteristicWritten();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The notified value is passed with its characteristic to the protocol handler for
            // decoding.
            byte[] cmdData = characteristic.getValue();
            protocolHandler.onCharacteristicChanged(characteristic, cmdData);
        }
    };

    /**
     * Null before the first connectDevice call and after onDestroy.
     */
    public Device getDevice() {
        return device;
    }

    public class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras give -1, and only STATE_ON and STATE_OFF are acted on; the
            // transitional turning-on and turning-off states are ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    if (bluetoothStateListener != null)
                        bluetoothStateListener.onStateChanged(state, MessageUtil.getMessage(state));
                    break;
                case BluetoothAdapter.STATE_OFF:
                    if (bluetoothStateListener != null)
                        bluetoothStateListener.onStateChanged(state, MessageUtil.getMessage(state));
                    // Stopping here ends the scan loop, which would otherwise keep reposting while
                    // Bluetooth is off.
                    stopScan();
                    break;
                default:
                    break;
            }
        }
    }
}
