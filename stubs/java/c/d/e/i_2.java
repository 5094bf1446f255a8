// Stand-in for Gson (JSON writer), handing on to com.google.gson.Gson.
package c.d.e;

import com.google.gson.Gson;

public class i_2 {
    private final Gson gson = new Gson();

    public String e(Object value) {
        return gson.toJson(value);
    }
}
