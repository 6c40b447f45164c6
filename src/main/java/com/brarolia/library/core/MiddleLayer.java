/*
 * A process-wide singleton that keeps the bound BleService, the connected Device, the card reader
 * key and the app's listeners. init must run first: it registers static listeners on BleService
 * and binds it, and until binding completes scans do nothing and commands fail. Keys come from the
 * server on a worker thread, are stored as JSON in SharedPreferences and are looked up per device.
 * Each lock operation goes through command(), which checks the connection and MAC, sends code plus
 * parameters, and turns the reply into the specific app callback. getCardReaderPublicKey must
 * succeed before entryCardReaderMode has a key to send.
 */
package com.brarolia.library.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.brarolia.library.ErrorConstants;
import com.brarolia.library.api.OnAddCardCallback;
import com.brarolia.library.api.OnBluetoothStateListener;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnCardStatusCallback;
import com.brarolia.library.api.OnClearCardCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetCardReaderPublicKeyCallback;
import com.brarolia.library.api.OnInitCardCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.callback.BluetoothStateListener;
import com.brarolia.library.callback.ConnectCallback;
import com.brarolia.library.callback.ConnectionStateListener;
import com.brarolia.library.callback.ParametersCallback;
import com.brarolia.library.callback.ScanErrorListener;
import com.brarolia.library.callback.ScanListener;
import com.brarolia.library.config.SdkConfig;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.service.BleService;
import com.brarolia.library.util.MessageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * EdenApi 与 BleService 之间的中间层: 绑定服务, 同步并保存用户钥匙, 把锁的操作变成命令 (帧格式见
 * {@link com.brarolia.library.protocol.ProtocolHandler})。
 */
public class MiddleLayer {
    /**
     * Each code becomes the first byte of the frame. Answers are routed back by that byte, so two
     * pending commands with the same code are answered in the order they were written.
     */
    static final int CMD_UNLOCK = 0x01;
    static final int CMD_PARK_UNLOCK = 0x02;
    static final int CMD_PARK_LOCK = 0x03;
    static final int CMD_CALIBRATE_TIME = 0x04;
    static final int CMD_READER_PUBLIC_KEY = 0x10;
    static final int CMD_READER_MODE = 0x11;
    static final int CMD_ADD_CARD = 0x12;
    static final int CMD_INIT_CARD = 0x13;
    static final int CMD_CLEAR_CARD = 0x14;
    static final int CMD_CARD_STATUS = 0x15;

    /**
     * Created once by getInstance and never replaced.
     */
    private static MiddleLayer instance;

    private final Context context;
    /**
     * Used to post syncUserKeys results back from its worker thread, so the app callbacks run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A private preferences file; the whole key list is stored as one JSON string under "keys".
     */
    private final SharedPreferences keyStore;
    private final Gson gson = new Gson();
    /**
     * Null until onServiceConnected, and again after onServiceDisconnected or unbindBleService;
     * every entry point checks it.
     */
    BleService bleService;
    /**
     * Non-null from the moment binding is requested; init uses it to avoid binding twice, and
     * unbindBleService uses it to unbind once.
     */
    private ServiceConnection connection;
    /**
     * Set only when a connect succeeds and cleared on STATE_DISCONNECTED; command() refuses to
     * send without it.
     */
    private Device connectedDevice;
    /**
     * Starts empty and is replaced only by a successful getCardReaderPublicKey answer. Calling
     * entryCardReaderMode first therefore sends zero-length parameters.
     */
    private byte[] readerPublicKey = new byte[0];

    /**
     * App listeners may be null; each forwarding listener in init checks for null when an event
     * arrives.
     */
    private OnFoundDeviceListener foundDeviceListener;
    private OnDeviceScanFailedCallback scanFailedCallback;
    private OnDisconnectCallback disconnectCallback;
    private OnBluetoothStateListener bluetoothStateListener;

    /**
     * The common result of command(): code, message and answer data. Every error path in command()
     * passes an empty array, not null, so callers can read data.length.
     */
    private interface Reply {
        void onReply(int code, String info, byte[] data);
    }

    private MiddleLayer(Context context) {
        // Keeps the application context rather than the caller's, because the singleton outlives
        // any single screen.
        this.context = context.getApplicationContext();
        keyStore = this.context.getSharedPreferences("brarolia_local_keys", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized MiddleLayer getInstance(Context context) {
        if (instance == null) {
            instance = new MiddleLayer(context);
        }
        return instance;
    }

    public void init(final InitListener listener) {
        // These setters are static and replace any earlier listener on each init call. The
        // listeners read the current app listener when an event arrives, so setOn... can be called
        // before or after init.
        BleService.setScanListener(new ScanListener() {
            @Override
            public void onDeviceFound(Device device) {
                if (foundDeviceListener != null) {
                    foundDeviceListener.onFoundDevice(device);
                }
            }
        });
        BleService.setScanErrorListener(new ScanErrorListener() {
            @Override
            public void onScanFailed(int errorCode) {
                if (scanFailedCallback != null) {
                    scanFailedCallback.onDeviceScanFailed(errorCode, "扫描失败: " + errorCode);
                }
            }
        });
        BleService.setConnectListener(new ConnectionStateListener() {
            @Override
            public void onConnectionStateChange(Device device, int status, int newState) {
                // Only disconnection is acted on; other states are ignored. connectedDevice is
                // cleared before the app is notified, so a command issued from onDisconnect fails
                // with DEVICE_NO_CONNECTING.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connectedDevice = null;
                    if (disconnectCallback != null) {
                        disconnectCallback.onDisconnect(device);
                    }
                }
            }
        });
        BleService.setBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onStateChanged(int state, String message) {
                if (bluetoothStateListener != null) {
                    bluetoothStateListener.onBluetoothState(state, message);
                }
            }
        });
        // Already bound: report at once and synchronously, without a second bind.
        if (connection != null) {
            listener.onInit();
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast relies on BleService running in this process and returning its
                // LocalBinder.
                bleService = ((BleService.LocalBinder) service).getService();
                listener.onInit();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // connection is kept, so the binding stays registered and a restarted service
                // arrives again through onServiceConnected, which calls onInit again.
                bleService = null;
            }
        };
        // BIND_AUTO_CREATE starts the service if it isn't running; onInit comes later, from
        // onServiceConnected.
        context.bindService(new Intent(context, BleService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindBleService() {
        if (connection != null) {
            context.unbindService(connection);
            // Clearing connection lets a later init bind again.
            connection = null;
            bleService = null;
        }
    }

    /**
     * Each call starts a new thread. Both outcomes are posted to the main thread. The stored keys
     * are replaced only when the server reports SUCCESS, and before the callback runs, so the
     * callback already sees the new keys through getLocalKeys.
     */
    public void syncUserKeys(final String appKey, final String userId, final String requestToken,
                             final OnSyncUserKeysCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The base URL is concatenated directly with "keys?", so it must end where
                    // that path can follow. All three values are URL-encoded.
                    URL url = new URL(SdkConfig.getServerUrl() + "keys?appKey=" + encode(appKey)
                            + "&userId=" + encode(userId) + "&token=" + encode(requestToken));
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    JsonObject answer;
                    try (Reader reader = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                        answer = gson.fromJson(reader, JsonObject.class);
                    }
                    // A missing body or a missing "state" field throws here, and the catch turns
                    // it into syncFailed.
                    final int state = answer.get("state").getAsInt();
                    // data is the JSON text of the "data" element, given to the app as is; when
                    // the field is absent it is an empty string.
                    final String data = answer.has("data") ? answer.get("data").toString() : "";
                    if (state == ErrorConstants.SUCCESS) {
                        // On SUCCESS the list replaces all stored keys; no merge is done. A parse
                        // failure here also reaches syncFailed, and the stored keys are left
                        // unchanged.
                        updateLocalKey(gson.fromJson(data, new TypeToken<ArrayList<LocalKey>>() {
                        }.getType()));
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.syncResponse(state, data);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.syncFailed(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A null becomes an empty string, so a missing argument is sent as an empty query value.
     */
    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    public void updateLocalKey(ArrayList<LocalKey> keys) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getLocalKeys sees the new list immediately.
        keyStore.edit().putString("keys", gson.toJson(keys)).apply();
    }

    public ArrayList<LocalKey> getLocalKeys() {
        // The list is parsed again on every call; with nothing stored, the default "[]" gives an
        // empty list.
        ArrayList<LocalKey> keys = gson.fromJson(keyStore.getString("keys", "[]"),
                new TypeToken<ArrayList<LocalKey>>() {
                }.getType());
        // A null parse result becomes an empty list, so callers never get null.
        return keys == null ? new ArrayList<>() : keys;
    }

    public void clearLocalKey() {
        keyStore.edit().remove("keys").apply();
    }

    private LocalKey findKey(Device device) {
        // Returns the first stored key whose MAC (case-insensitive) or cipher id matches. With
        // duplicate entries, the earlier one wins.
        for (LocalKey key : getLocalKeys()) {
            if (key.matches(device)) {
                return key;
            }
        }
        return null;
    }

    /** 用户是否持有该设备的钥匙 */
    public boolean checkDevice(Device device) {
        return device != null && findKey(device) != null;
    }

    public void setOnFoundDeviceListener(OnFoundDeviceListener listener) {
        // Each setter replaces a single listener; passing null stops forwarding.
        foundDeviceListener = listener;
    }

    public void setOnDeviceScanFailedCallback(OnDeviceScanFailedCallback callback) {
        scanFailedCallback = callback;
    }

    public void setOnDisconnectCallback(OnDisconnectCallback callback) {
        disconnectCallback = callback;
    }

    public void setOnBluetoothStateListener(OnBluetoothStateListener listener) {
        bluetoothStateListener = listener;
    }

    public void startScanDevice() {
        // Before binding completes this does nothing and reports no error.
        if (bleService != null) {
            bleService.startScan();
        }
    }

    public void stopScanDevice() {
        if (bleService != null) {
            bleService.stopScan();
        }
    }

    public boolean isBleEnable() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // False when the device has no Bluetooth manager or adapter, as well as when Bluetooth is
        // off.
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }

    public void connectDevice(final Device device, long timeout, final OnConnectCallback callback) {
        if (bleService == null) {
            // Not bound yet: fail at once with SDK_INIT_FAIL instead of waiting.
            callback.connectError(ErrorConstants.SDK_INIT_FAIL, MessageUtil.getMessage(ErrorConstants.SDK_INIT_FAIL));
            return;
        }
        bleService.connectDevice(device, timeout, new ConnectCallback() {
            @Override
            public void onConnected(BluetoothDevice bluetoothDevice) {
                // The app's Device is stored, not the platform BluetoothDevice, so the later MAC
                // checks compare against what the app passed.
                connectedDevice = device;
                callback.connectSuccess(device);
            }

            @Override
            public void onConnectFailed(int errorCode, String message) {
                callback.connectError(errorCode, message);
            }
        });
    }

    public void disconnect(Device device) {
        if (bleService != null) {
            // connectedDevice is not cleared here; that happens when the service reports
            // STATE_DISCONNECTED.
            bleService.disconnectDevice(device);
        }
    }

    /**
     * 向已连接的设备发一条命令。device 为 null 时发给当前连接的设备; 未连接, 或连接的不是 device 时直接回复错误。
     */
    private void command(Device device, int code, byte[] parameters, final Reply reply) {
        // The checks run in order: a missing service or connection gives DEVICE_NO_CONNECTING,
        // then a MAC mismatch gives DEVICE_CONNECTING_NO_MATCH. A null device skips the MAC check
        // and targets whatever is connected.
        if (bleService == null || connectedDevice == null) {
            reply.onReply(ErrorConstants.DEVICE_NO_CONNECTING,
                    MessageUtil.getMessage(ErrorConstants.DEVICE_NO_CONNECTING), new byte[0]);
        } else if (device != null && !connectedDevice.getLockMac().equals(device.getLockMac())) {
            reply.onReply(ErrorConstants.DEVICE_CONNECTING_NO_MATCH,
                    MessageUtil.getMessage(ErrorConstants.DEVICE_CONNECTING_NO_MATCH), new byte[0]);
        } else {
            // sendWithCode puts the code byte before the parameters. The command number in onError
            // is dropped, because each Reply already knows its operation.
            bleService.sendWithCode(code, parameters, new ParametersCallback() {
                @Override
                public void onSuccess(byte[] answer) {
                    reply.onReply(ErrorConstants.SUCCESS, MessageUtil.getMessage(ErrorConstants.SUCCESS), answer);
                }

                @Override
                public void onError(int errorCode, String message, int command) {
                    reply.onReply(errorCode, message, new byte[0]);
                }
            });
        }
    }

    /** 以用户的钥匙发命令; 没有该设备的钥匙时回复 KEY_INVALID */
    private void keyCommand(Device device, int code, Reply reply) {
        // Parameters are the UTF-8 bytes of the key string. For example, key "AB12" with
        // CMD_UNLOCK gives the frame 01 41 42 31 32.
        LocalKey key = device == null ? null : findKey(device);
        if (key == null) {
            reply.onReply(ErrorConstants.KEY_INVALID, MessageUtil.getMessage(ErrorConstants.KEY_INVALID), new byte[0]);
        } else {
            command(device, code, key.getKey().getBytes(StandardCharsets.UTF_8), reply);
        }
    }

    /** 开门, 完成后断开连接 */
    public void userUnlock(String appKey, String userId, String requestToken, final Device device,
                           final OnUserUnlockCallback callback) {
        keyCommand(device, CMD_UNLOCK, new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                // battery is the first answer byte read as a signed value, or -1 when the answer
                // is empty, as on every error reply.
                callback.onUserUnlockCallback(code, info, data.length > 0 ? data[0] : -1);
                // Disconnects after every reply, including failures such as KEY_INVALID.
                disconnect(device);
            }
        });
    }

    public void parkUnlock(String appKey, String userId, String requestToken, Device device,
                           OnUserOptParkLockCallback callback) {
        keyCommand(device, CMD_PARK_UNLOCK, new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                callback.onUserOptParkLockCallback(code, info);
            }
        });
    }

    public void parkLock(String appKey, String userId, String requestToken, Device device,
                         OnUserOptParkLockCallback callback) {
        keyCommand(device, CMD_PARK_LOCK, new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                callback.onUserOptParkLockCallback(code, info);
            }
        });
    }

    public void calibrateTime(String aesKey, OnCalibrateTimeCallback callback) {
        // The first four parameter bytes are Unix seconds, big-endian (the ByteBuffer default),
        // followed by the key bytes. For example, seconds 0x01020304 with key "k" give the frame
        // 04 01 02 03 04 6B.
        byte[] time = ByteBuffer.allocate(4).putInt((int) (System.currentTimeMillis() / 1000)).array();
        byte[] key = aesKey.getBytes(StandardCharsets.UTF_8);
        byte[] parameters = ByteBuffer.allocate(time.length + key.length).put(time).put(key).array();
        // A null device means the command goes to whichever device is connected.
        command(null, CMD_CALIBRATE_TIME, parameters, new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                callback.onCalibrateTimeCallback(code, info);
            }
        });
    }

    public void getCardReaderPublicKey(String appKey, Device device, OnGetCardReaderPublicKeyCallback callback) {
        command(device, CMD_READER_PUBLIC_KEY, appKey.getBytes(StandardCharsets.UTF_8), new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                // Only a successful answer replaces the stored reader key; a failed call keeps the
                // previous one.
                if (code == ErrorConstants.SUCCESS) {
                    readerPublicKey = data;
                }
                callback.onGetCardReaderPublicKeyCallback(code, info);
            }
        });
    }

    public void entryCardReaderMode(String appKey, Device device, OnEntryCardReaderModeCallback callback) {
        command(device, CMD_READER_MODE, readerPublicKey, new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                // The handler's own message is replaced by the card-status text for the code.
                callback.onEntryCardReaderModeCallback(code, cardMessage(code));
            }
        });
    }

    public void initCard(String appKey, OnInitCardCallback callback) {
        // Equivalent to initCardPartly with a reset time of 0.
        initCardPartly(0, appKey, callback);
    }

    public void initCardPartly(int resetTime, String appKey, OnInitCardCallback callback) {
        // resetTime is cut to its low byte: 5 stays 5, while 300 becomes 44 (300 − 256).
        command(null, CMD_INIT_CARD, new byte[]{(byte) resetTime}, new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                callback.onInitCardCallback(code, cardMessage(code));
            }
        });
    }

    public void addCard(String appKey, Device device, String[] cardData, OnAddCardCallback callback) {
        // Card entries are joined with newlines: {"a","b"} becomes the bytes of "a\nb". An empty
        // array gives empty parameters.
        byte[] parameters = TextUtils.join("\n", cardData).getBytes(StandardCharsets.UTF_8);
        command(device, CMD_ADD_CARD, parameters, new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                callback.onAddCardCallback(code, cardMessage(code));
            }
        });
    }

    public void clearCard(OnClearCardCallback callback) {
        // No parameters, so the frame is the single byte 0x14.
        command(null, CMD_CLEAR_CARD, new byte[0], new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                callback.onClearCardCallback(code, cardMessage(code));
            }
        });
    }

    /** 成功时回复锁报告的门卡状态 (StatusConstants) */
    public void cardStatus(OnCardStatusCallback callback) {
        command(null, CMD_CARD_STATUS, new byte[0], new Reply() {
            @Override
            public void onReply(int code, String info, byte[] data) {
                // On success with data, the status is the negated unsigned first byte: 0x03 gives
                // −3 and 0xC8 gives −200. Success with no data passes SUCCESS through; an error
                // passes its code unchanged.
                int status = code == ErrorConstants.SUCCESS && data.length > 0 ? -(data[0] & 0xff) : code;
                callback.onCardStatusCallback(status, cardMessage(status));
            }
        });
    }

    /** 门卡操作的码按 StatusConstants 解释 (与部分错误码重叠) */
    private static String cardMessage(int code) {
        // Any non-success code is looked up as a status, including connection errors produced by
        // command().
        return code == ErrorConstants.SUCCESS ? MessageUtil.getMessage(code) : MessageUtil.getStatusMessage(code);
    }
}
