/*
 * Hosts a two-page ticket form: a base page (title, price and other ticket fields) and a contact
 * page (shop name, address), each a fragment in the same container that is swapped by hide and
 * show. An int editType chooses the mode: 0 creates a ticket by walking step 0 then step 1, 1
 * edits only the base page, and 2 edits only the contact page. The header's next button has the
 * visible fragment fill the shared PostTicket, validates it, then either advances the step or runs
 * SubmitTask; the finish button and Back either step back or close. On start the screen also sends
 * an anonymous user to login and a user without a phone to phone binding, and closes itself if
 * either returns an unexpected result.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.stats.StatsTracker;
import com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment;
import com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment;
import com.dormevio.zhiyue.android.view.widget.GuideOverlay;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TicketCreateActivity extends FrameActivity {
    ImageView finishButton;
    TextView titleView;
    ZhiyueModel zhiyueModel;
    TextView nextButton;

    TicketCreateInformationFragment infoFragment;
    TicketCreateBaseFragment baseFragment;

    /**
     * Shared form data that both fragments write into through fillBaseInfo and fillContactInfo; it
     * is created once in initView and reused, so values entered at step 0 are still present when
     * step 1 submits.
     */
    PostTicket postTicket;
    /**
     * 0 for create, 1 for editing base info, 2 for editing contact info; read from the intent once
     * and not reassigned afterwards.
     */
    int editType = 0;

    Dialog guideDialog;
    private VoTicket editTicket;
    private VoCorporateProfile corporateProfile;
    private ZhiyueApplication application;
    /**
     * Starts as a placeholder that was never added, so the first switchFragment call has a
     * non-null fragment to hide; after that it tracks the fragment last shown.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Create-flow page index: 0 for the base page, 1 for the contact page; saved in
     * onSaveInstanceState and read back in initActivity.
     */
    private int step = 0;
    /**
     * Which caller opened the screen; used only by reportPageStats to pick the event id, and 0
     * when the extra is absent.
     */
    private int sourcePage = 0;

    /**
     * Starts create mode, since no editType extra is set; the profile, if given, pre-fills the
     * contact page in initFragments.
     */
    public static void startForResultWithProfile(Activity act, int requestCode, int sourcePage, VoCorporateProfile profile){
        Intent intent = new Intent(act,TicketCreateActivity.class);
        intent.putExtra("sourcePage",sourcePage);
        intent.putExtra("profile",profile);
        act.startActivityForResult(intent,requestCode);
    }

    /**
     * Opens in editType 2, so only the contact page is shown and the next button submits directly.
     */
    public static void startEditInfo(Activity act, VoTicket ticket,int requestCode){
        Intent intent = new Intent(act,TicketCreateActivity.class);
        intent.putExtra("editTicket",ticket);
        intent.putExtra("editType",2);
        act.startActivityForResult(intent,requestCode);
    }

    /**
     * Opens in editType 1; the ticket's fields seed the base fragment and the contact page is
     * never built.
     */
    public static void startEditBase(Activity act,VoTicket ticket,int requestCode){
        Intent intent = new Intent(act,TicketCreateActivity.class);
        intent.putExtra("editTicket",ticket);
        intent.putExtra("editType",1);
        act.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        setContentView(R.layout.activity_ticket_create);
        application = ZhiyueApplication.getInstance();
        zhiyueModel = application.getZhiyueModel();
        applyCommonSetup();
        // These values must be read before initView and initFragments, because the title, the
        // guide and the set of fragments all depend on editType, step, editTicket and
        // corporateProfile.
        sourcePage = getIntent().getIntExtra("sourcePage",0);
        editType = getIntent().getIntExtra("editType",0);
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step", 0);
        }
        if(getIntent().getSerializableExtra("editTicket")!=null){
            editTicket = (VoTicket) getIntent().getSerializableExtra("editTicket");
        }
        if(getIntent().getSerializableExtra("profile")!=null){
            corporateProfile = (VoCorporateProfile) getIntent().getSerializableExtra("profile");
        }
        initView();
        initFragments();
        // Edit mode 2 opens directly on the contact page, and so does a create flow restored on
        // its second step. Every other mode starts on the base page.
        if(editType==2 || step==1){
            switchFragment(infoFragment).commitAllowingStateLoss();
        }else {
            switchFragment(baseFragment).commitAllowingStateLoss();
        }
        // Login and phone binding start on top of this screen with request codes 10091 and 10092,
        // whose results onActivityResult checks.
        if (zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.startForResult(getActivity(), 10091);
        } else {
            if (TextUtils.isEmpty(zhiyueModel.getUser().getPhone())) {
                VipBindPhoneActivity.startForResult(getActivity(), 10092,"","bind");
            }
        }
    }

    private void initView() {

        // An exception here is logged and swallowed, so fields assigned after the failing line
        // stay unset; the validation methods return false when postTicket is null.
        try {
            finishButton = (ImageView) findViewById(R.id.header_finish);
            finishButton.setOnClickListener(new FinishClickListener(this));
            titleView = (TextView) findViewById(R.id.header_title);
            nextButton = (TextView) findViewById(R.id.header_btn_next);
            nextButton.setOnClickListener(new NextClickListener(this));
            postTicket = new PostTicket();
            // Depends on editType and step having already been read from the intent.
            updateTitleAndButton();
            showGuideIfNeeded();

        } catch (Exception e) {
            AppLog.e("TicketCreateActivity", "initView error : ", e);
        }

    }

    private void showGuideIfNeeded() {

        // Shown only in create mode and only until the app setting records it; the setting is
        // marked right after the overlay is shown.
        if (editType == 0 && !application.getAppSettings().isTicketGuideShown()) {

            GuideOverlay.show(getActivity(), getResources().getDrawable(R.drawable.ticket_create_guide));

            application.getAppSettings().markTicketGuideShown();

        }

    }

    /**
     * Edit modes use fixed texts regardless of step; create-mode texts depend on step, so this
     * must run again after every step change.
     */
    private void updateTitleAndButton() {

        if (editType == 1) {
            titleView.setText("基本信息");
            nextButton.setText("提交");
        }else if (editType == 2){
            titleView.setText("修改联系信息");
            nextButton.setText("提交");
        } else {
            if (step == 0) {
                titleView.setText("基本信息");
                nextButton.setText("下一步");
            }else if (step == 1) {
                titleView.setText("联系信息");
                nextButton.setText("完成");
            }
        }

    }

    /**
     * Each branch first copies the visible page's inputs into postTicket and validates before
     * acting. Example in create mode: at step 0 with a title and price 50, validateBaseInfo
     * passes, step becomes 1 and the contact page is shown; the next tap fills the contact fields
     * and submits.
     */
    final void onNextClick() {
        try {
            if ( editType == 1 ) {
                baseFragment.fillBaseInfo(postTicket);
                // In mode 1 the ticket id has to come from editTicket, so a missing edit ticket
                // ends the tap without any message.
                if (!validateBaseInfo() || postTicket == null || editTicket == null) {
                    return;
                }
                postTicket.setTicketId(editTicket.getTicketId());
                submitTicket();

            } else if(editType == 2){
                infoFragment.fillContactInfo(postTicket);
                if (validateShopInfo()){
                    // Copies the edited ticket's id into the post so that the submit carries it.
                    postTicket.setTicketId(editTicket.getTicketId());
                    submitTicket();
                }
            } else {
                if (step == 0) {
                    baseFragment.fillBaseInfo(postTicket);
                    if (validateBaseInfo()) {
                        step = 1;
                        switchFragment(infoFragment).commitAllowingStateLoss();
                        updateTitleAndButton();
                    }
                } else if (step == 1) {
                    infoFragment.fillContactInfo(postTicket);
                    if (validateShopInfo()) {
                        submitTicket();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.e("TicketCreateActivity", "btnNextClick error ", e);
        }
    }

    /**
     * Checks in order and reports only the first failure by toast: blank title, then price below
     * 0, then price above 10000. Both bounds are accepted: 0 and 10000 pass, while 10000.5 fails.
     */
    private boolean validateBaseInfo() {
        if (postTicket == null) {
            return false;
        }
        if ( StringUtils.isBlank(postTicket.getTitle()) ) {
            ToastUtils.show(getActivity(), "请填写标题");
        } else if (postTicket.getPrice() < 0) {
            ToastUtils.show(getActivity(), "售价不能为负数");
        } else if (postTicket.getPrice() > 10000f) {
            ToastUtils.show(getActivity(), "售价不能超过一万元");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Requires a non-blank shop name and address; telephone and location are not checked here.
     */
    private boolean validateShopInfo() {
        if (postTicket == null) {
            return false;
        }
        if ( StringUtils.isBlank(postTicket.getShopName()) ) {
            ToastUtils.show(getActivity(), "请填写店铺名称");
        } else if ( StringUtils.isBlank(postTicket.getAddress()) ) {
            ToastUtils.show(getActivity(), "请填写地址");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Disables the next button before starting SubmitTask, so further taps do nothing until it is
     * enabled again; SubmitCallback receives the outcome.
     */
    private void submitTicket() {
        nextButton.setEnabled(false);
        new SubmitTask(this).setCallback(new SubmitCallback(this)).execute();
    }

    /**
     * In create mode at step 1 this goes back to the base page, like onBackPressed; in edit modes
     * or at step 0 it closes the screen.
     */
    final void onFinishClick() {
        try {

            if (editType==1 || editType == 2) {
                finish();
            } else {
                if (step == 1) {
                    step = 0;
                    switchFragment(baseFragment).commitAllowingStateLoss();
                    updateTitleAndButton();
                } else if (step == 0) {
                    finish();
                }
            }

        } catch (Exception e) {
            AppLog.e("TicketCreateActivity", "btnFinishClick error ", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Only create mode at step 1 steps back; every other case uses the default Back behaviour.
        if (step == 1 && editType == 0) {
            step = 0;
            switchFragment(baseFragment).commitAllowingStateLoss();
            updateTitleAndButton();
        } else {
            super.onBackPressed();
        }
    }

    private void initFragments() {
        // Pages the system restored with the activity are taken up again instead of being added
        // a second time.
        baseFragment = (TicketCreateBaseFragment) getSupportFragmentManager().findFragmentByTag(TicketCreateBaseFragment.class.getName());
        infoFragment = (TicketCreateInformationFragment) getSupportFragmentManager().findFragmentByTag(TicketCreateInformationFragment.class.getName());
        // In mode 1 a restored base fragment is all that is needed, so the contact page is never
        // built.
        if (editType == 1 && baseFragment != null) {
            return;
        }
        if(baseFragment==null){
            if(editType == 1){
                // editing the base info only needs the base fragment
                baseFragment = TicketCreateBaseFragment.newEditInstance(editTicket.getTitle(),editTicket.getSlogan(),editTicket.getPrice(),editTicket.getRawPrice(),
                        editTicket.getRawIntroduce(),editTicket.getTextType(),editTicket.getImages(),editTicket.getCanBuy());
                // Returns early, so infoFragment stays null in mode 1; onActivityResult checks it
                // for null, and the other uses of infoFragment run only in modes 0 and 2.
                return;
            }else {
                baseFragment = TicketCreateBaseFragment.newInstance();
            }
        }
        if(infoFragment==null){
            if(editType ==2){
                infoFragment = TicketCreateInformationFragment.newInstanceWithContact(editTicket.getShopName(),editTicket.getAddress(),editTicket.getLbs(),editTicket.getTelephone());
            }else {
                // Create mode pre-fills the contact page from the profile: from its first ticket
                // if it has any, otherwise from its corporate record; with no profile the plain
                // newInstance is used.
                if(corporateProfile!=null){
                    if(corporateProfile.getTickets()!=null&&corporateProfile.getTickets().size()>0){
                        VoTicket ticket = corporateProfile.getTickets().get(0);
                        infoFragment = TicketCreateInformationFragment.newInstanceWithContact(ticket.getShopName(),ticket.getAddress(),ticket.getLbs(),ticket.getTelephone());
                    }else {
                        infoFragment = TicketCreateInformationFragment.newInstanceWithContact(corporateProfile.getCorporate().getName(),corporateProfile.getCorporate().getAddress(),corporateProfile.getCorporate().getLbs(),corporateProfile.getCorporate().getTelephone());
                    }
                } else {
                    infoFragment = TicketCreateInformationFragment.newInstance();
                }

            }
        }
    }

    /**
     * Adds the target the first time, tagged with its class name, which is the tag initFragments
     * looks up after a restore; later calls only hide the current page and show the target. The
     * caller must commit the returned transaction.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_content, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction
                    .hide(currentFragment)
                    .show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login must return result code 1 and phone binding must return RESULT_OK. Any other
        // result closes the screen.
        if(requestCode == 10091&&resultCode!=1){
            finish();
        }else if(requestCode == 10092&&resultCode!=RESULT_OK){
            finish();
        } else {
            // Any other result is forwarded to each fragment that exists.
            if(baseFragment!=null){
                baseFragment.handleActivityResult(requestCode,resultCode,data);
            }
            if(infoFragment!=null){
                infoFragment.handleActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * Only step is saved; the fragments come back through the fragment manager and are found again
     * by tag, while initView builds postTicket anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
    }

    /**
     * Maps sourcePage 1 and 2 to their event ids; any other value, including the default 0, sends
     * an empty event id.
     */
    final void reportPageStats(){
        String eventId = "";
        if (sourcePage == 1){
            eventId = StatsTracker.ActionType.FROM_PAGE_ONE;
        }else if (sourcePage == 2){
            eventId = StatsTracker.ActionType.FROM_PAGE_TWO;
        }
        StatsTracker statsTracker = new StatsTracker();
        statsTracker.track(StatsTracker.EventType.TICKET_CREATE, StatsTracker.ModuleType.TICKET,"", StatsTracker.TargetType.TICKET,eventId,"","");
    }

    /**
     * Tracing-agent hooks wrap this and the following lifecycle calls to record their start and
     * end; they hold no form logic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the agent before normal key handling, Back included.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the superclass call, in the same way
        // onStart reports the start.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
