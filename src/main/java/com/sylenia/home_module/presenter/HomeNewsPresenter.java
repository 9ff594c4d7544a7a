/*
 * Loads one page of typed news and passes it to the view once the response has gone through the
 * shared result handling.
 */
package com.sylenia.home_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.HomeNewsListData;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.home_module.contract.HomeNewsContract;

public class HomeNewsPresenter extends RxPresenter<HomeNewsContract.View> implements HomeNewsContract.Presenter {

	@Override
	public void getHomeNewsList(String type, int page) {

		// The API takes the page as a string, so page 2 is sent as "2".
		addSubscribe(ApiFactory.getHomeNewsList(type, String.valueOf(page))
				.compose(RxUtils.handleMyResult())
				.subscribeWith(new BaseSubscriber<HomeNewsListData>(mView, page != 1) {
					@Override
					public void onNext(HomeNewsListData bean) {
						mView.showContentState();
						mView.actionSetHomeNewsList(bean);
					}
				}));
	}
}
