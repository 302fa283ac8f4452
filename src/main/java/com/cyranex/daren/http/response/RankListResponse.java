/*
 * Wraps the ranking_list JSON array as a list of UserInfo entries. The list stays null when the
 * key is absent.
 */
package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RankListResponse {

    @SerializedName("ranking_list")
    ArrayList<UserInfo> rankList;

    public ArrayList<UserInfo> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<UserInfo> rankList) {
        this.rankList = rankList;
    }
}
