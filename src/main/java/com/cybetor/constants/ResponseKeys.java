/*
 * Holds response key names as implicitly public, static and final interface constants. Code reads
 * them as ResponseKeys.X or inherits them by implementing the interface.
 */
package com.cybetor.constants;

public interface ResponseKeys {
    String DATA = "data";
    /**
     * Clashes by name with RequestKeys.EMAIL, so a class that implements both interfaces must
     * write the interface name before EMAIL.
     */
    String EMAIL = "email";
    String NEW_REPORTS_URL = "new_reports_url";
    String LEVEL_NAME = "level_name";
    String HOURS_PER_WEEK = "hours_per_week";
    String ESTIMATED_INCOME = "estimated_income";
    String AVG_MONTHLY_INCOME = "avg_monthly_income";
    String AVG_TICKET = "avg_ticket";
    String AVG_TICKET_SERVICE = "avg_ticket_service";
    String PREBOOK = "prebook";
    String REBOOK_PERCENTAGE = "rebook_percentage";
    String PREBOOK_PERCENTAGE = "prebook_percentage";
    /**
     * Same value as the siggtBooked label in MindBodyConstants.
     */
    String PERCENTAGE_BOOKED = "percentage_booked";
    String RETAIL_SALES = "retail_sales";
    String RETAIL_COMMISSION = "retail_commission";
    String RETAIL_TO_SERVICE = "retail_to_service";
    String RETAIL_PER_GUEST = "retail_per_guest";
    String RESULT_ANALYSIS = "result_analysis";
    String CUT_STYLE_WAX = "cut_style_wax";
    String TOTAL_CLIENTS = "total_clients";
    String TOTAL_TICKETS = "total_tickets";
    String TOTAL_SALES = "total_sales";
    String SERVICE_TO_CLIENT_RATIO = "service_to_client_ratio";
    /**
     * The name and the string share the same spelling, so keep the two identical if either one
     * changes.
     */
    String REFFERALS = "refferals";
    String STAFF_RESULT = "staff_result";
    String CHEMICAL_PERCENTAGE_OF_TOTAL = "chemical_percentage_of_total";
    String ADDTIONAL_SERVICES = "addtional_services";
    String REFERRAL_CLIENT_ANALYSIS = "referral_client_analysis";
    String CHEMICALS = "chemicals";
    String SERVICE_ANALYSIS = "service_analysis";
    String NEW_CLIENT_ANALYSIS = "new_client_analysis";
    String NEW_GUESTS = "new_guests";
    String TOTAL_TIP_INCOME = "total_tip_income";
    String SERVICE_SALES = "service_sales";
    String REPEATS = "repeats";
    String TOTAL_RETAIL_TICKETS = "total_retail_tickets";
    String TOTAL_SERVICE_TICKETS = "total_service_tickets";
    String TOTAL_SERVICES = "total_services";
    String SERVER_URL = "server_url";
    /**
     * These two names are lower-case, so they are referenced as ResponseKeys.id and
     * ResponseKeys.name. Because Java names are case-sensitive, id does not clash with
     * RequestKeys.ID.
     */
    String id = "id";
    String name = "name";
}
