package com.belvono.robot.mvp.model;

import java.io.Serializable;

/**
 * A saved Blockly program. The list of these is kept as JSON under the "save_history" preference;
 * the program text itself lives in the app file named fileName and is read into prog_info when
 * needed.
 */
public class BlocklyHistoryItem implements Serializable {
    private String name;
    private String fileName;
    private String prog_info;
    private int icon;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getProg_info() {
        return prog_info;
    }

    public void setProg_info(String prog_info) {
        this.prog_info = prog_info;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
