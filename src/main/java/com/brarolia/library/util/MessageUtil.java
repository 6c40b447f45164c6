/*
 * Turns the integer codes the lock SDK reports into Chinese text for display. Two static
 * SparseArray tables are filled once when the class loads. getMessage looks a code up in the error
 * table. getStatusMessage tries the status table first and then falls back to getMessage. Every
 * value put is a non-null literal and each lookup has a default, so both methods give some text
 * for any int.
 */
package com.brarolia.library.util;

import android.bluetooth.BluetoothAdapter;
import android.util.SparseArray;

import com.brarolia.library.ErrorConstants;
import com.brarolia.library.StatusConstants;

/**
 * 错误码与状态的说明文字: ErrorConstants 的错误码和 BleService 报告的蓝牙状态 ({@link #getMessage(int)}),
 * 以及 StatusConstants 的门卡状态 ({@link #getStatusMessage(int)}, 其数值与部分错误码重叠)。
 */
public class MessageUtil {
    /**
     * Error texts keyed by ErrorConstants code, plus the two BluetoothAdapter state values.
     * SparseArray keeps int keys without boxing. Each key holds one text: a later put with an
     * equal key replaces the earlier one, so constants that share a value show whichever was put
     * last.
     */
    private static final SparseArray<String> MESSAGES = new SparseArray<>();
    /**
     * Card and fingerprint status texts keyed by StatusConstants value. getStatusMessage checks
     * this table before MESSAGES, so where a status equals an error code, this table's text is the
     * one shown.
     */
    private static final SparseArray<String> STATUS_MESSAGES = new SparseArray<>();

    static {
        // These puts run in the static initializer, which the JVM runs once before any static
        // method of the class can run, so both getters see complete tables; no shown code writes
        // to them afterwards.
        MESSAGES.put(ErrorConstants.SUCCESS, "成功");
        MESSAGES.put(ErrorConstants.SDK_INIT_FAIL, "SDK 未初始化");
        MESSAGES.put(ErrorConstants.DEVICE_NONE, "没有可用的设备");
        MESSAGES.put(ErrorConstants.DEVICE_NO_CONNECTING, "设备未连接");
        MESSAGES.put(ErrorConstants.DEVICE_CONNECTING_NO_MATCH, "已连接的不是该设备");
        MESSAGES.put(ErrorConstants.LOCK_CRC_CHECK_FAIL, "数据校验失败");
        MESSAGES.put(ErrorConstants.KEY_INVALID, "钥匙无效");
        MESSAGES.put(ErrorConstants.LOCK_IS_NOT_SETTING_MODE, "锁不在设置模式");
        MESSAGES.put(ErrorConstants.LOCK_GET_AESKEY_FAILED, "获取密钥失败");
        MESSAGES.put(ErrorConstants.LOCK_ADMIN_CHECK_ERROR, "管理员校验失败");
        MESSAGES.put(ErrorConstants.LOCK_INVALID_USER_TIME, "用户不在有效时间内");
        MESSAGES.put(ErrorConstants.LOCK_UNLOCK_FAIL, "开锁失败");
        MESSAGES.put(ErrorConstants.LOCK_NO_POWER, "锁电量不足");
        MESSAGES.put(ErrorConstants.TIME_STYLE_ERROR, "时间格式错误");
        MESSAGES.put(ErrorConstants.TIME_END_ERROR, "结束时间错误");
        MESSAGES.put(ErrorConstants.TIME_START_ERROR, "开始时间错误");
        MESSAGES.put(ErrorConstants.LENGTH_ERROR, "长度错误");
        MESSAGES.put(ErrorConstants.PSD_INVALID, "密码无效");
        MESSAGES.put(ErrorConstants.USER_FORBID_UNLOCK, "用户被禁止开门");
        MESSAGES.put(ErrorConstants.USER_UNCHECK_PSD, "用户未校验密码");
        MESSAGES.put(ErrorConstants.USER_RSA_ERROR, "用户 RSA 错误");
        MESSAGES.put(ErrorConstants.ADMIN_NON_EXIST, "管理员不存在");
        MESSAGES.put(ErrorConstants.PASSWORD_STYLE_ERROR, "密码格式错误");
        MESSAGES.put(ErrorConstants.RSA_ERROR, "RSA 错误");
        MESSAGES.put(ErrorConstants.ADD_LENGTH_ERROR, "添加长度错误");
        MESSAGES.put(ErrorConstants.NOT_SETTING_MODE, "不在设置模式");
        MESSAGES.put(ErrorConstants.SM3_ERROR, "SM3 校验错误");
        MESSAGES.put(ErrorConstants.IS_NOT_ADMIN, "不是管理员");
        MESSAGES.put(ErrorConstants.CONNECT_ERROR, "连接失败或超时");
        MESSAGES.put(ErrorConstants.NETWORK_ERROR, "网络错误");
        MESSAGES.put(ErrorConstants.LOCAL_FILE_ALREADY_EXISTS, "本地文件已存在");
        MESSAGES.put(ErrorConstants.USER_INVALID, "用户无效");
        MESSAGES.put(ErrorConstants.ROOM_ID_EXIST, "房间号已存在");
        MESSAGES.put(ErrorConstants.ADMIN_INVALID, "管理员无效");
        MESSAGES.put(ErrorConstants.CONNECT_ERROR_INVALID, "连接无效");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_NO_PERMISSION, "没有权限");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_COMMAND_NOT_SUPPORT, "不支持的命令");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_WRONG_PIN, "PIN 错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_PARAM_ALREADY_EXIST, "参数已存在");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_WRONG_TIME, "时间错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_WRONG_QUANTITY, "数量错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_NEED_INIT, "需要初始化");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_TIME_EXCEED, "超出时间");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_COMMAND_UNKNOWN, "未知命令");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_AUTH_WRONG_PWD, "认证密码错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_AUTH_WRONG_TL, "认证长度错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_AUTH_NOT_IN_SET_UP_STATUS, "不在设置状态");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_AUTH_ERROR_KEY_TYPE, "钥匙类型错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_AUTH_CHALLENGE_FAILED, "认证挑战失败");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_COMMAND_NOT_MATCH, "命令不匹配");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_CHECK_FAILED, "校验失败");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_UNKNOWN_ERROR_CODE, "未知错误码");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_COMMAND_SEQ_ERROR, "命令顺序错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_CARD_WRONG, "门卡错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_ERROR_SERVER_RESPOND, "服务器应答错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_COMMAND_NOT_CARD_READER_MODE, "不在刷卡器模式");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_FULL, "门卡或密码已满");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_NOT_FOUND, "门卡或密码不存在");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_NO_MORE, "没有更多门卡或密码");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_WRONG_PARAM, "参数错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_WRONG_KEY_TYPE, "钥匙类型错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_DEVICE_BLE_LOCKED, "设备蓝牙已锁定");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_ERROR, "状态错误");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_ERROR_CHECK_FAIL, "状态校验失败");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_TIMEOUT, "操作超时");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_ERROR_EXISTED, "已存在");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_NO_EXIST, "不存在");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_REPEAT, "重复操作");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_ERROR_NOT_MANAGER, "不是管理员");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_NOT_REGISTERED, "未注册");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_ERROR_BUSY, "设备忙");
        MESSAGES.put(ErrorConstants.IS_OPERATION_ERROR_TYPE_STATUS_ERROR_ANTI_LOCK, "已反锁");
        MESSAGES.put(ErrorConstants.CARD_ERROR_STATUS_DEVICE_NO_MATCH, "门卡与设备不匹配");
        // STATE_ON and STATE_OFF are platform constants placed in the same key space as the error
        // codes. Because they are put last, they replace any error text registered under an equal
        // value.
        MESSAGES.put(BluetoothAdapter.STATE_ON, "蓝牙已开启");
        MESSAGES.put(BluetoothAdapter.STATE_OFF, "蓝牙已关闭");
        // Only getStatusMessage reads these entries. Passing a status to getMessage instead skips
        // them and yields the error text or the unknown-code text.
        STATUS_MESSAGES.put(StatusConstants.CARD_STATUS_NO_CARD, "没有门卡");
        STATUS_MESSAGES.put(StatusConstants.CARD_STATUS_CARD_USED, "门卡已使用");
        STATUS_MESSAGES.put(StatusConstants.CARD_STATUS_NEED_INIT, "门卡需要初始化");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_FINGERPRINT_ENTRY_AGAIN, "需要再次录入指纹");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_FINGERPRINT_ENTRY_FAILED, "指纹录入失败");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_FINGERPRINT_ENTRY_TIMEOUT, "指纹录入超时");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_ADD_CARD_FAILED, "添加门卡失败");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_ADD_CARD_TIMEOUT, "添加门卡超时");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_ADD_CARD_EXISTED, "门卡已存在");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_ADD_CARD_FULLED, "门卡已满");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_ADD_CARD_LOCK_NOT_REGISTERED, "锁未注册，无法发卡");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_DELETE_GATEWAY_SUCCESS, "解除关联网关成功");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_ADD_GATEWAY_FAILED, "关联网关失败");
        STATUS_MESSAGES.put(StatusConstants.MESSAGE_DELETE_GATEWAY_FAILED, "解除关联失败");
        STATUS_MESSAGES.put(StatusConstants.CARD_STATUS_INIT_DONE, "门卡已经初始化结束");
        STATUS_MESSAGES.put(StatusConstants.CARD_STATUS_NEED_INIT_PARTLY, "门卡需要初始化(失败数据还存在于门卡中)");
        STATUS_MESSAGES.put(StatusConstants.CARD_STATUS_INIT_DONE_PARTLY, "门卡已经初始化结束(失败数据还存在于门卡中)");
    }

    /**
     * SparseArray.get(key, default) returns the default only when the key is absent, so a code n
     * with no entry gives "未知错误: " followed by n. The default string is built by concatenation on
     * every call, even when the code is found.
     */
    public static String getMessage(int code) {
        return MESSAGES.get(code, "未知错误: " + code);
    }

    /**
     * Java evaluates arguments before the call, so getMessage(status) runs every time, even when
     * the status table has the entry. The result is the status table's text when present,
     * otherwise the error table's text, otherwise "未知错误: " plus the number.
     */
    public static String getStatusMessage(int status) {
        return STATUS_MESSAGES.get(status, getMessage(status));
    }
}
