/*
 * Holds which optional functions a lock advertises (password, NFC, gateway) and a version number
 * for each, filled in by Device.parseDevice. Fields are public and also reachable through getters
 * and setters. Each version stays 0 unless its flag is set, so read a version only when its
 * has-flag is true.
 */
package com.brarolia.library.module;

public class DeviceFeatures {
    public boolean hasPsdFunction;
    /**
     * 0 or 1 from the sixth character of an ISD4 name, or 2 and up from standard data.
     */
    public int psdVersion;
    public boolean hasNfcFunction;
    public int nfcVersion;
    public boolean hasGatewayFunction;
    public int gatewayVersion;

    public boolean isHasPsdFunction() {
        return hasPsdFunction;
    }

    public void setHasPsdFunction(boolean hasPsdFunction) {
        this.hasPsdFunction = hasPsdFunction;
    }

    public int getPsdVersion() {
        return psdVersion;
    }

    public void setPsdVersion(int psdVersion) {
        this.psdVersion = psdVersion;
    }

    public boolean isHasNfcFunction() {
        return hasNfcFunction;
    }

    public void setHasNfcFunction(boolean hasNfcFunction) {
        this.hasNfcFunction = hasNfcFunction;
    }

    public int getNfcVersion() {
        return nfcVersion;
    }

    public void setNfcVersion(int nfcVersion) {
        this.nfcVersion = nfcVersion;
    }

    public boolean isHasGatewayFunction() {
        return hasGatewayFunction;
    }

    public void setHasGatewayFunction(boolean hasGatewayFunction) {
        this.hasGatewayFunction = hasGatewayFunction;
    }

    public int getGatewayVersion() {
        return gatewayVersion;
    }

    public void setGatewayVersion(int gatewayVersion) {
        this.gatewayVersion = gatewayVersion;
    }
}
