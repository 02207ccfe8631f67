// Stands in for DynamicGrid's grid view: in edit mode an item can be long-pressed and dragged over other
// positions; the listeners hear each position change, the drop and edit-mode changes (the adapter's data is
// reordered by the caller's drag listener).
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean inEditMode);
    }

    private OnDragListener dragListener;
    private OnDropListener dropListener;
    private OnEditModeChangeListener editModeChangeListener;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX;
    private float downY;

    public DynamicGridView(Context context) {
        super(context);
        init();
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    return false;
                }
                startDrag(position);
                return true;
            }
        });
    }

    public void setOnDragListener(OnDragListener listener) { this.dragListener = listener; }
    public void setOnDropListener(OnDropListener listener) { this.dropListener = listener; }
    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) { this.editModeChangeListener = listener; }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        startEditMode(INVALID_POSITION);
    }

    /** Enters edit mode; with a valid position, that item is picked up for dragging at once. */
    public void startEditMode(int position) {
        if (!editMode) {
            editMode = true;
            if (editModeChangeListener != null) {
                editModeChangeListener.onEditModeChanged(true);
            }
        }
        if (position != INVALID_POSITION) {
            startDrag(position);
        }
    }

    public void stopEditMode() {
        endDrag(false);
        if (editMode) {
            editMode = false;
            if (editModeChangeListener != null) {
                editModeChangeListener.onEditModeChanged(false);
            }
        }
    }

    private void startDrag(int position) {
        dragPosition = position;
        dragView = getChildAt(position - getFirstVisiblePosition());
        if (dragView != null) {
            dragView.setAlpha(0.5f);
        }
        requestDisallowInterceptTouchEvent(true);
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    private void endDrag(boolean dropped) {
        if (dragView != null) {
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView.setAlpha(1f);
        }
        boolean wasDragging = dragPosition != INVALID_POSITION;
        dragView = null;
        dragPosition = INVALID_POSITION;
        if (dropped && wasDragging && dropListener != null) {
            dropListener.onActionDrop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION) {
                    if (dragView != null) {
                        dragView.setTranslationX(event.getX() - downX);
                        dragView.setTranslationY(event.getY() - downY);
                    }
                    int over = pointToPosition((int) event.getX(), (int) event.getY());
                    if (over != INVALID_POSITION && over != dragPosition) {
                        int old = dragPosition;
                        if (dragView != null) {
                            dragView.setTranslationX(0);
                            dragView.setTranslationY(0);
                            dragView.setAlpha(1f);
                        }
                        if (dragListener != null) {
                            dragListener.onDragPositionsChanged(old, over);
                        }
                        dragPosition = over;
                        downX = event.getX();
                        downY = event.getY();
                        dragView = getChildAt(over - getFirstVisiblePosition());
                        if (dragView != null) {
                            dragView.setAlpha(0.5f);
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragPosition != INVALID_POSITION) {
                    endDrag(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
