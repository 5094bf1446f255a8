// Stand-in for Branch's SDK object (Branch): sessions report no referral; identity, completed actions and this
// app's entry of the preinstall file are kept in memory.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Branch {
    private static Branch instance;
    /** Read by tests: the actions given to userCompletedAction(), in order. */
    public static final List<String> events = new ArrayList<>();
    /** Read by tests: the identity set by setIdentity(), null after logout(). */
    public static String identity;
    /** This app's entry of the preinstall file, once it has been read. */
    public JSONObject preinstall;

    /**
     * The live flag and the context are ignored, and one plain object serves every call.
     * getInstance() creates that object even before getAutoInstance() has run, where the real SDK
     * gives null.
     */
    private static synchronized Branch getBranchInstance(Context context, boolean live) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Makes the Branch object (live unless the manifest's meta-data "io.branch.sdk.TestMode" is true), then reads
     * the preinstall file named by the system property "io.branch.preinstall.apps.path" on a thread of its own.
     */
    public static Branch getAutoInstance(Context context) {
        Branch branch = getBranchInstance(context, !isTestModeEnabled(context));
        String path = null;
        try {
            // SystemProperties is not in the public SDK; any failure leaves the path null.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            path = (String) get.invoke(null, "io.branch.preinstall.apps.path");
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(path)) {
            String file = path;
            new Thread(() -> branch.readPreinstall(file, context)).start();
        }
        return branch;
    }

    public static Branch getInstance() {
        return getBranchInstance(null, true);
    }

    public static Branch getInstance(Context context) {
        return getBranchInstance(context, true);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public void logout() {
        identity = null;
    }

    public void setIdentity(String userId) {
        identity = userId;
    }

    public void userCompletedAction(String action) {
        // The action is only recorded; the real SDK sends the event to Branch's servers.
        events.add(action);
    }

    private static boolean isTestModeEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("io.branch.sdk.TestMode", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Keeps this app's entry of the JSON file at the path. */
    private void readPreinstall(String path, Context context) {
        try {
            JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            preinstall = file.optJSONObject(context.getPackageName());
        } catch (Exception ignored) {
        }
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    /** A session start: the callback is told, on the main looper, that no Branch link was clicked. */
    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private Uri data;
        private boolean reInitializing;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void reInit() {
            reInitializing = true;
            init();
        }

        public void init() {
            BranchReferralInitListener listener = callback;
            if (listener == null) {
                return;
            }
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", false);
            } catch (JSONException ignored) {
            }
            // This always reports that no link was clicked, whatever withData gave, where the real
            // SDK asks Branch's servers for the link's parameters. reInit behaves the same as
            // init.
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(params, null));
        }
    }
}
