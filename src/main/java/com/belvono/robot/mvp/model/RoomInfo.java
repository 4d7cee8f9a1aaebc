package com.belvono.robot.mvp.model;

import java.io.Serializable;

/**
 * Pairs a numeric id with a Room, plus the selection flag of the room list.
 */
public class RoomInfo implements Serializable {
    private int id;
    private Room room;
    private boolean checked = false;

    public RoomInfo(int id, Room room) {
        this.id = id;
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
