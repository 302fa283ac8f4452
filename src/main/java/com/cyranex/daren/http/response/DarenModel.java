/*
 * Describes one daren entry (level, avatar, name and id) for a multi-type list adapter that picks
 * a row layout from getItemType. itemType is set through the one-argument constructor. An object
 * built by Gson through the no-argument constructor keeps itemType at 0 unless the JSON has a key
 * spelled itemType.
 */
package com.cyranex.daren.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class DarenModel implements MultiItemEntity {
    private String level;
    private String avatar;
    private String name;
    /**
     * An int, so a reply without daren_id leaves 0 here.
     */
    @SerializedName("daren_id")
    private int darenId;
    private int itemType;
    /**
     * Three nested entries let one row object carry a group of three other models. Each has its
     * own getter and setter and may be null.
     */
    private DarenModel firstDaren;
    private DarenModel secondDaren;
    private DarenModel thirdDaren;

    /**
     * The value returned here decides which layout the adapter uses for this entry.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public DarenModel() {
    }

    public DarenModel(int itemType) {
        this.itemType = itemType;
    }

    public DarenModel getFirstDaren() {
        return firstDaren;
    }

    public void setFirstDaren(DarenModel firstDaren) {
        this.firstDaren = firstDaren;
    }

    public DarenModel getSecondDaren() {
        return secondDaren;
    }

    public void setSecondDaren(DarenModel secondDaren) {
        this.secondDaren = secondDaren;
    }

    public DarenModel getThirdDaren() {
        return thirdDaren;
    }

    public void setThirdDaren(DarenModel thirdDaren) {
        this.thirdDaren = thirdDaren;
    }

    public int getDarenId() {
        return darenId;
    }

    public void setDarenId(int darenId) {
        this.darenId = darenId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
