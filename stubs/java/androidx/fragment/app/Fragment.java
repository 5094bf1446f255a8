// Stand-in for AndroidX Fragment: the platform android.app.Fragment, with the obfuscated lifecycle names handed on.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.b.c.g_2;

public class Fragment extends android.app.Fragment {
    public Bundle h;
    public boolean F;
    public final Host u = new Host();

    public String A(int res) {
        return getString(res);
    }

    public g_2 i() {
        Activity activity = getActivity();
        return activity instanceof g_2 ? (g_2) activity : null;
    }

    public Context l() {
        return getContext();
    }

    public Activity m0() {
        Activity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public void s0(Bundle args) {
        setArguments(args);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        h = args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        J(context);
    }

    public void J(Context context) {
        F = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return P(inflater, container, savedInstanceState);
    }

    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Q();
    }

    public void Q() {
        F = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Y();
    }

    public void Y() {
        F = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        f0();
    }

    public void f0() {
        F = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        b0(requestCode, permissions, grantResults);
    }

    public void b0(int requestCode, String[] permissions, int[] grantResults) {
    }

    public class Host {
        public boolean k(String permission) {
            return shouldShowRequestPermissionRationale(permission);
        }
    }
}
