package com.zalmevex.apblib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.rn.modules.g_2;

import com.zalmevex.apblib.BuildConfig;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.swmansion.reanimated.ReanimatedPackage;

import lp.n_2;
import lp.o;
import lp.t_2;

import oq.a_2;

import choreographer.c_2;

public class RNActivity extends AppCompatActivity implements c_2 {

    public n_2 reactInstanceManager;
    public t_2 reactRootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved bundle means no saved view or fragment state is
        // restored, so the screen is rebuilt on every create.
        super.onCreate(null);
        SoLoader.init(this, false);

        reactRootView = new t_2(this);
        // Build the React instance from the bundled JS with the registered packages
        o builder = new o();
        builder.e = getApplication();
        builder.j = this;
        // The bundle is read from the APK assets, so it must ship under exactly this file name.
        builder.b = "assets://".concat("mitra.android.bundle");
        builder.c = null;
        builder.d = "mitraIndex";
        builder.a(new a_2());
        builder.a(new lp.c_2(1));
        builder.a(new ReanimatedPackage());
        builder.a(new g_2(7));
        builder.a(new s.a_2(19));
        builder.a(new s.a_2(24));
        builder.a(new SvgPackage());
        builder.a(new s.a_2(13));
        builder.a(new g_2(2));
        builder.a(new s.a_2(12));
        builder.a(new s.a_2(1));
        builder.a(new g_2(8));
        builder.a(new s.a_2(9));
        builder.a(new s.a_2(21));
        builder.a(new s.a_2(20));
        builder.a(new i00.a_2(BuildConfig.class));
        builder.a(new g_2(5));
        builder.a(new o40.c_2());
        builder.m = new qo.a_2();
        builder.a(new s.a_2(2));
        builder.a(new g_2(4));
        builder.f = false;
        builder.i = LifecycleState.RESUMED;
        reactInstanceManager = builder.b();
        reactRootView.j(reactInstanceManager, "MitraBBPS", getIntent().getExtras());
        setContentView(reactRootView);
    }

    /**
     * Goes straight to the platform back handling, skipping the onBackPressed override below, so
     * it cannot loop back into the manager.
     */
    @Override
    public final void a() {
        super.onBackPressed();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.k(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.l(this, this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.j(this);
        }
        if (reactRootView != null) {
            reactRootView.k();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is handed to the manager while it exists. The platform default applies only without
        // one.
        if (reactInstanceManager != null) {
            reactInstanceManager.i();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is consumed whenever a manager exists, and assertOnUiThread throws if this
        // is reached off the UI thread. Other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            UiThreadUtil.assertOnUiThread();
            reactInstanceManager.j.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ReactContext refContext = reactInstanceManager.e();
        // The result is forwarded only once a React context exists. Before that, it is dropped
        // after the super call.
        if (refContext != null) {
            refContext.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are not passed on to React here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
