// Stand-in for MobTech ShareSDK's Platform: one third-party sign-in service. Its client counts as
// installed only while ShareSDK has a signed-in user; authorize() answers the listener at once,
// on the calling thread: onComplete with that user, or onError when there is none.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return ShareSDK.hasSignedInUser();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        if (listener == null) {
            return;
        }
        if (ShareSDK.fillDb(db)) {
            listener.onComplete(this, ACTION_AUTHORIZING, db.toMap());
        } else {
            listener.onError(this, ACTION_AUTHORIZING,
                    new IllegalStateException(name + " client is not installed or nobody is signed in"));
        }
    }
}
