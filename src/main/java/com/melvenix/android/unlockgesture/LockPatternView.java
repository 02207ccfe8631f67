package com.melvenix.android.unlockgesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3x3 手势解锁图案。手指划过的点依次连成图案，抬起时把图案交给 PatternViewListener。
 */
public class LockPatternView extends View {

    /**
     * 图案的显示方式：Correct 正常，Animate 演示，Wrong 错误（红色）
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * 图案中的一个点，row、column 取 0..2
     */
    public static class PatternCell {
        private final int row;
        private final int column;

        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new PatternCell(i, j);
                }
            }
        }

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static synchronized PatternCell of(int row, int column) {
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * 手势过程的回调
     */
    public interface PatternViewListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#3CA0E6");
    private static final int COLOR_WRONG = Color.parseColor("#F05050");
    private static final int COLOR_IDLE = Color.parseColor("#C8C8C8");

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
    private final boolean[][] drawLookup = new boolean[3][3];

    private PatternViewListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = true;
    private boolean patternInProgress = false;
    private float inProgressX = -1;
    private float inProgressY = -1;

    private float squareWidth;
    private float squareHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternViewListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * 显示一个给定的图案
     */
    public void setPattern(DisplayMode mode, List<PatternCell> cells) {
        pattern.clear();
        pattern.addAll(cells);
        clearDrawLookup();
        for (PatternCell cell : cells) {
            drawLookup[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(mode);
    }

    public List<PatternCell> getPattern() {
        return Collections.unmodifiableList(new ArrayList<PatternCell>(pattern));
    }

    public void clearPattern() {
        pattern.clear();
        clearDrawLookup();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enablePattern() {
        inputEnabled = true;
    }

    public void disablePattern() {
        inputEnabled = false;
    }

    private void clearDrawLookup() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawLookup[i][j] = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = Math.min(width, height);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = width;
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
    }

    private float centerXForColumn(int column) {
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float centerYForRow(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    /**
     * 坐标落在某个点的圆内时返回该点，否则返回 null
     */
    private PatternCell hitCell(float x, float y) {
        float radius = Math.min(squareWidth, squareHeight) * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerXForColumn(column);
                float dy = y - centerYForRow(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return PatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * 命中新的点时加入图案；与上一个点之间隔着的点（同一直线上的中点）一并加入
     */
    private PatternCell detectAndAddHit(float x, float y) {
        PatternCell cell = hitCell(x, y);
        if (cell == null || drawLookup[cell.getRow()][cell.getColumn()]) {
            return null;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                if (!drawLookup[midRow][midColumn]) {
                    addCell(PatternCell.of(midRow, midColumn));
                }
            }
        }
        addCell(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        return cell;
    }

    private void addCell(PatternCell cell) {
        drawLookup[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                if (detectAndAddHit(x, y) != null) {
                    patternInProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean wasEmpty = pattern.isEmpty();
                if (detectAndAddHit(x, y) != null && wasEmpty) {
                    patternInProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                patternInProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(squareWidth, squareHeight) * 0.3f;
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_NORMAL;
        circlePaint.setStrokeWidth(Math.max(2f, radius / 12f));
        pathPaint.setStrokeWidth(Math.max(4f, radius / 6f));
        pathPaint.setColor(activeColor);
        pathPaint.setAlpha(160);

        if (!pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = centerXForColumn(cell.getColumn());
                float cy = centerYForRow(cell.getRow());
                if (i == 0) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
            }
            if (patternInProgress) {
                path.lineTo(inProgressX, inProgressY);
            }
            canvas.drawPath(path, pathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = drawLookup[row][column];
                float cx = centerXForColumn(column);
                float cy = centerYForRow(row);
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(selected ? activeColor : COLOR_IDLE);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                if (selected) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, radius / 3f, circlePaint);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, LockPatternStore.patternToString(pattern),
                displayMode.ordinal(), inputEnabled, tactileFeedbackEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setPattern(DisplayMode.values()[ss.displayMode],
                LockPatternStore.stringToPattern(ss.serializedPattern));
        inputEnabled = ss.inputEnabled;
        tactileFeedbackEnabled = ss.tactileFeedbackEnabled;
    }

    /**
     * 旋转屏幕等重建时保存的图案和状态
     */
    public static class SavedState extends BaseSavedState {
        final String serializedPattern;
        final int displayMode;
        final boolean inputEnabled;
        final boolean tactileFeedbackEnabled;

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState, String serializedPattern, int displayMode,
                   boolean inputEnabled, boolean tactileFeedbackEnabled) {
            super(superState);
            this.serializedPattern = serializedPattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
            this.tactileFeedbackEnabled = tactileFeedbackEnabled;
        }

        SavedState(Parcel in) {
            super(in);
            serializedPattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
            tactileFeedbackEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(serializedPattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
            dest.writeInt(tactileFeedbackEnabled ? 1 : 0);
        }
    }
}
