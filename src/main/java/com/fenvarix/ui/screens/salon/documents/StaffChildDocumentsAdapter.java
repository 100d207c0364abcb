/*
 * Adapter for the entries nested inside one staff documents folder row. Each ChildrenVo is either
 * a folder (empty file value), shown by name only, or a file, shown with its title, created value
 * and a type icon. Tapping an entry with children opens a new StaffDocumentsActivity on those
 * children. Tapping a file entry opens it through the Google Docs viewer. Any other tap shows a
 * snackbar. Rows are inflated fresh on every getView call, and getItem/getItemId carry no data.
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
import android.widget.TextView;

import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.webview.WebviewLoad;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StaffChildDocumentsAdapter extends BaseAdapter {
    //region Variables
    Context ctx;
    LayoutInflater inflater;
    List<ChildrenVo> documentsList;
    //endregion

    //region Constructors
    StaffChildDocumentsAdapter(Context ctx, List<ChildrenVo> documentsList) {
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
        // Returns null, so rows can't be fetched through the adapter; the data is read only from
        // documentsList inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no visibility or
        // style set for one entry can leak into another.
        View myView = inflater.inflate(R.layout.childdocumentadapter, null);

        final ChildrenVo childrenVo = documentsList.get(position);
        final TextView name = (TextView) myView.findViewById(R.id.name);
        ImageView icondoc=(ImageView)myView.findViewById(R.id.icondoc);
        TextView createdDate=(TextView)myView.findViewById(R.id.tv_created_date);
        Utils.log(this,"childrenVo.getName() : "+childrenVo.getName());
        Utils.log(this,"childrenVo.getName().equals(\"\") : "+childrenVo.getName().equals(""));
        //If file Url is Empty set folder name
        if (TextUtils.isEmpty(childrenVo.getFile())) {
            name.setText(childrenVo.getName());
            icondoc.setVisibility(View.GONE);
            createdDate.setVisibility(View.GONE);
        }
        //If file Url is not Empty set file name
        else {
            icondoc.setVisibility(View.VISIBLE);
            createdDate.setVisibility(View.VISIBLE);
            createdDate.setText(childrenVo.getCreated());
            try {
                String fileurl=childrenVo.getFile();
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
            }
            catch (Exception e){
                Utils.log(this,"e.getMessage() : "+e.getMessage());
                e.printStackTrace();
            }
            name.setText(childrenVo.getTitle());
            // Only file rows are restyled; folder rows keep the layout's default text style.
            name.setTextColor(ctx.getResources().getColor(R.color.inverse_color));
            name.setBackgroundColor(ctx.getResources().getColor(R.color.main_color));
            name.setTypeface(null, Typeface.NORMAL);
        }

        ImageView icon = (ImageView) myView.findViewById(R.id.icon);
        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without children
        // stay aligned.
        if (childrenVo.getChildrenList()!=null&&childrenVo.getChildrenList().size()>0){
            icon.setVisibility(View.VISIBLE);
        }else {
            icon.setVisibility(View.INVISIBLE);
        }
        // Children are checked before the file, so an entry with both a file and children opens as
        // a folder.
        myView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //If children folder is not Empty, open it in a new documents screen
                if (childrenVo.getChildrenList()!=null&&childrenVo.getChildrenList().size()>0){
                    // The new screen's title is the text shown on the row: the folder name, or the
                    // title for a file entry.
                    StaffDocumentsActivity.navigate(ctx,name.getText().toString(), childrenVo.getChildrenList());
                }
                //If children file url is not Empty, Create web view link to view the file
                else if (!TextUtils.isEmpty(childrenVo.getFile())) {
                    Utils.log(this, "file           " + childrenVo.getFile());
                    try {
                        // The file URL is percent-encoded so its own query characters stay inside
                        // the viewer's url parameter, e.g. "a b.pdf?x=1" becomes
                        // "a+b.pdf%3Fx%3D1".
                        String iFrameurl = "http://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(childrenVo.getFile(),"UTF-8");
                        Utils.log(this, "iFrameurl : " + iFrameurl);
                        // Web View Activity
                        WebviewLoad.navigate(ctx, childrenVo.getTitle(), iFrameurl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The cast requires the adapter's context to be an Activity.
                    Utils.showErrorMessageAsSnackbar((Activity) ctx,ctx.getString(R.string.no_documents_message_for_staff_documents));
                }

            }
        });


        return myView;
    }

    //endregion

}
