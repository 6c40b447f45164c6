package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoaderManager;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.LocationAddressInfoMeta;
import com.dormevio.zhiyue.android.utils.ActivityConfig;
import com.dormevio.zhiyue.android.utils.DensityUtil;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.ImageGridSelector;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditAddrMapActivity;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 管理商家主页界面
 */
@ActivityConfig(32)
@NBSInstrumented
public class CorporateHomeEditActivity extends FrameActivityBase implements View.OnClickListener {

    String id, desc, address, lbs, telephone, shopName, logo;
    private String userId;
    TextView publishButton;

    private AutoHideSoftInputEditView descEdit, telephoneEdit, shopNameEdit;
    private LinearLayout shopNameContainer;
    private TextView addressText;
    private View backButton;
    private TextView headerTitle;
    private RoundImageView logoImage;
    private GridViewForEmbed imageGrid;
    ImageGridSelector imageSelector;

    private int locationType = -1;

    String actionLabel = "";

    int corporateAuth = 0;

    public static void start(Activity activity, int requestCode, String id, String shopName, String logo, String userId, String desc, String address, String lbs, String telephone, int corporateAuth) {
        Intent intent = new Intent(activity, CorporateHomeEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        intent.putExtra("desc", desc);
        intent.putExtra("address", address);
        intent.putExtra("lbs", lbs);
        intent.putExtra("telephone", telephone);
        intent.putExtra("shopName", shopName);
        intent.putExtra("logo", logo);
        intent.putExtra("corporateAuth", corporateAuth);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithUserId(Activity activity, int requestCode, String userId) {
        Intent intent = new Intent(activity, CorporateHomeEditActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_corporate_home_edit);
        id = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        desc = getIntent().getStringExtra("desc");
        address = getIntent().getStringExtra("address");
        lbs = getIntent().getStringExtra("lbs");
        telephone = getIntent().getStringExtra("telephone");
        shopName = getIntent().getStringExtra("shopName");
        logo = getIntent().getStringExtra("logo");
        corporateAuth = getIntent().getIntExtra("corporateAuth", 0);

        setSlideBackEnabled(false);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.btn_back);
        headerTitle = findViewById(R.id.tv_real_header_title);
        publishButton = findViewById(R.id.ch_tv_publish);
        publishButton.setEnabled(true);
        descEdit = findViewById(R.id.ch_ev_corporate_desc);
        addressText = findViewById(R.id.ch_ev_corporate_address);

        telephoneEdit = findViewById(R.id.ch_ev_corporate_tellphone);
        shopNameEdit = findViewById(R.id.ch_ev_shopName);

        logoImage = findViewById(R.id.ch_iv_avatar);

        shopNameContainer = findViewById(R.id.ch_ll_shopName_container);

        if (StringUtils.isNotBlank(desc)) {
            descEdit.setText(desc);
        }

        if (StringUtils.isNotBlank(address)) {
            addressText.setText(address);
        }

        if (StringUtils.isNotBlank(telephone)) {
            telephoneEdit.setText(telephone);
        }

        if (StringUtils.isNotBlank(shopName)) {
            shopNameEdit.setText(shopName);
        }

        if (StringUtils.isNotBlank(id)) {
            headerTitle.setText("商家主页管理");
            publishButton.setText("保存");
            actionLabel = "保存";
        } else {
            headerTitle.setText("创建商家主页");
            publishButton.setText("提交");
            actionLabel = "创建";
        }

        if (corporateAuth == 1) {
            shopNameEdit.setFocusable(false);
            shopNameEdit.setOnClickListener(new ShopNameClickListener(this));
        }

        publishButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        imageGrid = findViewById(R.id.ache_grid_post_img);
        initLogoOrImageView();
    }


    private void initLogoOrImageView() {
        if (corporateAuth == 1) {
            logoImage.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().display(logo, logoImage, ImageLoaderManager.getDefaultOptions());
            logoImage.setOnClickListener(new LogoClickListener(this));
        } else {
            logoImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            imageSelector = new ImageGridSelector(getActivity(), imageGrid, 1,
                    DensityUtil.dpToPx(getActivity(), 90.0F), DensityUtil.dpToPx(getActivity(), 90.0F),
                    false, 10, 11);
            if (StringUtils.isNotBlank(logo) && imageSelector != null) {
                List<String> list = new ArrayList<>();
                list.add(logo);
                imageSelector.setList(list);
                imageSelector.refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == publishButton.getId()) {
            desc = descEdit.getText().toString();
            telephone = telephoneEdit.getText().toString();
            shopName = shopNameEdit.getText().toString();
            submit();
        } else if (v.getId() == addressText.getId()) {
            ServiceProductEditAddrMapActivity.start(getActivity(), 10527);
        } else if (v.getId() == backButton.getId()) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void submit() {
        if (StringUtils.isBlank(shopName)) {
            ToastUtils.showToast(getActivity(), "请填写公司名称");
            return;
        }
        if (corporateAuth != 1) {
            if (imageSelector == null || imageSelector.getImageInfos() == null || imageSelector.getImageInfos().size() == 0) {
                ToastUtils.showToast(getActivity(), "请选择商家Logo");
                return;
            }
        } else {
            if (StringUtils.isBlank(logo)) {
                ToastUtils.showToast(getActivity(), "请选择商家Logo");
                return;
            }
        }

        new SaveCorporateTask(this)
                .setCallback(new SaveCorporateCallback(this))
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10527) {
            if (data != null) {
                String info = data.getStringExtra("LOCATION_ADDRESS_INFO");
                if (StringUtils.isNotBlank(info)) {
                    LocationAddressInfoMeta bean;
                    try {
                        bean = JsonParser.fromJson(info, LocationAddressInfoMeta.class);
                    } catch (Exception e) {
                        ToastUtils.showToast(getActivity(), e.getMessage());
                        bean = null;
                    }
                    if (bean != null) {
                        String location = "" + bean.getLng() + "," + bean.getLat();
                        setLocation(bean.getName(), 1, location);
                    }
                }
            }
        } else if (requestCode == 11 || requestCode == 10) {
            if (imageSelector != null) {
                if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
                    imageSelector.setRetain(false);
                }
                imageSelector.onActivityResult(requestCode, resultCode, data);
                imageSelector.refresh();
            }
        }
    }

    public void setLocation(String address, int type, String lbs) {
        if (type == 0) {
            this.locationType = type;
            this.address = address;
            this.lbs = lbs;
        } else {
            if (addressText != null) {
                addressText.setText(address);
            }

            if (this.locationType != 0) {
                this.address = address;
                this.locationType = type;
                this.lbs = lbs;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageSelector != null) {
            imageSelector.setRetain(false);
        }
    }
    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * AUTO-GENERATED: NBS Instrumentation
     * DO NOT edit this method unless you know what you are doing
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
