package com.cybetor.managers;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cybetor.models.LoginResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.ui.managers.ParseManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

/**
 * Links the handheld to wearable nodes through the Wearable data and message APIs. Sends made
 * while disconnected are queued and flushed in onConnected. connect must run before any send,
 * because the client and the queues are null until then.
 */
public class WearHandheldDataManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener,
        MessageApi.MessageListener {

    private LinkedList<Object> linkedList;
    private HashMap<String, String> messagesEventsMap;

    private GoogleApiClient mGoogleApiClient;

    private OnResponse<DataItem> dataItemResponse;
    private OnResponse<MessageEvent> messageEventResponse;

    public void connect(Context context) {

        // The queues are recreated on every connect call, so anything queued before a new connect
        // is dropped.
        linkedList = new LinkedList<>();
        messagesEventsMap = new HashMap<>();

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        mGoogleApiClient.connect();
    }

    public boolean isConnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void disconnect() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                Wearable.DataApi.removeListener(mGoogleApiClient, this);
                Wearable.MessageApi.removeListener(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Listeners are registered only once connected; disconnect removes them, so no callbacks
        // arrive after it.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        Wearable.MessageApi.addListener(mGoogleApiClient, this);

        // Pulls the existing LoginResponse items so the listener also sees state written before
        // this client connected.
        syncPresets();

        // flush what was queued while disconnected (a tagged send is queued as a tag, data pair)
        for (Object object : linkedList) {
            if (object instanceof Pair) sendDataEventInternally((String) ((Pair<?, ?>) object).first, ((Pair<?, ?>) object).second, null);
            else sendDataEventInternally(object);
        }
        // Only the last value queued for each path is kept, because the message queue is a map
        // keyed by path.
        for (Map.Entry<String, String> entry : messagesEventsMap.entrySet())
            sendMessageEventInternally(entry.getKey(), entry.getValue());

        // The queues are emptied right after flushing; those sends pass no callback, so their
        // results are not reported.
        linkedList.clear();
        messagesEventsMap.clear();
    }

    private void syncPresets() {
        Wearable.DataApi.getDataItems(mGoogleApiClient,
                        Uri.parse("/" + LoginResponse.class.getSimpleName()))
                .setResultCallback(dataItemBuffer -> {
                    if (dataItemBuffer.getStatus().isSuccess()) {
                        for (DataItem dataItem : dataItemBuffer) {
                            if (dataItem != null && dataItemResponse != null) {
                                dataItemResponse.onResponse(dataItem);
                            }
                        }
                    }
                    // The buffer is released whether or not the call succeeded.
                    dataItemBuffer.release();
                });
    }

    @Override   // DataListener
    public void onDataChanged(DataEventBuffer events) {
        for (DataEvent event : events) {
            if (dataItemResponse != null) {
                // Every event's item is forwarded, deletions included, because the event type is
                // not checked.
                dataItemResponse.onResponse(event.getDataItem());
            }
        }
    }

    @Override   // MessageListener
    public void onMessageReceived(MessageEvent messageEvent) {
        if (messageEventResponse != null) {
            messageEventResponse.onResponse(messageEvent);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * sets data items response
     *
     * @param dataItemResponse - dataitem response
     */
    public void setDataItemResponse(OnResponse<DataItem> dataItemResponse) {
        this.dataItemResponse = dataItemResponse;
    }

    /**
     * sets message event response
     *
     * @param messageEventResponse - messageevent response
     */
    public void setMessageEventResponse(OnResponse<MessageEvent> messageEventResponse) {
        this.messageEventResponse = messageEventResponse;
    }

    /**
     * sends data in the form of event
     *
     * @param dataList - data
     */
    public void sendDataEvent(Object dataList) {
        if (dataList == null) return;
        // Throws NullPointerException if connect was never called.
        if (!mGoogleApiClient.isConnected()) linkedList.add(dataList);
        else sendDataEventInternally(dataList);
    }

    /**
     * sends data in the form of event
     *
     * @param dataList - data
     * @param callback - event result callback
     */
    public void sendDataEvent(Object dataList,
                              OnResponse<Boolean> callback) {
        if (dataList == null) return;
        if (!mGoogleApiClient.isConnected()) {
            linkedList.add(dataList);
            // The callback gets false at once; the later flush passes no callback, so it is not
            // called again for this item.
            if (callback != null) callback.onResponse(false);
        } else sendDataEventInternally(dataList, callback);
    }

    /**
     * sends data in the form of event
     *
     * @param tag      - data event tag
     * @param dataList - data
     * @param callback - event result callback
     */
    public void sendDataEvent(String tag, Object dataList,
                              OnResponse<Boolean> callback) {
        if (dataList == null) return;
        if (!mGoogleApiClient.isConnected()) {
            linkedList.add(Pair.create(tag, dataList));
            // The callback gets false at once; the later flush passes no callback.
            if (callback != null) callback.onResponse(false);
        } else sendDataEventInternally(tag, dataList, callback);
    }

    /**
     * sends data in the form of event internally when connection is present
     *
     * @param dataList - data
     */
    private void sendDataEventInternally(Object dataList) {
        // The path and the DataMap key both default to the class simple name. For example, a
        // LoginResponse goes to /LoginResponse, which is the path syncPresets reads.
        sendDataEventInternally(dataList.getClass().getSimpleName(), dataList,
                null);
    }

    /**
     * sends data in the form of event internally when connection is present
     *
     * @param dataList - data
     * @param callback - result callback
     */
    private void sendDataEventInternally(Object dataList,
                                         OnResponse<Boolean> callback) {
        sendDataEventInternally(dataList.getClass().getSimpleName(), dataList,
                callback);
    }

    /**
     * sends data in the form of event internally when connection is present
     *
     * @param tag      - tag
     * @param dataList - data
     * @param callback - result callback
     */
    private void sendDataEventInternally(String tag, Object dataList,
                                         OnResponse<Boolean> callback) {

        PutDataMapRequest dataMap = PutDataMapRequest.create("/" + tag);
        // The whole object is stored as one JSON string under the tag key, so the receiver must
        // read that same key and parse it.
        dataMap.getDataMap().putString(tag, ParseManager.toJson(dataList));
        PutDataRequest request = dataMap.asPutDataRequest();
        // Marked urgent so delivery is not left to the default batched sync.
        request.setUrgent();
        Log.d("", "Generating DataItem: " + request);

        // The connection can drop between the caller's check and this point; the item is then
        // discarded and the callback is not called.
        if (!mGoogleApiClient.isConnected()) return;
        Wearable.DataApi.putDataItem(mGoogleApiClient, request).setResultCallback(
                dataItemResult -> {
                    if (callback != null)
                        callback.onResponse(
                                dataItemResult.getStatus().isSuccess());
                });
    }


    /**
     * sends message in form of data
     *
     * @param path  - message path
     * @param value - message data
     */
    public void sendMessageEvent(final String path, final String value) {
        // A later value for the same path replaces the queued one before the flush.
        if (!isConnected()) messagesEventsMap.put(path, value);
        else sendMessageEventInternally(path, value);
    }

    /**
     * sends message in form of data internally
     *
     * @param path  - path
     * @param value - data
     */
    public void sendMessageEventInternally(final String path, final String value) {
        // Runs off the main thread because getNodes blocks on await().
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... args) {
                Collection<String> nodes = getNodes();
                // Sends one message to each connected node; if no node is connected, nothing is
                // sent and nothing is logged.
                for (String node : nodes) {
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node,
                            path, value.getBytes()).setResultCallback(result -> {
                        if (!result.getStatus().isSuccess()) Log.e("",
                                "Failed to send message with status code: " + result.getStatus().getStatusCode());
                    });
                }
                return null;
            }
        }.execute();
    }

    /**
     * gets nodes connected to apiclient
     *
     * @return - collection of node ids
     */
    @WorkerThread
    private Collection<String> getNodes() {
        // The set drops duplicate node ids.
        HashSet<String> results = new HashSet<>();
        // await() blocks until the node list arrives, so this must not run on the main thread.
        for (Node node : Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                .await().getNodes()) results.add(node.getId());
        return results;
    }

    public static DataMap toDataMap(DataEvent event) {
        return toDataMap(event.getDataItem());
    }

    public static DataMap toDataMap(DataItem event) {
        // Works only for items written as a DataMap, as sendDataEventInternally writes them.
        return DataMapItem.fromDataItem(event).getDataMap();
    }
}
