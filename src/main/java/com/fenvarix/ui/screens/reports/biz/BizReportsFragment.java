/*
 * Shows a stylist's business report screen (goal circles, a retail-per-service bar, guest counts,
 * sales totals and three leader cards) and a separate weekly service-revenue view. onViewCreated
 * binds the views, applies salon-specific visibility, takes the salon id from the user's salon and
 * calls loadReports, which asks RequestManager.getBizReports for a BizReport and hands it to
 * populateData. The two header labels switch between the report and weekly scroll views, and the
 * weekly one fetches its data through loadWeekly. salonId is shared state: the location menu can
 * replace it and reload, and every request and goal click uses its current value.
 */
package com.fenvarix.ui.screens.reports.biz;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseReload;
import com.cybetor.constants.Constants;
import com.cybetor.models.Salon;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.BizReport;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.StaffServiceGoalCurrentWeekVo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.squareup.picasso.Picasso;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedObjectBasedBottomSheet;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.customviews.GoalPercentageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Both reload() and reload(RequestManager) override BaseReload hooks and end in the same
 * getBizReports request, so either entry point refreshes the whole report.
 */
public class BizReportsFragment extends BaseReload implements View.OnClickListener {

    GoalPercentageView mRebookGoal, mRpctGoal, mColorGoal, mRpstGoal, mBookedGoal;
    private TextView tvReportsHeader, tvWeeklyHeader;
    private ScrollView svReports, svWeekly;
    MenuItem location;
    /**
     * Set from the user's own salon in onViewCreated and overwritten by a pick in showLocations;
     * the report, weekly and goal-click paths all read the current value rather than a copy.
     */
    private String salonId;

    TextView textRetailPerService, textCheckedNames, textViewDailyStats, textViewStartEndDate,
            textViewNewGuestCount, textViewRepeatGuestCount, textServicePrice, textRetailPrice,
            textServiceRetailPrice, textAvgServiceTkt, textAvgRetail;

    SeekBar seekBarRPS;

    private TextView textViewStartEndDateWeekly;
    private GoalPercentageView goalColorWeekly;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.reports);

        mRebookGoal = view.findViewById(R.id.goal_rebook);
        mRpctGoal = view.findViewById(R.id.goal_rpct);
        mColorGoal = view.findViewById(R.id.goal_color);
        mRpstGoal = view.findViewById(R.id.goal_rpst);
        mBookedGoal = view.findViewById(R.id.goal_booked);
        tvReportsHeader = view.findViewById(R.id.tv_reports_header);
        tvWeeklyHeader = view.findViewById(R.id.tv_weekly_header);
        svReports = view.findViewById(R.id.sv_reports);
        svWeekly = view.findViewById(R.id.sv_weekly);
        textViewStartEndDateWeekly = view.findViewById(R.id.textViewStartEndDate_weekly);
        goalColorWeekly = view.findViewById(R.id.goal_color_weekly);
        // The header strip starts hidden and is shown again only for POMME_SALON further down.
        view.findViewById(R.id.ll_header).setVisibility(View.GONE);
        // For AVANT the RPST circle replaces the color circle.
        if (Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
            mColorGoal.setVisibility(View.GONE);
            mRpstGoal.setVisibility(View.VISIBLE);
        }
        if (Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
            mColorGoal.setVisibility(View.GONE);
            mRpstGoal.setVisibility(View.VISIBLE);
        }
        // For every salon other than POMME_SALON and AVANT, this branch sets the final color and
        // RPST visibility, after the checks above.
        if (Constants.Salons.POMME_SALON.isMatchesLoggedInSalon()) {
            view.findViewById(R.id.ll_header).setVisibility(View.VISIBLE);
        } else if (!Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
            mColorGoal.setVisibility(View.VISIBLE);
            mRpstGoal.setVisibility(View.GONE);
        }

        mRebookGoal.setOnClickListener(this);
        mRpctGoal.setOnClickListener(this);
        mColorGoal.setOnClickListener(this);
        mRpstGoal.setOnClickListener(this);
        mBookedGoal.setOnClickListener(this);

        textRetailPerService = bindText(view, R.id.textRetailPerService);
        textCheckedNames = bindText(view, R.id.textCheckedNames);
        textViewDailyStats = bindText(view, R.id.textViewDailyStats);
        textViewStartEndDate = bindText(view, R.id.textViewStartEndDate);
        textViewNewGuestCount = bindText(view, R.id.textViewNewGuestCount);
        textViewRepeatGuestCount = bindText(view, R.id.textViewRepeatGuestCount);
        textServicePrice = bindText(view, R.id.textServicePrice);
        textRetailPrice = bindText(view, R.id.textRetailPrice);
        textServiceRetailPrice = bindText(view, R.id.textServiceRetailPrice);
        textAvgServiceTkt = bindText(view, R.id.textAvgServiceTkt);
        textAvgRetail = bindText(view, R.id.textAvgRetail);

        bindLinear(view, R.id.layoutAvgServiceAndRetails).setOnClickListener(this);
        bindLinear(view, R.id.linearServiceAndRetail).setOnClickListener(this);

        // Progress is set only by populateData from the report's retail-per-service value.
        seekBarRPS = view.findViewById(R.id.seekBarRPS);
        // The seek bar is display-only; swallow all touches
        seekBarRPS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Needed so that onCreateOptionsMenu runs and the location item can be added.
        setHasOptionsMenu(true);
        // Must be set before loadReports, because the request body is built from this field.
        salonId = UserManager.getMySalon().getSalonId();
        loadReports();
        tvReportsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the reports tab marks it yellow and fetches a fresh report each time,
                // not only on first display.
                tvReportsHeader.setTextColor(getResources().getColor(R.color.yellow));
                tvWeeklyHeader.setTextColor(getResources().getColor(R.color.inverse_color));
                loadReports();
                svReports.setVisibility(View.VISIBLE);
                svWeekly.setVisibility(View.GONE);
            }
        });
        tvWeeklyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReportsHeader.setTextColor(getResources().getColor(R.color.inverse_color));
                tvWeeklyHeader.setTextColor(getResources().getColor(R.color.yellow));
                // Both scroll views stay hidden while the weekly request is pending;
                // handleStaffServiceGoalCurrentWeekResponse shows svWeekly only after a successful
                // response.
                svReports.setVisibility(View.GONE);
                svWeekly.setVisibility(View.GONE);
                loadWeekly();
            }
        });
    }

    /**
     * Sends the current salonId and the logged-in staff id as request parameters; the raw JSON
     * reply goes to handleStaffServiceGoalCurrentWeekResponse.
     */
    private void loadWeekly() {
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("salon_id", salonId);
        getParams.put("staff_id", UserManager.getCurrentUser().staffId);
        RequestManager manager = new RequestManager(getActivity());
        manager.makeServiceCallWithHashMap(Config.staffServiceGoalCurrentWeekUrl(), getParams, json -> handleStaffServiceGoalCurrentWeekResponse(json));
    }

    private void handleStaffServiceGoalCurrentWeekResponse(String json) {
        StaffServiceGoalCurrentWeekVo responseVo = ParseManager.parse(json, StaffServiceGoalCurrentWeekVo.class);
        // On success the weekly card shows the date range and revenue against goal, both with a
        // "$" prefix, so a revenue of 1200 and a goal of 1500 read "$1200" and "$1500".
        if (responseVo.getStatus()) {
            textViewStartEndDateWeekly.setText(responseVo.getStartDate() + " - " + responseVo.getEndDate());
            goalColorWeekly.setTextInCircle("$" + responseVo.getServiceRevenue());
            goalColorWeekly.setGoalSuffix("$" + responseVo.getStaffServiceGoal(), "");
            svReports.setVisibility(View.GONE);
            svWeekly.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the weekly view's layout space, unlike GONE; svReports is not
            // touched here, so it stays as the header click left it.
            svWeekly.setVisibility(View.INVISIBLE);
            showAlert("Data not found.");
        }

    }

    /**
     * Report type passed to CommissionComparisonReportsActivity when the RPCT circle is tapped.
     */
    private static final String RPCT_KEY = "Rpct";

    /**
     * Each goal circle opens CommissionComparisonReportsActivity with a Goal built from that
     * circle's displayed and actual values, a report type and the current salonId. Clicks on views
     * without a case here fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        Utils.log(this, "BizReportsFragment::OnClick(View v)");
        Utils.log(this, "salonId : " + salonId);
        switch (v.getId()) {
            // Reuses the RPCT circle's values but flags the goal as service-and-retail and sends
            // the average-service-ticket report type.
            case R.id.layoutAvgServiceAndRetails:
                Goal goal = new Goal(mRpctGoal.getDisplayingGoalValue(), mRpctGoal.getActualGoalValue());
                goal.setServiceAndRetails(true);
                CommissionComparisonReportsActivity.navigate(activity, ServiceType.STAFF_AVG_SERVIC_TKT, goal, salonId);
                break;
            case R.id.goal_rebook:
                Goal goalRebook = new Goal(mRebookGoal.getDisplayingGoalValue(), mRebookGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Rebook", goalRebook, salonId);
                break;
            case R.id.goal_booked:
                Goal goalbooked = new Goal(mBookedGoal.getDisplayingGoalValue(), mBookedGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Booked", goalbooked, salonId);
                break;
            case R.id.goal_rpct:
                Goal goalRpct = new Goal(mRpctGoal.getDisplayingGoalValue(), mRpctGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, RPCT_KEY, goalRpct, salonId);
                break;
            case R.id.goal_color:
                Goal goalColor = new Goal(mColorGoal.getDisplayingGoalValue(), mColorGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, "Color", goalColor, salonId);
                break;
            case R.id.goal_rpst:
                Goal goalRpst = new Goal(mRpstGoal.getDisplayingGoalValue(), mRpstGoal.getActualGoalValue());
                CommissionComparisonReportsActivity.navigate(activity, ServiceType.RPST, goalRpst, salonId);
                break;
            default:
                break;
        }
    }

    @Override
    public void reload() {
        loadReports();
    }

    public void loadReports() {
        RequestManager manager = new RequestManager(activity);
        reload(manager);
    }

    /**
     * The request carries the current salonId and the logged-in staff id; the callback passes the
     * parsed BizReport straight to populateData.
     */
    @Override
    public void reload(RequestManager manager) {
        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);

        Utils.log(this, "salonId : " + salonId);
        manager.getBizReports(new BaseRequest(salonId, UserManager.getCurrentUser().staffId), new OnResponse<BizReport>() {
            @Override
            public void onResponse(BizReport response) {
                populateData(response);
            }
        });
    }

    /**
     * Fills every section of the report from one BizReport. Sections are written in sequence, and
     * a failure caught in one section does not stop the ones after it.
     */
    private void populateData(BizReport response) {
        // At most two names are used, because the loop breaks after index 1. Three appointments A,
        // B and C give "A, B", a single appointment A gives "A, " and an empty list gives an empty
        // string.
        ArrayList<Appointment> checkedInAppointments = response.getCheckedInAppointments();
        String checkedNames = "";
        for (int i = 0; i < checkedInAppointments.size(); i++) {
            Appointment appointment = checkedInAppointments.get(i);
            if (checkedNames.isEmpty()) {
                checkedNames += appointment.getName() + ", ";
            } else {
                checkedNames += appointment.getName();
            }
            if (i == 1) {
                break;
            }
        }
        textCheckedNames.setText(checkedNames);

        String retailPerServiceValue = response.getRetailPerServiceValue();
        // Only a value that passes Utils.isValid is parsed; otherwise the bar and icon are left
        // unchanged.
        if (Utils.isValid(retailPerServiceValue)) {
            try {
                // Decimals such as "12.5" are truncated to whole numbers. An unparsable value is
                // swallowed, so the bar and icon keep whatever they showed before.
                Integer integer = (int) Double.parseDouble(retailPerServiceValue);
                // Icon by retail per service: below 10 sad, below 15 ok, otherwise happy
                double rangeRPS = 15;
                // This works out to (value - 5) * 100 / 15: a value of 8 gives 20 and 20 gives 100.
                int rpsProgressValue = calculateProgress(integer - 5, rangeRPS);
                if (integer < 10) {
                    seekBarRPS.setProgress(rpsProgressValue);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sad, 0);
                } else if (integer < 15) {
                    seekBarRPS.setProgress(rpsProgressValue);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ok, 0);
                } else {
                    // The happy range adds 5 more, so a value of 20 gives 105 before the bar
                    // applies its own range. A value below 5 goes negative: 3 gives (3 - 5) * 100
                    // / 15 = -13 after truncation.
                    seekBarRPS.setProgress(rpsProgressValue + 5);
                    textRetailPerService.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.haha, 0);
                }
            } catch (NumberFormatException e) {
            }
        }

        TimeUtils.FormattedDate startDate;
        TimeUtils.FormattedDate endDate;
        try {
            // Both dates must be yyyy-MM-dd. Both are parsed before any text is set, so a
            // ParseException from either leaves the range and daily stats labels unchanged.
            startDate = TimeUtils.parseDate(response.getStartDate(), "yyyy-MM-dd");
            endDate = TimeUtils.parseDate(response.getEndDate(), "yyyy-MM-dd");

            String startEndDate = toDisplayDate(startDate) + " - " + toDisplayDate(endDate);
            textViewStartEndDate.setText(startEndDate);
            // The daily stats label uses the end date of the range.
            textViewDailyStats.setText(getString(R.string.daily_stats, toDisplayDate(endDate)));
        } catch (ParseException e) {
        }

        // Each of the five goals has its own try. A null or unparsable string stops only that
        // goal, which keeps its previous text and progress.
        try {
            // The circle shows the raw percentage, but progress uses the rounded value. For
            // example, 45.678 shows "45.678%", and against a goal of "60" the progress is 45.68 *
            // 100 / 60 = 76. An empty goal skips progress but still sets an empty suffix; a null
            // goal throws at length() after the circle text is already set.
            double rebookPercentage = response.getRebookPercentage();
            String skillSetRebook = response.getSkillSetRebook();
            Double v = roundTwoDecimals(rebookPercentage);
            mRebookGoal.setTextInCircle(rebookPercentage + "%");
            Log.d("VRV", "prebookPercentage            " + v);
            if (skillSetRebook.length() > 0) {
                mRebookGoal.setProgress(calculateProgress(v, Double.parseDouble(skillSetRebook)));
            }
            mRebookGoal.setGoalSuffix("" + skillSetRebook, "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            String rpctPercentage = response.getRPCT();
            String skillSetRpct = response.getSkillSetAvgRpct();
            // The RPCT string is parsed and rounded before display, so "37.456" shows "$37.46",
            // while progress is computed from the unrounded value.
            double checkLeverage = Double.parseDouble(rpctPercentage);
            Double v1 = roundTwoDecimals(checkLeverage);
            mRpctGoal.setTextInCircle("$" + v1);
            Log.d("VRV", "rpctPercentage            " + rpctPercentage);
            if (skillSetRpct.length() > 0) {
                mRpctGoal.setProgress(calculateProgress(Double.parseDouble(rpctPercentage), Double.parseDouble(skillSetRpct)));
            }
            // This goal's suffix is "$", while the other four goals use "%".
            mRpctGoal.setGoalSuffix("" + skillSetRpct, "$");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            // The color value is shown as the raw string and parsed only when a goal exists. A
            // non-numeric value therefore still appears in the circle, but with a goal present the
            // parse throws, and progress and suffix keep their previous state.
            String colorPercntage = response.getCurrentMonthColorPercentage();
            String skillSetColor = response.getSkillSetColor();
            mColorGoal.setTextInCircle("" + colorPercntage + "%");
            if (skillSetColor.length() > 0) {
                mColorGoal.setProgress(calculateProgress(Double.parseDouble(colorPercntage), Double.parseDouble(skillSetColor)));
            }
            mColorGoal.setGoalSuffix("" + skillSetColor, "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            // Same pattern as color: the raw string goes in the circle, and it is parsed only when
            // the goal string is non-empty.
            String rpstPercentage = response.getRPST();
            String skillSetRpst = response.getSkillSetAvgRpst();
            Log.d("VRV", "rpstPercentage              " + rpstPercentage + "     skillSetRpst           " + skillSetRpst);
            mRpstGoal.setTextInCircle(rpstPercentage + "%");
            if (skillSetRpst.length() > 0) {
                mRpstGoal.setProgress(calculateProgress(Double.parseDouble(rpstPercentage), Double.parseDouble(skillSetRpst)));
            }
            mRpstGoal.setGoalSuffix("" + skillSetRpst, "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            // Booked percentage against its skill-set target, handled like the color and RPST
            // goals.
            String prebookPercentage = response.getPercentBooked();
            String skillSetPrebook = response.getSkillsetpercentagebooked();
            mBookedGoal.setTextInCircle("" + prebookPercentage + "%");
            if (skillSetPrebook.length() > 0) {
                mBookedGoal.setProgress(calculateProgress((Double.parseDouble(prebookPercentage)), Double.parseDouble(skillSetPrebook)));
            }
            mBookedGoal.setGoalSuffix("" + skillSetPrebook, "%");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or invalid guest count is shown as "0".
        String newGuest = response.getNewGuestQty();
        if (!Utils.isValid(newGuest)) {
            newGuest = "0";
        }


        String repeatGuest = response.getRepeatedGuestQty();
        if (!Utils.isValid(repeatGuest)) {
            repeatGuest = "0";
        }

        textViewNewGuestCount.setText(String.valueOf(newGuest));
        textViewRepeatGuestCount.setText(String.valueOf(repeatGuest));


        // String.format without a Locale uses the device's default locale for the decimal
        // separator.
        String servicePrice = String.format("%.2f", response.getTotalServiceSales());
        textServicePrice.setText(String.valueOf("$" + servicePrice));
        textRetailPrice.setText(String.valueOf("$" + response.getTotalRetailPrice()));
        // Retail arrives as a string and goes through parseDouble, which yields 0 on failure.
        // Service 120.5 with retail "30" shows "$150.50". With retail "abc" the total shows
        // "$120.50", while the retail label still shows "$abc".
        double allPriceData = response.getTotalServiceSales() + parseDouble(response.getTotalRetailPrice());
        String formatedValue = String.format("%.2f", allPriceData);
        textServiceRetailPrice.setText(String.valueOf("$" + formatedValue));
        textAvgServiceTkt.setText(String.valueOf(response.getAvgServiceTicket()));
        textAvgRetail.setText(String.valueOf(response.getAvgRetailTicket()));

        // The three leader cards share one layout, and the helpers below fill them by fixed child
        // ids. The order here is prebooking, RPCT and average service ticket.
        View employee1 = view.findViewById(R.id.employee1);
        View employee2 = view.findViewById(R.id.employee2);
        View employee3 = view.findViewById(R.id.employee3);

        loadImage(employee1, response.getHighestPrebookSoldEmployeeImage());
        setServiceType(employee1, getString(R.string.prebooking));
        setEmployeeName(employee1, response.getHighestPrebookSoldEmployee());
        setServiceValue(employee1, response.getHighestPrebookValue());

        loadImage(employee2, response.getHighestAvgRpctEmployeeImage());
        setServiceType(employee2, getString(R.string.rpct_R));
        setEmployeeName(employee2, response.getHighestAvgRpctEmployee());
        setServiceValue(employee2, response.getHighestAvgRpctValue());

        loadImage(employee3, response.getHighestAvgServiceTicketEmployeeImage());
        setServiceType(employee3, getString(R.string.service));
        setEmployeeName(employee3, response.getHighestAvgServiceTicketEmployee());
        setServiceValue(employee3, response.getHighestAvgServiceTicketValue());
    }

    /**
     * Double.valueOf throws for a null or unparsable string, and either case returns 0 here.
     */
    private double parseDouble(String allPricerData) {
        try {
            return Double.valueOf(allPricerData);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null url throws at contains() before Picasso is reached. resize(0, 600) fixes the height
     * at 600 pixels and lets Picasso keep the aspect ratio for the width.
     */
    private void loadImage(View view, String url) {
        if (url.contains("\\")) {
            url.replaceAll("\\.", "");
        }
        Log.d("VRV", "url         " + url);
        Picasso.with(getActivity())
                .load(url)
                .noFade()
                .resize(0, 600)
                .into((ImageView) view.findViewById(R.id.imageLeader));
    }

    /**
     * Each card must contain a TextView with id textServiceValue, or the cast or setText fails.
     */
    private void setServiceValue(View view, String value) {
        ((TextView)
                view.findViewById(R.id.textServiceValue))
                .setText(value);
    }

    /**
     * Writes the metric label into the card's textServiceName view.
     */
    private void setServiceType(View view, String value) {
        ((TextView)
                view.findViewById(R.id.textServiceName))
                .setText(value);
    }

    /**
     * Writes the leader's name into the card's textLeaderName view.
     */
    private void setEmployeeName(View view, String name) {
        ((TextView) view.findViewById(R.id.textLeaderName)).setText(name);
    }

    /**
     * Builds month/day/year from the FormattedDate fields, with the month coming from
     * getDisplayMonthNum.
     */
    private String toDisplayDate(TimeUtils.FormattedDate formattedDate) {
        return formattedDate.getDisplayMonthNum() + "/" + formattedDate.day + "/" + formattedDate.year;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_biz_reports;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);
        location.setVisible(false);
        Utils.log(this, "UserManager.getRelatedSalons() : " + UserManager.getRelatedSalons());
        if (UserManager.getCurrentUser().isOwner() || UserManager.getCurrentUser().isStylistOwner()) {
            if (UserManager.getRelatedSalons() != null) {
                Utils.log(this, "UserManager.getRelatedSalons().size() : " + UserManager.getRelatedSalons().size());
                location.setVisible(UserManager.getRelatedSalons().size() > 1);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After showing the picker, the call still falls through to the superclass handler.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets isSelected on each related Salon by comparing trimmed ids case-insensitively, so the
     * current salon appears bold in the sheet. The flags are worked out again every time the sheet
     * opens.
     */
    private void showLocations() {
        List<Salon> salonList = new ArrayList<>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salonList.add(salon);
        }
        EnhancedObjectBasedBottomSheet<Salon> enhancedObjectBasedBottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, salonList) {
            @Override
            public void bindData(TextView itemView, Salon item) {
                if (item.isSelected) {
                    itemView.setTypeface(null, Typeface.BOLD);
                } else {
                    itemView.setTypeface(null, Typeface.NORMAL);
                }
                itemView.setText(item.getName());
            }
        };
        enhancedObjectBasedBottomSheet.show(view.findViewById(R.id.bottom_sheet));
        // A pick replaces salonId and reloads the report for that salon. Other salons' flags are
        // not cleared here; the loop above resets them the next time the sheet opens.
        enhancedObjectBasedBottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) clickedSalon -> {
            clickedSalon.isSelected = true;
            salonId = clickedSalon.getSalonId();
            Utils.log(BizReportsFragment.this, "Clicked salonId : " + salonId);
            reload();
        });
    }

    /**
     * US symbols force "." as the decimal separator, so Double.valueOf can parse the output in any
     * device locale. "#.##" drops trailing zeros and rounds half-even by default: 45.678 gives
     * 45.68 and 2.0 gives 2.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }


    /**
     * The cast truncates toward zero. A target of 0 makes the division give Infinity, which casts
     * to Integer.MAX_VALUE; with an actual of 0 as well it gives NaN, which casts to 0.
     */
    private int calculateProgress(double value, double maxProgress) {
        // Returns value * 100 / maxProgress: an actual of 40 against a target of 50 gives 80.
        return (int) (value * 100.0 / maxProgress);
    }
}
