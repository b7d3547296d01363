/*
 * Base for the app's screens: onCreate sets the subclass layout, binds views, finds the title bar,
 * registers with EventBus only when a public @Subscribe method exists, then calls
 * readIntentExtras, initAfterCreate and bindListeners in that order. onDestroy unregisters when
 * needed and closes the loading dialog.
 */
package com.elvelio.idphotomake.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elvelio.idphotomake.R;
import com.elvelio.idphotomake.utils.toast.ToastUtils;
import com.elvelio.idphotomake.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

/**
 * 页面基类：布局、控件绑定、标题栏、事件总线、加载框和吐司
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context context;
    protected TitleBar titleBar;
    private ProgressDialog loadingDialog;
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be in place before ButterKnife.bind and findViewById, because both look
        // up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        titleBar = findViewById(R.id.title_bar);
        // EventBus 不接受没有 @Subscribe 方法的订阅者
        for (Method method : getClass().getMethods()) {
            // getMethods lists public methods only, inherited ones included, so a handler must be
            // public to count; the break keeps register to a single call.
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                eventBusRegistered = true;
                break;
            }
        }
        // Extras are read before initAfterCreate so fields such as SaveActivity's saveBean are
        // already set when setup runs.
        readIntentExtras();
        initAfterCreate(savedInstanceState);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        // The dialog is closed before super.onDestroy so a showing dialog does not outlive the
        // activity's window.
        dismissLoading();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void readIntentExtras() {
    }

    protected abstract void initAfterCreate(Bundle savedInstanceState);

    protected void bindListeners() {
    }

    public void showLoading() {
        // The dialog is built once and then reused; it cannot be cancelled by the user, so only
        // dismissLoading or onDestroy closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
