/*
 * A plain report record. SESSION_ID is a single 32-character hex UUID created once per class load.
 */
package com.dorvetec.ohbike.config;

import java.util.UUID;

public class Report {
    public final static String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    public String content;
    public GeoPoint location;
    public String time;
    public String description;
}
