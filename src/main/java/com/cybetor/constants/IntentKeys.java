/*
 * Names the string keys that screens put into and read from Intent extras, so the sender and
 * receiver use the same literal.
 */
package com.cybetor.constants;

/** Keys used for passing in values for an Intent */
public interface IntentKeys {

	/**
	 * Values are case-sensitive and mix styles (upper-case, camelCase, snake_case), so each key
	 * must be used exactly as declared.
	 */
	String APPOINTMENT_ID = "APPOINTMENT_ID";
	String FOR_VIEW_PURPOSE = "FOR_VIEW_PURPOSE";
	String CLIENTS = "CLIENTS";

	String TITLE = "title";
	String SALON_ID = "salonId";
	String URL = "url";
	String TOTAL_QUESTIONS = "totalQuestions";
	String STAFF_RESULT = "staffResult";
	String GRAPH_TYPE = "graphType";
	String NAV_MENU_ID = "navMenuId";
	String STAFF_TASKS_LIST_VO_DATA = "StaffTasksListVoData";
	String KEY1 = "key1";
	String KEY2 = "key2";
	String KEY3 = "key3";
	String FROM_SCORE_CARD = "fromScoreCard";
	String VIDEO_URL = "videoUrl";
	String TASK_MODE = "taskMode";
	String ACTIVITY_TITLE = "activityTitle";
	String CHILDREN_VO_LIST = "ChildrenVoList";
	String TASK_STAFF_MENU_TYPE_ID = "task_staff_menu_type_id";
}
