// Stand-in for the YouTube player's implementation (obfuscated): records the last video id it was asked to cue.
package c.d.a.f.a.g;

import c.d.a.f.a.d_2;

public class l implements d_2 {
    public String lastVideoId;

    public void a(String videoId) {
        lastVideoId = videoId;
    }
}
