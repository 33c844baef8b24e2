/*
 * RecyclerView holder for BaseQuickAdapter lists that caches child views by id, offers chainable
 * setters that cast the cached view, and routes child clicks to the adapter. findView fills the
 * cache on first lookup, and every setter goes through it. enableClick and enableLongClick record
 * ids and install listeners that forward to the adapter's child listeners. Those listeners use a
 * position shifted past header rows, so setAdapterRef must run before a registered view is
 * clicked.
 */
package app.ui.holder;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Id-to-view cache filled lazily by findView. A null lookup result is stored too, but get then
     * returns null again, so that id is looked up afresh each time.
     */
    public final SparseArray<View> views;
    /**
     * Insertion-ordered and free of duplicates; an id is added even when no view with that id
     * exists in the item.
     */
    public final LinkedHashSet<Integer> clickIds;
    public final LinkedHashSet<Integer> longClickIds;
    /**
     * Filled only by enableAllClicks, which registers an id for both click kinds.
     */
    public final HashSet<Integer> childIds;
    public Object tag;
    /**
     * Dereferenced by the click listeners and getDataPosition without a null check, so it must be
     * set through setAdapterRef first.
     */
    public BaseQuickAdapter adapter;
    /**
     * The item view passed to the constructor
     */
    @Deprecated
    public View view;

    public CommonViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        clickIds = new LinkedHashSet<>();
        longClickIds = new LinkedHashSet<>();
        childIds = new HashSet<>();
        view = itemView;
    }


    /**
     * Subtracts the header count from the layout position. For example, with 2 headers, layout
     * position 5 gives data position 3, and any position inside the header range gives 0.
     */
    private int getDataPosition() {
        if (getLayoutPosition() >= adapter.getHeaderLayoutCount()) {
            return getLayoutPosition() - adapter.getHeaderLayoutCount();
        }
        return 0;
    }

    @Deprecated
    public CommonViewHolder setClickListener(@IdRes int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    @Deprecated
    public CommonViewHolder setItemClickListener(@IdRes int viewId, AdapterView.OnItemClickListener listener) {
        ((AdapterView) findView(viewId)).setOnItemClickListener(listener);
        return this;
    }

    public CommonViewHolder setItemLongClickListener(@IdRes int viewId, AdapterView.OnItemLongClickListener listener) {
        ((AdapterView) findView(viewId)).setOnItemLongClickListener(listener);
        return this;
    }

    public CommonViewHolder setItemSelectedListener(@IdRes int viewId, AdapterView.OnItemSelectedListener listener) {
        ((AdapterView) findView(viewId)).setOnItemSelectedListener(listener);
        return this;
    }

    @Deprecated
    public CommonViewHolder setLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

    @Deprecated
    public CommonViewHolder setTouchListener(@IdRes int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }


    public CommonViewHolder setProgress2(@IdRes int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }

    public CommonViewHolder setProgressAndMax(@IdRes int viewId, int progress, int max) {
        // Max is set before progress so the new value is not clamped to the old maximum. For
        // example, with old max 100, a new max of 200 and progress 150, the bar ends at 150.
        ProgressBar bar = findView(viewId);
        bar.setMax(max);
        bar.setProgress(progress);
        return this;
    }

    public CommonViewHolder setRating2(@IdRes int viewId, float rating) {
        ((RatingBar) findView(viewId)).setRating(rating);
        return this;
    }

    public CommonViewHolder setRatingAndMax(@IdRes int viewId, float rating, int max) {
        // Same order as setProgressAndMax: the star count is set first so the rating is not
        // clamped to the old maximum.
        RatingBar bar = findView(viewId);
        bar.setMax(max);
        bar.setRating(rating);
        return this;
    }

    public CommonViewHolder setTagWithKey(@IdRes int viewId, int key, Object tag) {
        findView(viewId).setTag(key, tag);
        return this;
    }


    public CommonViewHolder setTagValue(@IdRes int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    public CommonViewHolder setTextRes(@IdRes int viewId, @StringRes int resId) {
        ((TextView) findView(viewId)).setText(resId);
        return this;
    }

    public CommonViewHolder setText2(@IdRes int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public CommonViewHolder setTextColor2(@IdRes int viewId, @ColorInt int colorId) {
        ((TextView) findView(viewId)).setTextColor(colorId);
        return this;
    }

    public CommonViewHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // The OR keeps the view's existing paint flags and only adds subpixel text rendering.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public CommonViewHolder setTypefaceForIds(Typeface typeface, int... ids) {
        // Applies the typeface and flag to each id in turn; an id with no view throws on the first
        // such id.
        for (int id : ids) {
            TextView view = findView(id);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // INVISIBLE keeps the view's layout space; setVisibleOrGone uses GONE to remove it.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * The id is recorded even if the view is missing. The new listener replaces any earlier
     * OnClickListener on the view, and a click does nothing while the adapter has no child click
     * listener.
     */
    public CommonViewHolder enableClick(@IdRes int viewId) {
        clickIds.add(viewId);
        final View view = findView(viewId);
        if (view != null) {
            if (!view.isClickable())
                view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getDataPosition());
                    }
                }
            });
        }
        return this;
    }

    public CommonViewHolder enableLongClick(@IdRes int viewId) {
        longClickIds.add(viewId);
        final View view = findView(viewId);
        if (view != null) {
            if (!view.isLongClickable())
                view.setLongClickable(true);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true only when a child long-click listener exists and consumes the
                    // event; otherwise false, so normal long-click handling continues.
                    return adapter.getOnItemChildLongClickListener() != null && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, getDataPosition());
                }
            });
        }
        return this;
    }


    public Object getTag() {
        return tag;
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller alter this holder's
     * state.
     */
    public HashSet<Integer> getClickIds() {
        return clickIds;
    }

    /**
     * View is deprecated, just use {@link #itemView} instead
     *
     * @return itemView
     */
    @Deprecated
    public View getView() {
        return view;
    }

    public HashSet<Integer> getLongClickIds() {
        return longClickIds;
    }

    public Set<Integer> getChildIds() {
        return childIds;
    }

    /**
     * The cast to T is unchecked, so a wrong view type fails with ClassCastException at the
     * caller's use. An id absent from the item returns null, which the setters then dereference.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }


    public CommonViewHolder linkify(@IdRes int viewId) {
        // Linkify.ALL turns web URLs, email addresses, phone numbers and map addresses in the text
        // into links.
        Linkify.addLinks((TextView) findView(viewId), Linkify.ALL);
        return this;
    }

    public CommonViewHolder setAdapter2(@IdRes int viewId, Adapter adapter) {
        ((AdapterView) findView(viewId)).setAdapter(adapter);
        return this;
    }

    public CommonViewHolder setAdapterRef(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public CommonViewHolder setAlpha2(@IdRes int viewId, float alpha) {
        // API 11 and later set alpha directly. Older versions use a zero-length AlphaAnimation
        // with fillAfter, which keeps the chosen alpha after the animation ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            findView(viewId).startAnimation(animation);
        }
        return this;
    }

    /**
     * Sets the holder's own tag, the one getTag returns; no view tag is changed.
     */
    public void setTag2(Object tag) {
        this.tag = tag;
    }

    public CommonViewHolder setBackgroundColor2(@IdRes int viewId, @ColorInt int colorId) {
        findView(viewId).setBackgroundColor(colorId);
        return this;
    }

    public CommonViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setChecked2(@IdRes int viewId, boolean checked) {
        View view = findView(viewId);
        // Views that are not Checkable are skipped without error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public CommonViewHolder setVisibleOrGone(@IdRes int viewId, boolean visible) {
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setImageBitmap2(@IdRes int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable2(@IdRes int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setImageRes(@IdRes int viewId, @DrawableRes int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    public CommonViewHolder setMax2(@IdRes int viewId, int max) {
        ((ProgressBar) findView(viewId)).setMax(max);
        return this;
    }

    /**
     * Registers both click kinds for the id and also records it in childIds.
     */
    public CommonViewHolder enableAllClicks(@IdRes int viewId) {
        enableClick(viewId);
        enableLongClick(viewId);
        childIds.add(viewId);
        return this;
    }

    public CommonViewHolder setCheckedChangeListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        ((CompoundButton) findView(viewId)).setOnCheckedChangeListener(onCheckedChangeListener);
        return this;
    }


}
