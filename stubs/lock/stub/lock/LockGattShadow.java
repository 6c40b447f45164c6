package stub.lock;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the phone the lock stand-in talks to: Robolectric's GATT shadow reports a disconnect
 * while it still counts the link as up, so a client that calls disconnect() again from its
 * disconnect callback (as BleService does) is called back without end. A phone reports the drop
 * once, after the link is down; this shadow does the same. Registered in robolectric.properties.
 */
@Implements(BluetoothGatt.class)
public class LockGattShadow extends ShadowBluetoothGatt {
    @RealObject
    BluetoothGatt realGatt;

    @Implementation
    @Override
    protected void disconnect() {
        if (isConnected() && getGattCallback() != null) {
            ReflectionHelpers.setField(ShadowBluetoothGatt.class, this, "isConnected", false);
            getGattCallback().onConnectionStateChange(realGatt, BluetoothGatt.GATT_SUCCESS,
                    BluetoothProfile.STATE_DISCONNECTED);
        }
    }
}
