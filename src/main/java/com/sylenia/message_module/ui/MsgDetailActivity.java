/*
 * Shows the detail of one message or announcement, picked by the ID, TYPE and POS intent extras.
 * onViewCreated reads the extras and sets the header text. initEventAndData and refreshData ask
 * MsgDetailPresenter for the detail, and the presenter answers through actionSetMsgBean, which
 * fills in the texts and images. It then posts the list position back, so that the list screen can
 * mark that row read.
 */
package com.sylenia.message_module.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.base_libary.model.event.FreshMsgEvent;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.message_module.R;
import com.sylenia.message_module.R2;
import com.sylenia.message_module.contract.MsgDetailContract;
import com.sylenia.message_module.presenter.MsgDetailPresenter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_message/msg_detail_activity")
public class MsgDetailActivity extends BaseHeadActivity<MsgDetailPresenter> implements MsgDetailContract.View {

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    @BindView(R2.id.header_tv_text)
    TextView mHeaderTvText;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.iv_title)
    ImageView mIvTitle;
    @BindView(R2.id.iv_content)
    SubsamplingScaleImageView mIvContent;


    private String mId;
    private int mType;
    private int mPos;

    @Override
    protected void initPresenter() {
        mPresenter = new MsgDetailPresenter();
    }

    @Override
    protected void initHeader(TextView headerTvTitle, TextView headerTvText, ImageView headerIv) {

    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        // Loading and error states are drawn inside mFlLoading rather than over the whole screen.
        mStateView = StateView.inject(mFlLoading);

        mId = getIntent().getStringExtra("ID");
        // A missing TYPE falls back to 2, so anything other than 1 gets the message header instead
        // of the announcement header.
        mType = getIntent().getIntExtra("TYPE", 2);
        // -1 means there is no list row to update, for example when this screen is opened without
        // a position.
        mPos = getIntent().getIntExtra("POS", -1);

        mHeaderTvText.setText(mType == 1 ? "公告详情" : "消息详情");
        // Zoom is turned off, so the content picture can only be viewed, not pinched or zoomed.
        mIvContent.setZoomEnabled(false);
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // Uses the same id and type that were read from the intent, so a refresh reloads the same
        // record.
        mPresenter.getMsgDetail(mId, mType);
    }

    @Override
    protected void initEventAndData() {
        showLoadingState();
        mPresenter.getMsgDetail(mId, mType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_message_activity_msg_detail;
    }


    @Override
    public void actionSetMsgBean(MsgBean msgBean) {
        mTvTitle.setText(msgBean.titile);
        mTvContent.setText(msgBean.content);
        // A null or empty body hides the text view, and nothing in this class makes it visible
        // again.
        if (TextUtils.isEmpty(msgBean.content)) {
            mTvContent.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(msgBean.titlePicUrl).into(mIvTitle);
        // The content picture is downloaded to a file and handed over as a file Uri, because
        // SubsamplingScaleImageView decodes from an image source rather than from a Drawable.
        Glide.with(mContext)
                .load(msgBean.contentPicUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        mIvContent.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                });
        // MsgFragment.refreshItemMsg receives this position and marks the row read. The event is
        // posted on every successful load, refreshes included.
        if (mPos != -1) {
            EventBus.getDefault().post(new FreshMsgEvent(mPos));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MsgDetailActivity_ViewBinding, using the window's
        // decor view.
        ButterKnife.bind(this);
    }
}
