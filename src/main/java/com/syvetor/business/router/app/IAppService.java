package com.syvetor.business.router.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app module's router service; no member of it is called so far. */
public interface IAppService extends IProvider {
}
