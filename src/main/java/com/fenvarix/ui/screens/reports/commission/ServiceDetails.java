/*
 * Builds a plain scrolling list in code, with no layout file, from CommissionServiceRetailReport's
 * static servicelist and retaillist. Both lists must be filled before this screen starts. A
 * service heading comes first, then one line per service sale, then a retail heading and the
 * retail sales.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.reports.RetailSale;
import com.cybetor.models.reports.ServiceSale;
import com.fenvarix.R;

/**
 * The service and retail sales of the day tapped in CommissionServiceRetailReport (its static lists).
 */
public class ServiceDetails extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        setTitle(R.string.service_and_retail);
        add(list, getString(R.string.service));
        for (ServiceSale s : CommissionServiceRetailReport.servicelist) {
            // Each line shows date, quantity and price; a quantity of 2 and a price of 15 give
            // "<date>  x2  $15".
            add(list, s.getServiceDate() + "  x" + s.getQuantity() + "  $" + s.getPrice());
        }
        add(list, getString(R.string.retail));
        for (RetailSale r : CommissionServiceRetailReport.retaillist) {
            add(list, r.getPurchaseDate() + "  x" + r.getQuantity() + "  $" + r.getPrice());
        }
    }

    private void add(LinearLayout list, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        // The padding is in raw pixels, not dp, so it looks smaller on dense screens.
        line.setPadding(16, 8, 16, 8);
        list.addView(line);
    }
}
