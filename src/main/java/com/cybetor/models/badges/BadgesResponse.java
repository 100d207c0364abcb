/*
 * Gson target for the badges reply: the "badges" array fills badges, which stays empty when the
 * key is absent.
 */
package com.cybetor.models.badges;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BadgesResponse extends BaseResponse {
    @SerializedName("badges")
    public List<Badge> badges = new ArrayList<>();
}
