/*
 * Builds Google Maps shapes from JSON lists of {lat,lng} objects and "r,g,b,a" color strings.
 * createFencePolygon returns an outer fence polygon for the caller to add and records its points
 * in fenceRecords. When obstacles are given, it cuts each active obstacle out as a hole and also
 * draws it straight onto the map as its own colored polygon. createPolyline turns a point list
 * into a 10-pixel colored line. Malformed points and obstacles are printed and skipped rather than
 * aborting the shape.
 */
package com.dorvetec.ohbike.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.config.Route;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapShapeFactory {

    /**
     * Set on each createFencePolygon call to the map passed there.
     */
    private static GoogleMap googleMap;

    private static final Dash dotPattern =  new Dash(50);
    private static final Gap gapPattern = new Gap(20);
    /**
     * A repeating pattern of a 50-pixel dash and a 20-pixel gap.
     */
    private static final List<PatternItem> strokePattern = Arrays.asList(dotPattern, gapPattern);

    /**
     * Public and static, so it gains one Route per fence built, across all callers.
     */
    public static List<Route> fenceRecords =new ArrayList<Route>() ;

    public static PolygonOptions createFencePolygon(Context context , JSONArray bounds,JSONArray obstacles,String fenceColor, GoogleMap googleMap) {
        MapShapeFactory.googleMap = googleMap;

        ArrayList<LatLng> fenceBounds = toLatLngList(bounds);
        // Transparent fill and zero stroke leave the fence invisible unless obstacles are given,
        // in which case fenceColor replaces the fill.
        PolygonOptions fence = new PolygonOptions()
                .fillColor(ContextCompat.getColor(context, R.color.transparent))
                .strokeWidth(0)
                .addAll(fenceBounds);

        Route record = new Route();
        record.points = fenceBounds;
        fenceRecords.add(record);
        if (obstacles!=null){

            // This parseColor call is outside the per-obstacle try, so a malformed fenceColor
            // throws out of the method.
            fence.fillColor(parseColor(fenceColor));
            int obstacleCount = obstacles.length();
            for (int index=0;index<obstacleCount;index++ ){
                try{
                    //获取障碍记录
                    JSONObject record_map = obstacles.getJSONObject(index);
                    //获取范围数据
                    JSONArray boundary = record_map.getJSONArray("bounds");
                    //获取颜色字符串
                    String color = record_map.getString("color");

                    //获取状态
                    int status = record_map.getInt("status");
                    // Only obstacles with status 0 are cut out and drawn; all others are ignored.
                    if (status == 0) {
                        List<LatLng> obstacleBounds= parseLatLngList(boundary);
                        // An obstacle whose points all failed to parse adds no empty hole, but its
                        // overlay polygon is still added.
                        if (obstacleBounds.size()>0) {
                            fence.addHole(obstacleBounds);
                        }
                        PolygonOptions obstcaleFenc = new PolygonOptions().fillColor(parseColor(color))
                                .strokeWidth(0)
                                .addAll(toLatLngList(boundary));
                        // Overlays go on the map right away, before the caller adds the returned
                        // fence.
                        googleMap.addPolygon(obstcaleFenc);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return fence;
    }

    /**
     * Expects at least four comma-separated numbers: channels 0-255 and alpha 0-1, with decimals
     * truncated. For example, "255,128,0,0.5" gives alpha 127 (0.5·255 = 127.5), red 255, green
     * 128, blue 0. Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric text throws
     * NumberFormatException.
     */
    public static int parseColor(String color){
        String colorRGB[] =color.split(",");

        int r = (int) Double.parseDouble(colorRGB[0]);
        int g = (int) Double.parseDouble(colorRGB[1]);
        int b = (int) Double.parseDouble(colorRGB[2]);
        int a = (int) (Double.parseDouble(colorRGB[3])*255);
        return Color.argb(a,r,g,b);
    }

    public static PolylineOptions createPolyline(Context context ,JSONArray bounds,String lineColor){
        PolylineOptions route = new PolylineOptions();
        route.width(10)
                .color(parseColor(lineColor))
                .addAll(parseLatLngList(bounds));
        return route;
    }

    /**
     * Points missing lat or lng are skipped and the rest keep their order; an empty array gives an
     * empty list.
     */
    public static List<LatLng> parseLatLngList(JSONArray bounds){
        List<LatLng> fenceBounds = new ArrayList<>();
        int boundsCount = bounds.length() ;
        for (int j=0 ;j < boundsCount ; j++){
            try{
                JSONObject boundObject = bounds.getJSONObject(j);
                double Lat = boundObject.getDouble("lat");
                double Lng = boundObject.getDouble("lng");
                fenceBounds.add(new LatLng(Lat,Lng));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return fenceBounds;
    }

    /**
     * Same parsing as parseLatLngList, but returns a raw ArrayList, which is used for the fence
     * outline and Route.points.
     */
    public static ArrayList toLatLngList(JSONArray bounds){
        ArrayList fenceBounds = new ArrayList();
        int boundsCount = bounds.length() ;
        for (int j=0 ;j < boundsCount ; j++){
            try{
                JSONObject boundObject = bounds.getJSONObject(j);
                double Lat = boundObject.getDouble("lat");
                double Lng = boundObject.getDouble("lng");
                fenceBounds.add(new LatLng(Lat,Lng));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return fenceBounds;
    }

}
