/*
 * Fetches advertisement or news detail through ApiFactory and hands the result to the view. Each
 * request runs the shared result handling, is registered with addSubscribe, and on success
 * switches the view to content before delivering the bean.
 */
package com.sylenia.home_module.presenter;

import com.sylenia.base_libary.base.RxPresenter;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.AdverDetailBean;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.home_module.contract.AdvertisementContract;

public class AdvertisementPresenter extends RxPresenter<AdvertisementContract.View> implements AdvertisementContract.Presenter {

	@Override
	public void getNewsDetail(String newsId) {

		// News detail is parsed as an AdverDetailBean, so the screen renders it with the same
		// block-building code as an advert.
		addSubscribe(ApiFactory.getNewsDetail(newsId)
				.compose(RxUtils.handleMyResult())
				.subscribeWith(new BaseSubscriber<AdverDetailBean>(mView) {
					@Override
					public void onNext(AdverDetailBean bean) {
						// The content state comes first, so the loading overlay is cleared even if
						// the bean turns out to be empty.
						mView.showContentState();
						mView.actionSetAdvertisement(bean);
					}
				}));
	}

	@Override
	public void getAdvertisement(String id) {

		addSubscribe(ApiFactory.getBusAdvertInfo(id)
				.compose(RxUtils.handleMyResult())
				.subscribeWith(new BaseSubscriber<AdverDetailBean>(mView) {
					@Override
					public void onNext(AdverDetailBean bean) {
						mView.showContentState();
						mView.actionSetAdvertisement(bean);
					}
				}));
	}
}
