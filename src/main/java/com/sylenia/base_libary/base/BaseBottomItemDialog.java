/*
 * Bottom-anchored dialog listing strings. Tapping a row reports its position to an optional
 * listener and closes the dialog, and the cancel text just closes it.
 */
package com.sylenia.base_libary.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.R;
import com.sylenia.base_libary.R2;

import java.util.List;

public class BaseBottomItemDialog extends BaseDialogFragment {
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    private List<String> mList;
    private OnBottomItemClickListener mOnBottomItemClickListener;

    /**
     * Must be called before the view is created, since initEventAndData reads the list only then;
     * returns this for chaining.
     */
    public BaseBottomItemDialog setList(List<String> list) {
        mList = list;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_base_bottom_item;
    }

    @Override
    protected void initEventAndData() {
        initRecycles();
    }

    private void initRecycles() {
        // With no list the recycler gets no adapter and stays empty.
        if (mList == null) return;
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        MyAdapter myAdapter = new MyAdapter(mList);
        mRecycle.setAdapter(myAdapter);

        // Every item tap dismisses the dialog, with or without a listener.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnBottomItemClickListener != null) {
                mOnBottomItemClickListener.onItemClick(position);
            }
            dismiss();
        });
    }

    @Override
    protected boolean isBottomDialog() {
        // Turns on the base class's bottom animation, full-width layout and bottom gravity.
        return true;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Can be set after the view exists, because the click lambda reads the field at tap time.
     */
    public BaseBottomItemDialog setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        mOnBottomItemClickListener = listener;
        return this;
    }


    @OnClick({R2.id.tv_cancel})
    public void onViewClicked() {
        dismiss();
    }

    public interface OnBottomItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Binds each string to the row's tv_name text.
     */
    private class MyAdapter extends BaseAdapter<String> {
        public MyAdapter(@Nullable List<String> data) {
            super(R.layout.item_base_bottom_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }
}
