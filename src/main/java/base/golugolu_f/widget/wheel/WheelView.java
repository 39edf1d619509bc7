package base.golugolu_f.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import base.golugolu_f.adapter.wheel.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel: the current item sits in the middle row, its neighbours above and below.
 * Dragging moves the items; each row passed changes the current item.
 */
public class WheelView extends View {

    // Count of visible items
    private int visibleItems = 5;
    // Current item index
    private int currentItem = 0;
    // View adapter
    private WheelViewAdapter viewAdapter;
    // Item views built by the adapter, by index
    private final SparseArray<View> itemViews = new SparseArray<View>();

    // Drag state
    private boolean isScrolling = false;
    private float lastTouchY;
    private int scrollingOffset = 0;

    // Frame around the current item
    private final Paint centerPaint = new Paint();

    // Listeners
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    /**
     * Constructor (used by the layout inflater)
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setStrokeWidth(2);
        centerPaint.setColor(Color.GRAY);
    }

    /**
     * Sets the count of rows the wheel is high.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Sets the adapter. The current index is kept as it is.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemViews.clear();
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Makes index the current item and tells the changing listeners (old, new) at once.
     * The same index, or one outside the adapter's items, changes nothing.
     */
    public void setCurrentItem(int index) {
        if (getItemView(index) == null || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    /**
     * The adapter's view for index, or null outside its items.
     */
    private View getItemView(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return null;
        }
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, null);
            itemViews.put(index, view);
        }
        return view;
    }

    /**
     * Row height: the first item's height at the given width (0 without items).
     */
    private int getItemHeight(int width) {
        View view = getItemView(0);
        if (view == null) {
            return 0;
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(getItemHeight(width) * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int rowHeight = getItemHeight(width);
        if (rowHeight == 0) {
            return;
        }
        int top = (getHeight() - rowHeight) / 2;
        // One extra row on each side fills the edge while dragging.
        for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
            View view = getItemView(currentItem + i);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, rowHeight);
            canvas.save();
            canvas.translate(0, top + i * rowHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawRect(1, top, width - 1, top + rowHeight, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!isScrolling) {
                isScrolling = true;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
            }
            scrollingOffset += (int) (event.getY() - lastTouchY);
            lastTouchY += (int) (event.getY() - lastTouchY);
            int rowHeight = getItemHeight(getWidth());
            if (rowHeight > 0) {
                // Dragging down by a row shows the previous item; the ends stop the drag.
                int last = viewAdapter.getItemsCount() - 1;
                int target = currentItem - Math.round((float) scrollingOffset / rowHeight);
                target = Math.max(0, Math.min(last, target));
                scrollingOffset -= (currentItem - target) * rowHeight;
                if ((target == 0 && scrollingOffset > 0) || (target == last && scrollingOffset < 0)) {
                    scrollingOffset = 0;
                }
                setCurrentItem(target);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isScrolling) {
                isScrolling = false;
                scrollingOffset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            }
            break;
        }
        return true;
    }
}
