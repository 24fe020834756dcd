/*
 * Hands out a new DeviceInfo on each call.
 */
package ru.pelraro.deviceinfo;

public class DeviceInfoFactory {

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }
}
