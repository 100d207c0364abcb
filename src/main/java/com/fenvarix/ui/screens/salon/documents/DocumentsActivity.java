/*
 * Lists the current salon's documents with search, and opens the one the user taps. getDocuments
 * fetches the list for UserManager's salon. On a valid result it stores the list in documents,
 * sets up the search filter and builds the adapter, and reload repeats the fetch. The documents
 * field is shared state: the search filter replaces it with the filtered list, and onItemClick
 * indexes it by position, so a click refers to the list currently shown. Opening depends on the
 * decoded file suffix: images go to a web view, OpenDocument files are downloaded and handed to
 * another app, and anything else goes through Google's document viewer.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.models.documents.Document;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.webview.WebviewLoad;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class DocumentsActivity extends BaseListSearchActivity {

    // region Variables
    List<Document> documents;
    /**
     * Menu items looked up in onCreateOptionsMenu. Only plus and calendarItem are changed, and
     * both are hidden.
     */
    MenuItem searchicon;
    MenuItem calendarItem;
    MenuItem plus;
    //endregion

    //region LifeCycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        setTitle(getIntent().getStringExtra("activityTitle"));
        showBackArrow();
        getDocuments();
        setEnableReloadMenu(true);
    }

    @Override
    protected void reload() {
        getDocuments();
    }

    //endregion

    //region Helper methods
    private void getDocuments() {

        new RequestManager(this).getSalonDocuments(UserManager.getMySalon().salonId, new OnResponse<List<Document>>() {
            @Override
            public void onResponse(List<Document> response) {
                // The list must be stored before enableSearch and setAdapter, because both read
                // the documents field.
                if (Utils.isValid(response)) {
                    setDocuments(response);
                    enableSearch();
                    setAdapter();
                } else {
                    // When Utils.isValid rejects the response, the screen shows no list and the
                    // alert is the only result.
                    showFinishAlert("No Document found");
                }
            }
        });
    }
    //endregion

    //region Parent Overridden methods
    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected BaseListAdapter newAdapter() {
        return new DocumentsAdapter(documents);
    }

    //endregion

    @Override
    protected void onItemClick(int position, Object item) {
        super.onItemClick(position, item);

        String url="";
        try {
            // The stored file path is percent-decoded before its suffix is checked, so "a%20b.pdf"
            // becomes "a b.pdf". A null file or a malformed escape is caught, which leaves url
            // empty and ends in the "File not found." toast.
            url = URLDecoder.decode(documents.get(position).getFile(),"UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            Utils.log(this,"e.getMessage() : "+e.getMessage());
            e.printStackTrace();
        }
        Utils.log(this,"url : "+ url);
        if (!url.isEmpty()) {
            // The suffix checks are case-sensitive, so "photo.JPG" skips this branch and goes to
            // the document viewer branch.
            if(url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png")){
                WebviewLoad.navigate(this, documents.get(position).getTitle(), url);
            } else if (url.endsWith(".odt") || url.endsWith(".ods") || url.endsWith(".odp")) {
                // download the file first, then open it from the downloaded copy
                new RequestManager(this).downloadFile(getString(R.string.app_name).replace(" ","_"),
                        url, new OnResponse<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The callback receives a local path to the downloaded copy. A response
                        // rejected by Utils.isValid is ignored without a message.
                        if (Utils.isValid(response)) {
                            File file = new File(response);
                            Utils.log(this,"file.getName() : "+file.getName());
                            Utils.log(this,"file.getAbsolutePath() : "+file.getAbsolutePath());
                            viewFile(new File(response));
                        }
                    }
                });

            } else {
                // The decoded url is encoded before it is appended, as the staff adapters do.
                String iFrameurl = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
                Utils.log(this,"iFrameurl : "+ iFrameurl);
                WebviewLoad.navigate(this, documents.get(position).getTitle(), iFrameurl);
            }

        } else
            Utils.toast(this, "File not found.");
    }

    @Override
    public void viewFile(File file) {

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        // For an extension MimeTypeMap does not know, mimeType is null and the intent carries no
        // type.
        String mimeType = myMime.getMimeTypeFromExtension(FileUtils.fileExt(file.getAbsolutePath()));
        Utils.log(this,"BuildConfig.APPLICATION_ID : com.fenvarix.checkinapp");
        Utils.log(this,"file : "+file);
        Utils.log(this,"file.exists() : "+file.exists());
        Utils.log(this,"file.getName() : "+file.getName());
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths declared for that authority. The generic catch below only logs it, and no
        // viewer opens.
        newIntent.setDataAndType(FileProvider.getUriForFile(this,
                "com.fenvarix.checkinapp.provider", file), mimeType);

        // setFlags replaces all flags, so the read grant must be added afterwards. Without that
        // grant the receiving app cannot read the content URI.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            // no program available to handle
            showPlaystoreSearchDialog();
        } catch (Exception e) {
            Utils.log(this,"e : "+e);
            e.printStackTrace();
        }
    }

    private void showPlaystoreSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by tapping outside it, only by Search or Cancel.
        builder.setCancelable(false);
        builder.setTitle("Unable to open file");
        builder.setMessage("You don't have any apps that can open this type of file.  You can search for one on Play Store.");
        builder.setPositiveButton("Search", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market scheme only resolves when a store app is installed. Otherwise the
                    // web search URL is used, and its startActivity is not guarded.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Open Document Reader")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/search?q=Open Document Reader")));
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_events, menu);
        // The inflated events menu also holds add and calendar items. Those are hidden so that
        // only search and the base menu items remain.
        searchicon = menu.findItem(R.id.actionSearch);
        calendarItem = menu.findItem(R.id.action_calendar);
        plus = menu.findItem((R.id.action_add));
        plus.setVisible(false);
        calendarItem.setVisible(false);
        return true;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    /**
     * The filter is built over the list present at setup time. Each result replaces documents and
     * rebuilds the adapter, which keeps click positions aligned with the visible rows.
     */
    private void enableSearch() {
        setUpSearchView(new DocumentsSearchFilter(documents) {
            @Override
            public void publishResults(List<Document> searchItems) {
                setDocuments(searchItems);
                setAdapter();
            }
        });
    }
}
