// Stand-in for MobTech ShareSDK's PlatformDb: the signed-in user's data a platform keeps after
// authorize().
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {

    private String userId = "";
    private String token = "";
    private String userName = "";
    private String userIcon = "";

    PlatformDb() {
    }

    void set(String userId, String token, String userName, String userIcon) {
        this.userId = userId;
        this.token = token == null ? "" : token;
        this.userName = userName == null ? "" : userName;
        this.userIcon = userIcon == null ? "" : userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", userId);
        map.put("token", token);
        map.put("nickname", userName);
        map.put("icon", userIcon);
        return map;
    }

    /** The data as a JSON object string. */
    public String exportData() {
        return new JSONObject(toMap()).toString();
    }
}
