/*
 * Draws separators between RecyclerView items using Material divider theme attributes. The
 * constructor reads the color, thickness, start and end insets and whether the last item is
 * decorated, then tints a ShapeDrawable with the color. getItemOffsets reserves space below each
 * item in vertical orientation, or to its right in horizontal orientation. onDraw paints the
 * divider into that space for each attached child, so both must agree on orientation, thickness
 * and drawLastDivider. Orientation starts as vertical.
 */
package ui.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltabex.audioconverter.R;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Scratch rect refilled with each child's decorated bounds while drawing, so no Rect is
     * allocated per child.
     */
    public final Rect tempRect = new Rect();

    @ColorInt
    public int dividerColor;
    public Drawable divider;
    public int dividerThickness;
    @RecyclerView.Orientation
    public int orientation;
    /**
     * Insets are pixel offsets that shorten each divider. Vertical lists swap them under
     * right-to-left layout, while horizontal lists apply start at the top and end at the bottom.
     */
    public final int insetStart;
    public final int insetEnd;
    /**
     * When false, the last item gets neither an offset nor a divider; the theme default is true.
     */
    public boolean drawLastDivider;

    public DividerItemDecoration(@NonNull Context context) {
        // Attributes are read from Material's MaterialDivider styleable, and the array is recycled
        // once all values are read.
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        null,
                        R.styleable.MaterialDivider,
                        R.attr.materialDividerStyle,
                        R.style.Widget_MaterialComponents_MaterialDivider);
        // Only the default color of the state list is kept, so state-dependent colors are ignored.
        dividerColor =
                MaterialResources.getColorStateList(
                                context, attributes, R.styleable.MaterialDivider_dividerColor)
                        .getDefaultColor();
        // When dividerThickness is unset, the thickness falls back to the material_divider_thickness
        // dimension.
        dividerThickness =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialDivider_dividerThickness,
                        context.getResources().getDimensionPixelSize(R.dimen.material_divider_thickness));
        insetStart =
                attributes.getDimensionPixelOffset(R.styleable.MaterialDivider_dividerInsetStart, 0);
        insetEnd = attributes.getDimensionPixelOffset(R.styleable.MaterialDivider_dividerInsetEnd, 0);
        drawLastDivider =
                attributes.getBoolean(R.styleable.MaterialDivider_lastItemDecorated, true);
        attributes.recycle();
        // The drawable must exist before setDividerColor, which wraps and tints it.
        divider = new ShapeDrawable();
        setDividerColor(dividerColor);
        orientation = RecyclerView.VERTICAL;
    }

    public void setDividerColor(@ColorInt int dividerColor) {
        this.dividerColor = dividerColor;
        // The wrapped drawable replaces the field, so every later draw uses the tinted one.
        divider = DrawableCompat.wrap(divider);
        DrawableCompat.setTint(divider, dividerColor);
    }

    public void setDividerThickness(int dividerThickness) {
        this.dividerThickness = dividerThickness;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int absoluteAdapterPosition = parent.getChildLayoutPosition(view);
        // The layout position is compared with the item count to find the last item; with 5 items
        // and drawLastDivider false, position 4 gets a zero rect.
        if (drawLastDivider || absoluteAdapterPosition != state.getItemCount() - 1) {
            if (orientation == RecyclerView.VERTICAL) {
                // The reserved size is the drawable's intrinsic size plus dividerThickness, the
                // same sum the draw methods subtract.
                outRect.bottom = divider.getIntrinsicHeight() + dividerThickness;
            } else {
                outRect.right = divider.getIntrinsicWidth() + dividerThickness;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawDividersVertical(canvas, parent);
        } else {
            drawDividersHorizontal(canvas, parent);
        }
    }

    private void drawDividersVertical(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
        canvas.save();
        final int left;
        final int top;
        final int right;
        final int bottom;
        // With clipToPadding, both the divider span and the clip use the padded area; otherwise
        // the divider spans the full width and no clip is applied.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(left, top, right, bottom);
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final boolean isLayoutRtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Example: width 1000 without clipping, insetStart 16 and insetEnd 0 give a divider from
        // 16 to 1000 left-to-right and from 0 to 984 right-to-left.
        final int dividerLeft = left + (isLayoutRtl ? insetEnd : insetStart);
        final int dividerRight = right - (isLayoutRtl ? insetStart : insetEnd);

        final int childCount = parent.getChildCount();
        int i = 0;
        // This counts attached children, not adapter items; with 6 children and drawLastDivider
        // false, children 0 to 4 get dividers.
        int count = drawLastDivider ? childCount : childCount - 1;
        while (i < count) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, tempRect);
            // Adding the translation keeps the divider with a moving child. The divider fills
            // upward from the decorated bottom, which is the space getItemOffsets added.
            final int bottom0 = tempRect.bottom + Math.round(child.getTranslationY());
            final int top0 = bottom0 - divider.getIntrinsicHeight() - dividerThickness;
            divider.setBounds(dividerLeft, top0, dividerRight, bottom0);
            divider.draw(canvas);
            ++i;
        }
        // Restoring removes the clip set above, so later drawing is not confined.
        canvas.restore();
    }

    private void drawDividersHorizontal(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, top, right, bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        // There is no RTL swap here, so the start inset always trims the top.
        final int dividerTop = top + insetStart;
        final int dividerBottom = bottom - insetEnd;

        final int childCount = parent.getChildCount();
        int i = 0;
        int count = drawLastDivider ? childCount : childCount - 1;
        while (i < count) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, tempRect);
            final int right0 = tempRect.right + Math.round(child.getTranslationX());
            final int left0 = right0 - divider.getIntrinsicWidth() - dividerThickness;
            divider.setBounds(left0, dividerTop, right0, dividerBottom);
            divider.draw(canvas);
            ++i;
        }
        canvas.restore();
    }

}
