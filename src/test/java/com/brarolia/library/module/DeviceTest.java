/*
 * Checks how Device.newInstance turns a scanned device into lock data: the name picks the lock
 * kind, and either fixed offsets of a raw record or the manufacturer payloads of a parsed
 * ScanRecord give the flags. The named and record helpers build these inputs, and each test then
 * reads the result back through the getters. The last test writes a Device to a Parcel and reads
 * it back through CREATOR.
 */
package com.brarolia.library.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Always asks for the same address, so every device in these tests has one MAC, and only the
     * name set on its shadow tells them apart.
     */
    static BluetoothDevice named(String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01");
        Shadows.shadowOf(device).setName(name);
        return device;
    }

    /**
     * Returns a zero-filled array of the given length, then applies each index/value pair in turn;
     * the cast keeps the low byte, so 0xFF is stored as -1. For example record(30, 22, 0xFF) gives
     * 30 bytes with only byte 22 set. An odd count of varargs or an index at or past length throws
     * ArrayIndexOutOfBoundsException.
     */
    static byte[] record(int length, int... indexValuePairs) {
        byte[] record = new byte[length];
        for (int i = 0; i < indexValuePairs.length; i += 2) {
            record[indexValuePairs[i]] = (byte) indexValuePairs[i + 1];
        }
        return record;
    }

    @Test
    public void doorLockNameGivesTypeFlagsAndPasswordVersion() {
        // byte 9 = 0: admin exists; byte 10 = 0xFF: not in setting mode; byte 14 = 0xFF: clock to set
        byte[] record = record(30, 9, 0, 10, 0xFF, 14, 0xFF);
        // The three-argument form also takes the signal strength, which comes back unchanged from
        // getRssi.
        Device device = Device.newInstance(named("ISD405xxxx3"), -60, record);
        assertEquals(Device.LOCK_VERSION_DOOR, device.getLockVersion());
        assertEquals(Device.YES, device.isHaveAdmin());
        assertEquals(Device.NO, device.isSettingMode());
        assertEquals(Device.YES, device.isNeedSettingTime());
        assertEquals(Device.YES, device.getIsGeneralDiscovered());
        assertEquals(Device.YES, device.getIsPassword());
        assertTrue(device.getDeviceFeatures().isHasPsdFunction());
        assertEquals(1, device.getDeviceFeatures().getPsdVersion());
        assertEquals(Device.BRAND_DEFAULT, device.getLockBrand());
        assertEquals(-60, device.getRssi());

        // suffix '2' with "2D" at 8..9: no password after all
        Device noPassword = Device.newInstance(named("ISD4xxxx2D2"), record);
        assertEquals(Device.NO, noPassword.getIsPassword());
    }

    @Test
    public void parkLockReadsItsStateFromByte22() {
        // Byte 22 maps 0 to UNLOCK and 0xFF to LOCK; any other value, such as 5 below, gives
        // UNKNOWN.
        assertEquals(Device.UNLOCK, Device.newInstance(named("ISP0017"), record(30, 22, 0)).getParkLockState());
        assertEquals(Device.LOCK, Device.newInstance(named("ISP0017"), record(30, 22, 0xFF)).getParkLockState());
        Device unknown = Device.newInstance(named("ISP0017"), record(30, 22, 5));
        assertEquals(Device.UNKNOWN, unknown.getParkLockState());
        assertEquals(Device.LOCK_VERSION_PARK_LOCK, unknown.getLockVersion());
    }

    @Test
    public void sixCharacterNameReadsBothManufacturerPayloads() {
        // Each block is a length byte, then a type byte, then data; the length counts the type
        // byte, so 3 covers 0x09 plus 'I' and 'S', 18 covers 0xFF plus 17 bytes, and 11 covers
        // 0xFF plus 10. The two bytes after each 0xFF are the manufacturer id, low byte first.
        byte[] bytes = {
                3, 0x09, 'I', 'S',
                // 0x4953: type 2 (park lock), protocol 1; admin + clock set + lock up; low power; NFC + password
                18, (byte) 0xFF, 0x53, 0x49, 0x12, 0x32, 0x02, 0x06, 0x30, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                // 0x4954: cipher id bytes
                11, (byte) 0xFF, 0x54, 0x49, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, 0, 0};
        // A platform ScanResult with signal strength -70 and timestamp 0, passed whole to the
        // one-argument factory.
        ScanResult result = new ScanResult(named("IS1234"), ScanRecord.parseFromBytes(bytes), -70, 0L);
        Device device = Device.newInstance(result);
        assertEquals(Device.LOCK_VERSION_PARK_LOCK, device.getLockVersion());
        assertEquals("StandardVersion_1", device.getProtocolVersion());
        assertEquals(Device.YES, device.isHaveAdmin());
        assertEquals(Device.LOCK, device.getParkLockState());
        assertEquals(Device.NO, device.isNeedSettingTime());
        assertTrue(device.isInitPsd());
        assertTrue(device.isLowPower());
        assertFalse(device.isExitError());
        assertEquals(3, device.getDeviceFeatures().getNfcVersion());
        assertEquals(3, device.getDeviceFeatures().getPsdVersion());
        // The six payload bytes after the id 0x4954 appear as uppercase hex: 01 23 45 67 89 AB
        // becomes "0123456789AB".
        assertEquals("0123456789AB", device.getCipherId());
        assertEquals(Device.BRAND_SUN, device.getLockBrand());
        assertEquals(-70, device.getRssi());
    }

    @Test
    public void sixCharacterNameWithoutManufacturerDataIsRejected() {
        // A six-character name with a raw record that has no manufacturer data yields null, so
        // callers of the factory must handle null.
        assertNull(Device.newInstance(named("IS1234"), record(30)));
    }

    @Test
    public void parcelRoundTripKeepsTheWrittenFields() {
        // Byte 9 = 0 gives an admin and byte 22 = 0xFF gives LOCK, so the copy can be checked
        // against known values.
        Device device = Device.newInstance(named("ISP0017"), -55, record(30, 9, 0, 22, 0xFF));
        Parcel parcel = Parcel.obtain();
        device.writeToParcel(parcel, 0);
        // Rewinds the parcel; reading from the write position would find no data.
        parcel.setDataPosition(0);
        Device copy = Device.CREATOR.createFromParcel(parcel);
        assertEquals(device.getLockMac(), copy.getLockMac());
        assertEquals(device.getLockVersion(), copy.getLockVersion());
        assertEquals(Device.LOCK, copy.getParkLockState());
        assertEquals(Device.YES, copy.isHaveAdmin());
        assertEquals(-55, copy.getRssi());
        // The features are not carried through the parcel, so the copy has none even though the
        // original does.
        assertNull(copy.getDeviceFeatures());
    }
}
