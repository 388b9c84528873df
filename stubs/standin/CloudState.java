// Stand-in for the app's cloud: what it keeps in memory (accounts, devices with their switch
// state, count-downs, timers, away mode, energy, groups, scenes, shares, verification codes) and
// the seed that CloudServer.reset() goes back to. Written from the app's callers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CloudState {

    static final class Account {
        String name;
        String pwHash;
        boolean third;
        int permitEmail = 1;
    }

    static final class Device {
        String sn;
        String type;
        String mark;
        String devName;
        Device parent;
        final List<Device> subs = new ArrayList<>();
        String owner;
        final Set<String> shares = new LinkedHashSet<>();
        boolean online = true;
        boolean on;
        int mod;
        String model;
        String mac;
        String hrdVer = "V1.0";
        String sftVer = "V1.0.3";
        String latestVer = "V1.0.3";
        int timeZone = 480;
        String location = "Asia/Shanghai";
        String devCountry = "US";
        int rssi = -48;
        int led = 1;
        int brightness = 100;
        float watts = 20f;
        String relevance;
        long countdownEnd;
        int countdownAction;
        final List<JsonObject> timers = new ArrayList<>();
        int nextTimerId = 1;
        JsonObject leave;
        long energySince;
        long timeInterval;
        final JsonObject reported = new JsonObject(); // device-list fields a test sets as given
        final List<String> energyRecords = new ArrayList<>(); // app/EnergyGet records a test adds

        Device top() {
            return parent == null ? this : parent;
        }
    }

    static final class Group {
        String id;
        String owner;
        String mark;
        List<JsonObject> rules = new ArrayList<>();
        final Set<String> shares = new LinkedHashSet<>();
    }

    static final class Scene {
        String id;
        String owner;
        String mark;
        int image;
        List<JsonObject> rules = new ArrayList<>();
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Scene> scenes = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    String offeredVersion;
    String offeredDescription;
    final List<Map<String, String>> feedback = new ArrayList<>();
    int seq;

    static CloudState seed() {
        CloudState s = new CloudState();
        long since = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        s.addAccount("user@example.com", "Passw0rd");
        s.addAccount("13800138000", "Passw0rd");
        s.addAccount("friend@example.com", "Passw0rd");

        Device d = s.addDevice("user@example.com", "PLUG-0001", "0", "Living room plug");
        d.on = true;
        d.sftVer = "V1.0.2";
        d.watts = 35.5f;
        d = s.addDevice("user@example.com", "PLUG-0002", "0", "Bedroom plug");
        d = s.addDevice("user@example.com", "PLUG-0003", "0", "Garage plug");
        d.online = false;
        d = s.addDevice("user@example.com", "SWITCH-0001", "1", "Hall switch");
        d = s.addDevice("user@example.com", "DIMMER-0001", "1", "Dining dimmer");
        d.on = true;
        d.mod = 5;
        d.model = "SD1";
        d.brightness = 60;
        d = s.addDevice("user@example.com", "STRIP-0001", "2", "Desk strip");
        d.subs.get(0).on = true;
        s.addDevice("13800138000", "PLUG-0101", "0", "Kitchen plug");
        for (Device dev : s.devices.values()) {
            dev.energySince = since;
        }
        return s;
    }

    Account addAccount(String name, String password) {
        Account a = new Account();
        a.name = name;
        a.pwHash = password == null ? null : md5(name + password);
        accounts.put(name, a);
        return a;
    }

    /**
     * Type "0" socket, "1" switch, "2" power strip (outlets PLUG1..PLUG3 and USB, each with its own
     * sn). mod holds the supported modules as bits (Constants.Mode): 1 LED, 2 energy, 4 dimming.
     */
    Device addDevice(String owner, String sn, String type, String mark) {
        Device d = new Device();
        d.sn = sn;
        d.type = type;
        d.mark = mark;
        d.owner = owner;
        d.mod = "1".equals(type) ? 1 : 3;
        d.model = "0".equals(type) ? "SP1" : "1".equals(type) ? "SS3" : "PS4";
        d.mac = mac(sn);
        d.energySince = System.currentTimeMillis();
        if ("2".equals(type)) {
            String[] names = {"PLUG1", "PLUG2", "PLUG3", "USB"};
            for (int i = 0; i < names.length; i++) {
                Device sub = new Device();
                sub.sn = sn + "-" + (i + 1);
                sub.type = type;
                sub.devName = names[i];
                sub.mark = i < 3 ? "Plug " + (i + 1) : "USB";
                sub.parent = d;
                d.subs.add(sub);
            }
        }
        devices.put(sn, d);
        return d;
    }

    String nextId(String prefix) {
        seq++;
        return prefix + seq;
    }

    Account account(String name) {
        if (name == null) {
            return null;
        }
        Account a = accounts.get(name);
        if (a != null) {
            return a;
        }
        for (Account each : accounts.values()) {
            if (each.name.equalsIgnoreCase(name)) {
                return each;
            }
        }
        return null;
    }

    /** A device or a strip outlet by its sn. */
    Device device(String sn) {
        if (sn == null) {
            return null;
        }
        Device d = devices.get(sn);
        if (d != null) {
            return d;
        }
        for (Device each : devices.values()) {
            for (Device sub : each.subs) {
                if (sn.equals(sub.sn)) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** An outlet of d named by sn or dev_name, or d itself when it names none. */
    static Device pick(Device d, String sn, String devName) {
        Device top = d.top();
        for (Device sub : top.subs) {
            if ((sn != null && sn.equals(sub.sn)) || (devName != null && devName.equals(sub.devName))) {
                return sub;
            }
        }
        return d;
    }

    static boolean visible(Device d, String account) {
        Device top = d.top();
        return top.owner.equals(account) || top.shares.contains(account);
    }

    static int status(Device d) {
        if (!d.top().online) {
            return -1;
        }
        if (!d.subs.isEmpty()) {
            for (Device sub : d.subs) {
                if (sub.on) {
                    return 1;
                }
            }
            return 0;
        }
        return d.on ? 1 : 0;
    }

    /** Switches d (all outlets of a strip) on for 1 and off for 0; an offline device keeps its state. */
    static void apply(Device d, int action) {
        if ((action != 0 && action != 1) || !d.top().online) {
            return;
        }
        if (d.subs.isEmpty()) {
            d.on = action == 1;
        } else {
            for (Device sub : d.subs) {
                sub.on = action == 1;
            }
        }
    }

    /** Runs the count-downs that have ended. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Device d : devices.values()) {
            List<Device> all = new ArrayList<>(d.subs);
            all.add(d);
            for (Device each : all) {
                if (each.countdownEnd > 0 && now >= each.countdownEnd) {
                    apply(each, each.countdownAction);
                    each.countdownEnd = 0;
                }
            }
        }
    }

    /** Removes a device and every reference to it (groups, scenes, pairing). */
    void removeDevice(Device d) {
        devices.remove(d.sn);
        Set<String> sns = new LinkedHashSet<>();
        sns.add(d.sn);
        for (Device sub : d.subs) {
            sns.add(sub.sn);
        }
        for (Group g : groups.values()) {
            g.rules.removeIf(r -> sns.contains(str(r, "sn")));
        }
        for (Scene sc : scenes.values()) {
            sc.rules.removeIf(r -> sns.contains(str(r, "sn")));
        }
        if (d.relevance != null) {
            Device other = devices.get(d.relevance);
            if (other != null) {
                other.relevance = null;
            }
        }
    }

    void removeAccount(Account a) {
        accounts.remove(a.name);
        for (Device d : new ArrayList<>(devices.values())) {
            if (d.owner.equals(a.name)) {
                removeDevice(d);
            }
            d.shares.remove(a.name);
        }
        groups.values().removeIf(g -> g.owner.equals(a.name));
        for (Group g : groups.values()) {
            g.shares.remove(a.name);
        }
        scenes.values().removeIf(sc -> sc.owner.equals(a.name));
    }

    // ------------------------------------------------------------------ answers

    /** A DeviceItem of app/DevAndGroupList. */
    JsonObject item(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("sn", d.sn);
        o.addProperty("mark", d.mark);
        o.addProperty("type", d.type);
        o.addProperty("status", status(d));
        o.addProperty("time_interval", d.timeInterval);
        if (d.parent != null) {
            o.addProperty("dev_name", d.devName);
            o.addProperty("sub", "1");
        }
        // model: -1 nothing pending, 0 count-down (remain_time in seconds), 1 timer, 2 away mode
        long now = System.currentTimeMillis();
        JsonObject timer = nextTimer(d);
        if (d.countdownEnd > now) {
            o.addProperty("model", "0");
            o.addProperty("remain_time", String.valueOf((d.countdownEnd - now + 999) / 1000));
            o.addProperty("action", d.countdownAction);
        } else if (timer != null) {
            o.addProperty("model", "1");
            o.addProperty("remain_time", str(timer, "active_time"));
            o.addProperty("action", num(timer, "action", 0));
        } else if (d.leave != null) {
            o.addProperty("model", "2");
            o.addProperty("remain_time", str(d.leave, "start_time") + "-" + str(d.leave, "end_time"));
            o.addProperty("action", 0);
        } else {
            o.addProperty("model", "-1");
            o.addProperty("remain_time", "0");
            o.addProperty("action", 0);
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : d.reported.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        if (!d.subs.isEmpty()) {
            JsonArray subs = new JsonArray();
            for (Device sub : d.subs) {
                subs.add(item(sub));
            }
            o.add("sub_device", subs);
        }
        if (d.relevance != null && devices.containsKey(d.relevance)) {
            JsonObject rel = new JsonObject();
            rel.addProperty("sn", d.relevance);
            rel.addProperty("mark", devices.get(d.relevance).mark);
            o.add("relevance", rel);
        }
        return o;
    }

    /** The first enabled timer at or after the device's local time, else the earliest one. */
    static JsonObject nextTimer(Device d) {
        String now = LocalTime.now(zone(d)).toString().substring(0, 5);
        JsonObject first = null;
        JsonObject next = null;
        for (JsonObject t : d.timers) {
            if (num(t, "rule_status", 0) != 1) {
                continue;
            }
            String at = str(t, "active_time");
            if (at == null) {
                continue;
            }
            if (first == null || at.compareTo(str(first, "active_time")) < 0) {
                first = t;
            }
            if (at.compareTo(now) >= 0 && (next == null || at.compareTo(str(next, "active_time")) < 0)) {
                next = t;
            }
        }
        return next != null ? next : first;
    }

    /** A SocketSwitch: the state of d and the outlets of its strip. */
    static JsonObject socketSwitch(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status(d));
        o.addProperty("nick", d.mark);
        JsonArray subs = new JsonArray();
        for (Device sub : d.top().subs) {
            JsonObject s = new JsonObject();
            s.addProperty("dev_name", sub.devName);
            s.addProperty("mark", sub.mark);
            s.addProperty("status", status(sub));
            subs.add(s);
        }
        o.add("sub_device", subs);
        return o;
    }

    /** Group status: -1 when no member is online, 1 when an online member is on, else 0. */
    int groupStatus(Group g) {
        boolean anyOnline = false;
        for (JsonObject r : g.rules) {
            Device d = device(str(r, "sn"));
            if (d == null || status(d) == -1) {
                continue;
            }
            anyOnline = true;
            if (status(d) == 1) {
                return 1;
            }
        }
        return anyOnline || g.rules.isEmpty() ? 0 : -1;
    }

    JsonObject groupItem(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("group_id", g.id);
        o.addProperty("mark", g.mark);
        o.addProperty("status", groupStatus(g));
        return o;
    }

    // ------------------------------------------------------------------ energy

    static ZoneOffset zone(Device d) {
        return ZoneOffset.ofTotalSeconds(Math.max(-18 * 3600, Math.min(18 * 3600, d.top().timeZone * 60)));
    }

    /** Share of the hour ending at hourEnd (epoch seconds) the device was drawing power, 0..1. */
    static double use(long hourEnd) {
        long h = hourEnd / 3600;
        return Math.min(1.0, ((h * 7) % 11) / 10.0);
    }

    /** Hourly records "timestamp,power,kWh,seconds,1" of the hours ending in (end - interval, end]. */
    static List<String> hourly(Device device, long end, long interval) {
        Device d = device.top();
        List<String> out = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        long from = Math.max(end - Math.min(interval, 400L * 24 * 3600), d.energySince / 1000 + 3600);
        long last = Math.min(end, now);
        for (long t = (from + 3599) / 3600 * 3600; t <= last; t += 3600) {
            double u = use(t);
            out.add(t + "," + fmt(d.watts) + "," + fmt(d.watts * u / 1000) + "," + Math.round(u * 3600)
                    + ",1");
        }
        out.addAll(d.energyRecords);
        return out;
    }

    /** Daily record "yyyy-MM-dd,kWh,seconds" of one day in the device's time zone, or null. */
    static String daily(Device device, String day) {
        Device d = device.top();
        long start;
        try {
            start = java.time.LocalDate.parse(day).atStartOfDay(zone(d)).toEpochSecond();
        } catch (RuntimeException e) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        long from = Math.max(start + 1, d.energySince / 1000 + 3600); // hours ending after midnight
        long last = Math.min(start + 24 * 3600, now);
        double kwh = 0;
        long seconds = 0;
        boolean any = false;
        for (long t = (from + 3599) / 3600 * 3600; t <= last; t += 3600) {
            double u = use(t);
            kwh += d.watts * u / 1000;
            seconds += Math.round(u * 3600);
            any = true;
        }
        return any ? day + "," + fmt(kwh) + "," + seconds : null;
    }

    static String fmt(double v) {
        return String.format(Locale.US, "%.3f", v);
    }

    // ------------------------------------------------------------------ small helpers

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull() || !o.get(key).isJsonPrimitive()) {
            return null;
        }
        return o.get(key).getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            String s = str(o, key);
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mac(String sn) {
        String h = md5(sn);
        return ("02:00:" + h.substring(0, 2) + ":" + h.substring(2, 4) + ":" + h.substring(4, 6) + ":"
                + h.substring(6, 8)).toUpperCase(Locale.US);
    }
}
