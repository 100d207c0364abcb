package com.cybetor.base;

import com.cybetor.network.RequestManager;

/**
 * A fragment whose content can be loaded again on demand (refresh icons, a changed salon).
 */
public abstract class BaseReload extends BaseFragment {

    public abstract void reload();

    /**
     * Reloads through the given manager; screens that load through one manager override this.
     */
    public void reload(RequestManager manager) {
        reload();
    }
}
