/*
 * Lists the rooms a switch can be assigned to, each with a numeric index, a display name and an
 * icon resource. The static lookups map a stored index back to its name or icon by scanning
 * values() in declaration order.
 */
package com.belvono.robot.mvp.model;

import com.belvono.robot.R;

public enum  Room {
 /**
  * Indexes run 1 through 18 in declaration order. KITCHEN_ROOM and KITCHEN_ROOM_2 share a display
  * name but use different icons, so look them up by index, not by name.
  */
 SECOND_BED_ROOM(1,"次卧",R.mipmap.icon_switch_second_bed_room),LIVING_ROOM(2,"客厅",R.mipmap.icon_switch_living_room),KITCHEN_ROOM(3,"厨房",R.mipmap.icon_switch_kitchen_room_1),
    FIRST_BED_ROOM(4,"主卧",R.mipmap.icon_switch_first_bed_room),THIRD_BED_ROOM(5,"客卧",R.mipmap.icon_switch_third_bed_room),CHILD_ROOM(6,"儿童房",R.mipmap.icon_switch_child_room),
    BOOK_ROOM(7,"书房",R.mipmap.icon_switch_book_room),TAILET_ROOM(8,"卫生间",R.mipmap.icon_switch_tailet_room),EAT_ROOM(9,"餐厅",R.mipmap.icon_switch_eat_room),
    KITCHEN_ROOM_2(10,"厨房",R.mipmap.icon_switch_kitchen_room),DOOR_ROOM(11,"门厅",R.mipmap.icon_switch_door_room),HAT_ROOM(12,"衣帽间",R.mipmap.icon_switch_hat_room),
    SAVE_ROOM(13,"储物间",R.mipmap.icon_switch_save_room),LUTAI_BED(14,"露台",R.mipmap.icon_switch_lutai_room),ZOULANG_ROOM(15,"走廊",R.mipmap.icon_switch_zoulang_room),
    SYS_ROOM(16,"实验室",R.mipmap.icon_switch_sys_room),OTHER_ROOM(17,"其他房间",R.mipmap.icon_switch_other_room),MORE_ROOM(18,"更多",R.mipmap.icon_switch_more_room);


    private int index;
    private String name;
    private int resId;

    Room(int index, String name, int resId) {
        this.index = index;
        this.name = name;
        this.resId = resId;
    }

    /**
     * Returns the name of the first constant whose index matches, e.g. 3 gives the first kitchen's
     * name. An index that no constant holds, such as 0, gives null.
     */
    public static String getName(int index){
        for (Room room : Room.values()) {
            if (room.getIndex()==index){
                return room.name;
            }
        }
        return null;
    }

    /**
     * Uses the same scan as getName. An unmatched index returns 0 instead of a resource id.
     */
    public static int getResourceId(int index){
        for (Room room : Room.values()) {
            if (room.getIndex()==index){
                return room.resId;
            }
        }
        return 0;
    }



    public int getIndex() {
        return index;
    }

    /**
     * Enum constants are single shared instances, so changing a field here changes what every
     * later getName or getResourceId lookup sees for the rest of the process.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
