/*
 * Loads the home screen's summary data and its paged news list. Each call subscribes through
 * addSubscribe and forwards the unwrapped result to its own view callback.
 */
package com.sylenia.home_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.HomeData;
import com.sylenia.base_libary.model.HomeNewsData;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.home_module.contract.HomeContract;

public class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {

	@Override
	public void getHomeData() {

		addSubscribe(ApiFactory.getHomeViews()
				.compose(RxUtils.handleMyResult())
				.subscribeWith(new BaseSubscriber<HomeData>(mView) {
					@Override
					public void onNext(HomeData bean) {
						// Unlike the other presenters here, neither callback calls
						// showContentState, so the view handles its own state.
						mView.actionSetHomeData(bean);
					}
				}));
	}

	@Override
	public void getHomeList(int page) {

		// The page stays an int for this endpoint, while the typed news list sends it as a string.
		addSubscribe(ApiFactory.getNewsList(page)
				.compose(RxUtils.handleMyResult())
				.subscribeWith(new BaseSubscriber<HomeNewsData>(mView) {
					@Override
					public void onNext(HomeNewsData bean) {
						mView.actionSetHomeNewsList(bean);
					}
				}));
	}

}
