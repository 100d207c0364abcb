/*
 * Gson target for the group chat list; the "groups" array fills groups, which stays empty when the
 * key is absent.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupChatsResponse extends BaseResponse {
    @SerializedName("groups")
    public List<GroupChat> groups = new ArrayList<>();
}
