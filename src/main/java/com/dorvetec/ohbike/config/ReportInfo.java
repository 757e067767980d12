/*
 * A plain holder for a problem report, which ZendeskHelper.buildRequestBody turns into ticket
 * fields and a text summary.
 */
package com.dorvetec.ohbike.config;

import java.util.ArrayList;

import org.json.JSONArray;

public class ReportInfo {
    public String bikeId;
    public String contactEmail;
    public String orderId;
    public String description;
    public GeoPoint location;
    public String region;
    public String bikeModel;
    public String reportType;
    public String contactPhone;
    /**
     * Its string entries become the comma-joined ReportContent line of that summary.
     */
    public JSONArray reportContent;
    public JSONArray extraItems;
    public ArrayList<String>attachments;
}
