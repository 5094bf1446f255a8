// Stand-in for the YouTube player view: a FrameLayout that reports itself initialised with its player (no playback).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.d.a.f.a.d_2;
import c.d.a.f.a.g.l;

public class YouTubePlayerView extends FrameLayout implements d_2.b_2 {
    public final l player = new l();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void g(String apiKey, d_2.a_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.b(this, player, false));
    }
}
