/*
 * Adapter for the top-level staff documents rows. A folder entry (empty file value) becomes a bold
 * header with main-color text on the inverse background; a file entry shows its title, created
 * value and type icon. Each row embeds a child ListView filled by StaffChildDocumentsAdapter, so
 * one level of children appears inline under its folder. Deeper levels are reached through the
 * child adapter's clicks, which open a new screen.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.webview.WebviewLoad;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StaffDocumentsAdapter extends BaseAdapter {
    //region Variables
    Context ctx;
    LayoutInflater inflater;
    /**
     * This initial list is always replaced by the constructor argument.
     */
    List<ChildrenVo> documentsList = new ArrayList<>();
    //endregion

    //region Constructors
    StaffDocumentsAdapter(Context ctx, List<ChildrenVo> documentsList) {
        this.ctx = ctx;
        this.documentsList = documentsList;
        inflater = LayoutInflater.from(ctx);
    }
    //endregion

    //region Overridden Methods

    @Override
    public int getCount() {
        return documentsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so the nested list and styles never carry over from
        // another entry.
        View myView = inflater.inflate(R.layout.staffdocumentsadapter, null);
        final ChildrenVo childrenVo = documentsList.get(position);

        final TextView name = (TextView) myView.findViewById(R.id.name);
        ImageView icondoc = (ImageView) myView.findViewById(R.id.icondoc);
        TextView createdDate = (TextView) myView.findViewById(R.id.tv_created_date);
        //If file Url is Empty set folder name
        if (TextUtils.isEmpty(childrenVo.getFile())) {

            // Folder rows hide the icon and date and use the header style, the reverse of the
            // file-row colors below.
            icondoc.setVisibility(View.GONE);
            createdDate.setVisibility(View.GONE);
            name.setText(childrenVo.getName());
            name.setTextColor(ctx.getResources().getColor(R.color.main_color));
            name.setBackgroundColor(ctx.getResources().getColor(R.color.inverse_color));
            name.setTypeface(null, Typeface.BOLD);

        }
        //If file Url is not Empty set file name
        else {
            icondoc.setVisibility(View.VISIBLE);
            createdDate.setVisibility(View.VISIBLE);
            createdDate.setText(childrenVo.getCreated());
            try {
                String fileurl = childrenVo.getFile();
                // Set before the suffix checks; since every path through the checks sets an icon,
                // ic_docs remains only if they throw. The checks are case-sensitive.
                icondoc.setImageResource(R.drawable.ic_docs);
                if (fileurl.endsWith(".doc") || fileurl.endsWith(".docx")) {
                    icondoc.setImageResource(R.drawable.icon_doc);
                } else if (fileurl.endsWith(".pdf")) {
                    icondoc.setImageResource(R.drawable.pdf_icon);
                } else if (fileurl.endsWith(".xlsx") || fileurl.endsWith(".xlsm") ||
                        fileurl.endsWith(".xltx") || fileurl.endsWith(".xltm")) {
                    icondoc.setImageResource(R.drawable.icon_excel);
                } else {
                    icondoc.setImageResource(R.drawable.empty_photo);
                }
            } catch (Exception e) {
                Utils.log(this, "e.getMessage() : " + e.getMessage());
                e.printStackTrace();
            }
            name.setText(childrenVo.getTitle());
            name.setTextColor(ctx.getResources().getColor(R.color.inverse_color));
            name.setBackgroundColor(ctx.getResources().getColor(R.color.main_color));
            name.setTypeface(null, Typeface.NORMAL);
            // Only file rows get a click listener; a folder row is not clickable itself because
            // its children are already listed inline below it.
            myView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //If children folder is not Empty, open it in a new documents screen
                    if (childrenVo.getChildrenList() != null && childrenVo.getChildrenList().size() > 0) {
                        StaffDocumentsActivity.navigate(ctx, name.getText().toString(), childrenVo.getChildrenList());
                    }
                    //If children file url is not Empty, Create web view link to view the file
                    else if (!TextUtils.isEmpty(childrenVo.getFile())) {
                        Utils.log(this, "file           " + childrenVo.getFile());
                        try {
                            // The file URL is percent-encoded so its own query characters stay
                            // inside the viewer's url parameter, e.g. "a b.pdf" becomes "a+b.pdf".
                            String iFrameurl = "http://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(childrenVo.getFile(), "UTF-8");
                            Utils.log(this, "iFrameurl : " + iFrameurl);
                            // Web View Activity
                            WebviewLoad.navigate(ctx, childrenVo.getTitle(), iFrameurl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The cast requires the adapter's context to be an Activity.
                        Utils.showErrorMessageAsSnackbar((Activity) ctx, ctx.getString(R.string.no_documents_message_for_staff_documents));

                    }

                }
            });
        }


        ImageView icon = (ImageView) myView.findViewById(R.id.icon);
        // The arrow is always hidden at this level, unlike in the child adapter.
        icon.setVisibility(View.GONE);

        final ListView childList = (ListView) myView.findViewById(R.id.childlist);
        Utils.log(this, "childrenVo.getChildrenList()   " + childrenVo.getChildrenList());
        // The nested list gets an adapter only when there are children; otherwise it stays empty,
        // since the row was freshly inflated.
        if (childrenVo.getChildrenList() != null && childrenVo.getChildrenList().size() > 0) {
            StaffChildDocumentsAdapter adp = new StaffChildDocumentsAdapter(ctx,
                    childrenVo.getChildrenList());
            childList.setAdapter(adp);
        }

        return myView;
    }

    //endregion

}
