package com.fenvarix.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;
import com.fenvarix.cache.TouchImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The staff member's portfolio (STAFF_GALLERY) as a grid. A tapped image opens full size and can
 * be zoomed; a long press offers to delete it (STAFF_IMAGES_DELETE).
 */
public class ImageGridFragment extends Fragment {
    /** Image ids and URLs, in the order the server lists them. */
    private final ArrayList<String> ids = new ArrayList<>(), urls = new ArrayList<>();
    private ImageLoader imageLoader;
    private GridView grid;
    private TextView empty;

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, ImageGridActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        imageLoader = new ImageLoader(requireContext());
        grid = view.findViewById(R.id.grid);
        empty = view.findViewById(R.id.text_empty);
        grid.setOnItemClickListener((parent, v, position, id) -> {
            TouchImageView image = new TouchImageView(requireContext(), null);
            imageLoader.DisplayImage(urls.get(position), image);
            Dialog dialog = new Dialog(requireContext());
            dialog.setContentView(image);
            dialog.show();
        });
        grid.setOnItemLongClickListener((parent, v, position, id) -> {
            new AlertDialog.Builder(requireContext()).setMessage(R.string.older_delete_image)
                    .setPositiveButton(R.string.older_delete, (d, which) -> delete(ids.get(position)))
                    .setNegativeButton(R.string.older_cancel, null).show();
            return true;
        });
        load();
    }

    private HashMap<String, String> staff() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", Globals.loadPreferences(requireContext(), "staff_id"));
        return params;
    }

    private void load() {
        String url = Globals.STAFF_GALLERY + Globals.loadPreferences(requireContext(), "staff_id");
        ServerMethod.makeServiceCallWithPostParams(requireActivity(), url, staff(), response -> {
            ids.clear();
            urls.clear();
            boolean failed = false;
            try {
                JSONArray images = new JSONObject(response).getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    ids.add(images.getJSONObject(i).getString("id"));
                    urls.add(images.getJSONObject(i).getString("image"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                failed = true;
            }
            empty.setText(failed ? "Please try again later" : urls.isEmpty() ? getString(R.string.older_no_images) : "");
            grid.setAdapter(new ImageAdapter());
        });
    }

    private void delete(String imageId) {
        ServerMethod.makeServiceCallWithPostParams(requireActivity(), Globals.STAFF_IMAGES_DELETE + imageId, staff(), response -> {
            try {
                JSONObject reply = new JSONObject(response);
                Utils.toast(requireContext(), reply.getString("message"));
                if (reply.getBoolean("status")) {
                    load();
                }
            } catch (JSONException e) {
                Utils.toast(requireContext(), "Please try again later");
            }
        });
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ImageView image = (ImageView) view;
            if (image == null) {
                image = new ImageView(parent.getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (120 * parent.getResources().getDisplayMetrics().density)));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageLoader.DisplayImage(urls.get(position), image);
            return image;
        }
    }
}
