/*
 * Shows the splash layout, then after a 500 ms timer opens MainActivity and finishes itself so
 * that back does not return here, with the timer subscription handed to addDisposable.
 */
package com.sylenia.home_module.ui.activity;

import android.content.Intent;

import com.sylenia.base_libary.base.BaseActivity;
import com.sylenia.home_module.R;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

  @Override
  protected void initEventAndData() {

    addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
      startActivity(new Intent(mContext,MainActivity.class));
      finish();
    }));
  }

  @Override
  protected int getLayoutId() {

    return R.layout.module_home_activity_splash;
  }

  @Override
  protected void initPresenter() {

  }

  @Override
  protected void onViewCreated() {

  }
}
