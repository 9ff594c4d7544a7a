/*
 * Lists ride records in two swipeable tabs, all orders and unfinished orders, each backed by a
 * BusRecordFragment. onViewCreated builds the tab titles and reads the starting tab from the INDEX
 * extra. initMagicIndicator then creates one fragment per title and wires a MagicIndicator tab
 * strip to the ViewPager. initEventAndData jumps to the requested tab, so it needs mIndex and the
 * adapter to be set up first.
 */
package com.sylenia.ride_module.ui;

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
import com.sylenia.ride_module.R;
import com.sylenia.ride_module.R2;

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

@Route(path = "/module_ride/record_activity")
public class BusRecordActivity extends BaseHeadActivity {

    @BindView(R2.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles; their count decides how many fragments and title views are built.
     */
    private ArrayList<String> mList;
    private ArrayList<Fragment> mFragments;

    @Override
  protected void initHeader(TextView tvTitle, TextView tvBack, ImageView ivRight) {
    tvTitle.setText("乘车记录");
  }


    @Override
    protected int getLayoutId() {
        return R.layout.module_ride_activity_bus_record;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onViewCreated() {
        mList = new ArrayList<>();
        mList.add("全部订单");
        mList.add("未完成订单");
        mIndex = getIntent().getIntExtra("INDEX",0);
        initMagicIndicator();

    }

    /**
     * Starting tab from the INDEX extra, 0 when the extra is absent.
     */
    private int mIndex;
    private void initMagicIndicator() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            BusRecordFragment dynamicFragment = new BusRecordFragment();
            Bundle bundle = new Bundle();
            // Tab 0 gets TYPE 0 and tab 1 gets TYPE 2. Any further title would also get 2, so a
            // new tab needs its own mapping here.
            bundle.putInt("TYPE", i == 0 ? 0 : 2);
            dynamicFragment.setArguments(bundle);
            mFragments.add(dynamicFragment);
        }
        mViewPager.setAdapter(new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragments));
        // A limit equal to the page count keeps every fragment alive while swiping, so a tab is
        // not rebuilt when the user returns to it.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles across the strip's width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title blends from the normal to the selected colour as the pager scrolls
                // between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xff7b7986);
                // Fake bold on the paint makes the title bold without needing a bold typeface.
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setSelectedColor(0xff505d86);
                simplePagerTitleView.setText(mList.get(index));
                simplePagerTitleView.setTextSize(15);
                // Tapping a title selects its page. Because index is final, each listener keeps
                // the tab its view was built for.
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
                // Wrap-content mode sizes the underline to the title text rather than to the full
                // tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(0xff00994b);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding makes the strip follow page scrolls and selection; without it, swiping would not
        // move the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void initEventAndData() {
       // Page 0 is already current once the adapter is set, so only other indices need a jump.
       if(mIndex != 0){
           mViewPager.setCurrentItem(mIndex);
       }
    }

}
