package com.brarolia.library.module;

/**
 * 用户的一把锁钥匙, 由钥匙服务器同步而来, 保存在手机上。
 */
public class LocalKey {
    /** 锁的蓝牙地址 */
    String lockMac;
    /** 锁的 cipher id, 见 {@link Device#getCipherId()} */
    String cipherId;
    /** 开锁用的钥匙 */
    String key;

    public String getLockMac() {
        return lockMac;
    }

    public String getCipherId() {
        return cipherId;
    }

    public String getKey() {
        return key;
    }

    /** 是否为该设备的钥匙: 地址相同, 或 cipher id 相同 */
    public boolean matches(Device device) {
        // Addresses are compared without regard to case. A key with a null cipherId matches by
        // address only.
        return device.getLockMac().equalsIgnoreCase(lockMac)
                || (cipherId != null && cipherId.equals(device.getCipherId()));
    }
}
