/*
 * Wraps the app's web-service calls behind one class. Most public methods build a
 * com.network.Request from their arguments and from the salon and user held by UserManager, then
 * pass it to execute. execute shows the activity's progress dialog, runs the request through
 * RequestTask and dismisses progress when a response arrives. It then hands the raw string to a
 * per-method callback, which usually parses it with ParseManager and either forwards the model or
 * shows the server's message. Report endpoints add a header signed over one clock reading with
 * RequestSignature, and the showProgress and showAlert flags are shared by every call made on one
 * instance.
 */
package com.cybetor.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cybetor.R;
import com.cybetor.base.BaseActivity;
import com.cybetor.constants.Constants;
import com.cybetor.models.BaseLoginResponse;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.ModulesResponse;
import com.cybetor.models.RequestCancelAppointment;
import com.cybetor.models.RequestSignUp;
import com.cybetor.models.User;
import com.cybetor.models.alerts.AlertRequest;
import com.cybetor.models.alerts.AlertsResponse;
import com.cybetor.models.appointments.AppointmentsResponse;
import com.cybetor.models.appointments.FormulasResponse;
import com.cybetor.models.appointments.locations.request.AppointmentLocationRequest;
import com.cybetor.models.appointments.locations.request.ShowTravellerRequest;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfoResponse;
import com.cybetor.models.appointments.locations.response.ShowTravellerResponse;
import com.cybetor.models.badges.BadgesResponse;
import com.cybetor.models.badges.RequestRewardBadge;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.request.BookRequest;
import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;
import com.cybetor.models.booking.response.BookingServiceProvidersResponse;
import com.cybetor.models.booking.response.BookingServiceType;
import com.cybetor.models.booking.response.BookingServiceTypesResponse;
import com.cybetor.models.booking.response.BookingServicesResponse;
import com.cybetor.models.booking.response.OpeningResponse;
import com.cybetor.models.chat.ChatsResponse;
import com.cybetor.models.chat.MessageSentRequest;
import com.cybetor.models.chat.MessageSentResponse;
import com.cybetor.models.chat.MessagesHistoryRequest;
import com.cybetor.models.chat.MessagesHistoryResponse;
import com.cybetor.models.chat.group.GroupChatsResponse;
import com.cybetor.models.chat.group.GroupMessagesHistoryRequest;
import com.cybetor.models.chat.group.GroupMessagesHistoryResponse;
import com.cybetor.models.clients.ClientsResponse;
import com.cybetor.models.clients.Message;
import com.cybetor.models.dashboard.DashboardGraphReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportResponse;
import com.cybetor.models.dashboard.dynamic.DynamicWeeklyReportResponse;
import com.cybetor.models.dashboard.dynamic.RequestDashboardInternalGraph;
import com.cybetor.models.dashboard.dynamic.RequestSignature;
import com.cybetor.models.dashboard.dynamic.RequestStaffReport;
import com.cybetor.models.documents.Document;
import com.cybetor.models.events.Event;
import com.cybetor.models.events.EventAddUpdateRequest;
import com.cybetor.models.fcm.PushMessageRequest;
import com.cybetor.models.login.LoginRequest;
import com.cybetor.models.notes.Note;
import com.cybetor.models.notes.NoteResponse;
import com.cybetor.models.notes.NoteResponseDelete;
import com.cybetor.models.notes.NotesResponse;
import com.cybetor.models.notifications.Notification;
import com.cybetor.models.notifications.NotificationRequest;
import com.cybetor.models.profile.HoursRequest;
import com.cybetor.models.profile.Product;
import com.cybetor.models.profile.ProfileRequest;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.BasePreBookRpct;
import com.cybetor.models.reports.BizReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.PreBookDetail;
import com.cybetor.models.reports.Report;
import com.cybetor.models.reports.ServiceRetailResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.RequestHeader;
import com.cybetor.models.requests.RequestServiceAndRetailReports;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.models.reviews.ReviewRequest;
import com.cybetor.models.reviews.ReviewsResponse;
import com.cybetor.models.specials.SpecialsRequest;
import com.cybetor.models.specials.SpecialsResponse;
import com.cybetor.models.staff.OtherStaffResponse;
import com.cybetor.models.switches.LocationBasedStaffResponse;
import com.cybetor.models.training.TrainingVideosResponse;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.pojos.PreConsultationFormRequestVo;
import com.cybetor.pojos.PreConsultationFormResponseVo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.NetworkUtils;
import com.network.Request;
import com.network.RequestTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one activity and two flags for the life of the instance. Every request method on it shares
 * them, so changing a flag for one call also changes it for later calls unless it is set back.
 */
public class RequestManager {

    /**
     * Used for dialogs, strings, preferences and package info. The UI helpers act only when it is
     * a BaseActivity, but a few callbacks cast it directly.
     */
    protected Activity activityContext;
    /**
     * When false, showProgress(), hideProgress() and handleResponse() do nothing.
     * markNotificationRead sets it to false and never sets it back.
     */
    protected boolean showProgress = true;
    /**
     * Gates both showAlert overloads, showFinishAlert and the connection alert. The private
     * handleError(String) and a few callbacks show alerts without checking it.
     */
    protected boolean showAlert = true;
    /**
     * Read once when the manager is built. Signed requests read the clock per call instead, so
     * each carries its own timestamp.
     */
    final long time = System.currentTimeMillis();

    /**
     * Leaves both flags at their default of true.
     */
    public RequestManager(Activity activityContext) {
        this.activityContext = activityContext;
    }

    /**
     * Takes a BaseActivity, so every instanceof check in the UI helpers passes for managers built
     * this way.
     */
    public RequestManager(BaseActivity activityContext, boolean showProgress, boolean showAlert) {
        this.activityContext = activityContext;
        this.showProgress = showProgress;
        this.showAlert = showAlert;
    }

    /**
     * handleResponse reads the flag when a response arrives, so a change here also affects
     * requests that are already in flight.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Many request methods call this and then execute, which calls it again, so it can run twice
     * for one request.
     */
    public void showProgress() {
        if (showProgress && activityContext instanceof BaseActivity) {
            ((BaseActivity) activityContext).showProgress(R.layout.progressdialog);
        }
    }

    /**
     * Has the same test and effect as handleResponse.
     */
    public void hideProgress() {
        if (showProgress && activityContext instanceof BaseActivity) {
            ((BaseActivity) activityContext).dismissProgress();
        }
    }

    /**
     * Takes a string resource id, which the activity resolves.
     */
    protected void showAlert(int msg) {
        if (showAlert && activityContext instanceof BaseActivity) {
            ((BaseActivity) activityContext).showAlert(msg);
        }
    }

    /**
     * Goes through Globals.showAlert with an explicit title, unlike the other helpers, but still
     * requires a BaseActivity host.
     */
    protected void showInternetConnectionErrorAlert() {
        if (showAlert && activityContext instanceof BaseActivity) {
            Globals.showAlert(activityContext, activityContext.getString(R.string.alert), activityContext.getString(R.string.please_check_your_internet_connection));
        }
    }

    /**
     * Resolves the resource to text before passing it to the activity's finish alert. Callers use
     * it when a screen has nothing to show.
     */
    protected void showFinishAlert(int msg) {
        if (showAlert && activityContext instanceof BaseActivity) {
            ((BaseActivity) activityContext).showFinishAlert(activityContext.getString(msg));
        }
    }

    /**
     * Skips the alert when Utils.isValid rejects the text, so a response without a message shows
     * nothing.
     */
    protected void showAlert(String msg) {
        if (Utils.isValid(msg)) {
            if (showAlert && activityContext instanceof BaseActivity)
                ((BaseActivity) activityContext).showAlert(msg);
        }
    }

    /**
     * Called before any parsing in execute and in the direct RequestTask callbacks, so progress is
     * gone before a result or alert appears.
     */
    public void handleResponse() {
        if (showProgress && activityContext instanceof BaseActivity)
            ((BaseActivity) activityContext).dismissProgress();
    }

    /**
     * Dismisses progress first so an alert never sits under the spinner. The branches are tried in
     * order. An exception of any other type alerts only when the device reports no network, so a
     * JSON parse error while online shows nothing.
     */
    protected void handleError(Throwable e) {
        e.printStackTrace();
        handleResponse();

        // ConnectException shares the timeout message.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            showAlert(R.string.socket_time_out);
        } else if (e instanceof UnknownHostException) {
            // presented if no internet connection
            showInternetConnectionErrorAlert();
        } else if (e instanceof MalformedURLException) {
            showAlert("Please check url");
        } else if (!NetworkUtils.isInternetAvailable(activityContext.getApplicationContext())) {
            // Reached for every other exception type, such as a JSONException thrown in a response
            // callback. Connectivity is checked on the application context.
            showAlert(R.string.no_network_connection_toast);
        }
    }

    /**
     * Always dismisses progress and shows the text, ignoring both flags. Used for error text that
     * came back in a failed response body.
     */
    private void handleError(final String errorMessage) {
        if (activityContext instanceof BaseActivity) {
            ((BaseActivity) activityContext).dismissProgress();
            ((BaseActivity) activityContext).showAlert(errorMessage, null);
        }
    }

    /**
     * Central runner for most methods. The callback gets the raw body only after progress is
     * dismissed. Anything it throws, such as a parse failure or a missing field, is caught here,
     * logged with the request as JSON and passed to handleError(Throwable).
     */
    protected void execute(final Request request, final OnResponse<String> onResponse) {
        showProgress();

        // RequestTask.execute is asynchronous, so this method returns at once and the callbacks
        // arrive later.
        RequestTask.execute(request, new com.network.OnResponse() {

            @Override
            public void response(String s) {
                try {
                    Utils.logWsDetails(request, s);
                    // Runs before the caller's callback so that any alert the callback raises
                    // appears after the dialog has closed.
                    handleResponse();
                    onResponse.onResponse(s);
                } catch (Exception e) {
                    // Logs the request rather than the body, because the body was already logged
                    // above.
                    Log.e("Request Error", RequestTask.toJson(request));
                    handleError(e.fillInStackTrace());
                }
            }

            @Override
            public void error(Throwable error) {
                error.printStackTrace();
                // On a transport failure the caller's callback is never called. The only outcome
                // is the alert chosen by handleError.
                handleError(error);
            }
        });
    }

    /**
     * Signed POST for the service and retail report. It calls RequestTask directly instead of
     * execute, so the response is logged before parsing and errors are routed here. The body comes
     * from ssrr alone.
     */
    public void getServiceRetailReports(String reportUrl, final RequestServiceAndRetailReports ssrr, @TimeType String timeType, final OnResponse<ServiceRetailResponse> onResponse) {
        String signatureUrl;
        String baseUrl;
        // The same reading feeds both the signed string and the time text in the header.
        final long currentTime = System.currentTimeMillis();

        // Branch order matters. isSalonbiz wins over everything. Next, an empty new-reports URL
        // forces the fixed legacy path before the dynamic-integration config or the integration
        // constants are consulted.
        if (UserManager.getMySalon().isSalonbiz()) {
            signatureUrl = "wsSalonbizReports/serviceandretailreports";
        } else if (Config.isNewReportsUrlEmpty(activityContext)) {
            signatureUrl = "wsserviceandretailreports/serviceandretailreports";
        } else if (UserManager.getMySalon().isDynamicIntegration()) {
            signatureUrl = UserManager.getInstance().getGetReportsWsConfigVo().getData().getServicePlusRetail().getMethodUrl();
        } else {
            signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getSsrMethodUrl();
        }

        // Only Millennium salons can fall back to Config.BASE_URL, and only while the new-reports
        // URL is empty. Every other case uses Config.getNewOrOldReportsPrefixUrl.
        if (UserManager.getMySalon().isSalonbiz()) {
            baseUrl = Config.getNewOrOldReportsPrefixUrl(activityContext);
        } else if (UserManager.getMySalon().isMillennium()) {
            if (Config.isNewReportsUrlEmpty(activityContext)) {
                baseUrl = Config.BASE_URL;
            } else {
                baseUrl = Config.getNewOrOldReportsPrefixUrl(activityContext);
            }
        } else {
            baseUrl = Config.getNewOrOldReportsPrefixUrl(activityContext);
        }

        // Signs the same base and path that make up the request URL, with the logged-in salon id
        // and an empty last argument.
        RequestSignature requestSignature = new RequestSignature(baseUrl, signatureUrl, UserManager.getLoginResponse().salonId, "");
        // The header carries the encrypted signature, the time as text and the version string
        // "1.0".
        RequestHeader requestHeader =
                new RequestHeader(
                        requestSignature.createAndEncrypt(
                                requestSignature.createStr(currentTime)),
                        String.valueOf(currentTime), "1.0");

        // The URL is baseUrl followed by signatureUrl. For example, a Salonbiz salon posts to the
        // reports prefix plus "wsSalonbizReports/serviceandretailreports".
        final Request request = Request.postRawRequest(baseUrl + signatureUrl, ssrr.toSerializedData());
        Utils.log("header.toSerializedData() : " + requestHeader.toSerializedData());
        // The header is attached after the request is built and before it is queued, so it goes
        // out with the request.
        request.setHeader(requestHeader.toSerializedData());

        showProgress();
        RequestTask.execute(request, new com.network.OnResponse() {
            @Override
            public void response(String s) {

                Utils.logWsDetails(request, s);

                try {
                    // Progress is dismissed before parsing, so every branch below runs without it.
                    handleResponse();
                    Gson gson = new Gson();
                    ServiceRetailResponse ssrr = gson.fromJson(s, ServiceRetailResponse.class);
                    // A true status forwards the model. A false status looks first for text in the
                    // model's message.
                    if (ssrr.isStatus()) {
                        onResponse.onResponse(ssrr);
                    } else if (ssrr.getMessage() == null) {
                        // With no message field, the raw body is parsed again and its "error" key
                        // is read, so {"status":false,"error":"x"} shows "x". If that key is also
                        // missing, getString throws and the catch below passes the exception to
                        // handleError(Throwable).
                        JSONObject jsonObject = new JSONObject(s);
                        String message = jsonObject.getString("error");
                        handleError(message);
                    } else {
                        handleError(ssrr.getMessage());
                    }
                } catch (Exception e) {
                    // Also catches a body Gson cannot map. That case alerts only when the device
                    // is offline.
                    handleError(e.fillInStackTrace());
                }
            }

            @Override
            public void error(Throwable error) {
                error.printStackTrace();
                handleError(error);
            }
        });
    }

    /**
     * Parses the body into Report by hand from a JSONObject. A false status neither calls back nor
     * alerts; the screen only loses its progress.
     */
    public void getCommissionReports(BaseRequest baseRequest, final OnResponse<Report> onResponse) {
        Request request = Request.postRawRequest(Config.urlCommissionBasedRetailPerServiceReports(), baseRequest.toData());
        showProgress();
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Report report = new Report(new JSONObject(s));
                    if (report.getStatus())
                        onResponse.onResponse(report);
                } catch (Exception e) {
                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Same flow as getCommissionReports against the team-based URL, and a false status is likewise
     * silent.
     */
    public void getTeamBaseReports(BaseRequest baseRequest, final OnResponse<Report> onResponse) {
        Request request = Request.postRawRequest(Config.urlTeamBasedRetailPerServiceReports(), baseRequest.toData());
        showProgress();
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Report report = new Report(new JSONObject(s));
                    if (report.getStatus())
                        onResponse.onResponse(report);
                } catch (Exception e) {
                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Calls RequestTask directly rather than execute, so errors during parsing are caught in this
     * handler.
     */
    public void getNotifications(BaseRequest baseRequest, final OnResponse<List<Notification>> onResponse) {

        // For a logged-in salon that matches HAIR_MWY or DESIGN_1, the salon_id is replaced by
        // that group's first id before sending, with HAIR_MWY tested first. The change is written
        // into the caller's baseRequest.
        if (Constants.Salons.HAIR_MWY.isMatchesLoggedInSalon()) {
            baseRequest.salon_id = Constants.Salons.HAIR_MWY.getSalonIds()[0];
        } else if (Constants.Salons.DESIGN_1.isMatchesLoggedInSalon()) {
            baseRequest.salon_id = Constants.Salons.DESIGN_1.getSalonIds()[0];
        }

        Request request = Request.postRawRequest(Config.notificationsUrl(), baseRequest.toData());
        showProgress();
        RequestTask.execute(request, new com.network.OnResponse() {
            @Override
            public void response(String s) {
                try {
                    handleResponse();
                    JSONArray array = new JSONObject(s).getJSONArray("notifications");
                    // An empty list ends in a finish alert and skips the callback, so callers only
                    // receive a non-empty list.
                    if (array.length() == 0) {
                        showFinishAlert(R.string.no_notifications_found);
                    } else {
                        List<Notification> list = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is turned back into text and mapped with Gson one at a
                            // time.
                            list.add(gson.fromJson(array.getJSONObject(i).toString(), Notification.class));
                        }
                        onResponse.onResponse(list);
                    }
                } catch (Exception e) {
                    handleError(e.fillInStackTrace());
                }
            }

            @Override
            public void error(Throwable error) {
                error.printStackTrace();
                handleError(error);
            }
        });
    }

    /**
     * Parses the body as BaseResponse and forwards it whatever its status.
     */
    public void markNotificationRead(NotificationRequest notificationRequest, final OnResponse<BaseResponse> onResponse) {
        Request request = Request.postRawRequest(Globals.SEND_NOTIF_READ_STATUS, notificationRequest.toData());
        // This is not restored afterwards, so later requests through this manager also run without
        // progress.
        showProgress = false;
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, BaseResponse.class));
            }
        });
    }

    /**
     * The salon_id argument selects the URL, and baseRequest supplies the body.
     */
    public void getEvents(String salon_id, BaseRequest baseRequest, final OnResponse<List<Event>> onResponse) {
        Request request = Request.postRawRequest(Config.urlSalonEvents(salon_id), baseRequest.toData());
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                // The anonymous TypeToken subclass captures List<Event> so that ParseManager can
                // build a typed list.
                Type type = new TypeToken<List<Event>>() {

                }.getType();
                try {
                    // On a parse failure, "No event found" is shown directly on the activity
                    // without checking the showAlert flag, and the callback is not called.
                    onResponse.onResponse((List<Event>) ParseManager.parse(s, type));
                } catch (Exception e) {
                    ((BaseActivity) activityContext).showAlert("No event found");
                }
            }
        });
    }

    /**
     * Plain GET with no body. The parsed model is forwarded without any status check.
     */
    public void getSalonModules(String salonId, final OnResponse<ModulesResponse> onResponse) {
        final Request request = Request.getRequest(Config.urlSalonModules(salonId));
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Utils.log(this, "Request : " + request.toString());
                Utils.log(this, "Response : " + s);
                onResponse.onResponse(ParseManager.parse(s, ModulesResponse.class));
            }
        });
    }

    /**
     * Overrides the salon_id argument the same way getNotifications does, so the caller's id is
     * ignored for those two salon groups.
     */
    public void getSalonDocuments(String salon_id, final OnResponse<List<Document>> onResponse) {
        if (Constants.Salons.HAIR_MWY.isMatchesLoggedInSalon()) {
            salon_id = Constants.Salons.HAIR_MWY.getSalonIds()[0];
        } else if (Constants.Salons.DESIGN_1.isMatchesLoggedInSalon()) {
            salon_id = Constants.Salons.DESIGN_1.getSalonIds()[0];
        }
        execute(Request.getRequest(Config.urlSalonDocuments(salon_id)), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<Document>>() {

                }.getType();
                onResponse.onResponse((List<Document>) ParseManager.parse(s, type));
            }
        });
    }

    /**
     * Both ids come from UserManager, so a logged-in salon and user are required.
     */
    public void getStaffClients(final OnResponse<ClientsResponse> onResponse) {
        String salonId = UserManager.getMySalon().salonId;
        String staffId = UserManager.getCurrentUser().staffId;
        Utils.log(this, "Config.urlStaffClients(salonId, staffId) : " + Config.urlStaffClients(salonId, staffId));

        final Request request = Request.getRequest(Config.urlStaffClients(salonId, staffId));
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Utils.logWsDetails(request.getUrl(), request.getData(), s);
                onResponse.onResponse(ParseManager.parse(s, ClientsResponse.class));
            }
        });
    }

    /**
     * A false status is silent. A true status with no videos ends in a finish alert instead of the
     * callback.
     */
    public void getTrainingVideos(final BaseRequest baseRequest, final OnResponse<TrainingVideosResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlSalonTrainingVideo(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                TrainingVideosResponse response = ParseManager.parse(s, TrainingVideosResponse.class);
                if (response.status) {
                    if (response.getVideos().size() > 0) {
                        onResponse.onResponse(response);
                    } else {
                        showFinishAlert(R.string.noVideos);
                    }
                }
            }
        });
    }

    /**
     * The raw response string goes straight to the caller.
     */
    public void sendMessage(Message message, OnResponse<String> onResponse) {
        execute(Request.postRequest(Config.urlSendMessage(UserManager.getMySalon().salonId), message.toJson()), onResponse);
    }

    /**
     * Unlike getEvents, a parse failure here goes through showAlert(String), so the showAlert flag
     * applies.
     */
    public void getNotes(String salon_id, String client_id, final OnResponse<NotesResponse> onResponse) {
        final Request request = Request.getRequest(Config.urlGetNotes(salon_id, client_id));
        Utils.log(this, "Utils.toJson(request) : " + Utils.toJson(request));
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Utils.log(this, "Notes Response : " + s);
                try {
                    onResponse.onResponse(ParseManager.parse(s, NotesResponse.class));
                } catch (Exception e) {
                    showAlert("No notes found");
                }
            }
        });
    }

    /**
     * Sends a GET with the note id in the URL.
     */
    public void deleteNote(String externalNoteId, final OnResponse<NoteResponseDelete> onResponse) {
        execute(Request.getRequest(Config.urlDeleteNote(externalNoteId)), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, NoteResponseDelete.class));
            }
        });
    }

    /**
     * A valid noteId selects the update URL. Otherwise the add URL is built from the current salon
     * and staff ids.
     */
    public void addUpdateNote(Note note, File selectedFile, final OnResponse<NoteResponse> onResponse) {
        Utils.log(this, "note : " + note);
        String url = Config.urlAddNote(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        if (Utils.isValid(note.noteId)) {
            url = Config.urlUpdateNote(note.noteId);
        }
        Utils.log(this, "note.toString() : " + note.toString());
        Request request;
        // With a file, the note is sent as multipart, with the file under the "image" field and
        // the fields from toAddNote(). Without one, the serialized note is posted as a raw body.
        if (selectedFile != null) {
            request = Request.postFileUpload(url, "image", selectedFile, note.toAddNote());
        } else {
            request = Request.postRawRequest(url, note.toSerializedData());
        }

        Utils.log(this, "new Gson().toJson(request) : " + new Gson().toJson(request));
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Utils.log(this, "response : " + s);
                onResponse.onResponse(ParseManager.parse(s, NoteResponse.class));
            }
        });
    }

    /**
     * A false status shows the server's message, which showAlert(String) drops when Utils.isValid
     * rejects it.
     */
    public void getBizReports(BaseRequest baseRequest, final OnResponse<BizReport> onResponse) {
        String url = Config.urlBizReports();
        Utils.log(this, "baseRequest.toData() : " + baseRequest.toData());
        execute(Request.postRawRequest(url, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    BizReport report = new BizReport(new JSONObject(s));
                    if (report.getStatus())
                        onResponse.onResponse(report);
                    else
                        showAlert(report.getMessage());
                } catch (Exception e) {
                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Signed POST whose endpoint is the commission-based prebook URL with timeType appended.
     */
    public void getComparisonReports(BaseRequest baseRequest, final OnResponse<BasePreBookRpct> onResponse,
                                     final @ServiceType String serviceType, @TimeType String timeType) {
        Utils.log(this, "serviceType : " + serviceType);
        String urlSuffix = Config.urlCommissionBasedPrebookData(activityContext);
        // The signed path is the full URL with the reports prefix removed. For a prefix P, a
        // urlSuffix of P + "x/" and a timeType of "y", the signature covers "x/y" while the
        // request goes to P + "x/y".
        RequestSignature requestSignature = new RequestSignature(
                Config.getNewOrOldReportsPrefixUrl(activityContext), (urlSuffix + timeType).replace(Config.getNewOrOldReportsPrefixUrl(activityContext), ""),
                baseRequest.getSalon_id(), "");

        // Uses a fresh clock reading for each call. The header text and the signed string share
        // one value.
        final long currentTime = System.currentTimeMillis();
        RequestHeader requestHeader =
                new RequestHeader(
                        requestSignature.createAndEncrypt(
                                requestSignature.createStr(currentTime)),
                        String.valueOf(currentTime), "1.0");

        // The request URL keeps the prefix that the signed path drops.
        Request request = Request.postRawRequest(urlSuffix + timeType, baseRequest.toData());
        request.setHeader(requestHeader.toSerializedData());
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("SKP", "res : " + s);
                try {
                    // PreBookDetail builds the report from the JSON, the activity and the
                    // serviceType, which is why serviceType is declared final.
                    BasePreBookRpct report = new PreBookDetail(activityContext, new JSONObject(s), serviceType);
                    if (report.getStatus())
                        onResponse.onResponse(report);
                    else
                        showAlert("No reports found.");
                } catch (Exception e) {
                    handleError(e.fillInStackTrace());
                }
            }
        });
    }

    /**
     * Three URLs are tried in sequence: the default, then the isMikal one, then the isMillennium
     * one. A salon that reports both flags ends on the Millennium URL because it is checked last.
     */
    public void getDashboardReport(BaseRequest baseRequest, String timeType, final OnResponse<DashboardReport> onResponse) {

        String url = Config.urlDashboardReport(timeType);
        if (UserManager.getMySalon().isMikal()) {
            url = Config.urlDashboardMikel(timeType);
        }
        if (UserManager.getMySalon().isMillennium()) {
            url = Config.urlDashboardReportMil(timeType);
        }

        execute(Request.postRawRequest(url, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("Request manager", "response string is" + s);
                DashboardReport reportt = ParseManager.parse(s,
                        DashboardReport.class);

                // The null check lets a caller fire this request without a callback.
                if (reportt.status) {
                    if (onResponse != null) {
                        onResponse.onResponse(reportt);
                    }
                } else {
                    showAlert(reportt.message);
                }
            }
        });
    }

    /**
     * The url argument is a prefix. The user's role picks one of three score-card paths, and
     * timeType is appended last.
     */
    public void getOwnerScoreCardData(String url, BaseRequest baseRequest, String timeType, final OnResponse<String> onResponse) {

        // Checks owner, then manager, then employee or front desk. For a user with none of those
        // roles, the conditional yields null, which string concatenation writes as the text
        // "null".
        url = url + (UserManager.getCurrentUser().isOwner() ? "ScoreCardReportsOwnerWs/getScoreCardReportsWs/"
                : (UserManager.getCurrentUser()
                .isManager() ? "ScoreCardReportsMangerWs/getScoreCardReportsWs/"
                : (UserManager.getCurrentUser().isEmployee() || UserManager
                .getCurrentUser().isFrontDesk() ? "ScoreCardReportsWs/getScoreCardReportsWs/" : null)))
                + timeType;

        execute(Request.postRawRequest(url, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    NormalResponseVo pojoResponse = ParseManager
                            .parse(response, NormalResponseVo.class);
                    // Parsing here only checks status; the raw response string is what reaches the
                    // caller. Exceptions are printed and shown with the same alert, and execute
                    // has already dismissed progress by then.
                    if (pojoResponse.getStatus()) {
                        if (onResponse != null) {
                            onResponse.onResponse(response);
                        }
                    } else {
                        showAlert("Oops! something went wrong.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showAlert("Oops! something went wrong.");
                }

            }
        });
    }

    /**
     * Posts to a fixed path under Globals.SERVER_URL. A false status shows a generic alert.
     */
    public void getFieldsData(PreConsultationFormRequestVo preConsultationFormRequestVo, final OnResponse<PreConsultationFormResponseVo> onResponse) {
        String url = Globals.SERVER_URL + "wsforms/form_fields_information/";
        // This try covers only building and queuing the request. Failures inside the response
        // callback are handled by execute.
        try {
            execute(Request.postRawRequest(url, preConsultationFormRequestVo.toData()), new OnResponse<String>() {
                @Override
                public void onResponse(String response) {
                    PreConsultationFormResponseVo pojoResponse = ParseManager
                            .parse(response, PreConsultationFormResponseVo.class);
                    if (pojoResponse.getStatus()) {
                        if (onResponse != null) {
                            onResponse.onResponse(pojoResponse);
                        }
                    } else {
                        showAlert("Oops! something went wrong.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic form-style POST. The body is parsed only to check that it can be read, and the
     * caller receives the raw response string.
     */
    public void makeServiceCallWithHashMap(String url, HashMap<String, String> params, final OnResponse<String> onResponse) {

        // A null or empty URL alerts and returns without showing progress or calling back.
        if (url == null || TextUtils.isEmpty(url)) {
            showAlert("Oops! Invalid Url");
            return;
        }
        // A null map is replaced with an empty one, so the request always has a parameter object.
        if (params == null) {
            params = new HashMap<>();
        }

        Utils.log(this, "Url : " + url);
        Utils.log(this, "Params : " + new Gson().toJson(params));

        execute(Request.postRawRequest(url, params), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Utils.log(this, "Response : " + response);
                NormalResponseVo pojoResponse = ParseManager
                        .parse(response, NormalResponseVo.class);
                // Only a null parse result counts as failure. A body with a false status still
                // reaches the caller.
                if (pojoResponse != null) {
                    if (onResponse != null) {
                        onResponse.onResponse(response);
                    }
                } else {
                    Utils.showSomethingWentWrongDialog(activityContext);
                }
            }
        });
    }

    /**
     * Same contract as makeServiceCallWithHashMap, but it posts the JSONObject with
     * Request.postRequest and rejects a null object instead of replacing it.
     */
    public void makeServiceCallWithJson(String url, JSONObject jsonObject, final OnResponse<String> onResponse) {
        if (url == null || TextUtils.isEmpty(url)) {
            showAlert("Oops! Invalid Url");
            return;
        }

        if (jsonObject == null) {
            showAlert("Oops! Invalid json");
            return;
        }

        Utils.log(this, "Url : " + url);
        Utils.log(this, "Params (jsonObject) : " + jsonObject.toString());

        execute(Request.postRequest(url, jsonObject), new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                Utils.log(this, "Response : " + response);
                NormalResponseVo pojoResponse = ParseManager
                        .parse(response, NormalResponseVo.class);
                if (pojoResponse != null) {
                    if (onResponse != null) {
                        onResponse.onResponse(response);
                    }
                } else {
                    Utils.showSomethingWentWrongDialog(activityContext);
                }
            }
        });
    }

    /**
     * Signed owner-dashboard request whose base is the saved "new_reports_url" preference. The raw
     * body reaches the caller only when its status is true.
     */
    public void getDynamicDashboardData(BaseRequest baseRequest, String timeType, final OnResponse<String> onResponse) {
        final long currentTime = System.currentTimeMillis();
        String signatureUrl;
        // Dynamic integrations take the path from the reports config. Others use the integration
        // constants. When timeType equals the custom-sales constant, the customized-reports path
        // is used as it stands, without timeType appended.
        if (UserManager.getMySalon().isDynamicIntegration())
            signatureUrl = UserManager.getInstance().getGetReportsWsConfigVo().getData().getOwnerDashboard().getMethodUrl() + timeType;
        else {
            if (timeType.equals(UserManager.getMySalon().getIntegrationTypeConstants().getOdCustomSales()))
                signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getOdCustomizedReportsDataMethodUrl();
            else
                signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getOdMethodUrl() + timeType;
        }
        RequestSignature requestSignature =
                new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"),
                        signatureUrl, baseRequest.salon_id, "");

        RequestHeader requestHeader =
                new RequestHeader(
                        requestSignature.createAndEncrypt(
                                requestSignature.createStr(currentTime)),
                        String.valueOf(currentTime), "1.0");
        // completeUrl() supplies the request URL, so the signed path and the posted URL come from
        // the same object.
        final Request request = Request.postRawRequest(requestSignature.completeUrl(), baseRequest.toSerializedData());
        Utils.log(this, "header.toSerializedData() : " + requestHeader.toSerializedData());
        request.setHeader(requestHeader.toSerializedData());

        // A body that is not JSON or has no status is only printed. Progress is already dismissed,
        // and no alert or callback follows.
        execute(request, (OnResponse<String>) s -> {
            JSONObject jo;
            try {
                jo = new JSONObject(s);
                boolean status = jo.getBoolean("status");
                if (status)
                    onResponse.onResponse(s);
                else
                    showAlert(jo.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Signed summit owner-dashboard request using the same header scheme as
     * getDynamicDashboardData. The path always comes from the integration constants, and the body
     * is mapped to a model.
     */
    public void getDynamicSummitDashboardData(BaseRequest request, String timeType, final OnResponse<DynamicSummitReportResponse> onResponse) {
        final long currentTime = System.currentTimeMillis();
        String signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getSummitOdMethodUrl() + timeType;

        RequestSignature signature =
                new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"),
                        signatureUrl, request.salon_id, "");

        RequestHeader requestHeader = new RequestHeader(
                signature.createAndEncrypt(signature.createStr(currentTime)),
                String.valueOf(currentTime), "1.0");
        Request request1 = Request.postRawRequest(signature.completeUrl(), request.toSerializedData());
        Utils.log(this, "header.toSerializedData() : " + requestHeader.toSerializedData());
        request1.setHeader(requestHeader.toSerializedData());

        execute(request1, result -> {
            DynamicSummitReportResponse pojo =
                    ParseManager.parse(result, DynamicSummitReportResponse.class);
            // A false status shows the model's message through showAlert(String).
            if (pojo.status) {
                onResponse.onResponse(pojo);
            } else {
                showAlert(pojo.message);
            }
        });
    }

    /**
     * Weekly counterpart of getDynamicSummitDashboardData. Only the method path and the response
     * model differ.
     */
    public void getDynamicWeeklyDashboardData(BaseRequest request, String timeType, final OnResponse<DynamicWeeklyReportResponse> onResponse) {
        final long currentTime = System.currentTimeMillis();
        String signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getWeeklyOdMethodUrl() + timeType;

        RequestSignature signature =
                new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"),
                        signatureUrl, request.salon_id, "");

        RequestHeader requestHeader = new RequestHeader(
                signature.createAndEncrypt(signature.createStr(currentTime)),
                String.valueOf(currentTime), "1.0");
        Request request1 = Request.postRawRequest(signature.completeUrl(), request.toSerializedData());
        Utils.log(this, "header.toSerializedData() : " + requestHeader.toSerializedData());
        request1.setHeader(requestHeader.toSerializedData());

        execute(request1, result -> {
            DynamicWeeklyReportResponse pojo =
                    ParseManager.parse(result, DynamicWeeklyReportResponse.class);
            if (pojo.status) {
                onResponse.onResponse(pojo);
            } else {
                showAlert(pojo.message);
            }
        });
    }

    /**
     * Reads the first signing certificate of this app's own package, decodes it as X.509 and
     * returns its SHA-1 digest as colon-separated upper-case hex. A 20-byte digest gives 40 hex
     * digits and 19 colons, 59 characters in all.
     */
    private String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only signatures[0] is used, so any further signers are ignored.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Turns each byte into two upper-case hex digits joined by colons. Integer.toHexString
     * sign-extends negative bytes, so only the last two digits are kept, and a single digit gets a
     * leading zero. For {10, -1}, "a" becomes "0A" and "ffffffff" becomes "FF", giving "0A:FF". An
     * empty array gives an empty string.
     */
    public static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // The test leaves no colon after the last byte.
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    /**
     * Signed owner internal-graph request. isDynamicIntegration picks the path source, and
     * timeType is appended in both cases.
     */
    public void getDynamicDashboardGraphReport(RequestDashboardInternalGraph d, String timeType, OnResponse<DashboardGraphReport> onResponse) {
        final long currentTime = System.currentTimeMillis();
        String signatureUrl;
        signatureUrl = (UserManager.getMySalon().isDynamicIntegration() ? UserManager.getInstance().getGetReportsWsConfigVo().getData().getOwnerInternal().getMethodUrl() : UserManager.getMySalon().getIntegrationTypeConstants().getOigMethodUrl()) + timeType;
        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), signatureUrl, d.salon_id, "");
        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(signature.createStr(currentTime)), String.valueOf(currentTime), "1.0");
        Request request = Request.postRawRequest(signature.completeUrl(), d.toSerializedData());
        Utils.log("header.toSerializedData() : " + requestHeader.toSerializedData());
        request.setHeader(requestHeader.toSerializedData());

        execute(request, response -> {
            Utils.log(this, "response : " + response);
            DashboardGraphReport report = ParseManager.parse(response, DashboardGraphReport.class);
            if (report.status) {
                onResponse.onResponse(report);
            } else {
                showAlert(report.message);
            }
        });
    }

    /**
     * Summit counterpart of getDynamicDashboardGraphReport. It always uses the summit path from
     * the integration constants.
     */
    public void getDynamicSummitDashboardGraphReport(RequestDashboardInternalGraph d, String timeType, OnResponse<DashboardGraphReport> onResponse) {
        final long currentTime = System.currentTimeMillis();
        String signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getSummitOigMethodUrl() + timeType;
        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), signatureUrl, d.salon_id, "");
        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(signature.createStr(currentTime)), String.valueOf(currentTime), "1.0");
        Request request = Request.postRawRequest(signature.completeUrl(), d.toSerializedData());
        Utils.log("header.toSerializedData() : " + requestHeader.toSerializedData());
        request.setHeader(requestHeader.toSerializedData());

        execute(request, response -> {
            Utils.log(this, "response : " + response);
            DashboardGraphReport report = ParseManager.parse(response, DashboardGraphReport.class);
            if (report.status) {
                onResponse.onResponse(report);
            } else {
                showAlert(report.message);
            }
        });
    }

    /**
     * The caller supplies the path, and timeType is appended to it before signing.
     */
    public void getDynamicStaffDashboardGraphReport(RequestDashboardInternalGraph d, String signatureUrl, String timeType, final OnResponse<DashboardGraphReport> onResponse) {
        final long currentTime = System.currentTimeMillis();
        RequestSignature signature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), signatureUrl + timeType, d.salon_id, "");
        RequestHeader requestHeader = new RequestHeader(signature.createAndEncrypt(signature.createStr(currentTime)), String.valueOf(currentTime), "1.0");
        Request request = Request.postRawRequest(signature.completeUrl(), d.toSerializedData());
        request.setHeader(requestHeader.toSerializedData());

        execute(request, response -> {
            DashboardGraphReport report = ParseManager.parse(response, DashboardGraphReport.class);
            if (report.status) {
                onResponse.onResponse(report);
            } else {
                showAlert(report.message);
            }
        });
    }

    /**
     * Signed staff-dashboard request. methodUrl is appended to the staff path, and the salon id
     * used for signing comes from getSalon_Id().
     */
    public void getDynamicStaffReportData(RequestStaffReport baseRequest, String methodUrl, final OnResponse<DynamicReportResponse> onResponse) {
        final long currentTime = System.currentTimeMillis();

        Utils.log(this, "timeType : " + methodUrl);
        Utils.log("baseRequest.toSerializedData() : " + baseRequest.toSerializedData());
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.salon_id);
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.getSalon_Id());

        String signatureUrl = (UserManager.getMySalon().isDynamicIntegration() ? UserManager.getInstance().getGetReportsWsConfigVo().getData().getStaffDashboard().getMethodUrl() : UserManager.getMySalon().getIntegrationTypeConstants().getSdMethodUrl()) + methodUrl;

        RequestSignature requestSignature =
                new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"),
                        signatureUrl, baseRequest.getSalon_Id(), "");
        RequestHeader requestHeader =
                new RequestHeader(
                        requestSignature.createAndEncrypt(
                                requestSignature.createStr(currentTime)),
                        String.valueOf(currentTime), "1.0");

        Request request = Request.postRawRequest(requestSignature.completeUrl(), baseRequest.toSerializedData());
        request.setHeader(requestHeader.toSerializedData());
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                DynamicReportResponse dashboardResponse =
                        ParseManager.parse(s, DynamicReportResponse.class);
                Utils.log(RequestManager.this, "dashboardResponse : " + dashboardResponse);
                if (dashboardResponse.status) {
                    onResponse.onResponse(dashboardResponse);
                } else {
                    showAlert(dashboardResponse.message);
                }
            }
        });
    }

    /**
     * Summit counterpart of getDynamicStaffReportData, with timeType appended to the summit staff
     * path.
     */
    public void getDynamicSummitStaffReportData(RequestStaffReport baseRequest, String timeType, OnResponse<DynamicSummitReportResponse> onResponse) {
        final long currentTime = System.currentTimeMillis();
        Utils.log(this, "timeType : " + timeType);
        Utils.log("baseRequest.toSerializedData() : " + baseRequest.toSerializedData());
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.salon_id);
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.getSalon_Id());
        String signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getSummitSdMethodUrl() + timeType;
        RequestSignature requestSignature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), signatureUrl, baseRequest.getSalon_Id(), "");
        RequestHeader requestHeader = new RequestHeader(requestSignature.createAndEncrypt(requestSignature.createStr(currentTime)), String.valueOf(currentTime), "1.0");
        Request request = Request.postRawRequest(requestSignature.completeUrl(), baseRequest.toSerializedData());
        request.setHeader(requestHeader.toSerializedData());
        execute(request, response -> {
            DynamicSummitReportResponse detailsResponse = ParseManager.parse(response, DynamicSummitReportResponse.class);
            if (detailsResponse.status) {
                onResponse.onResponse(detailsResponse);
            } else {
                showAlert(detailsResponse.message);
            }
        });
    }

    /**
     * Weekly counterpart, with timeType appended to the weekly staff path.
     */
    public void getDynamicWeeklyStaffReportData(RequestStaffReport baseRequest, String timeType, OnResponse<DynamicWeeklyReportResponse> onResponse) {
        final long currentTime = System.currentTimeMillis();
        Utils.log(this, "timeType : " + timeType);
        Utils.log("baseRequest.toSerializedData() : " + baseRequest.toSerializedData());
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.salon_id);
        Utils.log("((RequestStaffReport)baseRequest).salon_id : " + baseRequest.getSalon_Id());
        String signatureUrl = UserManager.getMySalon().getIntegrationTypeConstants().getWeeklySdMethodUrl() + timeType;

        RequestSignature requestSignature = new RequestSignature(Globals.loadPreferences(activityContext, "new_reports_url"), signatureUrl, baseRequest.getSalon_Id(), "");
        RequestHeader requestHeader = new RequestHeader(requestSignature.createAndEncrypt(requestSignature.createStr(currentTime)), String.valueOf(currentTime), "1.0");
        Request request = Request.postRawRequest(requestSignature.completeUrl(), baseRequest.toSerializedData());
        request.setHeader(requestHeader.toSerializedData());

        execute(request, response -> {
            DynamicWeeklyReportResponse pojo = ParseManager.parse(response, DynamicWeeklyReportResponse.class);
            if (pojo.status) {
                onResponse.onResponse(pojo);
            } else {
                showAlert(pojo.message);
            }
        });
    }

    /**
     * Unlike getDashboardReport, this allows a null salon and forwards the parsed report without
     * checking its status.
     */
    public void getDashboardReportForWear(BaseRequest baseRequest,
                                          @TimeType String type, OnResponse<DashboardReport> response) {
        String url = Config.urlDashboardReport(type);
        if (UserManager.getMySalon() != null
                && UserManager.getMySalon().isMillennium())
            url = Config.urlDashboardReportMil(type);

        execute(Request.postRawRequest(url, baseRequest.toData()), res -> {
            Log.e("Request manager", "response string is" + res);
            DashboardReport reportt = ParseManager.parse(res,
                    DashboardReport.class);
            if (response != null) {

                response.onResponse(reportt);
            }
        });
    }

    /**
     * Builds the same internal-graph path as getDynamicDashboardGraphReport but sends it unsigned,
     * under the reports prefix, with toData() as the body.
     */
    public void getDashboardGraphReport(BaseRequest baseRequest, String timeType, final OnResponse<DashboardGraphReport> onResponse) {
        String ownerInternalGraphsUrl = (UserManager.getMySalon().isDynamicIntegration() ? UserManager.getInstance().getGetReportsWsConfigVo().getData().getOwnerInternal().getMethodUrl() : UserManager.getMySalon().getIntegrationTypeConstants().getOigMethodUrl()) + timeType;
        String url = Config.getNewOrOldReportsPrefixUrl(activityContext) + ownerInternalGraphsUrl;
        Utils.log(this, "ownerInternalGraphsUrl : " + url);
        execute(Request.postRawRequest(url, baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String res) {
                DashboardGraphReport report = ParseManager.parse(res, DashboardGraphReport.class);
                if (report.status) {
                    onResponse.onResponse(report);
                } else {
                    showAlert(report.message);
                }
            }
        });

    }

    /**
     * With an image, posts multipart with the file under "specialsImage" and the request as JSON
     * fields. Otherwise it posts sr.toData() raw. The response is forwarded whatever its status.
     */
    public void addSpecial(SpecialsRequest sr, File image, final OnResponse<BaseResponse> onResponse) {
        String url = Config.urlOwnerAddSpecial();
        Utils.log(this, "url : " + url);
        Utils.log(this, "sr.toJson() : " + sr.toJson());
        Request request;
        if (image != null) {
            request = Request.postFileUpload(url, "specialsImage", image, sr.toJson());
        } else {
            request = Request.postRawRequest(url, sr.toData());
        }
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, BaseResponse.class));
            }
        });
    }

    /**
     * The parsed list is forwarded without any status check.
     */
    public void getOwnerSpecials(SpecialsRequest sr, final OnResponse<SpecialsResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlOwnerSpecialsList(), sr.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, SpecialsResponse.class));
            }
        });
    }

    /**
     * Same upload rules as addSpecial, sent to the update URL.
     */
    public void updateSpecial(SpecialsRequest sr, File image, final OnResponse<BaseResponse> onResponse) {
        String url = Config.urlOwnerUpdateSpecial();
        Request request;
        if (image != null) {
            request = Request.postFileUpload(url, "specialsImage", image, sr.toJson());
        } else {
            request = Request.postRawRequest(url, sr.toData());
        }
        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, BaseResponse.class));
            }
        });

    }

    /**
     * The parsed response is forwarded without any status check.
     */
    public void deleteSpecial(SpecialsRequest sr, final OnResponse<BaseResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlOwnerDeleteSpecial(), sr.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, BaseResponse.class));
            }
        });
    }

    /**
     * The page number is part of the URL, so each page is a separate GET.
     */
    public void getOwnerAppReviews(String salonId, int page, final OnResponse<ReviewsResponse> onResponse) {
        execute(Request.getRequest(Config.urlOwnerAppReviewsList(salonId, page)), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, ReviewsResponse.class));
            }
        });
    }

    public void updateDeleteReview(ReviewRequest reviewRequest, final OnResponse<BaseResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlOwnerAppReviewUpdateDelete(), reviewRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, BaseResponse.class));
            }
        });
    }

    /**
     * A false status shows the server's message instead of calling back.
     */
    public void getOwnerAlerts(BaseRequest baseRequest, final OnResponse<AlertsResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlOwnerAlerts(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                AlertsResponse response = ParseManager.parse(s, AlertsResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                } else {
                    showAlert(response.message);
                }
            }
        });
    }

    /**
     * alertTo 0 selects the client alert URL and 1 the staff one. Any other value leaves url
     * empty.
     */
    public void sendAlert(int alertTo, AlertRequest alertRequest, final OnResponse<BaseResponse> onResponse) {
        String url = "";
        switch (alertTo) {
            case 0:
                url = Config.urlSendClientAlert();
                break;
            case 1:
                url = Config.urlSendStaffAlert();
                break;
        }
        execute(Request.postRawRequest(url, alertRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, BaseResponse.class));
            }
        });
    }

    /**
     * Forwards the parsed chats whatever their status.
     */
    public void getRecentChats(BaseRequest baseRequest, final OnResponse<ChatsResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlRecentChats(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                ChatsResponse messageResponse = ParseManager.parse(s, ChatsResponse.class);
                onResponse.onResponse(messageResponse);
            }
        });
    }

    /**
     * A false status is silent, with no callback and no alert.
     */
    public void getRecentChatsUnreadCount(BaseRequest baseRequest, final OnResponse<ChatsResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlRecentChatsUnreadCount(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                ChatsResponse chatsResponse = ParseManager.parse(s, ChatsResponse.class);
                if (chatsResponse.status) {
                    onResponse.onResponse(chatsResponse);
                }
            }
        });
    }

    /**
     * A false status is silent.
     */
    public void getChatUsers(BaseRequest baseRequest, final OnResponse<OtherStaffResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlChatOtherStaff(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                OtherStaffResponse response = ParseManager.parse(s, OtherStaffResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                }
            }
        });
    }

    /**
     * The conversationId goes into the URL, and the request supplies the body.
     */
    public void getChatMessagesHistory(int conversationId, MessagesHistoryRequest request, OnResponse<MessagesHistoryResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlChatConversationHistory(conversationId), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, MessagesHistoryResponse.class));
            }
        });

    }

    public void sendChatMessage(MessageSentRequest request, OnResponse<MessageSentResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlChatSendMessage(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, MessageSentResponse.class));
            }
        });
    }

    /**
     * The raw body goes straight to the caller.
     */
    public void switchLogin(BaseRequest request, OnResponse<String> response) {
        execute(Request.postRawRequest(Config.switchLoging(), request.toData()), response);
    }

    /**
     * Joins the two lists from the response, regular appointments first and then the other
     * appointments.
     */
    public void getTodayOnwardFutureAppointments(String salonId, final BaseRequest baseRequest, final OnResponse<List<Appointment>> onResponse) {
        execute(Request.postRawRequest(Config.urlAppointmentsTodayOnwardsFuture(salonId), baseRequest.toData()), (OnResponse<String>) s -> {

            AppointmentsResponse res = ParseManager.parse(s, AppointmentsResponse.class);
            List<Appointment> apps = new ArrayList<>();
            apps.addAll(res.getAppointments());
            apps.addAll(res.getOtherAppointments());
            onResponse.onResponse(apps);
        });
    }

    /**
     * Uses the current salon's id. A failed response shows its message instead of calling back.
     */
    public void getOnlineBookingServiceTypes(final OnResponse<List<BookingServiceType>> onResponse) {
        execute(Request.getRequest(Config.urlBookingServiceTypes(UserManager.getMySalon().salonId)), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BookingServiceTypesResponse response = ParseManager.parse(s, BookingServiceTypesResponse.class);

                if (response.isSuccess()) {
                    onResponse.onResponse(response.getServiceTypes());
                } else {
                    showAlert(response.getMessage());
                }
            }
        });
    }

    /**
     * The params map is posted as it stands to the current salon's services URL.
     */
    public void getBookingServices(HashMap<String, String> params, final OnResponse<List<BookingService>> onResponse) {

        execute((Request.postRawRequest(Config.urlBookingServices(UserManager.getMySalon().salonId), params)), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BookingServicesResponse response = ParseManager.parse(s, BookingServicesResponse.class);
                if (response.isSuccess()) {
                    onResponse.onResponse(response.getServices());
                } else {
                    showAlert(response.getMessage());
                }
            }
        });
    }

    /**
     * Sends only the service id, under the key "service_iid".
     */
    public void getBookingServiceProviders(BookingService service, final OnResponse<List<BookingServiceProvider>> onResponse) {
        String url = Config.urlBookingServiceProviders(UserManager.getMySalon().salonId);
        HashMap<String, String> map = new HashMap<>();
        map.put("service_iid", service.getServiceId());

        execute(Request.postRawRequest(url, map), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BookingServiceProvidersResponse response = ParseManager.parse(s, BookingServiceProvidersResponse.class);
                if (response.isSuccess()) {
                    onResponse.onResponse(response.getServiceProviders());
                } else {
                    showAlert(response.getMessage());
                }
            }
        });
    }

    /**
     * Always uses the reschedule openings URL, unlike getBookingOpenings, and forwards the
     * response whatever its content.
     */
    public void getReschduleBookingOpenings(OnlineAppointment appointment, final OnResponse<OpeningResponse> onResponse) {
        String url = Config.urlBookingOpeningsReschdule(UserManager.getMySalon().salonId);
        final Request request = Request.postRawRequest(url, appointment.toRequest().toData());

        execute(request, new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                OpeningResponse response = ParseManager.parse(s, OpeningResponse.class);
                onResponse.onResponse(response);
            }
        });

    }

    /**
     * The static Utils.mbooleanReschdule flag, read at call time, picks the reschedule or the
     * normal openings URL.
     */
    public void getBookingOpenings(OnlineAppointment appointment, final OnResponse<OpeningResponse> onResponse) {

        String url;
        if (Utils.mbooleanReschdule) {
            url = Config.urlBookingOpeningsReschdule(UserManager.getMySalon().salonId);
        } else {
            url = Config.urlBookingOpenings(UserManager.getMySalon().salonId);
        }
        final Request request = Request.postRawRequest(url, appointment.toRequest().toData());

        System.out.println("online book url: " + url);
        System.out.println("online book data: " + appointment.toRequest().toData());
        execute(request, new OnResponse<String>() {

            @Override
            public void onResponse(String s) {
                OpeningResponse response = ParseManager.parse(s, OpeningResponse.class);
                onResponse.onResponse(response);
            }

        });
    }

    public void bookAppointment(BookRequest bookRequest, final OnResponse<String> onResponse) {

        // The same static flag picks between a fixed confirmation URL and the salon's booking URL.
        String url;
        if (Utils.mbooleanReschdule) {
            url = "https://booking-api.example/API/bookingconfirmation/" + UserManager.getMySalon().salonId;
        } else {
            url = Config.urlBookingAppointment(UserManager.getMySalon().salonId);
        }
        Utils.log(this, "new Gson().toJson(bookRequest) : " + new Gson().toJson(bookRequest));
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Round-trips bookRequest through Gson into a HashMap<String, String> so that its fields
        // can be posted as flat parameters.
        Request request = Request.postRawRequest(url, (HashMap<String, String>) new Gson().fromJson((new Gson().toJson(bookRequest)), type));

        execute(request, onResponse);
    }

    /**
     * A false status shows the server's message instead of calling back.
     */
    public void getBadges(BaseRequest request, final OnResponse<BadgesResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlBadges(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BadgesResponse response = ParseManager.parse(s, BadgesResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                } else {
                    showAlert(response.message);
                }
            }
        });
    }

    public void rewardBadge(RequestRewardBadge request, final OnResponse<BaseResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlRewardBadge(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BaseResponse response = ParseManager.parse(s, BaseResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                } else {
                    showAlert(response.message);
                }
            }
        });
    }

    /**
     * Parsed by ParseManager.parseLoginResponse rather than the generic parse. A failure shows the
     * response's error text.
     */
    public void login(LoginRequest request, final OnResponse<LoginResponse> responseVO) {
        execute(Request.postRawRequest(Config.urlLogin(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {

                LoginResponse response = ParseManager.parseLoginResponse(s);

                if (response.isSuccess()) {
                    responseVO.onResponse(response);
                } else {
                    showAlert(response.getError());
                }
            }
        });
    }

    /**
     * A false status shows the server's message.
     */
    public void getSalonLocationsAndUsers(BaseRequest baseRequest, final OnResponse<LocationBasedStaffResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlLocationBasedStaff(), baseRequest.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                LocationBasedStaffResponse response = ParseManager.parse(s, LocationBasedStaffResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                } else {
                    showAlert(response.message);
                }
            }
        });
    }

    /**
     * Posts to a fixed endpoint. A false status is silent.
     */
    public void getAppointmentsLocations(AppointmentLocationRequest request, final OnResponse<AppointmentLocationInfoResponse> onResponse) {
        String url = "https://provider-api.example/wsprovider/getMultiLocationsForStaff";

        Utils.log(this, "url : " + url);
        Utils.log(this, "request.toData() : " + request.toData());
        execute(Request.postRawRequest(url, request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Utils.log(this, "response :" + s);
                AppointmentLocationInfoResponse response = ParseManager.parse(s, AppointmentLocationInfoResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                }
            }
        });
    }

    /**
     * The three ids form the URL path. A false status shows "No appointments found" directly on
     * the activity, without the flag check.
     */
    public void getShowTravellerDetails(String salon_id, String client_id, String traveller_id, ShowTravellerRequest request, final OnResponse<ShowTravellerResponse> onResponse) {
        String url = "https://provider-api.example/wsprovider/get_other_staff_client_appts_with_previous_services/" + salon_id + "/" + client_id + "/" + traveller_id;
        Utils.log(this, "url : " + url);
        Utils.log(this, "request.toData() : " + request.toData());
        execute(Request.postRawRequest(url, request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Utils.log(this, "response :" + s);
                ShowTravellerResponse response = ParseManager.parse(s, ShowTravellerResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                } else {
                    ((BaseActivity) activityContext).showAlert("No appointments found");
                }
            }
        });

    }

    /**
     * Moves the salon id out of the body and into the URL path. For a salon_id of "42", the URL is
     * logout() plus "/42" and the body carries an empty salon_id. The id must be read before it is
     * cleared, and the caller's object keeps the empty value afterwards.
     */
    public void logout(BaseRequest request, final OnResponse<BaseResponse> response) {
        String url = Config.logout() + "/" + request.salon_id;
        request.salon_id = "";
        execute(Request.postRawRequest(url, request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BaseResponse response1 = ParseManager.parse(s, BaseResponse.class);
                if (response1.status) {

                    response.onResponse(response1);
                } else {
                    showAlert(response1.message);
                }

            }
        });

    }

    /**
     * Forwards the parsed groups whatever their status.
     */
    public void groupChatsList(BaseRequest request, final OnResponse<GroupChatsResponse> response) {

        execute(Request.postRawRequest(Config.urlGroupList(), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                GroupChatsResponse response1 = ParseManager.parse(s, GroupChatsResponse.class);
                response.onResponse(response1);
            }
        });
    }

    /**
     * The conversationId is placed into the group-conversation URL.
     */
    public void getGroupChatMessagesHistory(int conversationId, GroupMessagesHistoryRequest request, OnResponse<GroupMessagesHistoryResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlReadGroupConversation("10", conversationId), request.toData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                onResponse.onResponse(ParseManager.parse(s, GroupMessagesHistoryResponse.class));
            }
        });

    }

    /**
     * Saves into the directory FileUtils returns for name and "Documents", using the file name
     * FileUtils takes from the URL.
     */
    public void downloadFile(String name, String url, final OnResponse<String> onResponse) {
        File dir = FileUtils.getDirectory(name, "Documents");
        URL url1 = null;
        File file = null;
        try {
            url1 = new URL(url);
            String fileName = FileUtils.getFileName(url1);
            file = new File(dir, fileName);
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a bad URL lands here. file stays null,
            // no request is sent and the callback is never called.
            e.printStackTrace();
        }
        if (file != null)
            execute(Request.downloadFileRequest(url, file), onResponse);
    }

    /**
     * Sends a GET with both ids in the URL. A failure shows the response's error text.
     */
    public void deleteProduct(String salonId, String productId, final OnResponse<BaseLoginResponse> response) {
        execute(Request.getRequest(Config.urlDeleteProduct(salonId, productId)), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BaseLoginResponse baseLoginResponse = ParseManager.parse(s, BaseLoginResponse.class);
                if (baseLoginResponse.isSuccess()) {
                    response.onResponse(baseLoginResponse);
                } else {
                    showAlert(baseLoginResponse.getError());
                }
            }
        });
    }

    /**
     * ProfileRequest builds the whole request from the URL, the user and the salon id. The raw
     * body goes to the caller.
     */
    public void editProfile(User user, String salonId, final OnResponse<String> response) {

        String url = Config.urlEditProfile(user.staffId);
        execute(new ProfileRequest().toRequest(url, user, salonId), response);
    }

    /**
     * product may be null. toRequest can throw JSONException while building the body; that is
     * reported through handleError(Throwable) and nothing is sent.
     */
    public void editProfile(User user, @Nullable Product product, final OnResponse<String> response) {

        String url = Config.urlEditProfile(user.staffId);
        try {
            execute(new ProfileRequest().toRequest(url, user, product), response);
        } catch (JSONException e) {
            e.printStackTrace();
            handleError(e.fillInStackTrace());
        }
    }

    /**
     * The current salon's event module id is part of the URL.
     */
    public void addEvent(Event event, OnResponse<BaseResponse> onResponse) {
        execute(Request.postRawRequest(Config.urlAddEvent(UserManager.getMySalon().salonId, UserManager.getMySalon().eventModuleId), new EventAddUpdateRequest(event).toSerializedData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BaseResponse response = ParseManager.parse(s, BaseResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                } else {
                    showAlert(response.message);
                }
            }
        });
    }

    /**
     * The event's own id selects which event is updated.
     */
    public void updateEvent(Event event, OnResponse<BaseResponse> onResponse) {
        String url = Config.urlUpdateEvent(UserManager.getMySalon().salonId, UserManager.getMySalon().eventModuleId, event.getEventId());
        execute(Request.postRawRequest(url, new EventAddUpdateRequest(event).toSerializedData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                Utils.log(this, "url : " + url);
                Utils.log(this, "s : " + s);
                BaseResponse response = ParseManager.parse(s, BaseResponse.class);
                if (response.status) {
                    onResponse.onResponse(response);
                } else {
                    showAlert(response.message);
                }
            }
        });
    }

    /**
     * Forwards the parsed formulas whatever their status.
     */
    public void loadFormulas(BaseRequest request, final OnResponse<FormulasResponse> onResponse) {

        execute(Request.postRawRequest(Config.urlFormulas(), request.toSerializedData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                FormulasResponse response = ParseManager.parse(s, FormulasResponse.class);

                onResponse.onResponse(response);
            }
        });
    }

    /**
     * Delete goes through the same runner as add and update, with the hours id in the URL.
     */
    public void deleteHours(HoursRequest request, String hoursId, OnResponse<BaseLoginResponse> response) {
        executeHoursRequest(Config.urlDeleteHours(hoursId), request, response);
    }

    /**
     * Shared by deleteHours and addOrUpdateHours. A false isSuccess shows the response's error
     * text.
     */
    public void executeHoursRequest(String url, HoursRequest request, final OnResponse<BaseLoginResponse> onResponse) {

        execute(Request.postRawRequest(url, request.toSerializedData()), new OnResponse<String>() {
            @Override
            public void onResponse(String s) {
                BaseLoginResponse response = ParseManager.parse(s, BaseLoginResponse.class);
                if (response.isSuccess()) {
                    onResponse.onResponse(response);
                } else {
                    showAlert(response.getError());
                }
            }
        });

    }

    /**
     * An empty or null hoursId adds hours for the current staff member. Any other value updates
     * that entry.
     */
    public void addOrUpdateHours(HoursRequest request, String hoursId, OnResponse<BaseLoginResponse> response) {
        String url = Config.urlAddHours(UserManager.getCurrentUser().staffId);
        if (!TextUtils.isEmpty(hoursId))
            url = Config.urlUpdateHours(hoursId);
        executeHoursRequest(url, request, response);
    }

    /**
     * The caller builds the request. This method only runs it and checks the status.
     */
    public void uploadSocialMediaFile(final Request request, final OnResponse<BaseResponse> onResponse) {
        execute(request, s -> {
            BaseResponse response = ParseManager.parse(s, BaseResponse.class);
            if (response.status) {
                onResponse.onResponse(response);
            } else {
                showAlert(response.message);
            }
        });
    }

    public void postMessageForPushNotification(PushMessageRequest request) {
        // Both flags are saved first. They are turned off for this call only when progress was on.
        boolean showProgress = this.showProgress;
        boolean showAlert = this.showAlert;
        // If progress was already off, showAlert is also left as it was.
        if (showProgress) {
            this.showProgress = false;
            this.showAlert = false;
        }
        execute(Request.postRawRequest(Config.postPushUrl(), request.toSerializedData()), result -> {
            // The saved values are written back to both flags, and only when a response
            // arrives. After a transport error this callback does not run, and the flags keep
            // whatever the call set.
            this.showProgress = showProgress;
            this.showAlert = showAlert;
        });
    }

    /**
     * On a false status, it dismisses progress again and shows a toast directly, without checking
     * the flags.
     */
    public void getAllMyConversationsHistory(BaseRequest request, OnResponse<List<com.cybetor.models.chat.Message>> onResponse) {
        execute(Request.postRawRequest(Config.urlAllConversations(), request.toData()), result -> {
            MessagesHistoryResponse historyResponse = ParseManager.parse(result, MessagesHistoryResponse.class);
            if (historyResponse.status) {
                onResponse.onResponse(historyResponse.messages);
            } else {
                ((BaseActivity) activityContext).dismissProgress();
                ((BaseActivity) activityContext).showToast("No Conversation Found");
            }
        });
    }


    public void getSharedProfileData(Request request) {

    }

    /**
     * Posts the sign-up request to a fixed URL that carries the salon id. The raw body goes to the
     * caller.
     */
    public void getSighUpResponse(RequestSignUp request, final OnResponse<String> onResponse) {

        String url = "https://provider-api.example/online_booking_api/userregister/" + UserManager.getMySalon().salonId;
        execute(Request.postRawRequest(url, request.toData()), onResponse);

    }

    /**
     * Posts the cancel request to a fixed URL that carries the salon id. The raw body goes to the
     * caller.
     */
    public void getcancelAppoinmentResponse(RequestCancelAppointment request, final OnResponse<String> onResponse) {

        String url = "https://booking-api.example/API/cancelappointment/" + UserManager.getMySalon().salonId;
        execute(Request.postRawRequest(url, request.toData()), onResponse);

    }

    public void getRescheduleAppoinmentResponse(RequestCancelAppointment request, final OnResponse<String> onResponse) {
        String url = "https://booking-api.example/API/cancelappointment/" + UserManager.getMySalon().salonId;

        execute(Request.postRawRequest(url, request.toData()), onResponse);

    }

    /**
     * Posts bookRequest.toData() to the badge-deletion URL for the current salon, and the raw body
     * goes to the caller.
     */
    public void deletebadge(BookRequest bookRequest, final OnResponse<String> onResponse) {
        String url = "https://provider-api.example/wsprovider/deleteBadge/" + UserManager.getMySalon().salonId;

        execute(Request.postRawRequest(url, bookRequest.toData()), onResponse);

    }


    /**
     * Runs POST on an AsyncTask worker instead of RequestTask. onPreExecute and onPostExecute run
     * on the main thread, so progress and the callback stay on the UI thread while POST blocks the
     * worker. Transport errors never reach handleError.
     */
    public void sendJsonObjectString(final String url, final String jsonData, final OnResponse<NormalResponseVo> onResponse) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                showProgress();
            }

            @Override
            protected String doInBackground(Void... aVoid) {

                return POST(url, jsonData);
            }

            @Override
            protected void onPostExecute(String result) {
                Utils.log(this, "result : " + result);
                handleResponse();

                // POST returns an empty string on failure, and Gson returns null for empty input,
                // so the callback can receive null.
                NormalResponseVo responseVo = new Gson().fromJson(result, NormalResponseVo.class);
                onResponse.onResponse(responseVo);
            }
        }.execute();
    }

    /**
     * Blocking call that must not run on the main thread. It returns the body as one string, an
     * empty string if any exception was thrown, or "Did not work!" when the entity has no content
     * stream.
     */
    public String POST(String url, String jsonData) {
        InputStream inputStream = null;
        String result = "";
        HttpClient httpclient = null;
        try {

            // create HttpClient
            httpclient = new DefaultHttpClient();
            // make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);

            // add JSON content to POST request body
            HttpEntity httpEntity = new StringEntity(jsonData);
            httpPost.setEntity(httpEntity);

            // set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);
            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();
            // Logs the stream object itself, not its contents.
            Utils.log(this, "inputStream : " + inputStream);

            // convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {

            Utils.log(this, "e.getMessage() : " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Releases the stream and then the client's connection manager whether or not the call
            // succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Joins lines without separators, because readLine strips line ends, so "a\nb" becomes "ab".
     * The reader uses the default charset.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

}
