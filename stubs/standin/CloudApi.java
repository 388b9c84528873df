// Stand-in for the app's cloud: the answers to the app's WebService calls (POST /app/<Name> and
// POST /DirectInfo?Module=2&Cmd=N&AppVer=2), each in the {"resp_code", "data"} envelope. Written
// from the app's callers; what it answers follows from what the app wrote before.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.CloudState.Account;
import standin.CloudState.Device;
import standin.CloudState.Group;
import standin.CloudState.Scene;

import static standin.CloudState.num;
import static standin.CloudState.str;

/**
 * Answers each WebService request by dispatching on its path, or on the Cmd number of a DirectInfo
 * query, to a handler that reads the JSON body and reads or changes the shared CloudState of
 * accounts, tokens, verification codes, devices, groups and scenes. answer calls s.tick() before
 * every call, then wraps the result: resp_code 0 with the handler's object as data, or an empty
 * object when the handler returns null. A thrown Fail becomes an envelope carrying only its
 * resp_code, and the UNKNOWN sentinel turns an unmatched path into a null answer. Login checks an
 * AES signature and stores a new token mapped to the account name; later handlers resolve the
 * caller through me() from that token. Device handlers go through mine(), which fails with
 * DATA_ERR for an unknown serial and NO_CUR_USER for one neither owned nor shared, and some also
 * through online(), which fails with ROUTER_OFFLINE.
 */
final class CloudApi {

    // resp_code values as the app reads them (network/constants/ErrorCode.java)
    static final int AUTH_FAILED = 2;
    static final int ROUTER_OFFLINE = 4;
    static final int CODE_MISMATCH = 5;
    static final int USER_NON_EXIST = 7;
    static final int USER_EXISTS = 8;
    static final int DEL_SN_FAILED = 15;
    static final int NO_NEW_VER = 16;
    static final int NO_CUR_USER = 21;
    static final int SHARE_OVERFLOW = 25;
    static final int HAD_PERMISSION = 26;
    static final int TOKEN_EXPIRED = 29;
    static final int DATA_ERR = 32;
    static final int TIME_CONFLICT = 35;
    static final int SCENE_OFFLINE = 37;
    static final int GROUP_OFFLINE = 38;
    static final int SCENE_OVERFLOW = 39;
    static final int GROUP_OVERFLOW = 40;
    static final int OLD_PASSWD = 41;
    static final int LEAVE_TIME_ERROR = 43;
    static final int TIME_MAX = 44;
    static final int NO_GROUP = 45;
    static final int NO_SCENE = 46;

    private static final Random RANDOM = new Random();
    private static final JsonObject UNKNOWN = new JsonObject();

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("resp_code " + code, null, false, false);
            this.code = code;
        }
    }

    private final CloudState s;
    private final String token;

    private CloudApi(CloudState s, String token) {
        this.s = s;
        this.token = token;
    }

    /** The envelope for one call, or null when the path names no endpoint. */
    static JsonObject answer(CloudState s, String path, String query, String token, String serial,
            JsonObject body) {
        JsonObject out = new JsonObject();
        try {
            s.tick();
            JsonObject data = new CloudApi(s, token).call(path, query, serial, body);
            if (data == UNKNOWN) {
                return null;
            }
            out.addProperty("resp_code", 0);
            out.add("data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            out.addProperty("resp_code", f.code);
        }
        return out;
    }

    private JsonObject call(String path, String query, String serial, JsonObject b) {
        if ("/DirectInfo".equals(path)) {
            return direct(query, serial, b);
        }
        if (!path.startsWith("/app/")) {
            return UNKNOWN;
        }
        switch (path.substring(5)) {
            // account
            case "Login": return login(b);
            case "GetRealName": return realName(b);
            case "ThirdpartyLogin": return thirdparty(b);
            case "ReqEmail": return reqEmail(b);
            case "ConfirmEmailCode": return confirmEmail(b);
            case "ReqSmsCode": return reqSms(b);
            case "ConfirmSmsCode": return confirmSms(b);
            case "NewVer": return newVer(b);
            case "Logout": return logout(b);
            case "UpdatePasswd": return updatePasswd(b);
            case "GetAccountInfo": return accountInfo();
            case "AccountConfigQ": return configQ();
            case "AccountConfigU": return configU(b);
            case "CloseAccount": return closeAccount();
            // devices
            case "DevAndGroupList": return devAndGroupList();
            case "SupportModuleGet": return supportModule(b);
            case "BasicInfoGet": return basicInfo(b);
            case "AppSnListDel": return snListDel(b);
            case "SwitchStatusGet": return CloudState.socketSwitch(mine(str(b, "serial_num")));
            case "SwitchStatusSet": return switchSet(b);
            case "SwitchDimmerStatusGet": return brightness(mine(str(b, "serial_num")));
            case "SwitchDimmerStatusSet": return setBrightness(b);
            case "CountdownAdd": return countdownAdd(b);
            case "CountdownGet": return countdownGet(b);
            case "CountdownDel": return countdownDel(b);
            case "RegularTimeGet": return timeList(mine(str(b, "serial_num")));
            case "RegularTimeAdd": return timerAdd(b, false);
            case "SunRegularTimeAdd": return timerAdd(b, true);
            case "RegularTimeUpt": return timerUpt(b, false);
            case "SunRegularTimeUpt": return timerUpt(b, true);
            case "RegularTimeDel": return timerDel(b, false);
            case "SunRegularTimeDel": return timerDel(b, true);
            case "LeaveHomeModelGet": return leaveGet(b);
            case "LeaveHomeModelAdd": return leaveAdd(b);
            case "LeaveHomeModelDel": return leaveDel(b);
            case "EnergyGet": return energy(b);
            case "EnergyMonthGet": return energyMonth(b);
            case "EnergyDel": return energyDel(b);
            case "RelevanceSnBind": return bind(b);
            // groups
            case "GroupListAdd": return groupAdd(b);
            case "GroupListUpt": return groupUpt(b);
            case "GroupListDel": return groupDel(b);
            case "GroupDevGet": return groupDev(group(str(b, "group_id")));
            case "GroupDevUpt": return groupDevUpt(b);
            case "GroupDevExecute": return groupExecute(b);
            // shares
            case "DevSharedGet": return accounts(mine(str(b, "sn")).top().shares);
            case "DevSharedAdd": return devShareAdd(b);
            case "DevSharedDel": return devShareDel(b);
            case "GroupSharedGet": return accounts(group(str(b, "group_id")).shares);
            case "GroupSharedAdd": return groupShareAdd(b);
            case "GroupSharedDel": return groupShareDel(b);
            // scenes
            case "SceneListGet": return sceneList();
            case "SceneListAdd": return sceneAdd(b);
            case "SceneListUpt": return sceneUpt(b);
            case "SceneListDel": return sceneDel(b);
            case "SceneDevGet": return sceneDev(scene(str(b, "scene_id")));
            case "SceneDevUpt": return sceneDevUpt(b);
            case "SceneDevExecute": return sceneExecute(b);
            default: return UNKNOWN;
        }
    }

    // ------------------------------------------------------------------ account

    /**
     * signature = hex(AES/CBC/PKCS5(md5(pwHash + "vendor" + time))), key = version padded with 'a'
     * to 16 bytes, iv = last 16 chars of md5(gson(devinfo)); a third-party login signs the account
     * name instead of the hash. signatureLower is the same made from the lower-cased account.
     */
    private JsonObject login(JsonObject b) {
        Account a = s.account(str(b, "account"));
        if (a == null) {
            throw new Fail(USER_NON_EXIST);
        }
        String time = str(b, "time");
        JsonElement devinfo = b.has("devinfo") ? b.get("devinfo") : JsonNull.INSTANCE;
        String ivHex = CloudState.md5(new Gson().toJson(devinfo));
        String iv = ivHex.substring(ivHex.length() - 16);
        String version = str(b, "version") == null ? "beli_1.6.1" : str(b, "version");
        List<String> expected = new ArrayList<>();
        if (num(b, "thirdlogin", 0) == 1) {
            if (!a.third) {
                throw new Fail(AUTH_FAILED);
            }
            String account = str(b, "account");
            expected.add(sign(account + "vendor" + time, version, iv));
            expected.add(sign(account.toLowerCase(Locale.US) + "vendor" + time, version, iv));
        } else {
            if (a.pwHash == null) {
                throw new Fail(AUTH_FAILED);
            }
            expected.add(sign(a.pwHash + "vendor" + time, version, iv));
        }
        boolean ok = false;
        for (String e : expected) {
            ok |= e.equalsIgnoreCase(String.valueOf(str(b, "signature")))
                    || e.equalsIgnoreCase(String.valueOf(str(b, "signatureLower")));
        }
        if (!ok) {
            throw new Fail(AUTH_FAILED);
        }
        String newToken = "T" + CloudState.md5(a.name + System.nanoTime() + RANDOM.nextLong());
        s.tokens.put(newToken, a.name);
        JsonObject domain = new JsonObject();
        domain.addProperty("app", CloudServer.HOST);
        domain.addProperty("device", CloudServer.HOST);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", newToken);
        o.addProperty("expired_time", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        o.add("DomainName", domain);
        return o;
    }

    static String sign(String plain, String version, String iv) {
        try {
            byte[] key = new byte[16];
            byte[] v = version.getBytes(StandardCharsets.UTF_8);
            Arrays.fill(key, (byte) 'a');
            System.arraycopy(v, 0, key, 0, Math.min(16, v.length));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] out = c.doFinal(CloudState.md5(plain).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : out) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject realName(JsonObject b) {
        Account a = s.account(str(b, "name"));
        if (a == null) {
            throw new Fail(USER_NON_EXIST);
        }
        JsonObject o = new JsonObject();
        o.addProperty("real_name", a.name);
        return o;
    }

    /** A third-party sign-in gets (and on first use creates) the account "<type>_<userID>". */
    private JsonObject thirdparty(JsonObject b) {
        JsonObject d = obj(b, "data");
        String userId = str(obj(d, "data"), "userID");
        if (userId == null || userId.isEmpty()) {
            throw new Fail(DATA_ERR);
        }
        String name = (str(d, "type") == null ? "third" : str(d, "type")) + "_" + userId;
        Account a = s.accounts.get(name);
        if (a == null) {
            a = s.addAccount(name, null);
            a.third = true;
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", a.name);
        return o;
    }

    /** OP 1 register (the account must be new), any other OP an existing account. */
    private JsonObject reqEmail(JsonObject b) {
        JsonObject d = obj(b, "data");
        sendCode(str(d, "EMAIL"), num(d, "OP", 1));
        return null;
    }

    private JsonObject confirmEmail(JsonObject b) {
        JsonObject d = obj(b, "data");
        String email = str(d, "Email");
        String code = checkCode(email, str(d, "VERIFY_CODE"));
        String password = str(d, "PASSWORD");
        boolean set = password != null && !password.isEmpty();
        if (set) {
            setPassword(num(d, "OP", 1), email, password);
        }
        JsonObject o = new JsonObject();
        o.addProperty("VERIFY_CODE", code);
        o.addProperty("PASS_SET", set);
        return o;
    }

    /** Without VERIFY_CODE it sends a code; with one it checks it and echoes it back. */
    private JsonObject reqSms(JsonObject b) {
        JsonObject d = obj(b, "data");
        String phone = str(d, "PHONE");
        String code = str(d, "VERIFY_CODE");
        if (code == null || code.isEmpty()) {
            sendCode(phone, num(d, "OP", 1));
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("VERIFY_CODE", checkCode(phone, code));
        return o;
    }

    private JsonObject confirmSms(JsonObject b) {
        JsonObject d = obj(b, "data");
        String phone = str(d, "PHONE");
        checkCode(phone, str(d, "VERIFY_CODE"));
        String password = str(d, "PASSWORD");
        if (password == null || password.isEmpty()) {
            throw new Fail(DATA_ERR);
        }
        setPassword(num(d, "OP", 1), phone, password);
        return null;
    }

    private void sendCode(String id, int op) {
        if (id == null || id.isEmpty()) {
            throw new Fail(DATA_ERR);
        }
        Account a = s.account(id);
        if (op == 1 && a != null) {
            throw new Fail(USER_EXISTS);
        }
        if (op != 1 && a == null) {
            throw new Fail(USER_NON_EXIST);
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        s.codes.put(id.toLowerCase(Locale.US), code);
    }

    private String checkCode(String id, String code) {
        String want = id == null ? null : s.codes.get(id.toLowerCase(Locale.US));
        if (want == null || !want.equals(code)) {
            throw new Fail(CODE_MISMATCH);
        }
        return want;
    }

    /** OP 1 creates the account with that hash, any other OP resets an existing one's. */
    private void setPassword(int op, String name, String hash) {
        Account a = s.account(name);
        if (op == 1) {
            if (a != null) {
                throw new Fail(USER_EXISTS);
            }
            a = s.addAccount(name, null);
        } else if (a == null) {
            throw new Fail(USER_NON_EXIST);
        }
        a.pwHash = hash;
        s.codes.remove(name.toLowerCase(Locale.US));
    }

    private JsonObject newVer(JsonObject b) {
        if (s.offeredVersion == null || s.offeredVersion.equals(str(b, "ver"))) {
            throw new Fail(NO_NEW_VER);
        }
        JsonObject o = new JsonObject();
        o.addProperty("soft_ver", s.offeredVersion);
        o.addProperty("description", s.offeredDescription);
        return o;
    }

    private JsonObject logout(JsonObject b) {
        if (token != null) {
            s.tokens.remove(token);
        }
        if (str(b, "access_token") != null) {
            s.tokens.remove(str(b, "access_token"));
        }
        return null;
    }

    private JsonObject updatePasswd(JsonObject b) {
        Account a = me();
        String password = str(b, "PASSWORD");
        if (password == null || password.isEmpty()) {
            throw new Fail(DATA_ERR);
        }
        String old = str(b, "OLD_PASSWORD");
        if (old != null && !old.equalsIgnoreCase(String.valueOf(a.pwHash))) {
            throw new Fail(OLD_PASSWD);
        }
        a.pwHash = password;
        return null;
    }

    private JsonObject accountInfo() {
        Account a = me();
        JsonObject o = new JsonObject();
        o.addProperty("account", a.name);
        o.addProperty("PERMITEMAIL", a.permitEmail);
        return o;
    }

    private JsonObject configQ() {
        JsonObject o = new JsonObject();
        o.addProperty("PERMITEMAIL", me().permitEmail);
        return o;
    }

    private JsonObject configU(JsonObject b) {
        Account a = me();
        a.permitEmail = num(b, "PERMITEMAIL", a.permitEmail);
        return null;
    }

    private JsonObject closeAccount() {
        s.removeAccount(me());
        return null;
    }

    // ------------------------------------------------------------------ devices

    private Account me() {
        String name = token == null ? null : s.tokens.get(token);
        if (name == null) {
            throw new Fail(TOKEN_EXPIRED);
        }
        Account a = s.accounts.get(name);
        if (a == null) {
            throw new Fail(USER_NON_EXIST);
        }
        return a;
    }

    /** A device or outlet that the caller owns or has been shared. */
    private Device mine(String sn) {
        Account a = me();
        Device d = s.device(sn);
        if (d == null) {
            throw new Fail(DATA_ERR);
        }
        if (!CloudState.visible(d, a.name)) {
            throw new Fail(NO_CUR_USER);
        }
        return d;
    }

    private static Device online(Device d) {
        if (!d.top().online) {
            throw new Fail(ROUTER_OFFLINE);
        }
        return d;
    }

    private JsonObject devAndGroupList() {
        Account a = me();
        JsonArray devs = new JsonArray();
        JsonArray sharedDevs = new JsonArray();
        JsonArray groups = new JsonArray();
        JsonArray sharedGroups = new JsonArray();
        for (Device d : s.devices.values()) {
            if (d.owner.equals(a.name)) {
                devs.add(s.item(d));
            } else if (d.shares.contains(a.name)) {
                sharedDevs.add(s.item(d));
            }
        }
        for (Group g : s.groups.values()) {
            if (g.owner.equals(a.name)) {
                groups.add(s.groupItem(g));
            } else if (g.shares.contains(a.name)) {
                sharedGroups.add(s.groupItem(g));
            }
        }
        JsonObject o = new JsonObject();
        o.add("DEVS", devs);
        o.add("GROUPS", groups);
        o.add("SHARED_DEVS", sharedDevs);
        o.add("SHARED_GROUPS", sharedGroups);
        return o;
    }

    private JsonObject supportModule(JsonObject b) {
        Device d = mine(str(b, "sn")).top();
        JsonObject o = new JsonObject();
        o.addProperty("ver", d.mod);
        o.addProperty("dev_country", d.devCountry);
        return o;
    }

    private JsonObject basicInfo(JsonObject b) {
        Device d = mine(str(b, "serial_num"));
        Device top = d.top();
        JsonObject o = new JsonObject();
        o.addProperty("mac", top.mac);
        o.addProperty("time_zone", top.timeZone);
        o.addProperty("rssi", top.rssi);
        o.addProperty("nick", d.mark);
        o.addProperty("location", top.location);
        o.addProperty("model", top.model);
        o.addProperty("sft_ver", top.sftVer);
        o.addProperty("hrd_ver", top.hrdVer);
        o.addProperty("dev_country", top.devCountry);
        o.addProperty("mod", top.mod);
        return o;
    }

    /** The owner unbinds the device; someone it was shared with only drops the share. */
    private JsonObject snListDel(JsonObject b) {
        Account a = me();
        for (JsonElement e : arr(b, "DEV_SN")) {
            Device d = e.isJsonPrimitive() ? s.device(e.getAsString()) : null;
            if (d == null) {
                throw new Fail(DEL_SN_FAILED);
            }
            Device top = d.top();
            if (top.owner.equals(a.name)) {
                s.removeDevice(top);
            } else if (!top.shares.remove(a.name)) {
                throw new Fail(DEL_SN_FAILED);
            }
        }
        return null;
    }

    /**
     * action 1 on, 0 off (all outlets of a strip); other actions (2 blinks the light) change
     * nothing. sub_device entries switch single outlets; the answer is the state of the last one
     * named, or of the device.
     */
    private JsonObject switchSet(JsonObject b) {
        Device d = online(mine(str(b, "serial_num")));
        Device target = d;
        JsonArray subs = arr(b, "sub_device");
        if (subs.size() > 0) {
            for (JsonElement e : subs) {
                JsonObject o = e.getAsJsonObject();
                target = CloudState.pick(d, str(o, "serial_num"), str(o, "dev_name"));
                CloudState.apply(target, num(o, "action", -1));
            }
        } else {
            CloudState.apply(d, num(b, "action", -1));
        }
        return CloudState.socketSwitch(target);
    }

    private static JsonObject brightness(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("brightness", d.top().brightness);
        return o;
    }

    /** The brightness (0..100) comes in the action field. */
    private JsonObject setBrightness(JsonObject b) {
        Device d = online(mine(str(b, "serial_num")));
        int value = num(b, "action", -1);
        if (value < 0 || value > 100) {
            throw new Fail(DATA_ERR);
        }
        d.top().brightness = value;
        return brightness(d);
    }

    /** A count-down belongs to the device sn, or to its outlet named by data.dev_name. */
    private Device countdownTarget(JsonObject b) {
        return CloudState.pick(mine(str(b, "sn")), null, str(obj(b, "data"), "dev_name"));
    }

    private JsonObject countdownAdd(JsonObject b) {
        Device d = online(countdownTarget(b));
        JsonObject data = obj(b, "data");
        int seconds = num(data, "time", 0);
        if (seconds <= 0) {
            throw new Fail(DATA_ERR);
        }
        d.countdownEnd = System.currentTimeMillis() + seconds * 1000L;
        d.countdownAction = num(data, "action", 0);
        return null;
    }

    private JsonObject countdownGet(JsonObject b) {
        Device d = countdownTarget(b);
        long left = Math.max(0, d.countdownEnd - System.currentTimeMillis());
        JsonObject o = new JsonObject();
        if (d.devName != null) {
            o.addProperty("dev_name", d.devName);
        }
        o.addProperty("remain_time", (left + 999) / 1000);
        o.addProperty("action", left > 0 ? d.countdownAction : 0);
        return o;
    }

    private JsonObject countdownDel(JsonObject b) {
        countdownTarget(b).countdownEnd = 0;
        return null;
    }

    /**
     * Regular (rule_type 0) and sun (1 sunrise, 2 sunset) timers share one list per device; each
     * kind is added, changed and deleted through its own calls (a rule changing kind goes through
     * the calls of the kind it is stored as).
     */
    private static JsonObject timeList(Device d) {
        JsonArray rules = new JsonArray();
        for (JsonObject t : d.timers) {
            rules.add(t.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("serial_num", d.sn);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        o.add("rules", rules);
        return o;
    }

    private JsonObject timerAdd(JsonObject b, boolean sun) {
        Device d = mine(str(b, "serial_num"));
        for (JsonElement e : arr(b, "rules")) {
            if (d.timers.size() >= 20) {
                throw new Fail(TIME_MAX);
            }
            JsonObject t = timer(e.getAsJsonObject(), d.nextTimerId);
            kind(t, sun);
            if (!t.has("rule_status")) {
                t.addProperty("rule_status", 1);
            }
            checkConflict(d, t);
            d.nextTimerId++;
            d.timers.add(t);
        }
        return timeList(d);
    }

    private JsonObject timerUpt(JsonObject b, boolean sun) {
        Device d = mine(str(b, "serial_num"));
        for (JsonElement e : arr(b, "rules")) {
            int id = num(e.getAsJsonObject(), "id", -1);
            int index = timerIndex(d, id, sun);
            JsonObject t = timer(e.getAsJsonObject(), id);
            checkConflict(d, t);
            d.timers.set(index, t);
        }
        return timeList(d);
    }

    private JsonObject timerDel(JsonObject b, boolean sun) {
        Device d = mine(str(b, "serial_num"));
        for (JsonElement e : arr(b, "rules")) {
            d.timers.remove(timerIndex(d, num(e.getAsJsonObject(), "id", -1), sun));
        }
        return timeList(d);
    }

    private static int timerIndex(Device d, int id, boolean sun) {
        for (int i = 0; i < d.timers.size(); i++) {
            if (num(d.timers.get(i), "id", -2) == id) {
                kind(d.timers.get(i), sun);
                return i;
            }
        }
        throw new Fail(DATA_ERR);
    }

    /** A stored copy of a rule with its id and old_rule_type = rule_type; active_time is kept as sent. */
    private static JsonObject timer(JsonObject rule, int id) {
        JsonObject t = rule.deepCopy();
        t.addProperty("id", id);
        t.addProperty("rule_type", num(t, "rule_type", 0));
        t.addProperty("old_rule_type", num(t, "rule_type", 0));
        return t;
    }

    /** A sun rule (rule_type 1 or 2) only through the sun calls, a clock rule only through the others. */
    private static void kind(JsonObject rule, boolean sun) {
        if ((num(rule, "rule_type", 0) > 0) != sun) {
            throw new Fail(DATA_ERR);
        }
    }

    /** Two rules of one kind on the same days at the same time (any time for sun rules) clash. */
    private static void checkConflict(Device d, JsonObject t) {
        int type = num(t, "rule_type", 0);
        for (JsonObject other : d.timers) {
            if (num(other, "id", -2) == num(t, "id", -1) || num(other, "rule_type", 0) != type) {
                continue;
            }
            boolean sameDays = String.valueOf(str(other, "weekday"))
                    .equals(String.valueOf(str(t, "weekday")));
            boolean sameTime = String.valueOf(str(other, "active_time"))
                    .equals(String.valueOf(str(t, "active_time")));
            if (sameDays && (type > 0 || sameTime)) {
                throw new Fail(TIME_CONFLICT);
            }
        }
    }

    /** No away-mode rule answers an empty object (no serial_num), which the app reads as none. */
    private JsonObject leaveGet(JsonObject b) {
        Device d = mine(str(b, "serial_num"));
        return d.leave == null ? null : d.leave.deepCopy();
    }

    private JsonObject leaveAdd(JsonObject b) {
        Device d = mine(str(b, "serial_num"));
        String start = str(b, "start_time");
        String end = str(b, "end_time");
        if (start == null || end == null || start.equals(end)) {
            throw new Fail(LEAVE_TIME_ERROR);
        }
        d.leave = b.deepCopy();
        d.leave.addProperty("serial_num", d.sn);
        return d.leave.deepCopy();
    }

    private JsonObject leaveDel(JsonObject b) {
        mine(str(b, "serial_num")).leave = null;
        return null;
    }

    private JsonObject energy(JsonObject b) {
        Device d = mine(str(b, "serial_num"));
        long end = lnum(b, "timestamp", System.currentTimeMillis() / 1000);
        long interval = lnum(b, "time_interval", 24 * 3600);
        JsonArray list = new JsonArray();
        for (String r : CloudState.hourly(d, end, interval)) {
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("energy", list);
        return o;
    }

    /** One "yyyy-MM-dd,kWh,seconds" record for each asked day that has data, in the asked order. */
    private JsonObject energyMonth(JsonObject b) {
        Device d = mine(str(b, "serial_num"));
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(b, "month")) {
            String r = e.isJsonPrimitive() ? CloudState.daily(d, e.getAsString()) : null;
            if (r != null) {
                list.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.add("energy", list);
        return o;
    }

    private JsonObject energyDel(JsonObject b) {
        mine(str(b, "serial_num")).top().energySince = System.currentTimeMillis();
        return null;
    }

    /** Pairs two devices; each then lists the other as its relevance. */
    private JsonObject bind(JsonObject b) {
        JsonObject link = obj(b, "link_sn");
        Device first = mine(str(link, "link_sn_first")).top();
        Device second = mine(str(link, "link_sn_second")).top();
        if (first == second) {
            throw new Fail(DATA_ERR);
        }
        first.relevance = second.sn;
        second.relevance = first.sn;
        return null;
    }

    /** Device calls passed through the cloud; the SerialNum header names the device. */
    private JsonObject direct(String query, String serial, JsonObject b) {
        int cmd = -1;
        for (String p : String.valueOf(query).split("&")) {
            if (p.startsWith("Cmd=")) {
                try {
                    cmd = Integer.parseInt(p.substring(4));
                } catch (NumberFormatException ignored) {
                    // stays -1
                }
            }
        }
        if (serial == null || serial.isEmpty()) {
            me();
            throw new Fail(DATA_ERR);
        }
        Device d = online(mine(serial));
        Device top = d.top();
        JsonObject o = new JsonObject();
        switch (cmd) {
            case 1: // name (nick, or sub_device[{dev_name, mark}]) and time zone
                if (str(b, "nick") != null) {
                    d.mark = str(b, "nick");
                }
                for (JsonElement e : arr(b, "sub_device")) {
                    JsonObject sub = e.getAsJsonObject();
                    Device outlet = CloudState.pick(d, null, str(sub, "dev_name"));
                    if (outlet != top && str(sub, "mark") != null) {
                        outlet.mark = str(sub, "mark");
                    }
                }
                if (b.has("time_zone")) {
                    top.timeZone = num(b, "time_zone", top.timeZone);
                }
                if (str(b, "location") != null) {
                    top.location = str(b, "location");
                }
                return null;
            case 2:
                o.addProperty("rssi", top.rssi);
                return o;
            case 3: // firmware check: latest_version is empty when there is nothing newer
                o.addProperty("curr_version", top.sftVer);
                o.addProperty("latest_version", top.sftVer.equals(top.latestVer) ? "" : top.latestVer);
                return o;
            case 4: // firmware update
                top.sftVer = top.latestVer;
                o.addProperty("curr_version", top.sftVer);
                o.addProperty("latest_version", "");
                return o;
            case 5:
                o.addProperty("power", CloudState.status(top) == 1 ? top.watts : 0f);
                return o;
            case 6:
                top.led = num(b, "status", top.led);
                return null;
            case 7:
                o.addProperty("status", top.led);
                return o;
            case 8:
                return null;
            default:
                throw new Fail(DATA_ERR);
        }
    }

    // ------------------------------------------------------------------ groups and shares

    private Group group(String id) {
        Account a = me();
        Group g = id == null ? null : s.groups.get(id);
        if (g == null || !(g.owner.equals(a.name) || g.shares.contains(a.name))) {
            throw new Fail(NO_GROUP);
        }
        return g;
    }

    /** The rules of a group or scene body, kept as {sn} (and {action} for scenes). */
    private List<JsonObject> rules(JsonObject b, boolean withAction) {
        Account a = me();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(b, "rules")) {
            JsonObject r = e.getAsJsonObject();
            Device d = s.device(str(r, "sn"));
            if (d == null || !CloudState.visible(d, a.name)) {
                throw new Fail(DATA_ERR);
            }
            JsonObject o = new JsonObject();
            o.addProperty("sn", d.sn);
            if (withAction) {
                o.addProperty("action", num(r, "action", 0));
            }
            out.add(o);
        }
        return out;
    }

    /** A rule as the app reads it back: the device's own mark, type, dev_name and sub. */
    private JsonObject rule(JsonObject r) {
        Device d = s.device(str(r, "sn"));
        JsonObject o = r.deepCopy();
        if (d != null) {
            o.addProperty("mark", d.mark);
            o.addProperty("type", d.type);
            if (d.parent != null) {
                o.addProperty("dev_name", d.devName);
                o.addProperty("sub", "1");
            }
        }
        return o;
    }

    private JsonObject groupAdd(JsonObject b) {
        Account a = me();
        int owned = 0;
        for (Group g : s.groups.values()) {
            owned += g.owner.equals(a.name) ? 1 : 0;
        }
        if (owned >= 20) {
            throw new Fail(GROUP_OVERFLOW);
        }
        Group g = new Group();
        g.id = s.nextId("G");
        g.owner = a.name;
        g.mark = str(b, "mark");
        g.rules = rules(b, false);
        s.groups.put(g.id, g);
        JsonObject o = new JsonObject();
        o.addProperty("group_id", g.id);
        return o;
    }

    private JsonObject groupUpt(JsonObject b) {
        Group g = group(str(b, "group_id"));
        if (str(b, "mark") != null) {
            g.mark = str(b, "mark");
        }
        return null;
    }

    /** The owner deletes the group; someone it was shared with only drops the share. */
    private JsonObject groupDel(JsonObject b) {
        Group g = group(str(b, "group_id"));
        Account a = me();
        if (g.owner.equals(a.name)) {
            s.groups.remove(g.id);
        } else {
            g.shares.remove(a.name);
        }
        return null;
    }

    private JsonObject groupDev(Group g) {
        int status = s.groupStatus(g);
        JsonArray rules = new JsonArray();
        for (JsonObject r : g.rules) {
            rules.add(rule(r));
        }
        JsonObject o = new JsonObject();
        o.addProperty("group_id", g.id);
        o.addProperty("mark", g.mark);
        o.addProperty("status", status);
        o.addProperty("action", status == 1 ? 1 : 0);
        o.add("rules", rules);
        return o;
    }

    private JsonObject groupDevUpt(JsonObject b) {
        Group g = group(str(b, "group_id"));
        g.rules = rules(b, false);
        return groupDev(g);
    }

    private JsonObject groupExecute(JsonObject b) {
        Group g = group(str(b, "group_id"));
        int action = num(b, "action", -1);
        boolean anyOnline = false;
        for (JsonObject r : g.rules) {
            Device d = s.device(str(r, "sn"));
            if (d != null && d.top().online) {
                anyOnline = true;
                CloudState.apply(d, action);
            }
        }
        if (!anyOnline && !g.rules.isEmpty()) {
            throw new Fail(GROUP_OFFLINE);
        }
        return null;
    }

    private static JsonObject accounts(Iterable<String> names) {
        JsonArray list = new JsonArray();
        for (String n : names) {
            list.add(n);
        }
        JsonObject o = new JsonObject();
        o.add("accounts", list);
        return o;
    }

    /** At most 5 accounts; not the owner, not twice. */
    private void addShare(String owner, Set<String> shares, String account) {
        if (!owner.equals(me().name)) {
            throw new Fail(NO_CUR_USER);
        }
        Account target = s.account(account);
        if (target == null) {
            throw new Fail(USER_NON_EXIST);
        }
        if (target.name.equals(owner) || shares.contains(target.name)) {
            throw new Fail(HAD_PERMISSION);
        }
        if (shares.size() >= 5) {
            throw new Fail(SHARE_OVERFLOW);
        }
        shares.add(target.name);
    }

    /** The owner removes anyone; someone it was shared with only themselves. */
    private void removeShare(String owner, Set<String> shares, String account) {
        String me = me().name;
        Account target = s.account(account);
        String name = target == null ? account : target.name;
        if (!owner.equals(me) && !me.equals(name)) {
            throw new Fail(NO_CUR_USER);
        }
        shares.remove(name);
    }

    private JsonObject devShareAdd(JsonObject b) {
        Device d = mine(str(b, "sn")).top();
        addShare(d.owner, d.shares, str(b, "account"));
        return null;
    }

    private JsonObject devShareDel(JsonObject b) {
        Device d = mine(str(b, "sn")).top();
        removeShare(d.owner, d.shares, str(b, "account"));
        return null;
    }

    private JsonObject groupShareAdd(JsonObject b) {
        Group g = group(str(b, "group_id"));
        addShare(g.owner, g.shares, str(b, "account"));
        return null;
    }

    private JsonObject groupShareDel(JsonObject b) {
        Group g = group(str(b, "group_id"));
        removeShare(g.owner, g.shares, str(b, "account"));
        return null;
    }

    // ------------------------------------------------------------------ scenes

    private Scene scene(String id) {
        Account a = me();
        Scene sc = id == null ? null : s.scenes.get(id);
        if (sc == null || !sc.owner.equals(a.name)) {
            throw new Fail(NO_SCENE);
        }
        return sc;
    }

    private JsonObject sceneList() {
        Account a = me();
        JsonArray rules = new JsonArray();
        for (Scene sc : s.scenes.values()) {
            if (sc.owner.equals(a.name)) {
                JsonObject o = new JsonObject();
                o.addProperty("scene_id", sc.id);
                o.addProperty("mark", sc.mark);
                o.addProperty("image", sc.image);
                rules.add(o);
            }
        }
        // an account without scenes gets no rules (the scene tab then offers the preset tiles)
        JsonObject o = new JsonObject();
        if (rules.size() > 0) {
            o.add("rules", rules);
        }
        return o;
    }

    private JsonObject sceneAdd(JsonObject b) {
        Account a = me();
        int owned = 0;
        for (Scene sc : s.scenes.values()) {
            owned += sc.owner.equals(a.name) ? 1 : 0;
        }
        if (owned >= 12) {
            throw new Fail(SCENE_OVERFLOW);
        }
        Scene sc = new Scene();
        sc.id = s.nextId("S");
        sc.owner = a.name;
        sc.mark = str(b, "mark");
        sc.image = num(b, "image", 14);
        sc.rules = rules(b, true);
        s.scenes.put(sc.id, sc);
        JsonObject o = new JsonObject();
        o.addProperty("scene_id", sc.id);
        return o;
    }

    private JsonObject sceneUpt(JsonObject b) {
        Scene sc = scene(str(b, "scene_id"));
        if (str(b, "mark") != null) {
            sc.mark = str(b, "mark");
        }
        sc.image = num(b, "image", sc.image);
        return null;
    }

    private JsonObject sceneDel(JsonObject b) {
        s.scenes.remove(scene(str(b, "scene_id")).id);
        return null;
    }

    private JsonObject sceneDev(Scene sc) {
        JsonArray rules = new JsonArray();
        for (JsonObject r : sc.rules) {
            rules.add(rule(r));
        }
        JsonObject o = new JsonObject();
        o.addProperty("scene_id", sc.id);
        o.addProperty("mark", sc.mark);
        o.addProperty("image", sc.image);
        o.add("rules", rules);
        return o;
    }

    private JsonObject sceneDevUpt(JsonObject b) {
        Scene sc = scene(str(b, "scene_id"));
        sc.rules = rules(b, true);
        return null;
    }

    /** Sets each online device of the scene to its action. */
    private JsonObject sceneExecute(JsonObject b) {
        Scene sc = scene(str(b, "scene_id"));
        boolean anyOnline = false;
        for (JsonObject r : sc.rules) {
            Device d = s.device(str(r, "sn"));
            if (d != null && d.top().online) {
                anyOnline = true;
                CloudState.apply(d, num(r, "action", -1));
            }
        }
        if (!anyOnline && !sc.rules.isEmpty()) {
            throw new Fail(SCENE_OFFLINE);
        }
        return null;
    }

    // ------------------------------------------------------------------ json helpers

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject()
                ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static long lnum(JsonObject o, String key, long def) {
        try {
            String v = str(o, key);
            return v == null ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
