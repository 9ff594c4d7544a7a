/*
 * Declares the contract for the home screen's summary data and its paged news list.
 */
package com.sylenia.home_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.HomeData;
import com.sylenia.base_libary.model.HomeNewsData;

public interface HomeContract {

	interface View extends BaseView {

		void actionSetHomeData(HomeData bean);

		void actionSetHomeNewsList(HomeNewsData bean);
	}

	interface Presenter extends BasePresenter<View> {

		void getHomeData();

		/**
		 * The page number is passed straight through to the news list request.
		 */
		void getHomeList(int page);
	}
}
