package com.brarolia.library;

/**
 * 状态常量(错误码、固件状态)
 */
public class StatusConstants {

    /**
     * Status code(error)
     */

    // 没有门卡
    public static final int CARD_STATUS_NO_CARD = -11;

    // 门卡已使用
    public static final int CARD_STATUS_CARD_USED = -12;

    // 门卡需要初始化
    public static final int CARD_STATUS_NEED_INIT = -13;

    // 需要再次录入指纹
    public static final int MESSAGE_FINGERPRINT_ENTRY_AGAIN = -14;

    // 指纹录入失败
    public static final int MESSAGE_FINGERPRINT_ENTRY_FAILED = -15;

    // 指纹录入超时
    public static final int MESSAGE_FINGERPRINT_ENTRY_TIMEOUT = -16;

    // 添加门卡失败
    public static final int MESSAGE_ADD_CARD_FAILED = -17;

    // 添加门卡超时
    public static final int MESSAGE_ADD_CARD_TIMEOUT = -18;

    // 门卡已存在
    public static final int MESSAGE_ADD_CARD_EXISTED = -19;

    // 门卡已满
    public static final int MESSAGE_ADD_CARD_FULLED = -20;

    // 锁未注册，无法发卡
    public static final int MESSAGE_ADD_CARD_LOCK_NOT_REGISTERED = -21;

    // 解除关联网关成功
    public static final int MESSAGE_DELETE_GATEWAY_SUCCESS = -22;

    // 关联网关失败
    public static final int MESSAGE_ADD_GATEWAY_FAILED = -23;

    // 解除关联失败
    public static final int MESSAGE_DELETE_GATEWAY_FAILED = -24;

    // 门卡已经初始化结束
    public static final int CARD_STATUS_INIT_DONE = -25;

    // 门卡需要初始化(因为失败数据还存在于门卡中)
    public static final int CARD_STATUS_NEED_INIT_PARTLY = -26;

    // 门卡已经初始化结束（失败数据还存在于门卡中）
    public static final int CARD_STATUS_INIT_DONE_PARTLY = -27;
}
