/*
 * Turns app, device and report data into lists of Zendesk CustomField values and text summaries.
 * It also maps numeric report-type codes to tag strings and drives the Zendesk SDK for identity,
 * push registration and opening a request view. Every method is static and reads shared state from
 * Globals and AppState rather than holding its own. Both field builders handle location the same
 * way: a missing point or a zero coordinate produces a fallback text instead of a coordinate pair.
 */
package com.dorvetec.ohbike.model.zendesk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.config.AppState;
import com.dorvetec.ohbike.config.GeoPoint;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.config.ReportInfo;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.requests.ViewRequestActivity;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds Zendesk ticket fields and summaries, and sets up SDK identity and push. Field builders
 * need Globals.initAll to have run, since Globals.appInfo and user are read without null
 * checks.
 */
public class ZendeskHelper {

    /**
     * Builds general ticket fields for the given email: device brand, model and OS release, app
     * version, user id and location, in that order.
     */
    public static ArrayList buildCustomFields(String email, GeoPoint location) {
        // These stay at 0 when location is null, which selects the fallback text below.
        double latitude = 0, longitude = 0;
        if (location != null) {
            latitude = location.latitude;
            longitude = location.longitude;
        }
        ArrayList customFields = new ArrayList();
        customFields.add(new CustomField(ZendeskFieldIds.emailField, email));
        customFields.add(new CustomField(ZendeskFieldIds.phoneBrandField, Build.BRAND));
        customFields.add(new CustomField(ZendeskFieldIds.phoneModelField, Build.MODEL));
        customFields.add(new CustomField(ZendeskFieldIds.phoneVersionField, Build.VERSION.RELEASE));
        customFields.add(new CustomField(ZendeskFieldIds.appVersionField, Globals.appInfo.appVersion));
        // Concatenating with an empty string turns the user id into text whatever its type.
        customFields.add(new CustomField(ZendeskFieldIds.userIdField,""+Globals.user.userId));
        // Both coordinates must be non-zero, so a point such as 52.37, 0.0 is reported as no
        // location.
        if (latitude != 0 && longitude != 0) {
            customFields.add(new CustomField(ZendeskFieldIds.locationField, latitude + "," + longitude));
        } else {
            customFields.add(new CustomField(ZendeskFieldIds.locationField, "Location:" + "can not get device location"));
        }
        return customFields;
    }

    /**
     * Maps each integer in reportTypes to a tag by indexing typeVals. For example, input [2, 5]
     * returns the tags at entries 2 and 5, in input order. An empty array returns an empty list.
     */
    public static List parseReportTypes(JSONArray reportTypes) {
        // Codes 15 and 16 share a tag, as do 14, 17 and 18, so distinct codes can give duplicate
        // tags.
        String typeVals[] = {"",
                "locked_but_still_charging", //1
                "trip_started_on_phone_but_bike_still_locked", //2
                "unauthorized_lock", //3
                "other", //4
                "chain", //5
                "qr_code", //6
                "handlebar", //7
                "bell", //8
                "pedal", //9
                "brakes", //10
                "tires", //11
                "seat", //12
                "other3", //13
                "troublesome",   //14
                "within_a_building", //15
                "within_a_building", //16
                 "troublesome", //17
                 "troublesome", //18
                 "on_an_excluded_area", //19
                "other4", //20
        };

        int typesLength = reportTypes.length();
        List tags = new ArrayList();
        for (int i = 0; i < typesLength; i++) {
            try {
                // A non-integer entry throws here, and an index below 0 or above 20 throws on the
                // array read. Both cases are caught and printed, that entry is skipped and the
                // loop goes on, so [3, 42] gives one tag.
                int valIdx = reportTypes.getInt(i);
                String tag = typeVals[valIdx];
                tags.add(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tags;
    }

    /**
     * Performs the same lookup as parseReportTypes with the scooter table. Codes 5 to 16 name
     * scooter parts, and codes up to 24 are accepted.
     */
    public static List parseScooterReportTypes(JSONArray reportTypes) {
        // Entries 1 to 4 hold no tag text, yet codes 1 to 4 still add an entry to the result.
        String typeVals[] = {"",
                "", //1
                "", //2
                "", //3
                "", //4
                "leftbrakescooter", //5
                "rightbrakescooter", //6
                "left_mirrorscooter", //7
                "right_mirrorscooter", //8
                "acceleratorscooter", //9
                "topcasescooter", //10
                "frontirescooter", //11
                "reartirescooter", //12
                "hemletscooter1", //13
                "seatscooter",   //14
                "kickstandscooter", //15
                "enginescooter", //16
                "other6", //17
                "troublesome", //18
                "within_a_building", //19
                "within_a_building", //20
                "troublesome", //21
                "troublesome", //22
                "on_an_excluded_area", //23
                "other4", //24
        };

        int typesLength = reportTypes.length();
        List tags = new ArrayList();
        for (int i = 0; i < typesLength; i++) {
            try {
                int valIdx = reportTypes.getInt(i);
                // Out-of-range or non-integer entries are caught below and skipped, as in
                // parseReportTypes.
                String tag = typeVals[valIdx];
                tags.add(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tags;
    }

    /**
     * Starts the SDK's request view for one request, passing the id in the intent extra requestId.
     * The same context both builds the intent and starts it.
     */
    public static void openRequest(Context activity, String requestId) {
        Intent viewRequestIntent = new Intent(activity, ViewRequestActivity.class);
        viewRequestIntent.putExtra("requestId", requestId);
        activity.startActivity(viewRequestIntent);
    }

    /**
     * A boolean resource picks a JWT identity or an anonymous one. The anonymous identity carries
     * user details only when Globals.user is set.
     */
    public static void setupIdentity(Context context) {
        Identity identity = null;
        // The flag comes from the app's resources, not from user state.
        boolean isJwtIdentity = AppUtils.getBooleanResource(context, R.string.zendesk_is_jwt);
        if (isJwtIdentity) {
            // Uses the JWT stored under zendeskJwtIdentity, or an empty string when none was
            // saved.
            String jwtString = (String) PreferenceStore.get(context, "zendeskJwtIdentity", "");
            identity = new JwtIdentity(jwtString);
            ZendeskConfig.INSTANCE.setIdentity(identity);
        } else {
            if (Globals.user != null) {
                // The name identifier is the user id as text and the email identifier is the
                // account field.
                identity = new AnonymousIdentity.Builder()
                        .withNameIdentifier(String.valueOf(Globals.user.userId))
                        .withEmailIdentifier(Globals.user.account)   // User email
                        .build();
                ZendeskConfig.INSTANCE.setIdentity(identity);
            } else {
                // Without a user, the identity carries no details.
                identity = new AnonymousIdentity.Builder()
                        .build();
                ZendeskConfig.INSTANCE.setIdentity(identity);
            }

        }


    }

    /**
     * Registers this device token for Zendesk push. The outcome is only logged: the identifier on
     * success or the response body on failure.
     */
    public static void enablePush(String deviceToken) {
        ZendeskConfig.INSTANCE.enablePushWithIdentifier(deviceToken,
                new ZendeskCallback<PushRegistrationResponse>() {
                    @Override
                    public void onSuccess(PushRegistrationResponse pushRegistrationResponse) {
                        LogBuffer.logDebug("dadas", pushRegistrationResponse.getIdentifier());
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        LogBuffer.logDebug("dadas", errorResponse.getResponseBody());
                    }
                });
    }

    public static void disablePush(Context mContext) {
        // Unregisters push for the JWT stored under zendeskJwtIdentity, which is empty when none
        // was saved. Success does nothing and failure only logs the response body.
        String jwtIdentity = (String) PreferenceStore.get(mContext, "zendeskJwtIdentity", "");
        LogBuffer.logDebug("sda", "disable push");
        ZendeskConfig.INSTANCE.disablePush(jwtIdentity, new ZendeskCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                LogBuffer.logDebug("sda", errorResponse.getResponseBody());
            }
        });
    }

    /**
     * Appends a readable summary to reportContent without clearing it, and returns the ticket
     * fields. reportType, region, account and Globals.user.userChooseArea must be non-null.
     */
    public static ArrayList buildRequestBody(ReportInfo reportInfo, StringBuffer reportContent, String account) {


        // These stay 0 without a location, which selects the fallback location text at the end.
        double latitude = 0, longitude = 0;
        if (reportInfo.location != null) {
            latitude = reportInfo.location.latitude;
            longitude = reportInfo.location.longitude;
        }
        // Fields keep the order in which they are added. The location field is appended only at
        // the end, after the summary text is built.
        ArrayList customFields = new ArrayList();
        customFields.add(new CustomField(ZendeskFieldIds.reportTypeField, reportInfo.reportType));
        customFields.add(new CustomField(ZendeskFieldIds.descriptionField, reportInfo.description));
        if (!reportInfo.reportType.equals("addParkingSpot")) {
            customFields.add(new CustomField(ZendeskFieldIds.bikeIdField, reportInfo.bikeId));
        }
        // AppState.isScooter picks the vehicle kind value for the whole report.
        if(AppState.isScooter){
            customFields.add(new CustomField(ZendeskFieldIds.vehicleKindField,"scooteriw"));
        }else{
            customFields.add(new CustomField(ZendeskFieldIds.vehicleKindField,"bikeiw"));
        }

        // The email field takes the contact email given in the report, not the account parameter.
        customFields.add(new CustomField(ZendeskFieldIds.emailField, reportInfo.contactEmail));
        customFields.add(new CustomField(ZendeskFieldIds.phoneBrandField, Build.BRAND));
        customFields.add(new CustomField(ZendeskFieldIds.phoneModelField, Build.MODEL));
        customFields.add(new CustomField(ZendeskFieldIds.phoneVersionField, Build.VERSION.RELEASE));
        customFields.add(new CustomField(ZendeskFieldIds.appVersionField, Globals.appInfo.appVersion));
        customFields.add(new CustomField(ZendeskFieldIds.bikeModelField, reportInfo.bikeModel));
        customFields.add(new CustomField(ZendeskFieldIds.regionField, reportInfo.region));
        customFields.add(new CustomField(ZendeskFieldIds.userIdField,""+Globals.user.userId));
        // The chosen area is sent lower-cased, so North becomes north.
        customFields.add(new CustomField(ZendeskFieldIds.userRegionField,Globals.user.userChooseArea.toLowerCase()));
        customFields.add(new CustomField(ZendeskFieldIds.typeFieldId,reportInfo.description));

        // An empty report type leaves out both the Type and ReportContent lines, and the appended
        // text then starts at Description.
        if (!reportInfo.reportType.isEmpty()) {
            reportContent.append("Type:");
            reportContent.append(reportInfo.reportType + "\n");
            if (reportInfo.reportContent != null) {
                reportContent.append("ReportContent:");
                StringBuffer tags = new StringBuffer();
                // Joins the entries with commas and no trailing comma, so ["brakes", "seat"]
                // appends brakes,seat.
                int reportContentLength = reportInfo.reportContent.length();
                for (int i = 0; i < reportContentLength; i++) {
                    try {
                        if (i != reportContentLength - 1) {
                            reportContent.append(reportInfo.reportContent.getString(i) + ",");
                            tags.append(reportInfo.reportContent.getString(i) + ",");
                        } else {
                            reportContent.append(reportInfo.reportContent.getString(i));
                            tags.append(reportInfo.reportContent.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Each following label starts with a newline, so the lines stay separate even when the
        // type block was skipped.
        reportContent.append("\nDescription:");
        reportContent.append(reportInfo.description);
        reportContent.append("\nBikeId:");
        // bikeId is written here even for addParkingSpot reports, whose field list left it out.
        reportContent.append(reportInfo.bikeId);
        reportContent.append("\nPhone Brand:");
        reportContent.append(Build.BRAND);
        reportContent.append("\nPhone Model:");
        reportContent.append(Build.MODEL);
        reportContent.append("\nPhone Version:");
        reportContent.append(Build.VERSION.RELEASE);
        reportContent.append("\nApp Version:");
        reportContent.append(Globals.appInfo.appVersion);
        // Every branch writes NickName. The Email line appears only when account contains "@".
        if (!account.isEmpty()) {
            if (account.contains("@")) {
                reportContent.append("\nEmail:");
                reportContent.append(account);
                reportContent.append("\nNickName:");
                reportContent.append(Globals.user.getNickName());
            } else {
                reportContent.append("\nNickName:");
                reportContent.append(Globals.user.getNickName());
            }
        } else {
            reportContent.append("\nNickName:");
            reportContent.append(Globals.user.getNickName());
        }
        reportContent.append("\nRegion:");
        // The region gets a region_ prefix, lower case and underscores for spaces, so North
        // Holland becomes region_north_holland.
        reportContent.append("region_" + reportInfo.region.toLowerCase().replace(" ", "_"));
        // This follows the same rule as buildCustomFields: both coordinates must be non-zero, and
        // the summary text and the location field then carry the same pair.
        if (latitude != 0 && longitude != 0) {
            reportContent.append("\nLocation:");
            reportContent.append(latitude);
            reportContent.append(",");
            reportContent.append(longitude);
            customFields.add(new CustomField(ZendeskFieldIds.locationField, latitude + "," + longitude));
        } else {
            reportContent.append("\nLocation:can not get device location");
            customFields.add(new CustomField(ZendeskFieldIds.locationField, "Location:" + "can not get device location"));
        }
        return customFields;
    }
}
