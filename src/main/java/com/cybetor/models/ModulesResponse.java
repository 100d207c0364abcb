/*
 * Reply carrying BaseResponse's status and message plus a modules list, which stays empty rather
 * than null when the reply has no modules key.
 */
package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ModulesResponse extends BaseResponse {
    @Expose
    @SerializedName("modules")
    public List<Module> modules = new ArrayList<>();
}
