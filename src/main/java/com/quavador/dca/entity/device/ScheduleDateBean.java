/*
 * Body of POST dca/v1/device/schedules and item of GET dca/v1/device/schedules. Only id can be
 * read back; the other fields are write-only through setters, so a caller builds one with
 * setDeviceId, setObject, setDate, setTime, setRepeat and setEvent, and any it skips stay null. id
 * stays 0 until a reply fills it.
 */
package com.quavador.dca.entity.device;

/**
 * A reminder on a device; the fields are those of AlarmDateBean plus the event text.
 */
public class ScheduleDateBean {
    private int id;
    private String deviceId;
    private String object;
    private String date;
    private String time;
    private String repeat;
    private String event;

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

    public void setEvent(String event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "ScheduleDateBean{id=" + id + ", deviceId='" + deviceId + "', object='" + object
                + "', date='" + date + "', time='" + time + "', repeat='" + repeat
                + "', event='" + event + "'}";
    }
}
