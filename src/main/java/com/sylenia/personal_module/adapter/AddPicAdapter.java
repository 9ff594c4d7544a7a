/*
 * Shows picked pictures and an add tile in one list, choosing each row's layout by item type: 0 is
 * the add tile and 1 a picture. Both tiles get the same computed height, and taps on the close and
 * add icons are forwarded as child clicks.
 */
package com.sylenia.personal_module.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.model.PicBean;
import com.sylenia.personal_module.R;

import java.util.List;

public class AddPicAdapter extends BaseMultiItemQuickAdapter<PicBean,BaseViewHolder> {

    public AddPicAdapter(List<PicBean> data) {
        super(data);
        // Types must be registered before binding, since each row is inflated from the layout
        // mapped to its item type.
        addItemType(0,R.layout.module_personal_item_pic_add);
        addItemType(1,R.layout.module_personal_item_pic);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PicBean item) {
        // Any type other than 1 falls through to the add-tile branch.
        if (helper.getItemViewType()==1){
            ImageView imageView = helper.getView(R.id.iv_img);
            ViewGroup.LayoutParams inMaParam = imageView.getLayoutParams();
            //设置高度
            inMaParam.height = ScreenUtils.getScreenWidth() / 4 - SizeUtils.dp2px(30) - 3 * imageView.getPaddingRight();
            imageView.setLayoutParams(inMaParam);
            Glide.with(mContext).load(item.uri).transform(new RoundedCorners(5)
                    , new CenterCrop()
            ).into((ImageView) helper.getView(R.id.iv_img));

            // Close taps reach the adapter's item-child click listener along with this row's
            // position.
            helper.addOnClickListener(R.id.iv_close);
        }else{
            View addView = helper.getView(R.id.iv_add);
            ViewGroup.LayoutParams inMaParam = addView.getLayoutParams();
            //设置高度
            inMaParam.height = ScreenUtils.getScreenWidth() / 4 - SizeUtils.dp2px(30) - 3 * addView.getPaddingRight();
            addView.setLayoutParams(inMaParam);

            helper.addOnClickListener(R.id.iv_add);
        }
    }
}
