/*
 * Shows a swipeable pager of images. The URLs come as a String array under "image_urls" and the
 * starting index under "selected_image". onCreate turns the non-blank URLs into ImageItem objects.
 * onViewCreated wires the pager, the position label, the action button and a 300 ms entry
 * animation, and onDestroyView undoes that wiring. Each item's listener goes from itemListener at
 * creation, to pageListener once the view exists, to null after the view is destroyed.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.opera.app.newslite.R

import java.io.Serializable

open class ImageViewerFragment : BaseFragment2(), BackPressHandler, ViewPager.OnPageChangeListener {
    var positionView: TextView? = null
    var operateButton: ImageView? = null
    var currentPosition: Int = 0
    var pendingPosition: Int = 0
    var viewPager: ViewPager? = null
    var transitionAnimator: ValueAnimator? = null
    /**
     * updatePosition uses the size of this list as the total in the label.
     */
    val imageItems = ArrayList<ImageItem>()

    var pendingLoad = false

    var pendingSave = false
    var selectedIndex = 0

    val pageListener = ImageLoadListener(this)

    val itemListener = ImageItemListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        StatusBarStyler.setStatusBarColor(ViewCompat.MEASURED_STATE_MASK)
        AdStringUtils.setSystemUiState(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageItems.clear()
        selectedIndex = 0
        val arguments = arguments
        val serializable = if (arguments != null) {
            // From API 33 the typed getSerializable overload is used. Older releases use the
            // untyped call, where any exception yields null and no items are built.
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable("image_urls", Serializable::class.java)
            } else {
                try {
                    arguments.getSerializable("image_urls")
                } catch (e: Exception) {
                    null
                }
            }
        } else {
            null
        }

        if (serializable is Array<*> && serializable.isArrayOf<String>()) {
            val stringArray = serializable as Array<String?>
            val arrayList = ArrayList<String?>()
            selectedIndex = arguments!!.getInt("selected_image")
            // drop blank urls, keeping the selection on the same image
            for (i in stringArray.indices.reversed()) {
                if (stringArray[i] != null && TextUtils.getTrimmedLength(stringArray[i]) != 0) {
                    arrayList.add(0, stringArray[i])
                } else if (selectedIndex > 0 && selectedIndex >= i) {
                    selectedIndex--
                }
            }

            var str = "single"
            for (index in arrayList.indices) {
                // The !! holds because only non-null entries were added above. Each item gets its
                // index in the filtered list.
                imageItems.add(ImageItem(arrayList[index]!!, index, itemListener))
            }

            // The event label counts entries before blanks were dropped, so two URLs with one
            // blank still report "multiple".
            if (stringArray.size > 1) {
                str = "multiple"
            }

            AppServices.getScheduler().trackEvent(EventType.IMAGE_VIEWER, str)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_viewer, null)
    }

    override fun onDestroyView() {
        val viewPager = viewPager
        if (viewPager != null) {
            // The adapter and page listeners are detached before the reference is dropped, so the
            // pager no longer calls back into this fragment once its view is gone.
            viewPager.adapter = null
            viewPager.clearOnPageChangeListeners()
            this.viewPager = null
        }

        val animator = transitionAnimator
        if (animator != null) {
            animator.cancel()
            this.transitionAnimator = null
        }

        for (item in imageItems) {
            if (item != null) {
                // This pairs with onViewCreated setting pageListener, so items stop notifying a
                // fragment whose views are destroyed.
                item.listener = null
            }
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        StatusBarStyler.setStatusBarColor(ViewCompat.MEASURED_STATE_MASK)
        AdStringUtils.setSystemUiState(false)
    }

    override fun onPause() {
        AdStringUtils.setSystemUiState(true)
        StatusBarStyler.setStatusBarColor(StatusBarStyler.defaultColor)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionView = view.findViewById(R.id.tv_image_position)
        val imageView = view.findViewById<ImageView>(R.id.btn_operate_image)!!
        operateButton = imageView
        imageView.setOnClickListener(SafeClickListener(FragmentAction(2, this)))
        viewPager = view.findViewById<ViewPager>(R.id.image_viewer_pager)
        viewPager!!.adapter = ImagePagerAdapter(this)
        val viewPager = this.viewPager
        viewPager!!.addOnPageChangeListener(this)
        viewPager.pageMargin = requireContext().resources
            .getDimensionPixelOffset(R.dimen.image_viewer_page_margin)
        // The current item is set before updatePosition so the label matches the starting page.
        // Later changes arrive through onPageSelected.
        this.viewPager!!.currentItem = selectedIndex
        updatePosition(selectedIndex)
        val ofFloat = ValueAnimator.ofFloat(0f, 1f)
        transitionAnimator = ofFloat
        ofFloat.interpolator = EnterInterpolator(this)
        ofFloat.duration = 300L
        // Runs a value from 0 to 1 over 300 ms through EnterInterpolator, which is given this
        // fragment. onDestroyView cancels the animation if it is still running.
        ofFloat.start()
        for (item in imageItems) {
            if (item != null) {
                // Items switch from the listener they got at creation to pageListener now that the
                // pager exists.
                item.listener = pageListener
            }
        }
    }

    override fun onBackPressed() {
        close()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        updatePosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun updatePosition(i: Int) {
        currentPosition = i
        if (positionView != null) {
            // The position is shown one-based over the item count, so index 0 of 3 items gives
            // "1/3".
            positionView!!.text = "${i + 1}/${imageItems.size}"
        }
    }

    fun updateAlpha(f: Float) {
        val rootView = view
        if (rootView != null && rootView.background != null) {
            // f runs from 0 to 1, and 0.5 gives background alpha 127 after truncation. mutate()
            // gives this view its own drawable state, so other users of the same drawable keep
            // their alpha.
            rootView.background.mutate().alpha = (f * 255f).toInt()
        }
        if (positionView != null) {
            positionView!!.alpha = f
        }
        if (operateButton != null) {
            operateButton!!.alpha = f
        }
    }

    companion object {
        const val defaultValue = 0

        @JvmStatic
        fun showStorageError() {
            val context = AppServices.appContext!!
            // Duration 0 is Toast.LENGTH_SHORT, and the message is formatted with the app name.
            // The !! throws if the app context is not set.
            Toast.makeText(
                context,
                context.getString(
                    R.string.imageviewer_text_error_no_storage_access,
                    context.getString(R.string.app_name)
                ),
                0
            )
                .show()
        }

        @JvmStatic
        fun imageContentValues(): ContentValues {
            val contentValues = ContentValues()
            contentValues.put("mime_type", "image/jpeg")
            val now = System.currentTimeMillis()
            // date_added is stored in seconds while datetaken keeps milliseconds. datetaken is
            // added only on API 29 and later.
            contentValues.put("date_added", now / 1000L)
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("datetaken", now)
            }
            return contentValues
        }
    }
}
