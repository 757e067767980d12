// Stand-in for the bike-sharing server that dialog/ApiRequester calls: answers its requests from a JSON data file, on 127.0.0.1 only.
package server;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One handler for every URL: the operation is the parameter "t" (the three absolute URLs and the
 * logger are told by their path). Data: the file named by the system property "bike.server.data",
 * else data.json beside this class. A request carrying "q" is a place search (the page's own
 * parameters are not in the tree; the reply is the Nominatim-style list the app parses). The
 * pictures are keyed by the page's "t". Refused: an unknown or malformed request (400), a file
 * over the data's max_upload_bytes (413), an end-of-trip photo of no order, an upload without its
 * files (errcode 1). Payment is billing: it answers unpaid (402).
 */
public class ApiServer {
    public final JSONObject data;
    /** Every request: path, the headers uk/sk/ver/model, its parameters, and "files" (name → stored id). */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    /** Log entries (postLog and sendLogEntry), as their parameters. */
    public final List<JSONObject> logs = new CopyOnWriteArrayList<>();
    /** Stored files (uploads and pictures) by id; served back at /files/id. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;

    public ApiServer(JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start() throws Exception {
        String path = System.getProperty("bike.server.data");
        InputStream in = path != null ? Files.newInputStream(Paths.get(path)) : ApiServer.class.getResourceAsStream("data.json");
        return new ApiServer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                byte[] body = files.get(path.substring(7));
                ex.getResponseHeaders().add("Content-Type", body[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
                send(ex, 200, body);
                return;
            }
            JSONObject p = params(ex);
            requests.add(p);
            String t = p.optString("t");
            if (tooLarge(p.getJSONObject("files"))) {
                code = 413;
                reply = refuse("file too large");
            } else if (path.endsWith("beacom_status.js")) {
                reply = new JSONObject().put("status", data.getInt("beacon_status"));
            } else if (path.endsWith("beaconRssiForAndroid.js")) {
                reply = new JSONObject().put("rssi", data.getInt("rssi"));
            } else if (path.contains("/logger")) {
                logs.add(p);
                reply = ok();
            } else if (p.has("q")) {
                reply = ok().put("data", places(p.getString("q")).toString());
            } else if (data.getJSONObject("pictures").has(t)) {
                JSONObject pic = data.getJSONObject("pictures").getJSONObject(t);
                files.put("p" + pic.getString("picture_id"), Base64.getDecoder().decode(pic.getString("png")));
                reply = ok().put("data", new JSONObject().put("picture_id", pic.getString("picture_id"))
                        .put("picture_url", base() + "/files/p" + pic.getString("picture_id")));
            } else {
                switch (t) {
                    case "geonear":
                        reply = ok().put("data", within(data.getJSONArray("bikes"), path.contains("/scooter/") ? "1" : "0", p));
                        break;
                    case "racklist":
                        reply = ok().put("data", within(data.getJSONArray("racks"), p.optString("vehicle_type", "0"), p));
                        break;
                    case "wheelchair_racklist":
                        reply = ok().put("data", within(data.getJSONArray("wheelchair_racks"), null, p));
                        break;
                    case "station_list":
                        reply = ok().put("data", data.getJSONArray("stations"));
                        break;
                    case "fences":
                        reply = ok().put("data", within(data.getJSONArray("fences"), p.optString("vehicle_type", "0"), null));
                        break;
                    case "map.route":
                        reply = ok().put("data", route(point(p.getString("from")), point(p.getString("to"))).toString());
                        break;
                    case "get_account_client_and_region":
                        reply = ok().put("data", data.getJSONObject("region"));
                        break;
                    case "version_check": {
                        JSONObject v = data.getJSONObject("version");
                        boolean older = compare(p.getString("app_version"), v.getString("latest")) < 0;
                        reply = ok().put("data", new JSONObject().put("update_type", older ? v.getInt("update_type") : 0)
                                .put("update_msg", older ? v.getString("update_msg") : ""));
                        break;
                    }
                    case "charge":
                        code = 402;
                        reply = new JSONObject().put("errcode", 402).put("message", "unpaid");
                        break;
                    case "update":
                    case "uploadauthenticationimage":
                    case "upload":
                        reply = stored(p, "file");
                        break;
                    case "driver_verify":
                        reply = stored(p, "front_image", "back_image", "live_photo");
                        break;
                    case "order_picture_upload":
                        reply = p.optString("serial_no").isEmpty() ? refuse("no such order") : stored(p);
                        break;
                    default:
                        code = 400;
                        reply = refuse("unknown request " + t);
                }
            }
        } catch (JSONException | RuntimeException e) {
            code = 400;
            reply = refuse("bad request: " + e);
        }
        ex.getResponseHeaders().add("Content-Type", "application/json");
        send(ex, code, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("errcode", 0).put("message", "ok");
    }

    private static JSONObject refuse(String message) {
        try {
            return new JSONObject().put("errcode", 1).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Acknowledges an upload when every named file came with it; its answer "data" is the first file's address. */
    private JSONObject stored(JSONObject p, String... required) throws JSONException {
        JSONObject got = p.getJSONObject("files");
        for (String name : required) {
            if (!got.has(name)) {
                return refuse(name + " missing");
            }
        }
        return got.length() == 0 ? ok() : ok().put("data", base() + "/files/" + got.getString(got.keys().next()));
    }

    private boolean tooLarge(JSONObject stored) throws JSONException {
        for (java.util.Iterator<String> names = stored.keys(); names.hasNext(); ) {
            if (files.get(stored.getString(names.next())).length > data.getInt("max_upload_bytes")) {
                return true;
            }
        }
        return false;
    }

    /** The items of the requested vehicle type (null: any) inside the bounds "lat1,lng1;lat2,lng2" (null: anywhere). */
    private static JSONArray within(JSONArray items, String vehicleType, JSONObject p) throws JSONException {
        double[] box = null;
        if (p != null) {
            String[] c = p.getString("bounds").split("[;,]");
            double[] n = Arrays.stream(c).mapToDouble(Double::parseDouble).toArray();
            box = new double[] {Math.min(n[0], n[2]), Math.max(n[0], n[2]), Math.min(n[1], n[3]), Math.max(n[1], n[3])};
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean typeOk = vehicleType == null || vehicleType.equals(item.optString("vehicle_type", "0"));
            boolean inside = box == null || (item.getDouble("latitude") >= box[0] && item.getDouble("latitude") <= box[1]
                    && item.getDouble("longitude") >= box[2] && item.getDouble("longitude") <= box[3]);
            if (typeOk && inside) {
                out.put(item);
            }
        }
        return out;
    }

    private JSONArray places(String q) throws JSONException {
        JSONArray all = data.getJSONArray("places"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            // Unlike Nominatim's full-text geocoding, this matches only places whose display_name
            // contains q, ignoring case: "Park" finds "Central Park, …" but "Centrl" finds
            // nothing.
            if (all.getJSONObject(i).getString("display_name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    private static double[] point(String latLng) {
        String[] s = latLng.split(",");
        return new double[] {Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim())};
    }

    /** A straight route: haversine distance, the duration at the data's speed, the nearest place (within 500 m) as the end address. */
    private JSONObject route(double[] a, double[] b) throws JSONException {
        double meters = distance(a, b);
        // A directions service measures along roads; here the straight haversine distance is
        // divided by the speed in metres a minute and rounded up. For example, 1500 m at 15 km/h
        // (250 m a minute) gives 6 min, "1.5 km" and value 360 s.
        int minutes = (int) Math.ceil(meters / (data.getDouble("route_speed_kmh") * 1000 / 60));
        String end = String.format(Locale.ROOT, "%.5f,%.5f", b[0], b[1]);
        JSONArray all = data.getJSONArray("places");
        double best = 500;
        for (int i = 0; i < all.length(); i++) {
            JSONObject place = all.getJSONObject(i);
            double d = distance(b, new double[] {place.getDouble("lat"), place.getDouble("lon")});
            if (d < best) {
                best = d;
                end = place.getString("display_name");
            }
        }
        JSONObject leg = new JSONObject().put("end_address", end)
                .put("distance", new JSONObject().put("text", meters < 1000 ? Math.round(meters) + " m"
                        : String.format(Locale.ROOT, "%.1f km", meters / 1000)).put("value", Math.round(meters)))
                .put("duration", new JSONObject().put("text", minutes + " min").put("value", minutes * 60));
        JSONObject bounds = new JSONObject()
                .put("northeast", new JSONObject().put("lat", Math.max(a[0], b[0])).put("lng", Math.max(a[1], b[1])))
                .put("southwest", new JSONObject().put("lat", Math.min(a[0], b[0])).put("lng", Math.min(a[1], b[1])));
        // The encoded overview polyline holds only the two end points, so the map draws one
        // straight segment rather than a road path.
        String points = PolyUtil.encode(Arrays.asList(new LatLng(a[0], a[1]), new LatLng(b[0], b[1])));
        return new JSONObject().put("routes", new JSONArray().put(new JSONObject().put("bounds", bounds)
                .put("overview_polyline", new JSONObject().put("points", points)).put("legs", new JSONArray().put(leg))));
    }

    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static int compare(String v1, String v2) {
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The request's query and form or multipart parameters, with its path, headers and stored files. */
    private JSONObject params(HttpExchange ex) throws IOException, JSONException {
        JSONObject p = new JSONObject().put("path", ex.getRequestURI().getPath());
        for (String h : new String[] {"uk", "sk", "ver", "model"}) {
            p.put("header_" + h, ex.getRequestHeaders().getFirst(h));
        }
        JSONObject stored = new JSONObject();
        p.put("files", stored);
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(type);
        if (!type.startsWith("multipart/") || !boundary.find()) {
            decode(new String(body, StandardCharsets.UTF_8), p);
            return p;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                String id = "u" + (files.size() + 1);
                files.put(id, bytes);
                stored.put(name.group(1), id);
            } else {
                p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void decode(String form, JSONObject into) throws JSONException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
