package com.quavador.dca.entity.device;

/**
 * An alarm on a device. date is yyyyMMdd, time HH:mm:ss, repeat a list of weekdays such as "W1W2"
 * (empty for once). id is assigned by the server.
 */
public class AlarmDateBean {
    private int id;
    private String deviceId;
    private String object;
    private String date;
    private String time;
    private String repeat;

    public int getId() {
        return id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "AlarmDateBean{id=" + id + ", deviceId='" + deviceId + "', object='" + object
                + "', date='" + date + "', time='" + time + "', repeat='" + repeat + "'}";
    }
}
