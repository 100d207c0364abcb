package com.cybetor.pojos;

import java.util.List;

/**
 * Tasks of one category, built from a key of the task list reply's "data" object.
 */
public class CategoryTasksListVo {

    private final String categoryName;
    private final List<StaffTasksListVoData> staffTasksListVoDataList;

    public CategoryTasksListVo(String categoryName, List<StaffTasksListVoData> staffTasksListVoDataList) {
        this.categoryName = categoryName;
        this.staffTasksListVoDataList = staffTasksListVoDataList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<StaffTasksListVoData> getStaffTasksListVoDataList() {
        return staffTasksListVoDataList;
    }
}
