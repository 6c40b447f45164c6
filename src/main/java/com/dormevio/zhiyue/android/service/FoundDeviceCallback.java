package com.dormevio.zhiyue.android.service;

import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.module.Device;
import com.dormevio.zhiyue.android.model.meta.unlock.LockDevices;

import java.util.Iterator;

/**
 * A lock nearby: it is recorded with the time it was seen, the last hour's locks are kept, and
 * it is opened.
 */
class FoundDeviceCallback implements OnFoundDeviceListener {

    final LekaiUnlockService service;

    FoundDeviceCallback(LekaiUnlockService service) {
        this.service = service;
    }

    @Override
    public void onFoundDevice(Device device) {
        // Locked on the service so the list is not changed by two sightings at once.
        synchronized (service) {
            // Drops any earlier entry for the same MAC, so each lock appears once, with the newest
            // time.
            for (Iterator<LockDevices> it = service.lockDevices.iterator(); it.hasNext(); ) {
                if (it.next().getMac().equals(device.getLockMac())) {
                    it.remove();
                }
            }
            service.lockDevices.add(new LockDevices(device.getLockMac(), device.getCipherId(),
                    device.getProtocolVersion(), device.getLockVersion(), System.currentTimeMillis()));
        }
        // Runs after the lock is released, so it reads the list once this sighting is in.
        service.addLockDevices();
        // Every sighting leads to an unlock attempt.
        service.unlockDevice(device);
    }
}
