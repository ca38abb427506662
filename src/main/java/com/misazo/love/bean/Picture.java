package com.misazo.love.bean;

import java.io.File;
import java.io.Serializable;

/**
 * A local picture in a grid. itemType 1 is a picture, 2 the add tile; checked marks a chosen one.
 */
public class Picture implements Serializable {

    private File file;
    private int itemType;
    private boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
