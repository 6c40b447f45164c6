/*
 * Records one lock found by a scan. FoundDeviceCallback builds one per sighting and uses the mac
 * to replace any earlier record of the same lock.
 */
package com.dormevio.zhiyue.android.model.meta.unlock;

/**
 * A lock seen nearby, and when it was seen (milliseconds).
 */
public class LockDevices {
    String mac;
    /**
     * The fields keep underscores while the constructor takes camel-case parameters; each
     * parameter goes to the field of the same meaning.
     */
    String cipher_id;
    String protocol_version;
    String model;
    /**
     * Set from System.currentTimeMillis() at the moment the lock was found.
     */
    long time;

    public LockDevices(String mac, String cipherId, String protocolVersion, String model, long time) {
        this.mac = mac;
        this.cipher_id = cipherId;
        this.protocol_version = protocolVersion;
        this.model = model;
        this.time = time;
    }

    public String getMac() {
        return mac;
    }

    public String getCipher_id() {
        return cipher_id;
    }

    public String getProtocol_version() {
        return protocol_version;
    }

    public String getModel() {
        return model;
    }

    public long getTime() {
        return time;
    }
}
