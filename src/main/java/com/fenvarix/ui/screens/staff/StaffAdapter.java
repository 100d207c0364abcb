/*
 * Binds User items to staff_item rows through StaffHolder, which looks up its text views and image
 * once. Each bind sets the name and designation and loads the picture through Utils.loadImage.
 */
package com.fenvarix.ui.screens.staff;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListHolder;
import com.cybetor.models.User;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.List;

/**
 * Staff rows: picture, name and designation.
 */
public class StaffAdapter extends BaseListAdapter<User, StaffAdapter.StaffHolder> {

    public StaffAdapter(List<User> staff) {
        super(staff);
    }

    @Override
    protected StaffHolder onCreateViewHolder(int viewType) {
        return new StaffHolder(inflate(R.layout.staff_item));
    }

    @Override
    protected void onBindViewHolder(StaffHolder holder, int position, User item) {
        holder.name.setText(item.name);
        holder.designation.setText(item.designation);
        Utils.loadImage(context, holder.image, item.image);
    }

    public static class StaffHolder extends BaseListHolder {
        /**
         * Public and final, assigned once in the constructor, so code outside the adapter can
         * reach a row's views.
         */
        public final TextView name, designation, points;
        public final ImageView image;

        StaffHolder(View view) {
            super(view);
            name = bindText(R.id.text_name);
            designation = bindText(R.id.text_designation);
            points = bindText(R.id.text_points);
            image = bindImage(R.id.image_staff);
        }
    }
}
