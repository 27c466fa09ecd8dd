/*
 * Shows a news article in a web view container and uses the fragment arguments to decide what to
 * load and whether to offer sheet-style close gestures. onCreateView reads the origin, article id
 * and URL, counts the open, builds the container once, and wires up the dimmer and close controls;
 * onDestroyView tears the web view down. Visibility changes send onStart() or onStop() to the page
 * and show or release the dimmer, saving the status bar color when it is shown and restoring it on
 * release. A back press goes first to the page, then to web history, then to openPendingTarget,
 * which may post an open task.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.opera.app.browser.WebViewFragmentContentContainer
import com.opera.app.browser.webview.OpNewsWebViewContainer
import unnamed.StatusBarStyler as StatusBarState
import com.opera.app.newslite.Dimmer
import com.opera.app.newslite.R

class NewsArticleFragment : BaseFragment2(), DimRequester {
    @JvmField
    var webViewContainer: OpNewsWebViewContainer? = null
    var source: ArticleSource? = null
    var firstShow = false
    var articleId: String? = null
    var message: Message? = null
    var openUrl: String? = null
    var dimmer: Dimmer? = null
    /**
     * A value of -1 means no color was saved. It is written when the dimmer is shown and passed to
     * StatusBarState.restore on release.
     */
    var savedStatusBarColor = -1

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // This is set only on creation and cleared in onCreateView, so a view recreated for the
        // same fragment instance does not increase articleOpenCount again.
        firstShow = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        inState: Bundle?
    ): View {
        val args = arguments
        if (args != null) {
            // API 33 added the typed getSerializable. Older versions use the untyped call, and any
            // exception there leaves source null.
            source = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("origin", ArticleSource::class.java)
            } else {
                @Suppress("deprecation")
                val serializable = try {
                    args.getSerializable("origin")
                } catch (e: Exception) {
                    null
                }
                serializable as ArticleSource?
            }
            articleId = args.getString("article_id")
            openUrl = args.getString("open_url")
        }

        val firstShow = firstShow
        if (hasTarget()) {
            // articleOpenCount grows only on the first view creation, while recordArticleOpen runs
            // on every view creation that has a target.
            if (firstShow) {
                AppServices.getInstance().articleOpenCount += 1
            }
            AppServices.getInstance().recordArticleOpen()
        }
        this.firstShow = false

        // Only some sources may show the article as a sheet page.
        val enableClickToCloseHint = when (source?.ordinal) {
            // Sources are matched by ordinal, so reordering the ArticleSource constants changes
            // which sources qualify. The preference defaults to false when it is unset.
            0, 1, 3, 4, 6 -> AppServices.appContext!!
                .getSharedPreferences(PrefStore.NEWSFEED.storeId, 0)
                .getBoolean("enable_sheet_page", false)
            else -> false
        }

        val view = inflater.inflate(R.layout.fragment_webview, container, false) as ViewGroup

        // onDestroyView sets this back to null, so each new view gets a fresh container setup.
        if (webViewContainer == null) {
            val container = view.findViewById<OpNewsWebViewContainer>(R.id.webview_container)!!
            webViewContainer = container

            if (!TextUtils.isEmpty(openUrl)) {
                val url = openUrl
                // The URL stays pending on the container and is cleared only when the web view
                // already exists and loads it right away.
                container.pendingUrl = url
                if (url != null) {
                    val webView = container.webView
                    if (webView != null) {
                        webView.loadUrl(url)
                        container.pendingUrl = null
                    }
                }
            }
            container.setListener(
                NewsArticleFragmentListener(
                    this
                )
            )
            if (message != null) {
                container.setMessage(message)
            }

            // A missing argument counts as false: the title is hidden and the container is active.
            // Showing the title bar makes the container inactive.
            val showTitleBar = args?.getBoolean("show_title_bar") == true
            view.findViewById<View>(R.id.title)!!.visibility =
                if (showTitleBar) View.VISIBLE else View.GONE
            container.active = !showTitleBar
        }

        val dimmer = view.findViewById<Dimmer>(R.id.dimmer)!!
        // Without sheet mode the dimmer is hidden and its reference dropped, so
        // onVisibilityChanged and releaseDimmer leave it alone.
        if (!enableClickToCloseHint) {
            dimmer.visibility = View.GONE
            this.dimmer = null
        } else {
            this.dimmer = dimmer
            val contentContainer =
                view.findViewById<WebViewFragmentContentContainer>(R.id.content_container)!!
            contentContainer.contentListener = SheetCloseListener(this)
            val draggableArea: View? = contentContainer.findViewById(R.id.draggable_area)
            // The drag and tap-to-close controls are wired only when the layout contains a
            // draggable area.
            if (draggableArea != null) {
                contentContainer.touchSlop = ViewConfiguration.get(contentContainer.context).scaledTouchSlop
                val scrollController = ScrollController(contentContainer.context, contentContainer,
                    NewsArticleFragmentListener(contentContainer))
                // Sensitivity of 1.0 keeps the default touch slop.
                scrollController.touchSlop = (scrollController.touchSlop * 1.0f).toInt()
                contentContainer.scrollController = scrollController
                contentContainer.findViewById<View>(R.id.top_close_icon)?.visibility = View.VISIBLE
                contentContainer.findViewById<View>(R.id.tap_to_close_area)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(OnClickAction(TapToCloseAction(contentContainer, 0,
                        draggableArea)))
                }
            }
        }

        return view
    }

    override fun onDestroyView() {
        val container = webViewContainer
        if (container != null) {
            val webView: NewsWebView? = container.webView
            if (webView != null) {
                // The web view is detached from the container before it is destroyed, then the
                // container's reference to it is cleared.
                container.removeView(webView)
                container.webView!!.destroy()
                container.webView = null
            }
            // Clearing this makes the next onCreateView build the container again.
            webViewContainer = null
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        // Passing true also drops the dimmer reference. A visibility change passes false and keeps
        // the reference for the next show.
        releaseDimmer(true)
        super.onDetach()
    }

    override fun onBackPressed() {
        val container = webViewContainer
        // The page handles the back press itself when it asked for it.
        val consumed = container?.webView?.let {
            if (it.handlesBackPress) {
                it.runJavascript("onBackPressed()")
                true
            } else {
                false
            }
        } == true
        if (consumed) {
            return
        }
        if (webViewContainer?.canGoBack() == true) {
            webViewContainer?.webView?.goBack()
        } else {
            openPendingTarget()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val container = webViewContainer
            container?.webView?.runJavascript("onStart()")
            val dimmer = dimmer
            // An already visible dimmer is skipped, so repeated visible calls neither save the
            // dimmed color over the original one nor register a second listener.
            if (dimmer != null && dimmer.visibility != View.VISIBLE) {
                val window = StatusBarState.window
                // Falls back to -1 when there is no window.
                savedStatusBarColor = window?.statusBarColor ?: -1
                val listener = AlphaListener()
                dimmer.setAlphaListener(listener)
                StatusBarState.listeners.add(listener)
                dimmer.visibility = View.VISIBLE
                dimmer.addRequester(this)
            }
            return
        }
        val container = webViewContainer
        container?.webView?.runJavascript("onStop()")
        releaseDimmer(false)
    }

    /**
     * Undoes the setup from onVisibilityChanged only when the dimmer is visible: it removes the
     * alpha listener, restores the saved color, hides the dimmer and unregisters this requester.
     * clearRef then decides whether the reference is kept.
     */
    fun releaseDimmer(clearRef: Boolean) {
        val dimmer = dimmer ?: return
        if (dimmer.visibility == View.VISIBLE) {
            val window = StatusBarState.window
            val alphaListener = dimmer.alphaListener
            dimmer.alphaListener = null
            StatusBarState.listeners.remove(alphaListener)
            StatusBarState.restore(savedStatusBarColor)
            dimmer.visibility = View.GONE
            dimmer.removeRequester(this)
        }
        if (clearRef) {
            this.dimmer = null
        }
    }

    fun openPendingTarget() {
        val parentFragment = parentFragment
        // Runs when there is no parent or the parent is visible; a hidden parent makes the call a
        // no-op.
        if (parentFragment == null || !parentFragment.isHidden()) {
            onDetachedFromHost()
            // A notification source opens by article id and a deeplink source by URL. Any other
            // source, or an empty value, only detaches from the host.
            if (source == ArticleSource.ArticleNotification && !TextUtils.isEmpty(articleId)) {
                TaskRunner.post(OpenUrlTask(articleId!!))
            } else if (source == ArticleSource.Deeplink && !TextUtils.isEmpty(openUrl)) {
                TaskRunner.post(OpenUrlTask(openUrl!!))
            }
        }
    }

    /**
     * Ordinal 0 always has a target, and ordinals 1, 2 and 4 need a non-empty article id. For
     * example, ordinal 1 with a null articleId gives false, as does a null source.
     */
    fun hasTarget(): Boolean {
        return when (source?.ordinal) {
            0 -> true
            1, 2, 4 -> !TextUtils.isEmpty(articleId)
            else -> false
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
