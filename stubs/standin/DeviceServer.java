// Stand-in for the device being set up (a smart plug or switch) on the phone's Wi-Fi: it answers the
// app's discovery broadcast on UDP 9090 (the reply is DES/ECB encrypted with the key UDPThread
// derives from the broadcast text, sent as hex) and the device's own HTTP calls of
// SmartSocketService on port 5000 (and on 9000, its address before it is set up). It keeps its
// state (name, switch, LED, night light, time zone, the Wi-Fi and account it was given); once given
// a Wi-Fi it can join, it is a device of that account in the cloud stand-in and reports its name and
// switch there. WIFI holds the networks around it. Tests and the launcher use the static methods.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceServer {

    /** The address the device answers on (a setting, so parallel runs can use other loopback addresses). */
    public static final String HOST = System.getProperty("smarthome.device.host", "127.0.0.1");
    public static final int UDP_PORT = 9090;
    public static final int PORT = 5000;
    public static final int SETUP_PORT = 9000;
    /** The Wi-Fi networks around the device: name, password ("" when open), signal; HIDDEN does not show its name. */
    public static final String[][] WIFI = {{"Home", "HomePass1", "-48"}, {"Guest", "", "-67"}, {"Attic", "AtticPass1", "-75"}};
    public static final String HIDDEN = "Attic";
    /** resp_code of /guideDone for a secured network given no password. */
    public static final int NO_PASSWORD = 1;

    private static final String UDP_KEY = "standin.DeviceServer.udp";
    private static final String ANSWER_KEY = "standin.DeviceServer.answer";
    private static final String[] HTTP_KEYS = {"standin.DeviceServer.http", "standin.DeviceServer.setup"};

    private static Device device;
    private static boolean started;

    static final class Device {
        String sn;
        int type;
        String model;
        String country;
        String nick = "";
        int status;
        int led = 1;
        int light;
        int timeZone;
        String location = "";
        String ssid;
        String key;
        String server;
        final Set<String> accounts = new LinkedHashSet<>();
        boolean joined;
    }

    private DeviceServer() {
    }

    /**
     * Opens the UDP and HTTP listeners, once per JVM. When this class is loaded again (another
     * Robolectric sandbox), start() hands the running listeners to it.
     */
    public static void start() {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            if (started) {
                return;
            }
            jvm.put(ANSWER_KEY, (Function<DatagramPacket, byte[]>) DeviceServer::discovery);
            if (jvm.get(UDP_KEY) == null) {
                try {
                    DatagramSocket socket = new DatagramSocket(new InetSocketAddress(HOST, UDP_PORT));
                    Thread t = new Thread(() -> listen(socket), "device-standin-udp");
                    t.setDaemon(true);
                    t.start();
                    jvm.put(UDP_KEY, socket);
                } catch (IOException e) {
                    throw new IllegalStateException("device stand-in: cannot listen on udp " + HOST + ":" + UDP_PORT, e);
                }
            }
            int[] ports = {PORT, SETUP_PORT};
            for (int i = 0; i < ports.length; i++) {
                HttpServer server = (HttpServer) jvm.get(HTTP_KEYS[i]);
                if (server == null) {
                    try {
                        server = HttpServer.create(new InetSocketAddress(HOST, ports[i]), 0);
                    } catch (IOException e) {
                        throw new IllegalStateException("device stand-in: cannot serve http://" + HOST + ":" + ports[i], e);
                    }
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "device-standin-http");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.createContext("/", DeviceServer::serve);
                    server.start();
                    jvm.put(HTTP_KEYS[i], server);
                } else {
                    server.removeContext("/");
                    server.createContext("/", DeviceServer::serve);
                }
            }
            started = true;
        }
    }

    /** A new device, not set up yet, is switched on at HOST (in place of the one there). */
    public static synchronized void power(String sn, int deviceType, String model, String country) {
        start();
        Device d = new Device();
        d.sn = sn;
        d.type = deviceType;
        d.model = model;
        d.country = country;
        device = d;
    }

    /** The device at HOST is switched off: nothing answers. */
    public static synchronized void off() {
        device = null;
    }

    /** The device's state: SN, nick, status, led, light, time_zone, location, ssid, key, account, guidedone; null when off. */
    public static synchronized JsonObject state() {
        Device d = device;
        if (d == null) {
            return null;
        }
        JsonObject o = udpInfo(d);
        o.addProperty("led", d.led);
        o.addProperty("light", d.light);
        o.addProperty("time_zone", d.timeZone);
        o.addProperty("location", d.location);
        o.addProperty("ssid", d.ssid);
        o.addProperty("key", d.key);
        return o;
    }

    /** The networks the device sees: {ssid, rssi, open}; a hidden one is not among them. */
    public static JsonArray wifiList() {
        JsonArray list = new JsonArray();
        for (String[] w : WIFI) {
            if (!w[0].equals(HIDDEN)) {
                JsonObject o = new JsonObject();
                o.addProperty("ssid", w[0]);
                o.addProperty("rssi", Integer.parseInt(w[2]));
                o.addProperty("open", w[1].isEmpty() ? 1 : 0);
                list.add(o);
            }
        }
        return list;
    }

    /** True when a network of that name needs a password. */
    public static boolean secured(String ssid) {
        for (String[] w : WIFI) {
            if (w[0].equals(ssid)) {
                return !w[1].isEmpty();
            }
        }
        return false;
    }

    /** True when a device given this name and password gets on that network. */
    public static boolean joins(String ssid, String key) {
        for (String[] w : WIFI) {
            if (w[0].equals(ssid)) {
                return w[1].isEmpty() || w[1].equals(key);
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ discovery

    private static void listen(DatagramSocket socket) {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                @SuppressWarnings("unchecked")
                Function<DatagramPacket, byte[]> answer = (Function<DatagramPacket, byte[]>) System.getProperties().get(ANSWER_KEY);
                byte[] out = answer == null ? null : answer.apply(in);
                if (out != null) {
                    socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The reply to a broadcast: the device's info encrypted with the key the broadcast text gives, as hex. */
    private static byte[] discovery(DatagramPacket in) {
        JsonObject info;
        synchronized (DeviceServer.class) {
            if (device == null) {
                return null;
            }
            info = udpInfo(device);
        }
        String signature = new String(in.getData(), in.getOffset(), in.getLength(), StandardCharsets.US_ASCII);
        String key = md5(md5(signature).toUpperCase(Locale.US) + "tenday").toUpperCase(Locale.US).substring(0, 8);
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
            byte[] secret = cipher.doFinal(info.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : secret) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().getBytes(StandardCharsets.US_ASCII);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject udpInfo(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("SN", d.sn);
        o.addProperty("deviceType", d.type);
        o.addProperty("type", String.valueOf(d.type));
        o.addProperty("guidedone", d.joined ? 1 : 0);
        o.addProperty("dev_model", d.model);
        o.addProperty("model", d.model);
        o.addProperty("dev_country", d.country);
        o.addProperty("account", String.join(",", d.accounts));
        o.addProperty("nickname", d.nick);
        o.addProperty("status", d.status);
        o.addProperty("ver", "V1.2.0.0");
        o.addProperty("dev_ver", "V1.2.0.0");
        return o;
    }

    // ------------------------------------------------------------------ the device's HTTP calls

    private static void serve(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            JsonObject body = new JsonObject();
            try {
                JsonElement e = in.length == 0 ? null : new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
                if (e != null && e.isJsonObject()) {
                    body = e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // answered as an empty body
            }
            JsonObject out;
            synchronized (DeviceServer.class) {
                out = answer(ex.getRequestURI().getPath(), body);
            }
            if (Boolean.getBoolean("standin.log")) {
                System.out.println("device " + ex.getRequestURI() + " " + body + " -> " + out);
            }
            byte[] bytes = (out == null ? "{\"error\":\"no such call\"}" : out.toString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /** {resp_code, data} for one call, or null when no device is on or the path names no call. */
    private static JsonObject answer(String path, JsonObject b) {
        Device d = device;
        if (d == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        int code = 0;
        switch (path) {
            case "/getDetail":
                data.addProperty("sft_ver", "V1.2.0.0");
                data.addProperty("hrd_ver", "V1.0");
                data.addProperty("model", d.model);
                data.addProperty("mac", CloudState.mac(d.sn));
                data.addProperty("time_zone", d.timeZone);
                data.addProperty("location", d.location);
                data.addProperty("nick", d.nick);
                data.addProperty("dev_country", d.country);
                data.addProperty("mod", d.type == 1 ? 1 : 3);
                data.addProperty("rssi", -45);
                break;
            case "/getWifi":
                data.add("result", wifiList());
                break;
            case "/guideDone":
                code = guideDone(d, b);
                break;
            case "/setNick":
                if (CloudState.str(b, "nick") != null) {
                    d.nick = CloudState.str(b, "nick");
                    if (d.joined) {
                        CloudServer.setDeviceName(d.sn, d.nick);
                    }
                }
                d.timeZone = CloudState.num(b, "time_zone", d.timeZone);
                if (CloudState.str(b, "location") != null) {
                    d.location = CloudState.str(b, "location");
                }
                break;
            case "/getSta":
                data.addProperty("status", d.status);
                data.addProperty("nick", d.nick);
                break;
            case "/setSta":
                d.status = CloudState.num(b, "status", d.status) == 1 ? 1 : 0;
                if (d.joined) {
                    CloudServer.setDeviceStatus(d.sn, d.status);
                }
                break;
            case "/getLed":
                data.addProperty("status", d.led);
                break;
            case "/setLed":
                d.led = CloudState.num(b, "status", d.led);
                break;
            case "/getLightStatus":
                data.addProperty("status", d.light);
                break;
            case "/setLightStatus":
                d.light = CloudState.num(b, "status", d.light);
                break;
            default:
                return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("resp_code", code);
        out.add("data", data);
        return out;
    }

    /**
     * Takes the account and the home Wi-Fi. A secured network given no password is refused; a
     * network it can join makes it a device of the account, in the cloud too; otherwise it keeps
     * trying (never joins).
     */
    private static int guideDone(Device d, JsonObject b) {
        String ssid = CloudState.str(b, "ssid");
        String key = CloudState.str(b, "key");
        if (secured(ssid) && (key == null || key.isEmpty())) {
            return NO_PASSWORD;
        }
        String account = CloudState.str(b, "account");
        d.ssid = ssid;
        d.key = key;
        d.timeZone = CloudState.num(b, "timezone", d.timeZone);
        if (CloudState.str(b, "location") != null) {
            d.location = CloudState.str(b, "location");
        }
        d.server = CloudState.str(b, "server");
        if (account != null && joins(ssid, key)) {
            d.accounts.add(account);
            d.joined = true;
            CloudServer.bindDevice(account, d.sn, String.valueOf(d.type), d.nick);
        }
        return 0;
    }

    private static String md5(String s) {
        return CloudState.md5(s);
    }
}
