// Stand-in for the YouTube player's YouTubePlayer (obfuscated), with OnInitializedListener (a_2) and Provider (b_2).
package c.d.a.f.a;

public interface d_2 {
    interface a_2 {
        void b(b_2 provider, d_2 player, boolean wasRestored);

        void a(b_2 provider, c_2 result);
    }

    interface b_2 {
    }
}
