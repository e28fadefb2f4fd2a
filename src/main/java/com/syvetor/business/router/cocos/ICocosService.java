package com.syvetor.business.router.cocos;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The Cocos game module's router service: runs script in the game's engine. */
public interface ICocosService extends IProvider {

    /**
     * The text is passed as a whole script; callers build it themselves.
     */
    void evaluateScript(String script);
}
