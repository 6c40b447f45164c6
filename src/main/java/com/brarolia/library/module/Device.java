/*
 * Builds a snapshot of a nearby lock from a Bluetooth LE advertisement. Each newInstance factory
 * creates an empty Device with a fresh DeviceFeatures, then parseDevice fills the admin,
 * setting-mode, clock, lock-type, brand and park-lock fields from fixed scan-record byte positions
 * and from the advertised name. For six-character names starting with IS, the fields are instead
 * unpacked from the manufacturer data that only the ScanResult factory captures, and parseDevice
 * returns null when that data is absent or too short. Tri-state ints use YES, NO and UNKNOWN.
 * Parceling copies a subset of fields in one fixed order that writeToParcel and CREATOR share.
 */
package com.brarolia.library.module;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brarolia.library.util.HexUtil;

import java.util.Arrays;

/**
 * The package-private constructor leaves creation to the factories, CREATOR and other classes in
 * this package.
 */
public class Device implements Parcelable {
    // 车位锁状态
    public final static int LOCK = 3;
    /**
     * UNKNOWN is also the third value of the YES/NO flags, so -1 means "not determined" in
     * mParkLockState and in every tri-state int field.
     */
    public final static int UNKNOWN = -1;
    public final static int UNLOCK = 2;
    // 是否
    public final static int YES = 1;
    public final static int NO = 0;

    // 协议版本
    public static final String UNKNOWN_PROTOCOL_VERSION = "UNKNOWN_PROTOCOL_VERSION";

    // 锁厂家名称
    public static final String BRAND_DEFAULT = "0";//默认（锁名称以“IS”开头）
    public static final String BRAND_OTHER = "1";//其他
    public static final String BRAND_SUN = "2";//锁名称以“IS”开头且长度为6
    public static final String BRAND_UNKNOWN = "-1";//未知

    // 锁版本名称:
    public static final String UNKNOWN_LOCK_VERSION_VERSION = "UNKNOWN_LOCK_VERSION_VERSION";
    public static final String LOCK_VERSION_DOOR = "0"; // 门锁（暂不做区分）
    public static final String LOCK_VERSION_ENTRANCE = "1";// 小区门口机锁
    public static final String LOCK_VERSION_PARK_LOCK = "2"; // 车位锁
    public static final String LOCK_VERSION_BARRIER = "3"; // 车库闸机锁
    public static final String LOCK_VERSION_LIFE_CONTROLLER = "4"; // LED灯锁
    public static final String LOCK_VERSION_CARDREADER = "5"; // 读卡器
    public static final String LOCK_VERSION_HELMINTH = "6"; // 驱蛇器
    public static final String LOCK_VERSION_MODULE = "7"; //模块
    public static final String LOCK_VERSION_REMOTE_CONTROLLER = "8"; // 遥控器
    public static final String LOCK_VERSION_GATEWAY = "9"; //网关
    /**
     * Masks for byte 1 (current state) of the standard manufacturer data; each flag is tested as
     * (state & bit) == bit.
     */
    private static byte ADV_STATE_EXIST_FACTORY_BIT  = 0x01;
    private static byte ADV_STATE_EXIST_ADMIN_BIT    = 0x02;
    private static byte ADV_STATE_ADD_ADMIN_BIT      = 0x04;
    private static byte ADV_STATE_GEN_ADV_BIT        = 0x08;
    private static byte ADV_STATE_PLOCK_UP_BIT       = 0x10;
    private static byte ADV_STATE_CLOCK_SET_BIT      = 0x20;
    private static byte ADV_STATE_EXIST_PASSWORD_BIT = 0x40;
    /**
     * The cast makes this -128. Both operands are sign-extended to int in the test, so (state &
     * bit) == bit is still true exactly when the top bit is set.
     */
    private static byte ADV_STATE_DOUBLE_LOCK_BIT    = (byte) 0x80;

    /**
     * Masks for byte 2 (error and mode state) of the standard manufacturer data.
     */
    private static byte ADV_STATE_EXIST_ERROR_BIT    = 0x01;
    private static byte ADV_STATE_LOW_POWER_BIT      = 0x02;
    private static byte ADV_STATE_TRIGGERED_BIT      = 0x04;
    private static byte ADV_STATE_TO_BUSINESS_BIT    = 0x08;

    /**
     * Masks for byte 3 (supported functions) of the standard manufacturer data.
     */
    private static byte ADV_FUNCTION_BLE_BIT     = 0x01;
    private static byte ADV_FUNCTION_NFC_BIT     = 0x02;
    private static byte ADV_FUNCTION_PWD_BIT     = 0x04;
    private static byte ADV_FUNCTION_GATEWAY_BIT = 0x08;

    public static final String BROADCAST_NO_PASSWORD = "1";
    public static final String NO_BROADCAST_NO_PASSWORD = "0";


    /**
     * Source of getLockMac; set by parseDevice after the name checks, or read back from a Parcel.
     */
    BluetoothDevice mBluetoothDevice;
    /**
     * 是否已有管理员
     */
    int mIsHaveAdmin;
    /**
     * YES, NO or UNKNOWN, taken from scan-record byte 10 or from bit 0x04 of standard data.
     */
    int mIsSettingMode;
    int mIsNeedSettingTime;

    /**
     * One of the LOCK_VERSION_ strings or UNKNOWN_LOCK_VERSION_VERSION. It stays null when the
     * name is null, empty or at most three characters.
     */
    String mLockVersion;
    /**
     * Either UNKNOWN_PROTOCOL_VERSION, "0"/"1" from the last character of ISE and ISH names, or
     * "StandardVersion_" plus a nibble from standard data.
     */
    String mProtocolVersion;
    /**
     * 车位锁状态，收锁，升锁
     */
    int mParkLockState;
    /**
     * Only the 11-character ISD branch assigns this. Elsewhere it keeps the int default 0, which
     * equals NO.
     */
    int mIsPassword;
    /**
     * 是否通用广播
     */
    int mIsGeneralDiscovered;
    /**
     * LockMac地址
     */
    String mLockMac;
    /**
     * Left at 0 by the two-argument factory.
     */
    int mRssi;
    /**
     * 厂家名称
     */
    String mLockBrand;

    /**
     * The flags from here to isFunctionGateway are assigned only on the standard manufacturer-data
     * path, and are false otherwise.
     */
    private boolean isExistFactory; // 是否有出厂钥匙
    private boolean isInitPsd; // 是否为初始密码
    private boolean isDoubleLock; // 是否为双锁
    private boolean isExitError; // 是否有故障
    private boolean isLowPower; // 是否为低电量报警
    private boolean isTriggered; // 是否处于触发模式
    private boolean isBusinessLock; // 是否为商用锁
    private boolean isFunctionBLE;
    private boolean isFunctionNFC;
    private boolean isFunctionPsd;
    private boolean isFunctionGateway;

    /**
     * Set only on the standard path, from the first six bytes of the response data.
     */
    String mCipherId;
    /**
     * These two arrays are filled only by the ScanResult factory, before parseDevice runs.
     */
    private byte[] mRespondManufacturerSpecificData;
    private byte[] mManufacturerSpecificData;
    private DeviceFeatures mDeviceFeatures;

    /**
     * The manufacturer data stays null on this path, so a six-character name starting with IS
     * always makes parseDevice return null here.
     */
    public static Device newInstance(BluetoothDevice bluetoothDevice, byte[] scanRecord) {
        Device device = new Device();
        device.mDeviceFeatures = new DeviceFeatures();
        return parseDevice(device, bluetoothDevice, scanRecord);
    }

    /**
     * Returns null whenever the two-argument factory does. The rssi is applied only to a non-null
     * result.
     */
    public static Device newInstance(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        Device device = newInstance(bluetoothDevice, scanRecord);
        if (device != null) {
            device.mRssi = rssi;
        }
        return device;
    }

    /**
     * Reads manufacturer data under company IDs 0x4953 (state) and 0x4954 (response) first,
     * because the standard-name branch of parseDevice depends on both arrays.
     */
    public static Device newInstance(ScanResult scanResult) {
        Device d = new Device();
        d.mDeviceFeatures = new DeviceFeatures();
        d.mRssi = scanResult.getRssi();
        d.mManufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData(0x4953);
        d.mRespondManufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData(0x4954);
        parseDevice(d, scanResult.getDevice(), scanResult.getScanRecord().getBytes());
        return d;
    }

    Device() {
    }

    /**
     * Fills _device in place and returns it, or null on the standard path when the data is
     * unusable. Order matters: the byte-position checks run first, then the name checks, and the
     * ISD4 and standard branches overwrite earlier results.
     */
    private static Device parseDevice(Device _device, BluetoothDevice bluetoothDevice, byte[] scanRecord) {
        // These defaults come first so that branches which match nothing leave UNKNOWN rather than
        // 0.
        _device.mParkLockState = UNKNOWN;
        _device.mLockBrand = BRAND_UNKNOWN;

        // Byte 9 set to 0 means an admin exists and 0xFF means none. A zero needs at least 11
        // bytes but 0xFF needs at least 12, so an 11-byte record with 0xFF at index 9 gives
        // UNKNOWN.
        if (scanRecord.length >= 11 && scanRecord[9] == 0) {
            _device.mIsHaveAdmin = YES;
        } else if (scanRecord.length > 11 && scanRecord[9] == (byte) 0xFF) {
            _device.mIsHaveAdmin = NO;
        } else {
            _device.mIsHaveAdmin = UNKNOWN;
        }

        // Same rule for byte 10 and setting mode: 0 gives YES and 0xFF gives NO.
        if (scanRecord.length >= 11 && scanRecord[10] == 0) {
            _device.mIsSettingMode = YES;
        } else if (scanRecord.length > 11 && scanRecord[10] == (byte) 0xFF) {
            _device.mIsSettingMode = NO;
        } else {
            _device.mIsSettingMode = UNKNOWN;
        }

        // Byte 21 is read only when byte 20 is 2. Here 0 means no clock setting is needed and 0xFF
        // means it is.
        if (scanRecord.length >= 22 && scanRecord[20] == 2 && scanRecord[21] == 0) {
            _device.mIsNeedSettingTime = NO;
        } else if (scanRecord.length >= 22 && scanRecord[20] == 2 && scanRecord[21] == (byte) 0xFF) {
            _device.mIsNeedSettingTime = YES;
        } else {
            _device.mIsNeedSettingTime = UNKNOWN;
        }

        // Stays the default unless an ISE or ISH name or the standard path overwrites it.
        _device.mProtocolVersion = UNKNOWN_PROTOCOL_VERSION;

        // getName can be null. TextUtils.isEmpty accepts null, and the length > 3 guard keeps
        // substring(0, 3) and charAt(0..2) in range.
        String name = bluetoothDevice.getName();
        if (!TextUtils.isEmpty(name) && name.length() > 3) {
            // The last digit encodes both flags: bit 0 gives general discovery and bit 1 gives
            // password. For example, '3' and '7' give YES/YES and '6' gives NO/YES. Any other last
            // character leaves both at their current values.
            if (getDeviceName(name).startsWith("ISD") && name.length() == 11) {//普遍锁
                _device.mLockVersion = LOCK_VERSION_DOOR;
                if (name.charAt(name.length() - 1) == '0') {
                    _device.mIsGeneralDiscovered = NO;
                    _device.mIsPassword = NO;
                } else if (name.charAt(name.length() - 1) == '1') {
                    _device.mIsGeneralDiscovered = YES;
                    _device.mIsPassword = NO;
                } else if (name.charAt(name.length() - 1) == '2') {
                    // For suffix '2', a '2' at index 8 followed by 'D' at index 9 drops the
                    // password flag.
                    if (name.charAt(8) == '2' &&
                            name.charAt(9) == 'D') {
                        _device.mIsGeneralDiscovered = NO;
                        _device.mIsPassword = NO;
                    } else {
                        _device.mIsGeneralDiscovered = NO;
                        _device.mIsPassword = YES;
                    }
                } else if (name.charAt(name.length() - 1) == '3') {
                    _device.mIsGeneralDiscovered = YES;
                    _device.mIsPassword = YES;
                } else if (name.charAt(name.length() - 1) == '4') {
                    _device.mIsGeneralDiscovered = NO;
                    _device.mIsPassword = NO;
                } else if (name.charAt(name.length() - 1) == '5') {
                    _device.mIsGeneralDiscovered = YES;
                    _device.mIsPassword = NO;
                } else if (name.charAt(name.length() - 1) == '6') {
                    _device.mIsGeneralDiscovered = NO;
                    _device.mIsPassword = YES;
                } else if (name.charAt(name.length() - 1) == '7') {
                    _device.mIsGeneralDiscovered = YES;
                    _device.mIsPassword = YES;
                }
                String shortName = getShortName(name);
                // getShortName assumes at least 6 characters, which the length check of 11
                // guarantees. For these locks byte 14 overrides the earlier clock-setting result.
                if (shortName.startsWith("ISD4")) {//新锁
                    // Byte 14 overrides only when it is 0 (NO) or 0xFF (YES). Other values keep
                    // the bytes 20–21 result.
                    if (scanRecord.length > 14 && scanRecord[14] == 0) {
                        _device.mIsNeedSettingTime = NO;
                    } else if (scanRecord.length > 14 && scanRecord[14] == (byte) 0xFF) {
                        _device.mIsNeedSettingTime = YES;
                    }

                    // The digit at index 5 picks the version: 2 to 4 gives 0 and 5 to 6 gives 1.
                    // Any other value, including -1 from Character.digit for a non-digit, leaves
                    // psdVersion at its default.
                    if (_device.mIsPassword == YES) {
                        _device.mDeviceFeatures.setHasPsdFunction(true);
                        int psdDigit = Character.digit(name.charAt(5), 10);
                        if (psdDigit >= 2 &&
                                psdDigit <= 4) {
                            _device.mDeviceFeatures.setPsdVersion(0);
                        } else if (psdDigit >= 5 &&
                                psdDigit <= 6) {
                            _device.mDeviceFeatures.setPsdVersion(1);
                        }
                    }
                }
            } else if (getDeviceName(name).startsWith("ISE")) {  //小区门口机锁
                _device.mLockVersion = LOCK_VERSION_ENTRANCE;
                if (name.charAt(name.length() - 1) == '0') {
                    _device.mProtocolVersion = "0";
                } else if (name.charAt(name.length() - 1) == '1') {
                    _device.mProtocolVersion = "1";
                }
            } else if (getDeviceName(name).startsWith("ISH")){//驱蛇器
                _device.mLockVersion = LOCK_VERSION_HELMINTH;
                if (name.charAt(name.length() - 1) == '0') {
                    _device.mProtocolVersion = "0";
                } else if (name.charAt(name.length() - 1) == '1') {
                    _device.mProtocolVersion = "1";
                }
            }else if (getDeviceName(name).startsWith("ISP")) { // 车位锁
                _device.mLockVersion = LOCK_VERSION_PARK_LOCK;

                // Byte 22 equal to 0 means UNLOCK, and 0xFF means LOCK. Otherwise the
                // state stays UNKNOWN.
                if (scanRecord.length > 22 && scanRecord[22] == 0) {
                    _device.mParkLockState = UNLOCK;
                } else if (scanRecord.length > 22 && scanRecord[22] == (byte) 0xFF) {
                    _device.mParkLockState = LOCK;
                }
            } else if (getDeviceName(name).startsWith("ISL")) { // life controller
                _device.mLockVersion = LOCK_VERSION_LIFE_CONTROLLER;
            } else if (getDeviceName(name).startsWith("ISC")) { // 读卡器
                _device.mLockVersion = LOCK_VERSION_CARDREADER;
            } else if (getDeviceName(name).startsWith("ISM")) { // 模块
                _device.mLockVersion = LOCK_VERSION_MODULE;
            } else if (getDeviceName(name).startsWith("ISR")) { // 遥控器
                _device.mLockVersion = LOCK_VERSION_REMOTE_CONTROLLER;
            } else if (getDeviceName(name).startsWith("ISG")) { // 网关
                _device.mLockVersion = LOCK_VERSION_GATEWAY;
            } else if (name.charAt(0) == 'B' && name.charAt(1) == 'L' && name.charAt(2) == 'E') {
                _device.mLockVersion = LOCK_VERSION_DOOR;
            } else {
                _device.mLockVersion = UNKNOWN_LOCK_VERSION_VERSION;
            }

        }


        // Assigned after the name checks, and also on paths that later replace _device with null.
        _device.mBluetoothDevice = bluetoothDevice;
        // Runs even when name is null, in which case getBrand gives BRAND_OTHER.
        _device.mLockBrand = getBrand(name);

        // The standard path needs exactly 15 bytes of data. It overwrites any lock type, flags and
        // park state that the name branches set, for example for a name like ISE plus three
        // characters.
        if(!TextUtils.isEmpty(name)&&name.startsWith("IS")&&name.length()==6){
            if(_device.mManufacturerSpecificData != null&&_device.mManufacturerSpecificData.length==15){
                // 低4位为锁类型，高4位为协议版本
                byte lockType = (byte) (_device.mManufacturerSpecificData[0] & 0x0f);
                // Values 0 to 9 map to the LOCK_VERSION_ constant with the same digit. Values 10
                // to 15 give UNKNOWN_LOCK_VERSION_VERSION.
                if (lockType == 0){
                    _device.mLockVersion = LOCK_VERSION_DOOR;
                }else if(lockType==1){
                    _device.mLockVersion = LOCK_VERSION_ENTRANCE;
                }else if(lockType==2){
                    _device.mLockVersion = LOCK_VERSION_PARK_LOCK;
                }else if(lockType==3){
                    _device.mLockVersion = LOCK_VERSION_BARRIER;
                }else if(lockType==4){
                    _device.mLockVersion = LOCK_VERSION_LIFE_CONTROLLER;
                }else if(lockType==5){
                    _device.mLockVersion = LOCK_VERSION_CARDREADER;
                }else if(lockType==6){
                    _device.mLockVersion = LOCK_VERSION_HELMINTH;
                }else if(lockType==7){
                    _device.mLockVersion = LOCK_VERSION_MODULE;
                }else if(lockType==8){
                    _device.mLockVersion = LOCK_VERSION_REMOTE_CONTROLLER;
                }else if(lockType==9){
                    _device.mLockVersion = LOCK_VERSION_GATEWAY;
                } else {
                    _device.mLockVersion = UNKNOWN_LOCK_VERSION_VERSION;
                }

                // Masking after the shift removes sign extension. For example, byte 0x93 gives
                // "StandardVersion_9" here and lock type 3 (barrier) above.
                byte protocolVersion = (byte) ((_device.mManufacturerSpecificData[0] >> 4) & 0x0f);
                _device.mProtocolVersion = "StandardVersion_" + protocolVersion;

                // After this branch every tri-state field holds YES or NO, never UNKNOWN.
                byte currentState = _device.mManufacturerSpecificData[1];
                _device.isExistFactory = (currentState & ADV_STATE_EXIST_FACTORY_BIT) == ADV_STATE_EXIST_FACTORY_BIT ? true : false;
                _device.mIsHaveAdmin = (currentState & ADV_STATE_EXIST_ADMIN_BIT) == ADV_STATE_EXIST_ADMIN_BIT ? YES : NO;
                _device.mIsSettingMode = (currentState & ADV_STATE_ADD_ADMIN_BIT) == ADV_STATE_ADD_ADMIN_BIT ? YES : NO;
                _device.mIsGeneralDiscovered = (currentState & ADV_STATE_GEN_ADV_BIT) == ADV_STATE_GEN_ADV_BIT ? YES : NO;
                // A set bit means LOCK. A clear bit means UNLOCK, never UNKNOWN.
                _device.mParkLockState = (currentState & ADV_STATE_PLOCK_UP_BIT) == ADV_STATE_PLOCK_UP_BIT ? LOCK : UNLOCK;
                // This bit is inverted: when it is set, the clock is already set, so no setting is
                // needed.
                _device.mIsNeedSettingTime = (currentState & ADV_STATE_CLOCK_SET_BIT) == ADV_STATE_CLOCK_SET_BIT ? NO : YES;
                // Also inverted: a set bit means a password exists, so it is not the initial one.
                _device.isInitPsd = (currentState & ADV_STATE_EXIST_PASSWORD_BIT) == ADV_STATE_EXIST_PASSWORD_BIT ? false : true;
                _device.isDoubleLock = (currentState & ADV_STATE_DOUBLE_LOCK_BIT) == ADV_STATE_DOUBLE_LOCK_BIT ? true : false;

                // Byte 2 carries the error, low-power, trigger and business-mode flags.
                byte errorState = _device.mManufacturerSpecificData[2];
                _device.isExitError = (errorState & ADV_STATE_EXIST_ERROR_BIT) == ADV_STATE_EXIST_ERROR_BIT ? true : false;
                _device.isLowPower = (errorState & ADV_STATE_LOW_POWER_BIT) == ADV_STATE_LOW_POWER_BIT ? true : false;
                _device.isTriggered = (errorState & ADV_STATE_TRIGGERED_BIT) == ADV_STATE_TRIGGERED_BIT ? true : false;
                _device.isBusinessLock = (errorState & ADV_STATE_TO_BUSINESS_BIT) == ADV_STATE_TO_BUSINESS_BIT ? true : false;

                // Byte 3 decides which optional function blocks below read bytes 4 and 5.
                byte functionState = _device.mManufacturerSpecificData[3];
                _device.isFunctionBLE = (functionState & ADV_FUNCTION_BLE_BIT) == ADV_FUNCTION_BLE_BIT ? true : false;
                _device.isFunctionNFC = (functionState & ADV_FUNCTION_NFC_BIT) == ADV_FUNCTION_NFC_BIT ? true : false;
                _device.isFunctionPsd = (functionState & ADV_FUNCTION_PWD_BIT) == ADV_FUNCTION_PWD_BIT ? true : false;
                _device.isFunctionGateway = (functionState & ADV_FUNCTION_GATEWAY_BIT) == ADV_FUNCTION_GATEWAY_BIT ? true : false;

                if(_device.isFunctionNFC){
                    // The NFC version is the high nibble of byte 4.
                    byte nfcVersion = (byte) ((_device.mManufacturerSpecificData[4] >> 4) & 0x0f);
                    _device.mDeviceFeatures.setHasNfcFunction(true);
                    _device.mDeviceFeatures.setNfcVersion(nfcVersion);
                }

                if(_device.isFunctionPsd){
                    byte psdVersion = (byte) (_device.mManufacturerSpecificData[5] & 0x0f);
                    _device.mDeviceFeatures.setHasPsdFunction(true);
                    // Standard locks report the low nibble plus 2, so values run from 2 to 17,
                    // distinct from the 0 and 1 set on the ISD4 path. For example, a nibble of 3
                    // gives version 5.
                    _device.mDeviceFeatures.setPsdVersion(psdVersion + 2);
                }

                if(_device.isFunctionGateway){
                    // The gateway version is the high nibble of byte 5, which it shares with the
                    // password version in the low nibble.
                    byte gatewayVersion = (byte) ((_device.mManufacturerSpecificData[5] >> 4) & 0x0f);
                    _device.mDeviceFeatures.setHasGatewayFunction(true);
                    _device.mDeviceFeatures.setGatewayVersion(gatewayVersion);
                }

                // The response data needs at least 8 bytes. Only bytes 0 to 5 go to HexUtil.toHex.
                // Otherwise the whole result becomes null even though the fields above were
                // parsed.
                if(_device.mRespondManufacturerSpecificData != null&&_device.mRespondManufacturerSpecificData.length>=8){
                    _device.mCipherId = HexUtil.toHex(Arrays.copyOfRange(_device.mRespondManufacturerSpecificData, 0, 6));
                }else {
                    _device = null;
                }
            }else {
                _device = null;
            }
        }
        return _device;
    }

    /**
     * Callers guarantee a length above 3.
     */
    private static String getDeviceName(String deviceName) {
        return deviceName.substring(0, 3);
    }

    /**
     * Needs at least six characters, or substring throws StringIndexOutOfBoundsException.
     */
    private static String getShortName(String deviceName) {
        return deviceName.substring(0, 6);
    }

    /**
     * Gives BRAND_SUN for IS plus exactly four more characters, BRAND_DEFAULT for any other IS
     * prefix, and BRAND_OTHER for everything else including null or empty. BRAND_UNKNOWN is never
     * returned here.
     */
    private static String getBrand(String deviceName) {
        if (TextUtils.isEmpty(deviceName)
                || deviceName.getBytes().length < 2) {
            return BRAND_OTHER;
        }
        if (deviceName.startsWith("IS") && deviceName.length() == 6) {
            return BRAND_SUN;
        } else if (deviceName.charAt(0) == 'I'
                && deviceName.charAt(1) == 'S') {
            return BRAND_DEFAULT;
        }
        return BRAND_OTHER;
    }

    private static String bytesToStrings(SparseArray<byte[]> array) {
        if (array == null) {
            return "null";
        }
        if (array.size() == 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        for (int index = 0; index < array.size(); index++) {
            buffer.append(array.keyAt(index)).append("=").append(Arrays.toString(array.valueAt(index)));
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * get lock mac
     *
     * @return lock mac
     */
    public String getLockMac() {
        // Reads the address from the BluetoothDevice rather than from mLockMac, and returns an
        // empty string when there is no device.
        if (mBluetoothDevice != null) {
            return mBluetoothDevice.getAddress();
        }
        return "";
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public String getLockVersion() {
        return mLockVersion;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    /**
     * Meaningful only for 11-character ISD names; for other names it reads 0 (NO).
     */
    public int getIsPassword() {
        return mIsPassword;
    }

    /**
     * Returns the same field as getIsGeneralDiscovered.
     */
    public int getIsGeneralDiscoverd() {
        return mIsGeneralDiscovered;
    }

    /**
     * get rssi
     *
     * @return rssi
     */
    public int getRssi() {
        return mRssi;
    }

    /**
     * is have admin key
     *
     * @return 0 = no 1= yes -1 =unknown
     */
    public int isHaveAdmin() {
        return mIsHaveAdmin;
    }

    /**
     * is need to set time
     *
     * @return  0 = no 1= yes -1 =unknown
     */
    public int isNeedSettingTime() {
        return mIsNeedSettingTime;
    }

    /**
     * is in setting mode
     *
     * @return  0 = no 1= yes -1 =unknown
     */
    public int isSettingMode() {
        return mIsSettingMode;
    }

    /**
     * LOCK, UNLOCK or UNKNOWN. Only ISP names and the standard path change it from UNKNOWN.
     */
    public int getParkLockState() {
        return mParkLockState;
    }

    public String getLockBrand() {
        return mLockBrand;
    }

    /**
     * Returns the same field as isExistFactory.
     */
    public boolean getExistFactory() {
        return isExistFactory;
    }

    public int getIsGeneralDiscovered() {
        return mIsGeneralDiscovered;
    }

    public boolean isExistFactory() {
        return isExistFactory;
    }

    public boolean isInitPsd() {
        return isInitPsd;
    }

    public boolean isDoubleLock() {
        return isDoubleLock;
    }

    public boolean isExitError() {
        return isExitError;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public boolean isTriggered() {
        return isTriggered;
    }

    public boolean isBusinessLock() {
        return isBusinessLock;
    }

    /**
     * Null unless the standard path ran with enough response data.
     */
    public String getCipherId() {
        return mCipherId;
    }

    /**
     * Null on an instance rebuilt from a Parcel, because CREATOR does not create one.
     */
    public DeviceFeatures getDeviceFeatures() {
        return mDeviceFeatures;
    }

    @Override
    public String toString() {
        return "MAC: " + mBluetoothDevice.getAddress() + " " +
                "LockVersion " + mLockVersion + " " +
                "IsHaveAdmin" + mIsHaveAdmin + " " +
                "IsNeedSettingTime " + isNeedSettingTime() + " " +
                "IsSettingMode " + mIsSettingMode + " " +
                "mParkLockState " + mParkLockState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLockVersion);
        // Passing 0 as the flags writes the device with no PARCELABLE_WRITE_RETURN_VALUE handling.
        dest.writeParcelable(mBluetoothDevice, 0);
        dest.writeString(mCipherId);
        dest.writeInt(mIsGeneralDiscovered);
        dest.writeInt(mIsHaveAdmin);
        dest.writeInt(mIsNeedSettingTime);
        dest.writeInt(mIsPassword);
        dest.writeInt(mIsSettingMode);
        dest.writeString(mLockBrand);
        dest.writeString(mLockMac);
        dest.writeInt(mParkLockState);
        dest.writeString(mProtocolVersion);
        dest.writeInt(mRssi);

    }

    // 读取顺序与 writeToParcel 的写入顺序一致
    public static final Creator<Device> CREATOR = new Creator<Device>() {

        @Override
        public Device createFromParcel(Parcel source) {
            Device device = new Device();
            device.mLockVersion = source.readString();
            // The device is resolved with the current thread's context class loader.
            device.mBluetoothDevice = source.readParcelable(Thread
                    .currentThread().getContextClassLoader());
            device.mCipherId = source.readString();
            device.mIsGeneralDiscovered = source.readInt();
            device.mIsHaveAdmin = source.readInt();
            device.mIsNeedSettingTime = source.readInt();
            device.mIsPassword = source.readInt();
            device.mIsSettingMode = source.readInt();
            device.mLockBrand = source.readString();
            device.mLockMac = source.readString();
            device.mParkLockState = source.readInt();
            device.mProtocolVersion = source.readString();
            device.mRssi = source.readInt();
            return device;
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

}
