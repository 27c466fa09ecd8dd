// Stand-in for androidx ViewPager: shows one page of its adapter at a time; a horizontal fling moves to the next or previous page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Only the current page is instantiated in this stub, and listeners only ever get onPageSelected;
 * androidx ViewPager also keeps neighbouring pages alive and reports onPageScrolled and
 * onPageScrollStateChanged while scrolling.
 */
public class ViewPager extends ViewGroup {
  public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
  }

  private PagerAdapter adapter;
  private int currentItem;
  private int pageMargin;
  public Object currentPage;
  public final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
  public final GestureDetector gestures;

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
          return false;
        }
        setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1));
        return true;
      }
    });
  }

  public PagerAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(PagerAdapter newAdapter) {
    dropPage();
    adapter = newAdapter;
    currentItem = 0;
    showPage();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /** Moves to item (clamped to the pages there are) and tells the listeners. */
  public void setCurrentItem(int item) {
    if (adapter == null || adapter.getCount() == 0) {
      currentItem = item;
      return;
    }
    int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
    if (target == currentItem && currentPage != null) {
      return;
    }
    dropPage();
    currentItem = target;
    showPage();
    for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
      listener.onPageSelected(target);
    }
  }

  public int getPageMargin() {
    return pageMargin;
  }

  public void setPageMargin(int margin) {
    pageMargin = margin;
    requestLayout();
  }

  public void addOnPageChangeListener(OnPageChangeListener listener) {
    listeners.add(listener);
  }

  public void clearOnPageChangeListeners() {
    listeners.clear();
  }

  void showPage() {
    if (adapter != null && currentItem < adapter.getCount()) {
      currentPage = adapter.instantiateItem(this, currentItem);
    }
  }

  void dropPage() {
    if (adapter != null && currentPage != null) {
      adapter.destroyItem(this, currentItem, currentPage);
    }
    currentPage = null;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    gestures.onTouchEvent(ev);
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return gestures.onTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int width = MeasureSpec.getSize(widthSpec);
    int height = MeasureSpec.getSize(heightSpec);
    setMeasuredDimension(width, height);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Every child fills the whole pager at 0,0 and the page margin is ignored, unlike androidx,
      // which lays pages side by side with the margin between them.
      child.layout(0, 0, r - l, b - t);
    }
  }
}
