/*
 * A dashboard tile view that inflates its layout into itself, finds the name, price, icon and
 * trend-arrow views, and applies icon, name and style from XML attributes when present. Callers
 * push values through the setData overloads, which parse strings and pass them to
 * setStateAndPrice. That method picks an up or down arrow and formats the price text. getLayoutId
 * runs inside the constructor, so a subclass override runs before that subclass's own fields are
 * initialised, and its layout must use the same view ids.
 */
package com.cybetor.ui.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cybetor.R;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.TileValue;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Utils;
import com.facebook.FacebookSdk;

public class DashboardTextItem extends RelativeLayout {

    LinearLayout mLayoutTexts;

    TextView mTextViewName;

    TextView mTextViewPrice;

    ImageView mImageViewIcon;

    protected ImageView mImageViewState;

    /**
     * Only 2 selects the side-icon arrangement in setStyle; every other value gets the stacked
     * arrangement.
     */
    int style = 1;

    public DashboardTextItem(Context context) {
        super(context);
        init(context, null);
    }

    public DashboardTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public int thisViewId;

    /**
     * If the inflated layout lacks any of these ids, findViewById returns null and the matching
     * setter below throws a NullPointerException.
     */
    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(getLayoutId(), this, true);

        mLayoutTexts = (LinearLayout) findViewById(R.id.layout);
        mTextViewName = (TextView) findViewById(R.id.text_name);
        mTextViewPrice = (TextView) findViewById(R.id.text_price);
        mImageViewIcon = (ImageView) findViewById(R.id.image_icon);
        mImageViewState = (ImageView) findViewById(R.id.image_icon_state);

        // With the one-argument constructor, attrs is null, so no icon, name or style is applied
        // and setStyle never adds any positioning rules.
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DashboardTextItem);

            // When the attribute is absent, the money_bag drawable is used as the default.
            setIcon(styledAttributes.getResourceId(R.styleable.DashboardTextItem_dashboard_icon, R.drawable.money_bag));

            String name = styledAttributes.getString(R.styleable.DashboardTextItem_dashboard_name);

            if (name != null) {
                name = name.toUpperCase();
                setName(name);
            }

            style = styledAttributes.getInt(R.styleable.DashboardTextItem_dashboard_style, 1);

            styledAttributes.recycle();

            setStyle(style);
        }
    }

    /**
     * Rules are only added, never removed, so calling this again with a different style keeps the
     * earlier rules as well. For example, style 2 after style 1 leaves the texts below the icon
     * while also centring the icon.
     */
    public DashboardTextItem setStyle(int style) {
        if (style == 2) {
            final RelativeLayout.LayoutParams layoutParamsIcon = (RelativeLayout.LayoutParams) mImageViewIcon.getLayoutParams();
            layoutParamsIcon.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            final RelativeLayout.LayoutParams layoutParamsStateIcon = (RelativeLayout.LayoutParams) mImageViewState.getLayoutParams();
            layoutParamsStateIcon.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            final RelativeLayout.LayoutParams layoutParamsIcon = (RelativeLayout.LayoutParams) mLayoutTexts.getLayoutParams();
            layoutParamsIcon.addRule(RelativeLayout.BELOW, R.id.image_icon);
        }
        return this;
    }

    protected int getLayoutId() {
        return R.layout.view_dashboard_text_item;
    }

    public void setName(String name) {
        mTextViewName.setText(name);
    }

    public void setPrice(String price) {
        mTextViewPrice.setText(price);
    }

    public void setStateIcon(@DrawableRes int resId) {
        mImageViewState.setImageResource(resId);
    }

    public void setStateUp() {
        setStateIcon(R.drawable.ic_up_green_arrow);
    }

    public void setStateDown() {
        setStateIcon(R.drawable.ic_down_red_arrow);
    }

    public void setIcon(@DrawableRes int resId) {
        mImageViewIcon.setImageResource(resId);
    }


    /**
     * Only the string-based setData(String, String, boolean) writes these fields; setDataInteger
     * and setData(ReportTile) leave them unchanged.
     */
    double lastValue = 0.0, currentValue = 0.0;

    public void setThisViewId(int thisViewId) {
        this.thisViewId = thisViewId;
    }

    public double getLastValue() {
        return lastValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    /**
     * If the first parse throws, both fields keep their earlier values. If only the second throws,
     * current is new and last is stale. Either way the pair is still displayed.
     */
    public void setData(final String currentData, final String lastData, final boolean isPriceTag) {
        try {
            currentValue = Utils.parseDouble(currentData);
            lastValue = Utils.parseDouble(lastData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndPrice(currentValue, lastValue, isPriceTag);
    }


    public void setDataInteger(final String currentData, final String lastData, final boolean isPriceTag) {
        // These locals shadow the fields, and a failed parse leaves them at 0, so the tile shows 0
        // with a down arrow.
        int currentValue = 0, lastValue = 0;
        try {
            currentValue = Utils.parseInt(currentData);
            lastValue = Utils.parseInt(lastData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setStateAndPrice(currentValue, lastValue, isPriceTag);
    }


    /**
     * The arrow points up only when current is strictly greater, so current 5.0 with last 5.0
     * shows the down arrow.
     */
    public void setStateAndPrice(final double current, final double last, final boolean isCurrency) {
        Utils.log(this, "Price Assigned.");
        if (current > last) {
            setStateUp();
        } else {
            setStateDown();
        }
        if (isCurrency) {
            setPrice(Utils.formatWithCurrency(current));
        } else {
            setPrice(Utils.formatValue(current));
        }
    }


    /**
     * The non-currency branch prints the plain integer with no grouping, so 1500 becomes "1500".
     */
    public void setStateAndPrice(final int current, final int last, final boolean isCurrency) {
        if (current > last) {
            setStateUp();
        } else {
            setStateDown();
        }
        if (isCurrency) {
            setPrice(Utils.formatWithCurrency(current));
        } else {
            setPrice(String.valueOf(current));
        }
    }


    public DashboardTextItem setStateIconVisibility(int visibility) {
        mImageViewState.setVisibility(visibility);
        return this;
    }

    /**
     * Unlike the XML path, the title is shown without being upper-cased, and a null prefix becomes
     * an empty string.
     */
    public void setData(ReportTile reportTile) {
        Utils.log(this, "tile : " + reportTile);
        setName(reportTile.titleText);
        final TileValue tval = reportTile.getValue();
        String prefix = "";
        if (tval.prefix != null) {
            prefix = tval.prefix;
        }

        // Utils.parseDouble is used so "$" tiles parse current the same way as elsewhere.
        if (tval.prefix != null && tval.prefix.equals("$")) {
            setPrice(Utils.formatWithCurrency(Utils.parseDouble(tval.current)));
        } else {
            // Any other prefix is joined to the raw text unformatted, so prefix "#" with current
            // "12" shows "#12".
            setPrice(prefix + tval.current);
        }

        // The icon is loaded with the application context from FacebookSdk rather than this view's
        // context.
        ImageUtils.load(FacebookSdk.getApplicationContext(), reportTile.icon, mImageViewIcon);

        // The trend here compares float parses of current and previous and does not touch the
        // lastValue and currentValue fields.
        if (Utils.parseFloat(reportTile.getValue().current) > Utils.parseFloat(reportTile.getValue().previous))
            setStateUp();
        else
            setStateDown();
    }
}
