/*
 * Key strings for the push token, salon logo URL and new reports URL values.
 */
package com.cybetor.constants;

public interface SPKeys {
    String PUSH_TOKEN = "push_token";
    String SALON_LOGO_URL = "SALON_LOGO_URL";
    String NEW_REPORTS_URL = "new_reports_url";
}
