package com.telmeno.core.support.functions.setting;

import android.os.Bundle;
import android.view.View;

import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppHelper;
import com.telmeno.core.adcore.core.AdCoreHelper;

/**
 * The settings page a web page opens: the app's permission settings, its notification settings and logging out,
 * each listed when the page's SettingBean leaves it on. (The bean's privacy, user terms, SDK list, rollback and
 * feedback entries open pages whose addresses this copy of the app hides: they are not listed.)
 */
public class SettingActivity extends BaseActivity {

    /**
     * The key is the class name, which makes a clash with another page's extras unlikely.
     */
    public static final String EXTRA_SETTING = SettingActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_setting);
        SettingBean bean = (SettingBean) getIntent().getSerializableExtra(EXTRA_SETTING);
        // Opened without a bean, every entry shows, since SettingBean defaults all entries to
        // true.
        if (bean == null) {
            bean = new SettingBean();
        }
        findViewById(R.id.setting_back).setOnClickListener(v -> finish());
        bind(R.id.setting_permission, bean.isShowPermission(), v -> AppHelper.openAppSettings());
        bind(R.id.setting_push_message, bean.isShowPushMessage(), v -> NotificationUtils.openNotification(this));
        bind(R.id.setting_logout_account, bean.isShowLogoutAccount(), v -> {
            AdCoreHelper.logout(this);
            // The page closes once logout has been requested.
            finish();
        });
    }

    private void bind(int id, boolean shown, View.OnClickListener onClick) {
        View row = findViewById(id);
        // A GONE row takes no clicks, so a listener on a hidden row never fires.
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        row.setOnClickListener(onClick);
    }
}
