/*
 * Defines the integer result codes given to the SDK's callbacks: 0 for success and a negative
 * value for each failure. The codes fall into bands: -1 to -4, -11 to -18, -30 to -48, -87 to -94,
 * a run from -100 to -136 and a lone -140 for a card device mismatch. Every constant shown has its
 * own value, so each code maps back to a single name.
 */
package com.brarolia.library;

/**
 * Holds constants only, with no state or methods.
 */
public class ErrorConstants {
    /**
     * The only non-failure code. EdenApi.entryCardReaderMode tests for it before it goes on to its
     * second step, and passes any other value through unchanged.
     */
    public static final int SUCCESS = 0;

    public static final int SDK_INIT_FAIL = -1;

    public static final int DEVICE_NONE = -2;

    public static final int DEVICE_NO_CONNECTING = -3;

    public static final int DEVICE_CONNECTING_NO_MATCH = -4;

    public static final int LOCK_CRC_CHECK_FAIL = -11;

    public static final int KEY_INVALID = -12;

    public static final int LOCK_IS_NOT_SETTING_MODE = -13;

    public static final int LOCK_GET_AESKEY_FAILED = -14;

    public static final int LOCK_ADMIN_CHECK_ERROR = -15;

    public static final int LOCK_INVALID_USER_TIME = -16;

    public static final int LOCK_UNLOCK_FAIL = -17;

    public static final int LOCK_NO_POWER = -18;

    /**
     * Source order is not numeric here: the -40 to -48 codes come before -30 to -34, and -44 is
     * declared after -33. Search by value rather than by position before reusing a number.
     */
    public static final int TIME_STYLE_ERROR = -40;

    public static final int TIME_END_ERROR = -41;

    public static final int TIME_START_ERROR = -42;

    public static final int LENGTH_ERROR = -43;

    public static final int PSD_INVALID = -45;

    public static final int USER_FORBID_UNLOCK = -46;

    public static final int USER_UNCHECK_PSD = -47;

    public static final int USER_RSA_ERROR = -48;

    public static final int ADMIN_NON_EXIST	= -30;

    public static final int PASSWORD_STYLE_ERROR = -31;

    public static final int RSA_ERROR = -32;

    public static final int ADD_LENGTH_ERROR = -34;

    public static final int NOT_SETTING_MODE = -33;

    public static final int SM3_ERROR = -44;

    /**
     * This band is also out of order in the source: -90 is declared first, and -91 comes after
     * -93.
     */
    public static final int IS_NOT_ADMIN = -90;

    public static final int CONNECT_ERROR = -87;

    public static final int NETWORK_ERROR = -88;

    public static final int LOCAL_FILE_ALREADY_EXISTS = -89;

    public static final int USER_INVALID = -92;

    public static final int ROOM_ID_EXIST = -93;

    public static final int ADMIN_INVALID = -91;

    public static final int CONNECT_ERROR_INVALID = -94;


    /**
     * These codes run consecutively from -100 to -136 in declaration order; the next unused value
     * is -137, because -140 is taken further down.
     */
    public static final int IS_OPERATION_ERROR_TYPE_NO_PERMISSION = -100;
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_NOT_SUPPORT = -101;
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_PIN = -102;
    public static final int IS_OPERATION_ERROR_TYPE_PARAM_ALREADY_EXIST = -103;
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_TIME = -104;
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_QUANTITY = -105;
    public static final int IS_OPERATION_ERROR_TYPE_NEED_INIT = -106;
    public static final int IS_OPERATION_ERROR_TYPE_TIME_EXCEED = -107;
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_UNKNOWN = -108;
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_WRONG_PWD = -109;
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_WRONG_TL = -110;
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_NOT_IN_SET_UP_STATUS = -111;
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_ERROR_KEY_TYPE = -112;
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_CHALLENGE_FAILED = -113;
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_NOT_MATCH = -114;
    public static final int IS_OPERATION_ERROR_TYPE_CHECK_FAILED = -115;
    public static final int IS_OPERATION_ERROR_TYPE_UNKNOWN_ERROR_CODE = -116;
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_SEQ_ERROR = -117;
    public static final int IS_OPERATION_ERROR_TYPE_CARD_WRONG = -118;
    public static final int IS_OPERATION_ERROR_TYPE_ERROR_SERVER_RESPOND = -119;
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_NOT_CARD_READER_MODE = -120;
    public static final int IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_FULL = -121;
    public static final int IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_NOT_FOUND = -122;
    public static final int IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_NO_MORE = -123;
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_PARAM = -124;
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_KEY_TYPE = -125;
    public static final int IS_OPERATION_ERROR_TYPE_DEVICE_BLE_LOCKED = -126;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR = -127;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_CHECK_FAIL = -128;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_TIMEOUT = -129;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_EXISTED = -130;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_NO_EXIST = -131;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_REPEAT = -132;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_NOT_MANAGER = -133;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_NOT_REGISTERED = -134;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_BUSY = -135;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_ANTI_LOCK = -136;



    // CARD ERROR
    public static final int CARD_ERROR_STATUS_DEVICE_NO_MATCH = -140;
}
