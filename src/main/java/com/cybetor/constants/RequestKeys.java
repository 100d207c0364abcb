/*
 * Holds request parameter names as interface constants, which are implicitly public, static and
 * final. Code reads them as RequestKeys.X or inherits them by implementing the interface.
 */
package com.cybetor.constants;

public interface RequestKeys {
    String SERVICE_ID = "service_id";
    String BEVERAGE_ID = "beverage_id";
    String SEARCH_STRING = "search_string";
    String SLC_ID = "slc_id";
    String CHECKED_IN = "checked_in";
    String STAFF_ID = "staff_id";
    String CLIENT_ID = "client_id";
    String VIDEO_ID = "video_id";
    String TASK_TITLE = "task_title";
    String TASK_DESCRIPTION = "task_description";
    String TASK_STAFF_MENU_TYPE_ID = "task_staff_menu_type_id";
    String TASK_DUE_DATE = "task_due_date";
    String TASK_ASSIGNED_BY = "task_assigned_by";
    String TASK_STATUS = "task_status";
    String ID = "id";
    String SALON_ID = "salon_id";
    /**
     * The only lower-case constant name here, so it is referenced as RequestKeys.mobile_number.
     */
    String mobile_number = "mobile_number";
    String PUSH_TOKEN = "push_token";
    String IS_LOGIN_MASTER_STAFF_APP = "is_login_master_staff_app";
    /**
     * Has the same name and value as ResponseKeys.EMAIL. A class that implements both interfaces
     * must qualify EMAIL, because an unqualified reference is ambiguous in Java.
     */
    String EMAIL = "email";
    String DEVICE_TYPE = "device_type";
    String MODULE_ID = "module_id";
    String MONTH = "month";
    String YEAR = "year";
    String APPOINTMENTS = "appointments";
    String STAFF_ANSWERS = "staff_answers";
}
