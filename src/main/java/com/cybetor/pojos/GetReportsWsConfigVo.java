/*
 * Gson reads data into ConfigData, which holds one ReportConfig per report screen key. Each
 * ReportConfig holds its method path and its list of tabs.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reports config of a dynamic integration: for each report screen, the signed method path and the
 * tabs it offers.
 */
public class GetReportsWsConfigVo extends NormalResponseVo {

    /**
     * Null when the reply carries no data object.
     */
    @Expose
    @SerializedName("data")
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

    /**
     * Each of the five screen keys maps to its own field. A key absent from the reply leaves its
     * getter returning null, so check before use.
     */
    public static class ConfigData {
        @Expose
        @SerializedName("owner_dashboard")
        private ReportConfig ownerDashboard;
        @Expose
        @SerializedName("owner_internal")
        private ReportConfig ownerInternal;
        @Expose
        @SerializedName("staff_dashboard")
        private ReportConfig staffDashboard;
        @Expose
        @SerializedName("staff_internal")
        private ReportConfig staffInternal;
        @Expose
        @SerializedName("service_plus_retail")
        private ReportConfig servicePlusRetail;

        public ReportConfig getOwnerDashboard() {
            return ownerDashboard;
        }

        public ReportConfig getOwnerInternal() {
            return ownerInternal;
        }

        public ReportConfig getStaffDashboard() {
            return staffDashboard;
        }

        public ReportConfig getStaffInternal() {
            return staffInternal;
        }

        public ReportConfig getServicePlusRetail() {
            return servicePlusRetail;
        }
    }

    /**
     * One screen's entry; the same shape serves all five screens.
     */
    public static class ReportConfig {
        /**
         * Relative to new_reports_url; callers append the time type.
         */
        @Expose
        @SerializedName("method_url")
        private String methodUrl;
        /**
         * Kept in reply order, and null rather than empty when the key is missing.
         */
        @Expose
        @SerializedName("tabs")
        private List<Tab> tabs;

        public String getMethodUrl() {
            return methodUrl;
        }

        public List<Tab> getTabs() {
            return tabs;
        }
    }
}
