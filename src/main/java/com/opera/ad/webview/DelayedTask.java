/*
 * A Runnable that carries a task type and a target. ExportWebController posts it for load-timeout
 * checks, and AdPresenter hands it over for loading its markup. The target's class must match the
 * type, because run casts it without checking.
 */
package com.opera.ad.webview;

import com.opera.ad.listener.AdLoadListener;
import com.opera.ad.mraid.MraidUtils;

@SuppressWarnings("SameParameterValue")
public final class DelayedTask implements Runnable {
    public final int taskType;
    public final Object target;

    public DelayedTask(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            // Types 0 to 2 re-check the export page load; any other type loads the presenter's content.
            case 0:
            case 1:
            case 2:
                ExportWebController.checkLoadTimeout((ExportWebController) target);
                break;
            default:
                final AdPresenter p = (AdPresenter) target;
                String html = p.contentLoader.get();
                // When the markup contains MRAID, the load is reported at once and the markup is
                // not loaded into the presenter's web view. Other markup is loaded there, and the
                // export controller reports that load later.
                if (MraidUtils.MRAID_PATTERN.matcher(html).find()) {
                    if (p.loadListener != null)
                        p.loadListener.onLoaded();
                } else {
                    p.controller.loadContent(p.contentLoader.get(), p.config.userAgentDelegate,
                            p.config.omIdParams);
                }
                break;
        }
    }
}
