/*
 * Shows a model's brand list as a row of text buttons in a RecyclerView and reports taps on them.
 * The constructor and setModel both copy the brand list, the selected brand and a
 * brand-to-string-resource map out of the BrandFilterModel, then find the selected brand's
 * position. onBindViewHolder reads those copies to size, label and color each button, highlights
 * the selected position, hides the split line after the last item and wires clicks to the listener
 * field, so setListener has to run before items are bound for them to respond.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.model.BrandFilterModel;
import com.baidu.navisdk.module.routeresult.interfaces.ResultCallbacks;
import com.baidu.navisdk.ui.util.StringEncoder;
import com.baidu.navisdk.ui.util.StyleColors;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandFilterAdapter extends RecyclerView.Adapter<BrandFilterAdapter.BrandViewHolder> {
   /**
    * Compared with 2 throughout binding: 2 picks StyleColors.getThemeColor, any other value picks
    * StyleColors.getColor(..., true).
    */
   public int theme;
   public Activity activity;
   public BrandFilterModel model;
   public int itemLayoutId;
   public ResultCallbacks.ItemActionListener listener;
   public ArrayList<String> brands;
   /**
    * Maps each brand string to the string resource id shown on its button; onBindViewHolder
    * unboxes the entry, so every brand in brands needs a key here.
    */
   public HashMap<String, Integer> brandTextIds;
   public String selectedBrand;
   /**
    * -1 means no brand in the list equals selectedBrand, so no item gets the selected color.
    */
   public int selectedIndex = -1;
   public static final int colorTextNormal = R.color.nsdk_cl_text_a;
   public static final int colorTextSelected = R.color.nsdk_cl_text_g;

   public BrandFilterAdapter(Activity activity, BrandFilterModel model, int layoutId, int theme) {
      this.activity = activity;
      this.model = model;
      this.itemLayoutId = layoutId;
      this.theme = theme;
      // Runs at construction so brands and selectedIndex are ready before the RecyclerView first
      // asks for a count.
      this.loadFromModel();
   }

   /**
    * Static accessor the click handler uses, so the listener is read when the click happens rather
    * than when the item is bound.
    */
   public static ResultCallbacks.ItemActionListener getListener(BrandFilterAdapter adapter) {
      return adapter.listener;
   }

   private void loadFromModel() {
      this.selectedBrand = this.model.getSelectedBrand();
      this.brands = this.model.getBrandList();
      this.brandTextIds = this.model.getBrandTextIds();
      // Must follow the assignments above, since it compares selectedBrand against the freshly
      // loaded brands.
      this.updateSelectedIndex();
   }

   @Override
   public int getItemCount() {
      return this.brands == null ? 0 : this.brands.size();
   }

   @Override
   public BrandFilterAdapter.BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = JarUtils.inflate(this.activity, this.itemLayoutId, null);
      // Returns null instead of a holder when inflating the item layout yields no view.
      return view == null ? null : new BrandFilterAdapter.BrandViewHolder(view);
   }

   @Override
   public void onBindViewHolder(BrandFilterAdapter.BrandViewHolder holder, int position) {
      if (holder != null) {
         FrameLayout.LayoutParams params;
         // Labels longer than three characters get a 28dp width, shorter ones 38dp; a
         // four-character brand gets 28dp, a three-character one 38dp.
         if (this.brands.get(position).length() > 3) {
            params = (FrameLayout.LayoutParams)BrandViewHolder.getBrandButton(holder).getLayoutParams();
            params.width = ScreenUtil.getInstance().dip2px(28);
         } else {
            params = (FrameLayout.LayoutParams)BrandViewHolder.getBrandButton(holder).getLayoutParams();
            params.width = ScreenUtil.getInstance().dip2px(38);
         }

         BrandViewHolder.getBrandButton(holder).setLayoutParams(params);
         // The button text comes from the resource id mapped to this brand, not from the brand
         // string itself.
         BrandViewHolder.getBrandButton(holder).setText(this.brandTextIds.get(this.brands.get(position)).intValue());
         if (position == this.selectedIndex) {
            if (this.theme == 2) {
               BrandViewHolder.getBrandButton(holder).setTextColor(StyleColors.getThemeColor(colorTextSelected));
            } else {
               BrandViewHolder.getBrandButton(holder).setTextColor(StyleColors.getColor(colorTextSelected, true));
            }
         } else if (this.theme == 2) {
            BrandViewHolder.getBrandButton(holder).setTextColor(StyleColors.getThemeColor(colorTextNormal));
         } else {
            BrandViewHolder.getBrandButton(holder).setTextColor(StyleColors.getColor(colorTextNormal, true));
         }

         if (this.theme == 2) {
            BrandViewHolder.getSplitLine(holder).setBackgroundColor(StyleColors.getThemeColor(R.color.nsdk_cl_bg_b));
         } else {
            BrandViewHolder.getSplitLine(holder).setBackgroundColor(StyleColors.getColor(R.color.nsdk_cl_bg_b, true));
         }

         if (position == this.brands.size() - 1) {
            // 8 is View.GONE and 0 is View.VISIBLE: only the last item drops its split line, and
            // the else branch restores it on a recycled view.
            BrandViewHolder.getSplitLine(holder).setVisibility(8);
         } else {
            BrandViewHolder.getSplitLine(holder).setVisibility(0);
         }

         // The click handler is attached only if a listener exists at bind time; a later
         // setListener affects only items bound after it.
         if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Taps inside StringEncoder's fast-click window are logged and dropped instead
                  // of reported.
                  if (StringEncoder.isFastDoubleClick()) {
                     if (LogUtil.LOGGABLE) {
                        LogUtil.e("FastDoubleClick", "nearby search filter view,FastDoubleClick");
                     }

                  } else {
                     // position is the bind-time index captured by the handler; it is passed along
                     // with null and the constant 3.
                     BrandFilterAdapter.getListener(BrandFilterAdapter.this).onItemAction(null, 3, position);
                  }
               }
            });
         }

      }
   }

   public void setListener(ResultCallbacks.ItemActionListener listener) {
      this.listener = listener;
   }

   /**
    * Replaces the model and reloads its data without notifying the RecyclerView, so callers that
    * need the rows redrawn must do that themselves.
    */
   public void setModel(BrandFilterModel model) {
      this.model = model;
      this.loadFromModel();
   }

   /**
    * Leaves selectedIndex at the first position whose brand equals selectedBrand
    * (TextUtils.equals, so two nulls match), or -1 if none does; an empty list skips the loop and
    * keeps the previous index.
    */
   private void updateSelectedIndex() {
      for(int i = 0; i < this.brands.size(); ++i) {
         if (TextUtils.equals(this.selectedBrand, this.brands.get(i))) {
            this.selectedIndex = i;
            break;
         }

         this.selectedIndex = -1;
      }

   }

   /**
    * Holds the brand label and the split line, both looked up by id in the inflated item layout.
    */
   public static class BrandViewHolder extends RecyclerView.ViewHolder {
      public TextView brandButton;
      public View splitLine;

      public BrandViewHolder(View itemView) {
         super(itemView);
         this.brandButton = (TextView)itemView.findViewById(R.id.route_search_filter_brand_button);
         this.splitLine = itemView.findViewById(R.id.route_search_filter_brand_split_line);
      }

      public static TextView getBrandButton(BrandFilterAdapter.BrandViewHolder holder) {
         return holder.brandButton;
      }

      public static View getSplitLine(BrandFilterAdapter.BrandViewHolder holder) {
         return holder.splitLine;
      }
   }
}
