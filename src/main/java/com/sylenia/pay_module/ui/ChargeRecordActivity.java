/*
 * Shows charge records as two swipeable tabs titled from mList. Each tab is backed by a
 * ChargeRecordListFragment that receives a TYPE argument. onViewCreated fills the title list and
 * then builds the pages and the tab bar from it, so the list must exist before initMagicIndicator
 * runs. A MagicIndicator tab strip is bound to the ViewPager, so taps switch pages and swipes move
 * the selection.
 */
package com.sylenia.pay_module.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylenia.base_libary.base.BaseFragmentPageAdapter;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.ui.fragment.ChargeRecordListFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * <p>标题: ChargeRecordActivity</p>
 * <p>功能:充值记录 </p>
 */

@Route(path = "/module_pay/activity_record_charge")
public class ChargeRecordActivity extends BaseHeadActivity {
    @BindView(R2.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab titles in display order; its size sets both the fragment count and the navigator's tab
     * count.
     */
    private ArrayList<String> mList;
    /**
     * One fragment per title, in the same order, handed to the pager adapter.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_charge_reocrd;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initHeader(TextView tvMainTitle, TextView tvBack, ImageView ivRight) {
        tvMainTitle.setText("充值记录");
    }

    @Override
    protected void onViewCreated() {
        mList = new ArrayList<>();
        mList.add("全部");
        mList.add("未完成");
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        mFragments = new ArrayList<>();
        for (int i=0;i<mList.size();i++){
            ChargeRecordListFragment fragment = new ChargeRecordListFragment();
            Bundle bundle = new Bundle();
            // Index 0 gets TYPE 0 and every later index gets TYPE 1. With the two titles here the
            // first tab is 0 and the second is 1, and a third title would also receive 1.
            bundle.putInt("TYPE",i==0?0:1);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        mViewPager.setAdapter(new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragments));
        // The limit equals the page count, here 2, so both fragments are kept when the other tab
        // is shown instead of having their views torn down.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tab titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xFF4B4E60);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setSelectedColor(0xFF009944);
                simplePagerTitleView.setText(mList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(0xFF4799F7);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the line
        // and the title colors follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }
}
