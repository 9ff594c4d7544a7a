/*
 * Lets the user write feedback, or a reply to the thread given by the ID extra when started with
 * TYPE 1, attach up to nine pictures and send it all as one multipart form. The header's 完成 button
 * runs addFeedBack, which checks the text and, shortly after a successful send, a picture code. If
 * pictures are attached it compresses them with Luban into mFiles first; requestUpLoad then builds
 * the form with buildBody and hands it to the presenter, whose success comes back through
 * actionSuccess. Unsent text is saved in SPUtils under FEED_BACK_CONTENT on leaving and restored
 * on open, and actionSuccess records FEED_BACK_TIME for the code check.
 */
package com.sylenia.personal_module.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.PicBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.CodeUtils;
import com.sylenia.base_libary.utils.EmojiInputFilter;
import com.sylenia.base_libary.utils.GifSizeFilter;
import com.sylenia.base_libary.utils.Glide4Engine;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;
import com.sylenia.personal_module.adapter.AddPicAdapter;
import com.sylenia.personal_module.contract.AddFeedBackContract;
import com.sylenia.personal_module.presenter.AddFeedBackPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseHeadActivity<AddFeedBackPresenter> implements AddFeedBackContract.View {

    @BindView(R2.id.et_feed_back)
    EditText mEtFeedBack;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    private AddPicAdapter mAdapter;
    /**
     * Holds only the grid's first contents, a single placeholder; the adapter's own list is what
     * the rest of the class reads and changes.
     */
    private ArrayList<PicBean> mList;
    private String mContent;
    /**
     * Request code passed to Matisse.forResult and matched in onActivityResult to pick up the
     * chosen paths.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.iv_code)
    ImageView mIvCode;
    @BindView(R2.id.fl_code)
    FrameLayout mFlCode;
    @BindView(R2.id.header_tv_text)
    TextView mHeaderTvText;

    /**
     * Adds a "完成" text button into the header's right-button parent, reusing that button's layout
     * params so it sits in the same row; clicks are throttled to one per second so a double tap
     * cannot submit twice.
     */
    @Override
    protected void initHeader(TextView tvTitle, TextView tvBack, ImageView ivRight) {

        TextView tvFinish = new TextView(mContext);
        tvFinish.setTextColor(Color.parseColor("#009944"));
        tvFinish.setText("完成");
        tvFinish.setTextSize(16);
        ViewGroup parent = (ViewGroup) ivRight.getParent();
        parent.addView(tvFinish, ivRight.getLayoutParams());
        addDisposable(RxView.clicks(tvFinish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> addFeedBack())
        );

    }

    /**
     * Checks run in order (text, then the code if required) and each failure returns before any
     * upload or compression starts.
     */
    private void addFeedBack() {

        mContent = mEtFeedBack.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            showToast("请输入反馈内容");
            return;
        }
        if (isNeedCodeVerify) {
            String content = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入验证码");
                return;
            }
            // A wrong code clears the field and draws a new image, so the user must enter the new
            // code rather than retry the old one.
            String code = CodeUtils.getInstance().getCode();
            if (!content.toLowerCase().equals(code.toLowerCase())) {
                // 不区分大小写
                showToast("验证码错误，请重新输入");
                mEtCode.setText(null);
                getCode();
                return;
            }
        }
        // Only item 0 is checked: the placeholder with a null uri is always kept last, so item 0
        // has a uri exactly when at least one picture is attached.
        if (mAdapter.getData().get(0).uri != null) {
            //只有有图片的情况下压缩
            compressPics();
        } else {
            // Files compressed for an earlier, failed submit are not sent with this one.
            mFiles = null;
            requestUpLoad();
        }
    }

    /**
     * 反馈接口
     */
    private void requestUpLoad() {
        // Null values are dropped later by buildBody, so a null mobile leaves that field out
        // rather than sending "null".
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("content", String.valueOf(mContent));
        map.put("mobile", BusHelper.getMobile());
        map.put("createTime", String.valueOf(System.currentTimeMillis()));
        // Sends mType as the code field, 0 for feedback and 1 for a reply.
        map.put("code", String.valueOf(mType));
        // The id part is present only when the activity was started with an ID extra, as
        // FeedBackDetailActivity does for replies.
        if (mId != null) {
            map.put("id", mId);
        }
        showLoadingDialog("上传中...", true);
        mPresenter.addFeedBack(buildBody(map));
    }

    /**
     * Compressed files shared between compressPics, whose callbacks fill it, and buildBody, which
     * reads it; null means no pictures are sent.
     */
    private List<File> mFiles;
    /**
     * Callback counters reset at the start of every compressPics run; their sum tells when all
     * selected pictures have reported.
     */
    private int errorCount;
    private int successCount;

    /**
     * 压缩
     */
    private void compressPics() {
        // Example: three pictures where one fails give successCount 2 and errorCount 1; the sum
        // reaches 3 and the form is sent with two files. If all three fail, errorCount reaches 3,
        // a toast shows and nothing is sent.
        showLoadingDialog("图片压缩中...", true);
        errorCount = 0;
        successCount = 0;
        mFiles = new ArrayList<>();
        List<PicBean> data = mAdapter.getData();
        // Collects uris of real pictures only, skipping the trailing placeholder.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).uri != null) {
                list.add(data.get(i).uri);
            }
        }

        // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter keeps empty paths
        // and paths ending in .gif out of compression.
        Luban.with(mContext)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        successCount++;
                        mFiles.add(file);
                        LogUtils.d("压缩成功" + successCount);
                        // The upload starts only once every selected path has reported, whether by
                        // success or by error.
                        if ((successCount + errorCount) == list.size()) {
                            dismissLoadingDialog();
                            requestUpLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCount++;
                        // All pictures failing stops the submit; a mix of failures and successes
                        // still uploads the successful files.
                        if (errorCount == list.size()) {
                            dismissLoadingDialog();
                            showToast("上传失败");
                        } else if ((successCount + errorCount) == list.size()) {
                            dismissLoadingDialog();
                            requestUpLoad();
                        }
                    }
                }).launch();

    }

    /**
     * Returns the Luban output folder under external storage; mkdirs returns false when the folder
     * already exists, and the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Adds each existing file as a part named "files" carrying its file name, then each text field
     * with a non-null value; FORM sets the multipart/form-data type.
     */
    private MultipartBody buildBody(ArrayMap<String, String> map) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (mFiles != null && mFiles.size() > 0) {
            for (int i = 0; i < mFiles.size(); i++) {
                File file = mFiles.get(i);
                if (file != null && file.exists()) {
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("files", file.getName(), body);
                }
            }
        }

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }


        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * A 300 ms slide for entering and leaving; the exit plays because onBackPressedSupport
     * finishes with finishAfterTransition.
     */
    private void setWindowAnimation() {
        getWindow().setEnterTransition(new Slide().setDuration(300L));
        getWindow().setExitTransition(new Slide().setDuration(300L));
    }

    @Override
    public void onBackPressedSupport() {
        // Only non-empty text is saved, so the empty draft written by actionSuccess is not
        // overwritten when it closes the screen afterwards.
        if (!TextUtils.isEmpty(mEtFeedBack.getText().toString().trim())) {
            SPUtils.getInstance().put("FEED_BACK_CONTENT", mEtFeedBack.getText().toString().trim());
        }
        finishAfterTransition();
    }


    private String mId;
    //0意见反馈  1回复
    private int mType;

    @Override
    protected void initPresenter() {
        mPresenter = new AddFeedBackPresenter();
    }

    @Override
    protected boolean isClickBlankHideKeyBoard() {
        return true;
    }

    @Override
    protected void onViewCreated() {
        // A missing TYPE extra counts as 0, which shows the 意见反馈 title; any other value shows 回复.
        mType = getIntent().getIntExtra("TYPE", 0);
        mHeaderTvText.setText(mType == 0 ? "意见反馈" : "回复");
        mId = getIntent().getStringExtra("ID");
        // Setting the emoji filter replaces the field's input filter array with this one filter.
        mEtFeedBack.setFilters(new InputFilter[]{new EmojiInputFilter()});
        mEtFeedBack.setText(SPUtils.getInstance().getString("FEED_BACK_CONTENT"));
        setWindowAnimation();
        addDisposable(RxTextView.afterTextChangeEvents(mEtFeedBack).subscribe(textViewAfterTextChangeEvent -> {
            // Shows the current length against 200, e.g. 15 typed characters display "15/200".
            mTvNum.setText(mEtFeedBack.getText().toString().length() + "/200");
        }));
        initRecycles();
        initCode();
    }

    /**
     * Set only by initCode; when true, addFeedBack demands a matching code before sending.
     */
    private boolean isNeedCodeVerify = false;

    private void initCode() {

        // A stored time of 0 means no successful send was recorded, so no code is asked.
        long time = SPUtils.getInstance().getLong("FEED_BACK_TIME", 0);
        if (time != 0) {
            // The code is required only within 6000 ms of the last successful send, e.g. reopening
            // 4000 ms after it shows the code and 7000 ms after it does not.
            if ((System.currentTimeMillis() - time) < 6000) {
                mFlCode.setVisibility(View.VISIBLE);
                isNeedCodeVerify = true;
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                mIvCode.setImageBitmap(bitmap);
            }
        }
    }

    private void initRecycles() {
        // Four-column grid that starts with one placeholder item holding a null uri, shown as the
        // add button.
        mRecycle.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new AddPicAdapter(null);
        mRecycle.setAdapter(mAdapter);

        mList = new ArrayList<>();
        PicBean picBean = new PicBean(null);
        mList.add(picBean);
        mAdapter.setNewData(mList);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_add) {
                List<PicBean> data = mAdapter.getData();
                // Counts real pictures by leaving out a trailing placeholder, e.g. three pictures
                // plus placeholder give 3, so Matisse may pick six more.
                if (data.get(data.size() - 1).uri == null) {
                    currentPicCount = data.size() - 1;
                } else {
                    currentPicCount = data.size();
                }
                requestGoPhoto();
            } else if (id == R.id.iv_close) {
                mAdapter.remove(position);

                // Restores the placeholder when the list became empty or when it ended with a
                // picture, which happens after removing one of nine pictures.
                if (mAdapter.getData().size() == 0) {
                    mAdapter.addData(new PicBean(null));
                } else if (mAdapter.getData().get(mAdapter.getData().size() - 1).uri != null) {
                    mAdapter.addData(new PicBean(null));
                }
            }
        });

    }

    private int currentPicCount;

    private void requestGoPhoto() {
        // request emits one combined result that is true only when both storage and camera access
        // are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        goPhoto();
                    } else {
                        // Oups permission denied
                        showToast("请在设置中打开文件存储权限和相机访问权限");
                    }
                })
        );
    }

    private void goPhoto() {

        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.sylenia.changbaitong.fileprovider"))
                .maxSelectable(9 - currentPicCount)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_feed_back;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            if (result != null && result.size() > 0) {
                ArrayList<PicBean> picBeans = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    PicBean picBean = new PicBean(result.get(i));
                    picBeans.add(picBean);
                }
                // Drops the trailing placeholder, appends the picks and re-adds a placeholder only
                // below nine, e.g. three pictures plus six picks give nine and no placeholder.
                List<PicBean> adapterData = mAdapter.getData();
                if (adapterData.get(adapterData.size() - 1).uri == null) {
                    adapterData.remove(adapterData.size() - 1);
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.addData(picBeans);
                if (mAdapter.getData().size() < 9) {
                    mAdapter.addData(new PicBean(null));
                }

            }
            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
        }
    }

    @Override
    public void actionSuccess() {
        // RESULT_OK tells the caller the send succeeded; FeedBackDetailActivity reloads the thread
        // on it.
        setResult(RESULT_OK);
        // The time written here is what initCode compares against on the next open, and the draft
        // is cleared so it is not restored.
        SPUtils.getInstance().put("FEED_BACK_TIME", System.currentTimeMillis());
        SPUtils.getInstance().put("FEED_BACK_CONTENT", "");
        mEtFeedBack.setText(null);
        onBackPressedSupport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the iv_code click handler through
        // FeedBackActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R2.id.iv_code)
    public void onViewClicked() {
        getCode();
    }

    /**
     * Draws a new code image; a null bitmap leaves the previous image on screen.
     */
    private void getCode() {

        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
        if (bitmap != null) {
            mIvCode.setImageBitmap(bitmap);
        }
    }
}
