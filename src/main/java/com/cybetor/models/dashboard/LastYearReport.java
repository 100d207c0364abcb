package com.cybetor.models.dashboard;

/**
 * The same figures for the comparison period of last year.
 */
public class LastYearReport extends CurrentYearReport {
}
