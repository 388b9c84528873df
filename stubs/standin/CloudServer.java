// Stand-in for the app's cloud: an HTTPS listener on 127.0.0.1:9002 answering the app's WebService
// calls (CloudApi, over the data kept in CloudState) and a plain HTTP listener on 127.0.0.1:1024
// taking the feedback upload of FbService. Tests and the launcher use the static methods below.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.CloudState.Device;
import standin.CloudState.Group;
import standin.CloudState.Scene;

public final class CloudServer {

    /** The address this machine serves the cloud on (a setting, so parallel runs can use other loopback addresses). */
    public static final String HOST = System.getProperty("smarthome.cloud.host", "127.0.0.1");
    public static final String FEEDBACK_HOST = System.getProperty("smarthome.feedback.host", HOST);
    public static final int PORT = 9002;
    public static final int FEEDBACK_PORT = 1024;
    /** Relative to the project root, which is the working directory of tests and the launcher. */
    public static final String KEY_STORE = "stubs/standin/cloud.p12";
    private static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();
    private static final String CLOUD_KEY = "standin.CloudServer.cloud";
    private static final String FEEDBACK_KEY = "standin.CloudServer.feedback";

    private static CloudState state = CloudState.seed();
    private static boolean started;

    private CloudServer() {
    }

    /**
     * Starts both listeners, once per JVM. When this class is loaded again (another Robolectric
     * sandbox), start() hands the running listeners to it, so its own data answers from then on.
     */
    public static void start() {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            if (started) {
                return;
            }
            HttpServer cloud = (HttpServer) jvm.get(CLOUD_KEY);
            if (cloud == null) {
                cloud = httpsServer();
                cloud.createContext("/", CloudServer::serveCloud);
                cloud.start();
                jvm.put(CLOUD_KEY, cloud);
            } else {
                cloud.removeContext("/");
                cloud.createContext("/", CloudServer::serveCloud);
            }
            HttpServer feedback = (HttpServer) jvm.get(FEEDBACK_KEY);
            if (feedback == null) {
                feedback = httpServer();
                feedback.createContext("/data/lua", CloudServer::serveFeedback);
                feedback.start();
                jvm.put(FEEDBACK_KEY, feedback);
            } else {
                feedback.removeContext("/data/lua");
                feedback.createContext("/data/lua", CloudServer::serveFeedback);
            }
            started = true;
        }
    }

    /** Closes both listeners (start() opens them again). */
    public static void stop() {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            for (String key : new String[] {CLOUD_KEY, FEEDBACK_KEY}) {
                HttpServer server = (HttpServer) jvm.remove(key);
                if (server != null) {
                    server.stop(0);
                }
            }
            started = false;
        }
    }

    /** Back to the seed: accounts, devices, no group, no scene, no code, no app update, no feedback. */
    public static synchronized void reset() {
        state = CloudState.seed();
    }

    // ------------------------------------------------------------------ for tests and the launcher

    /** The code pending for that e-mail address or phone number, or null. */
    public static synchronized String verificationCode(String emailOrPhone) {
        return emailOrPhone == null ? null : state.codes.get(emailOrPhone.toLowerCase(Locale.US));
    }

    public static synchronized boolean hasAccount(String name) {
        return state.account(name) != null;
    }

    /** How many access tokens of the account are live (one a login, until logout). */
    public static synchronized int sessions(String name) {
        CloudState.Account a = state.account(name);
        return a == null ? 0 : (int) state.tokens.values().stream().filter(a.name::equals).count();
    }

    /** The stored hash (md5 of account + password, as the app sends it), or null. */
    public static synchronized String passwordHash(String name) {
        CloudState.Account a = state.account(name);
        return a == null ? null : a.pwHash;
    }

    /** Changes an account's password, as if it was changed from another phone. */
    public static synchronized void setPassword(String name, String password) {
        CloudState.Account a = state.account(name);
        a.pwHash = CloudState.md5(a.name + password);
    }

    /** True when the account's stored hash is md5(account + password). */
    public static synchronized boolean checkPassword(String name, String password) {
        CloudState.Account a = state.account(name);
        return a != null && a.pwHash != null && a.pwHash.equalsIgnoreCase(CloudState.md5(a.name + password));
    }

    public static synchronized boolean isEmailNoticeOn(String name) {
        CloudState.Account a = state.account(name);
        return a != null && a.permitEmail == 1;
    }

    /** What app/NewVer offers; null (the seed) answers "no new version" (16). */
    public static synchronized void setOfferedAppVersion(String version, String description) {
        state.offeredVersion = version;
        state.offeredDescription = description;
    }

    /**
     * A device or strip outlet as the device list shows it, plus owner, online, shares, led,
     * brightness, time_zone, location, sft_ver, latest_ver, timers, leave and countdown_left; null
     * when unknown.
     */
    public static synchronized JsonObject device(String sn) {
        state.tick();
        Device d = state.device(sn);
        if (d == null) {
            return null;
        }
        Device top = d.top();
        JsonObject o = state.item(d);
        o.addProperty("owner", top.owner);
        o.addProperty("online", top.online);
        JsonArray shares = new JsonArray();
        for (String a : top.shares) {
            shares.add(a);
        }
        o.add("shares", shares);
        o.addProperty("led", top.led);
        o.addProperty("brightness", top.brightness);
        o.addProperty("time_zone", top.timeZone);
        o.addProperty("location", top.location);
        o.addProperty("sft_ver", top.sftVer);
        o.addProperty("latest_ver", top.latestVer);
        o.addProperty("relevance_sn", top.relevance);
        JsonArray timers = new JsonArray();
        for (JsonObject t : d.timers) {
            timers.add(t.deepCopy());
        }
        o.add("timers", timers);
        if (d.leave != null) {
            o.add("leave", d.leave.deepCopy());
        }
        long left = Math.max(0, d.countdownEnd - System.currentTimeMillis());
        o.addProperty("countdown_left", (left + 999) / 1000);
        return o;
    }

    /** -1 offline, 0 off, 1 on (a strip is on when any outlet is); -2 when unknown. */
    public static synchronized int deviceStatus(String sn) {
        state.tick();
        Device d = state.device(sn);
        return d == null ? -2 : CloudState.status(d);
    }

    /** -1 takes the device offline; 0 or 1 brings it online, off or on. */
    public static synchronized void setDeviceStatus(String sn, int status) {
        Device d = state.device(sn);
        if (d == null) {
            throw new IllegalArgumentException("no device " + sn);
        }
        d.top().online = status != -1;
        CloudState.apply(d, status);
    }

    /** A device reports the name it was given on the local network. */
    public static synchronized void setDeviceName(String sn, String name) {
        state.device(sn).mark = name;
    }

    /** The firmware version offered to a device (Cmd 3 reports it while it differs from sft_ver). */
    public static synchronized void setLatestFirmware(String sn, String version) {
        state.device(sn).top().latestVer = version;
    }

    /** Pairs two devices (each lists the other as its relevance), as app/RelevanceSnBind does. */
    public static synchronized void link(String first, String second) {
        state.device(first).top().relevance = second;
        state.device(second).top().relevance = first;
    }

    /** The kWh summed over the hourly records app/EnergyGet answers for timestamp to, interval to - from (s). */
    public static synchronized double energy(String sn, long from, long to) {
        double sum = 0;
        for (String r : CloudState.hourly(state.device(sn), to, to - from)) {
            sum += Double.parseDouble(r.split(",")[2]);
        }
        return sum;
    }

    /** Adds a record "timestamp,power,kWh,seconds,flag" to what app/EnergyGet answers (flag 2: the day's summary). */
    public static synchronized void addEnergyRecord(String sn, String record) {
        state.device(sn).top().energyRecords.add(record);
    }

    /** Makes app/DevAndGroupList report this field of a device or outlet as given. */
    public static synchronized void setReported(String sn, String field, String value) {
        state.device(sn).reported.addProperty(field, value);
    }

    /** Starts a count-down on a device or outlet, as if set from another phone (action 1 on, 0 off). */
    public static synchronized void setCountdown(String sn, int seconds, int action) {
        Device d = state.device(sn);
        d.countdownEnd = System.currentTimeMillis() + seconds * 1000L;
        d.countdownAction = action;
    }

    /** Adds an enabled everyday clock timer (switch on at HH:mm) to a device or outlet, as if added from another phone. */
    public static synchronized void addTimer(String sn, String activeTime) {
        Device d = state.device(sn);
        JsonObject t = new JsonObject();
        t.addProperty("id", d.nextTimerId++);
        t.addProperty("rule_status", 1);
        t.addProperty("active_time", activeTime);
        t.addProperty("action", 1);
        t.addProperty("weekday", "1:1:1:1:1:1:1");
        t.addProperty("rule_type", 0);
        t.addProperty("old_rule_type", 0);
        d.timers.add(t);
    }

    /**
     * Binds a device to an account, as the device does once the setup wizard gave it the account:
     * a new device is created (type "2" gets outlets PLUG1..PLUG3 and USB), a known one changes owner.
     */
    public static synchronized void bindDevice(String account, String sn, String type, String nick) {
        CloudState.Account a = state.account(account);
        if (a == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        Device d = state.devices.get(sn);
        if (d == null) {
            d = state.addDevice(a.name, sn, type == null ? "0" : type, nick);
        } else {
            d.owner = a.name;
            d.shares.clear();
            if (nick != null) {
                d.mark = nick;
            }
        }
        d.online = true;
    }

    /** The account's groups: group_id, mark, status, rules [{sn, mark, type...}] and shares. */
    public static synchronized JsonArray groups(String account) {
        CloudState.Account a = state.account(account);
        JsonArray out = new JsonArray();
        for (Group g : state.groups.values()) {
            if (a != null && g.owner.equals(a.name)) {
                JsonObject o = state.groupItem(g);
                JsonArray rules = new JsonArray();
                for (JsonObject r : g.rules) {
                    rules.add(r.deepCopy());
                }
                o.add("rules", rules);
                JsonArray shares = new JsonArray();
                for (String s : g.shares) {
                    shares.add(s);
                }
                o.add("shares", shares);
                out.add(o);
            }
        }
        return out;
    }

    /** The account's scenes: scene_id, mark, image and rules [{sn, action}]. */
    public static synchronized JsonArray scenes(String account) {
        CloudState.Account a = state.account(account);
        JsonArray out = new JsonArray();
        for (Scene sc : state.scenes.values()) {
            if (a != null && sc.owner.equals(a.name)) {
                JsonObject o = new JsonObject();
                o.addProperty("scene_id", sc.id);
                o.addProperty("mark", sc.mark);
                o.addProperty("image", sc.image);
                JsonArray rules = new JsonArray();
                for (JsonObject r : sc.rules) {
                    rules.add(r.deepCopy());
                }
                o.add("rules", rules);
                out.add(o);
            }
        }
        return out;
    }

    /** Adds a scene as if made on another phone; snActions are sn, action pairs. Returns its scene_id. */
    public static synchronized String addScene(String account, String mark, int image, Object... snActions) {
        Scene sc = new Scene();
        sc.id = state.nextId("S");
        sc.owner = state.account(account).name;
        sc.mark = mark;
        sc.image = image;
        for (int i = 0; i < snActions.length; i += 2) {
            JsonObject r = new JsonObject();
            r.addProperty("sn", (String) snActions[i]);
            r.addProperty("action", (Integer) snActions[i + 1]);
            sc.rules.add(r);
        }
        state.scenes.put(sc.id, sc);
        return sc.id;
    }

    /** Adds a group of these devices as if made on another phone. Returns its group_id. */
    public static synchronized String addGroup(String account, String mark, String... sns) {
        Group g = new Group();
        g.id = state.nextId("G");
        g.owner = state.account(account).name;
        g.mark = mark;
        for (String sn : sns) {
            JsonObject r = new JsonObject();
            r.addProperty("sn", sn);
            g.rules.add(r);
        }
        state.groups.put(g.id, g);
        return g.id;
    }

    /** The form parts of each feedback upload received, oldest first (file parts as "name (n bytes)"). */
    public static synchronized List<Map<String, String>> feedback() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : state.feedback) {
            out.add(new LinkedHashMap<>(m));
        }
        return out;
    }

    // ------------------------------------------------------------------ listeners

    private static void serveCloud(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            JsonObject body;
            try {
                JsonElement e = in.length == 0 ? null
                        : new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, "{\"error\":\"body is not JSON\"}");
                return;
            }
            JsonObject out = null;
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                synchronized (CloudServer.class) {
                    out = CloudApi.answer(state, ex.getRequestURI().getPath(),
                            ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Token"),
                            ex.getRequestHeaders().getFirst("SerialNum"), body);
                }
            }
            if (Boolean.getBoolean("standin.log")) {
                System.out.println("cloud " + ex.getRequestURI() + " " + body + " -> " + out);
            }
            if (out == null) {
                send(ex, 404, "{\"error\":\"no such call\"}");
            } else {
                send(ex, 200, out.toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"error\":\"stand-in failed\"}");
        } finally {
            ex.close();
        }
    }

    /** The feedback upload: a multipart form; success is {"error":"成功"}. */
    private static void serveFeedback(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "{\"error\":\"POST only\"}");
                return;
            }
            if (!"/data/lua".equals(ex.getRequestURI().getPath())) {
                send(ex, 404, "{\"error\":\"no such path\"}");
                return;
            }
            Map<String, String> parts = multipart(ex.getRequestBody().readAllBytes(),
                    ex.getRequestHeaders().getFirst("Content-Type"));
            synchronized (CloudServer.class) {
                state.feedback.add(parts);
            }
            send(ex, 200, "{\"error\":\"成功\"}");
        } finally {
            ex.close();
        }
    }

    static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> parts = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!b.find()) {
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            parts.put(name.group(1), file.find()
                    ? file.group(1) + " (" + value.length() + " bytes)"
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static HttpsServer httpsServer() {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                keys.load(in, KEY_STORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEY_STORE_PASSWORD);
            SSLContext ssl;
            try {
                // the JDK's own TLS, also when a test run put another provider first
                ssl = SSLContext.getInstance("TLS", "SunJSSE");
            } catch (GeneralSecurityException e) {
                ssl = SSLContext.getInstance("TLS");
            }
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(HOST, PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(executor("cloud-standin"));
            return server;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cloud stand-in: cannot serve https://" + HOST + ":" + PORT
                    + " with the key pair " + KEY_STORE, e);
        }
    }

    private static HttpServer httpServer() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(FEEDBACK_HOST, FEEDBACK_PORT), 0);
            server.setExecutor(executor("feedback-standin"));
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in: cannot serve http://" + FEEDBACK_HOST + ":"
                    + FEEDBACK_PORT, e);
        }
    }

    private static Executor executor(String name) {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }
}
