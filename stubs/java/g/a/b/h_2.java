// Stand-in for Branch's preinstall-file reader: keeps this app's entry of the JSON file at the given path.
package g.a.b;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class h_2 implements Runnable {
    private final String path;
    private final d_2 branch;
    private final Context context;

    public h_2(String path, d_2 branch, Context context) {
        this.path = path;
        this.branch = branch;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            branch.preinstall = file.optJSONObject(context.getPackageName());
        } catch (Exception ignored) {
        }
    }
}
