/*
 * Registers the home module as a component application whose init hook does nothing.
 */
package com.sylenia.home_module;

import com.sylenia.base_libary.BaseApp;
import com.sylenia.base_libary.IComponentApplication;

public class HomeApp implements IComponentApplication {

	@Override
	public void init(BaseApp baseApp) {
	}
}
