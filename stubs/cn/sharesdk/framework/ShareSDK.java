// Stand-in for MobTech ShareSDK's ShareSDK: hands out platforms (third-party sign-in). There is
// no real client here: a run or test sets the signed-in user with setSignedInUser(), and without
// one every platform counts as not installed and its sign-in fails.
package cn.sharesdk.framework;

public class ShareSDK {

    private static String userId;
    private static String token;
    private static String userName;
    private static String userIcon;

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The user every platform signs in as; a null userId means nobody is signed in. */
    public static synchronized void setSignedInUser(String id, String accessToken, String name, String icon) {
        userId = id;
        token = accessToken;
        userName = name;
        userIcon = icon;
    }

    static synchronized boolean hasSignedInUser() {
        return userId != null;
    }

    /** Copies the signed-in user into db; false if there is none. */
    static synchronized boolean fillDb(PlatformDb db) {
        if (userId == null) {
            return false;
        }
        db.set(userId, token, userName, userIcon);
        return true;
    }
}
