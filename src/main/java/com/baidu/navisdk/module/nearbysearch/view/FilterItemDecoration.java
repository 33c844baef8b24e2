/*
 * Reserves right and bottom gaps between cells of a RecyclerView laid out by a GridLayoutManager
 * or StaggeredGridLayoutManager and paints a Drawable into them. getItemOffsets sizes each item's
 * gap from DividerConfig flags and last-row or row-end tests. onDraw walks the attached children,
 * looks up a per-row, per-column or per-cell DividerRange for each, and draws the bottom and right
 * dividers with that range's edges or the config's default insets. spanCount and childCount are
 * fields overwritten on each pass, so both callbacks recompute them before use, and a null config
 * or divider makes both callbacks do nothing.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public class FilterItemDecoration extends RecyclerView.ItemDecoration {
   public DividerConfig config;
   public Drawable divider;
   /**
    * Span count of the current layout manager, or -1 for any other manager; refreshed on every
    * offset and draw pass.
    */
   public int spanCount;
   public int childCount;

   public FilterItemDecoration(DividerConfig config, Drawable divider) {
      this.config = config;
      this.divider = divider;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      if (this.config != null && this.divider != null) {
         this.spanCount = this.getSpanCount(parent);
         // Uses the adapter's total count, so the last-row tests apply to the whole data set; an
         // adapter must be attached.
         int childCount = parent.getAdapter().getItemCount();
         RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
         int itemPosition = layoutParams.getViewPosition();
         // Checks run in order: a last-row item reserves only a right gap, an item ending a row
         // only a bottom gap, and every other item follows rightDivider and bottomDivider; the two
         // no... flags skip their branch. With 8 items and span 3, position 7 gets only a right
         // gap and position 5 only a bottom gap.
         if (this.isInLastRow(parent, itemPosition, this.spanCount, childCount) && !this.config.noRightDividerOnLastRow) {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
         } else if (this.isAtRowEnd(parent, itemPosition, this.spanCount, childCount) && !this.config.noBottomDividerOnLastColumn) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
         } else {
            int right = this.config.rightDivider ? this.divider.getIntrinsicWidth() : 0;
            int bottom = this.config.bottomDivider ? this.divider.getIntrinsicHeight() : 0;
            outRect.set(0, 0, right, bottom);
         }
      }

   }

   @Override
   public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      if (this.config != null && this.divider != null) {
         // This is the count of attached children, not the adapter count. drawDividers passes each
         // child's layout position to findRange as its grid position.
         this.childCount = parent.getChildCount();
         this.spanCount = this.getSpanCount(parent);
         this.drawDividers(c, parent);
      }

   }

   private void drawDividers(Canvas c, RecyclerView parent) {
      for(int i = 0; i < this.childCount; ++i) {
         View child = parent.getChildAt(i);
         // The child's layout position is what findRange turns into a row and column through
         // spanCount.
         RangeMatch rangeMatch = this.findRange(parent.getChildLayoutPosition(child));
         this.drawHorizontalDivider(c, child, rangeMatch);
         this.drawVerticalDivider(c, child, rangeMatch);
      }

   }

   private void drawHorizontalDivider(Canvas c, View child, RangeMatch result) {
      int leftEdge;
      int rightEdge;
      if (result != null && result.matched && result.range != null) {
         DividerConfig.DividerRange range = result.range;
         leftEdge = range.leftEdge;
         rightEdge = range.rightEdge;
      } else {
         leftEdge = this.config.leftInset;
         rightEdge = this.config.rightInset;
      }

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
      // The bar spans the child plus its side margins and one divider width, so it also covers the
      // corner under the right divider, then is pulled in by the edges; a child from 0 to 100 with
      // no margins, a 2px divider and edges of 10 gives a bar from 10 to 92.
      int left = child.getLeft() - params.leftMargin + leftEdge;
      int right = child.getRight() + params.rightMargin + this.divider.getIntrinsicWidth() - rightEdge;
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + this.divider.getIntrinsicHeight();
      // The horizontal divider is the bottom one, as in getItemOffsets.
      if (left >= right || !this.config.bottomDivider) {
         return;
      }

      this.divider.setBounds(left, top, right, bottom);
      this.divider.draw(c);
   }

   private void drawVerticalDivider(Canvas c, View child, RangeMatch result) {
      int topEdge;
      int bottomEdge;
      if (result != null && result.matched && result.range != null) {
         DividerConfig.DividerRange range = result.range;
         topEdge = range.topEdge;
         bottomEdge = range.bottomEdge;
      } else {
         topEdge = this.config.topInset;
         bottomEdge = this.config.bottomInset;
      }

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
      // The vertical bar sits just past the child's right margin and runs the child's height with
      // margins minus the top and bottom edges; the bottom bar, not this one, fills the corner.
      int top = child.getTop() - params.topMargin + topEdge;
      int bottom = child.getBottom() + params.bottomMargin - bottomEdge;
      int left = child.getRight() + params.rightMargin;
      int right = left + this.divider.getIntrinsicWidth();
      // Skipped when the edges leave no height or when right dividers are turned off.
      if (top >= bottom || !this.config.rightDivider) {
         return;
      }

      this.divider.setBounds(left, top, right, bottom);
      this.divider.draw(c);
   }

   // Returns the first configured range that covers the child at the given position.
   private RangeMatch findRange(int position) {
      // Ranges are tested in list order and the first hit wins, so a catch-all range placed early
      // hides every range after it.
      RangeMatch result = new RangeMatch();
      result.matched = false;
      // With no attached children, no config or no ranges, the result stays unmatched and the draw
      // methods fall back to the config's insets.
      if (this.childCount > 0 && this.config != null && this.config.ranges != null && !this.config.ranges.isEmpty()) {
         for (DividerConfig.DividerRange range : this.config.ranges) {
            // A column with a negative row matches that column in every row: with span 4 and
            // column 2, positions 2, 6, 10 and so on.
            if (range.row < 0 && range.column >= 0) {
               if (position % this.spanCount == range.column) {
                  result.matched = true;
                  result.range = range;
                  return result;
               }
            } else if (range.row >= 0 && range.column < 0) {
               // A row with a negative column matches that whole row: with span 4 and row 1,
               // positions 4 to 7.
               if (position >= this.spanCount * range.row && position < this.spanCount * (range.row + 1)) {
                  result.matched = true;
                  result.range = range;
                  return result;
               }
            } else if (range.row >= 0 && range.column >= 0) {
               // Row and column together match one cell: span 4, row 1, column 2 is position 6.
               if (position == this.spanCount * range.row + range.column) {
                  result.matched = true;
                  result.range = range;
                  return result;
               }
            } else {
               // Both negative matches every position.
               result.matched = true;
               result.range = range;
               return result;
            }
         }

         return result;
      } else {
         return result;
      }
   }

   private boolean isInLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
         // The last row starts at the highest multiple of spanCount not above childCount - 1: with
         // 8 items and span 3 that is 7 - 7 % 3 = 6, so positions 6 and 7.
         return pos >= childCount - 1 - (childCount - 1) % spanCount;
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
         int orientation = ((StaggeredGridLayoutManager)layoutManager).getOrientation();
         // 1 is the vertical orientation, where the test matches the grid case; a horizontal
         // staggered layout instead treats an item that ends a span as last-row.
         if (orientation == 1) {
            return pos >= childCount - 1 - (childCount - 1) % spanCount;
         } else {
            return (pos + 1) % spanCount == 0;
         }
      } else {
         // Any other layout manager never takes the last-row branch in getItemOffsets.
         return false;
      }
   }

   /**
    * Mirror of isInLastRow: in a grid or vertical staggered layout a row end is every spanCount-th
    * position, such as 2, 5, 8 for span 3, while a horizontal staggered layout swaps the two
    * tests.
    */
   private boolean isAtRowEnd(RecyclerView parent, int pos, int spanCount, int childCount) {
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
         return (pos + 1) % spanCount == 0;
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
         int orientation = ((StaggeredGridLayoutManager)layoutManager).getOrientation();
         if (orientation == 1) {
            return (pos + 1) % spanCount == 0;
         } else {
            // Example: 7 items and span 3 gives positions from 6 on. With 9 items it gives
            // positions 6..8.
            return pos >= childCount - 1 - (childCount - 1) % spanCount;
         }
      } else {
         return false;
      }
   }

   private int getSpanCount(RecyclerView parent) {
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
         return ((GridLayoutManager)layoutManager).getSpanCount();
      } else {
         // -1 marks a manager without spans; isInLastRow and isAtRowEnd return false for such
         // managers before using it.
         return layoutManager instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager)layoutManager).getSpanCount() : -1;
      }
   }

   /**
    * Settings read by getItemOffsets and the draw methods; both dividers start on, both last-row
    * exceptions start off, and ranges may stay null.
    */
   public static final class DividerConfig {
      public int leftInset;
      public int rightInset;
      public int topInset;
      public int bottomInset;
      public boolean rightDivider = true;
      public boolean bottomDivider = true;
      public boolean noRightDividerOnLastRow = false;
      public boolean noBottomDividerOnLastColumn = false;
      public ArrayList<DividerRange> ranges;

      public DividerConfig(int leftRightInset, int topBottomInset) {
         // Negative insets become 0 and one value serves both sides: new DividerConfig(-4, 6)
         // gives 0 left and right, 6 top and bottom.
         this.leftInset = leftRightInset < 0 ? 0 : leftRightInset;
         this.rightInset = leftRightInset < 0 ? 0 : leftRightInset;
         this.topInset = topBottomInset < 0 ? 0 : topBottomInset;
         this.bottomInset = topBottomInset < 0 ? 0 : topBottomInset;
      }

      /**
       * row and column pick which positions use these edges, a negative value meaning any; the
       * edges replace the config insets when drawing those positions.
       */
      public static final class DividerRange {
         public int row;
         public int column;
         public int leftEdge;
         public int rightEdge;
         public int topEdge;
         public int bottomEdge;
      }
   }

   /**
    * Result of findRange; range is set only when matched is true, and the private constructor
    * keeps creation inside FilterItemDecoration.
    */
   public static final class RangeMatch {
      public boolean matched;
      public DividerConfig.DividerRange range;

      private RangeMatch() {
      }
   }
}
