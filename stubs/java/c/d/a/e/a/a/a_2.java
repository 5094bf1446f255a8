// Stand-in for Play Core's app-update info, under its obfuscated name.
package c.d.a.e.a.a;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public class a_2 extends AppUpdateInfo {
}
