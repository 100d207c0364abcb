/*
 * Binds a Document to a row: it picks an icon from the decoded file suffix, loading the file
 * itself as an image for other suffixes, and shows the title and a reformatted creation date.
 */
package com.fenvarix.ui.screens.salon.documents;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.documents.Document;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;

import java.net.URLDecoder;
import java.util.List;

public class DocumentsAdapter extends BaseListAdapter<Document, DocumentsHolder> {

    public DocumentsAdapter(List<Document> items) {
        super(items);
    }

    @Override
    protected DocumentsHolder onCreateViewHolder(int viewType) {
        return new DocumentsHolder(inflate(R.layout.activity_documents_item));
    }

    @Override
    protected void onBindViewHolder(DocumentsHolder holder, int position, Document item) {

        // Any failure here, including a null file, leaves the placeholder icon. The title and date
        // are still filled in below.
        try {
            String fileurl= URLDecoder.decode(item.getFile(),"UTF-8");

            // The placeholder is set before the suffix checks, so the icon never depends on an
            // earlier value when decoding succeeds.
            holder.image.setImageResource(R.drawable.empty_photo);
            if (fileurl.endsWith(".doc") || fileurl.endsWith(".docx")) {
                holder.image.setImageResource(R.drawable.icon_doc);
            } else if (fileurl.endsWith(".pdf")) {
                holder.image.setImageResource(R.drawable.icon_pdf);

            } else if (fileurl.endsWith(".xlsx") || fileurl.endsWith(".xlsm") ||
                    fileurl.endsWith(".xltx") || fileurl.endsWith(".xltm")) {
                holder.image.setImageResource(R.drawable.icon_excel);
            } else {

                // Any suffix other than Word, PDF or the listed Excel types is treated as an image
                // URL, with the placeholder used while it loads or if loading fails.
                ImageUtils.load(context, fileurl, holder.image, R.drawable.empty_photo);
            }
        }
        catch (Exception e){
            holder.image.setImageResource(R.drawable.empty_photo);
        }


        holder.textTitle.setText(item.getTitle());
        String formattedTime = item.getCreated();
        try {
            // The date is expected as yyyy-MM-dd and shown as month, day and year. If parsing
            // fails, the raw created string is displayed unchanged.
            TimeUtils.FormattedDate date = TimeUtils.parseDate(formattedTime, "yyyy-MM-dd");
            formattedTime = date.month + " " + date.day + ", " + date.year;
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.textDescription.setText(formattedTime);

    }

}
