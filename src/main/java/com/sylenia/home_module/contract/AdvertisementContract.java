/*
 * Declares the contract between the advertisement screen and its presenter.
 */
package com.sylenia.home_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.AdverDetailBean;

public interface AdvertisementContract {

	interface View extends BaseView {

		void actionSetAdvertisement(AdverDetailBean bean);
	}

	interface Presenter extends BasePresenter<View> {

		void getAdvertisement(String busId);

		/**
		 * Both requests end in actionSetAdvertisement, because both deliver the same detail bean.
		 */
		void getNewsDetail(String newsId);
	}
}
