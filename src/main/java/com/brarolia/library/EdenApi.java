/*
 * Exposes one process-wide facade that forwards app calls to a MiddleLayer and adds the app key
 * fixed at construction to the calls that need it. A caller gets the instance with getInstance,
 * calls init and waits for its callback, registers the device-found, scan-failure, disconnect and
 * Bluetooth-state listeners, then brackets discovery with startScanDevice and stopScanDevice.
 * unlock and entryCardReaderMode each chain two middle-layer steps and start the second step only
 * from inside the first step's callback. STATE_OFF and STATE_ON copy the BluetoothAdapter values
 * so callers can compare states against them.
 */
package com.brarolia.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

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
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.config.SdkConfig;
import com.brarolia.library.core.InitListener;
import com.brarolia.library.core.MiddleLayer;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

/**
 * 对外API接口类
 */
public class EdenApi {

    /**
     * Set by the first getInstance call and never cleared in this class.
     */
    private static EdenApi instance = null;

    /**
     *  蓝牙关闭状态
     */
    public static final int STATE_OFF = BluetoothAdapter.STATE_OFF;

    /**
     * 蓝牙开启状态
     */
    public static final int STATE_ON = BluetoothAdapter.STATE_ON;


    //APP_KEY
    final String mAppKey;

    //初始化成功Callback
    OnInitSuccessCallback mInitSuccessCallback;

    //链接中间层
    MiddleLayer mMiddleLayer;

    private EdenApi(Context context, String appKey, boolean isTest) {
    	mMiddleLayer = MiddleLayer.getInstance(context);
    	// Final, so the key given on first construction holds for the life of the singleton.
    	mAppKey = appKey;
    	// 是否开启测试模式
		SdkConfig.isTest = isTest;
    }
    
    /**
     * 初始化EdenApi,整个应用生命周期内有效
     * @param context 上下文
     * @param appKey 上层应用申请的APP KEY
     * @param test boolean 是否是测试模式
     * @return EdenApi单例
     */
    public static EdenApi getInstance(Context context,String appKey,boolean test){
    	// Only the first call builds the object, so the context, appKey and test flag passed later
    	// are ignored, and so is the global SdkConfig.isTest setting they would have made.
    	if (instance == null) {
    		instance  = new EdenApi(context,appKey,test);
		}
    	return instance;
    }
    
    /**
     * 初始化入口
     * @param callback 用于检测SDK是否初始化成功
     */
    public void init(OnInitSuccessCallback callback) {
    	// Stored in a field rather than captured, so the listener calls whichever callback is
    	// stored when init completes; a second init call therefore redirects a pending report as
    	// well.
    	mInitSuccessCallback = callback;
    	mMiddleLayer.init(new InitListener() {
			@Override
			public void onInit() {
				// A null callback is allowed; completion then goes unreported.
				if (mInitSuccessCallback != null) {
					mInitSuccessCallback.initSuccess();
				}
			}
		});
    }
    
    /**
     * 开门前需从服务器获取用户对应的Key
     * @param userId
     * @param requestToken
     * @param callback
     */
    public void syncUserKeys(String userId, String requestToken, OnSyncUserKeysCallback callback) {
		mMiddleLayer.syncUserKeys(mAppKey, userId, requestToken, callback);
	}
    
    /**
     * 设置发现新设备回调接口，初始化之后执行startScanDevice之前
     * @param listener
     */
    public void setOnFoundDeviceListener(OnFoundDeviceListener listener) {
		mMiddleLayer.setOnFoundDeviceListener(listener);
	}
    
    /**
     * 设置Device扫描失败的回调接口
     * @param callback
     */
    public void setOnDeviceScanFailedCallback(OnDeviceScanFailedCallback callback) {
    	mMiddleLayer.setOnDeviceScanFailedCallback(callback);
	}
    
    /**
     * 设置与Device断开连接后的回调接口
     * @param callback
     */
    public void setOnDisconnectCallback(OnDisconnectCallback callback) {
    	mMiddleLayer.setOnDisconnectCallback(callback);
	}

    /**
     * 寻找可用智能硬件设备,startScanDevice与stopScanDevice需成对调用
     */
	public void startScanDevice() {
		mMiddleLayer.startScanDevice();
	}
	
	/**
     * 停止寻找智能硬件设备
     */
	public void stopScanDevice() {
		mMiddleLayer.stopScanDevice();
	}

	/**
	 *  用户开门
	 *
	 * @param device 智能硬件设备
	 * @param requestToken 开门校验Token
	 * @param userId 开门用户标识符
	 * @param timeout 开门超时时间
	 * @param callback 错误反馈Callback
	 */
	public void unlock(Device device ,String userId, String requestToken, long timeout, OnUserUnlockCallback callback) {
		// Connecting and unlocking go ahead only when checkDevice accepts the device; otherwise
		// the method returns without invoking the callback.
		if (mMiddleLayer.checkDevice(device)) {
			mMiddleLayer.connectDevice(device,timeout, new OnConnectCallback() {
				@Override
				public void connectSuccess(Device device) {
					// Unlock is sent only after the connection succeeds, using the Device passed
					// to connectSuccess.
					mMiddleLayer.userUnlock(mAppKey, userId, requestToken, device, callback);
				}
				@Override
				public void connectError(int errorCode, String errorInfo) {
					// Connection failures go out through the unlock callback with -1 as the third
					// argument, so the caller gets one callback type for both stages.
					callback.onUserUnlockCallback(errorCode, errorInfo, -1);
				}
			});
		}
	}

	/**
	 * 车位锁解锁
	 * @param userId 用户id
	 * @param requestToken 开门校验token
	 * @param device 智能硬件设备
	 * @param callback 错误反馈Callback
	 */
	public void parkUnlock(Device device ,String userId, String requestToken, OnUserOptParkLockCallback callback){
		// Unlike unlock, this does no device check and no connect; the device goes straight to the
		// middle layer.
		mMiddleLayer.parkUnlock(mAppKey, userId, requestToken, device, callback);
	}

	/**
	 * 车位锁上锁
	 * @param userId 用户id
	 * @param requestToken 开门校验token
	 * @param device 智能硬件设备
	 * @param callback 错误反馈Callback
	 */
	public void parkLock(Device device ,String userId, String requestToken, OnUserOptParkLockCallback callback){
		mMiddleLayer.parkLock(mAppKey, userId, requestToken, device, callback);
	}
	
	/**
	 * 设置BLE开启／关闭状态监听回调,初始化后／startScanDevice前
	 * @param listener
	 */
	public void setOnBluetoothStateCallback(OnBluetoothStateListener listener) {
		mMiddleLayer.setOnBluetoothStateListener(listener);
	}
	
	/**
	 * 获取可用Key数
	 * @return 可用Key数
	 */
	public int getKeySize() {
		return mMiddleLayer.getLocalKeys().size();
	}

	/**
	 * 检测手机蓝牙是否可用
	 * @return boolean 当前蓝牙是否可用
	 */
	public boolean isBleEnable() {
		return mMiddleLayer.isBleEnable();
	}
	
	/**
	 * 更新本地Key
	 * @param keys
	 */
	private void updateLocalKey(ArrayList<LocalKey> keys) {
		mMiddleLayer.updateLocalKey(keys);
	}
	
	/**
	 * 清除可用Key
	 */
	public void clearLocalKey() {
		mMiddleLayer.clearLocalKey();
	}
	
	/**
	 * 连接Device接口，连接后需disconnect
	 * @param device
	 * @param callback
	 */
	public void connectDevice(Device device, long timeout, OnConnectCallback callback) {
		// A null device is ignored and the callback is never invoked; checkDevice is not consulted
		// here.
		if (device != null) {
			mMiddleLayer.connectDevice(device, timeout,callback);
		}
	}
	
	/**
	 * 获取可用Key列表
	 * @return 可用Key列表
	 */
	public ArrayList<LocalKey> getLocalKeys() {
		return mMiddleLayer.getLocalKeys();
	}
	
	/**
	 * 校准时间，已连接Device
	 * @param aesKey
	 * @param callback
	 */
	private void calibrateTime(String aesKey, OnCalibrateTimeCallback callback) {
		mMiddleLayer.calibrateTime(aesKey, callback);
	}
	
	/**
	 * 与Device断开连接
	 * @param device
	 */
	public void disConnect(Device device) {
		mMiddleLayer.disconnect(device);
	}
	
	/**
	 * 解绑BLE service
	 */
	public void unBindBleService() {
		mMiddleLayer.unbindBleService();
	}

	/**
	 * 获取刷卡器的公钥
	 * @param device
	 * @param callback
	 */
	private void getCardReaderPublicKey(Device device, OnGetCardReaderPublicKeyCallback callback) {
		mMiddleLayer.getCardReaderPublicKey(mAppKey, device, callback);
	}

	/**
	 * 进入刷卡器模式
	 * @param device
	 * @param callback
	 */
	public void entryCardReaderMode(Device device, final OnEntryCardReaderModeCallback callback) {
		// Fetching the card reader public key comes first, and card-reader mode is requested only
		// when that step reports ErrorConstants.SUCCESS.
		mMiddleLayer.getCardReaderPublicKey(mAppKey, device, new OnGetCardReaderPublicKeyCallback() {
			@Override
			public void onGetCardReaderPublicKeyCallback(int errorCode, String errorInfo) {
				if (errorCode == ErrorConstants.SUCCESS) {
					mMiddleLayer.entryCardReaderMode(mAppKey, device, callback);
				}else {
					// Any other code from the key step reaches the caller unchanged, so the caller
					// sees the failing step's code and text.
					callback.onEntryCardReaderModeCallback(errorCode, errorInfo);
				}
			}
		});
	}

	public void initCard(OnInitCardCallback callback) {
		mMiddleLayer.initCard(mAppKey, callback);
	}

	/**
	 * 重置刷卡信息
	 *
     * @param resetTime 重置类型
     * @param callback
     */
	public void initCardPartly(int resetTime, OnInitCardCallback callback){
		// resetTime is forwarded unchecked, ahead of the app key.
		mMiddleLayer.initCardPartly(resetTime, mAppKey, callback);
	}

	/**
	 * 进入刷卡模式，添加卡片，密码
	 *
	 * @param device
	 * @param cardData
	 * @param callback
	 */
	public void addCard(Device device, String[] cardData, OnAddCardCallback callback) {
		mMiddleLayer.addCard(mAppKey, device, cardData, callback);
	}

	/**
	 * 删除数据
	 * @param callback
	 */
	public void clearCard(OnClearCardCallback callback) {
		// clearCard and cardStatus pass no app key, unlike the other card calls.
		mMiddleLayer.clearCard(callback);
	}

	/**
	 * 获取状态
	 *
	 * @param callback
	 */
	public void cardStatus(OnCardStatusCallback callback) {
		mMiddleLayer.cardStatus(callback);
	}

}
