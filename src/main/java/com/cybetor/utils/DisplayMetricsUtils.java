package com.cybetor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.DimenRes;

/**
 * Util for calculating pixel dimensions for different resolutions
 */
public class DisplayMetricsUtils {
    /**
     * All fields stay at their defaults (0 and null) until initialize runs, so call it first.
     * Conversions made before then multiply or divide by 0.
     */
    private static float sFactor;
    private static int SCREEN_WIDTH_PX, SCREEN_HEIGHT_PX, SCREEN_WIDTH_DP, SCREEN_HEIGHT_DP;
    private static Resources sResources;

    public static void initialize(Context context) {
        sResources = context.getResources();
        DisplayMetrics metrics = sResources.getDisplayMetrics();
        // Density factor against the 160 dpi baseline: 480 dpi gives 3.0, so 1080 px is 360 dp.
        sFactor = metrics.densityDpi / 160f;
        SCREEN_WIDTH_PX = metrics.widthPixels;
        SCREEN_HEIGHT_PX = metrics.heightPixels;
        SCREEN_WIDTH_DP = (int) convertPixelsToDp(SCREEN_WIDTH_PX);
        SCREEN_HEIGHT_DP = (int) convertPixelsToDp(SCREEN_HEIGHT_PX);
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float convertDpToPixel(float dp) {
        return dp * sFactor;

    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px A value in px (pixels) unit. Which we need to convert into db
     * @return A float value to represent dp equivalent to px value
     */
    public static float convertPixelsToDp(float px) {
        return px / sFactor;
    }


    public static int getScreenWidthPx() {
        return SCREEN_WIDTH_PX;
    }

    public static int getScreenHeightPx() {
        return SCREEN_HEIGHT_PX;
    }

    public static int getScreenWidthDp() {
        return SCREEN_WIDTH_DP;
    }

    public static int getScreenHeightDp() {
        return SCREEN_HEIGHT_DP;
    }

    public static int getPixels(@DimenRes int dimenId) {
        return sResources.getDimensionPixelSize(dimenId);
    }

    public static boolean isSmallScreen() {
        // Compares the shorter side, so orientation does not change the result.
        return Math.min(SCREEN_WIDTH_DP, SCREEN_HEIGHT_DP) <= 720;
    }

    public static int dpToPixel(Resources resources, float dp) {
        // Needs no initialize. Adding 0.5 rounds to nearest before truncation: 10 dp at density
        // 2.625 gives 26.25 + 0.5, so 26.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPercentage(int percent) {
        // Multiplies before dividing so integer division keeps precision: 1080 * 33 / 100 = 356.
        return DisplayMetricsUtils.getScreenWidthPx() * percent / 100;
    }

    public static int getHeightPercentage(int percent) {
        return DisplayMetricsUtils.getScreenHeightPx() * percent / 100;
    }
}
