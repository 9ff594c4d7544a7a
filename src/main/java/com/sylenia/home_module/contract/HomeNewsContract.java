/*
 * Declares the contract for a news list that is filtered by type and fetched page by page.
 */
package com.sylenia.home_module.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.HomeNewsListData;

public interface HomeNewsContract {

	interface View extends BaseView {

		void actionSetHomeNewsList(HomeNewsListData bean);
	}

	interface Presenter extends BasePresenter<HomeNewsContract.View> {

		void getHomeNewsList(String type, int page);
	}
}
