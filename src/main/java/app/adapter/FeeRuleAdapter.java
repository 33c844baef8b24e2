/*
 * Lists fee rules, each row showing the rule name and one text line per charge time zone, outlined
 * in orange when the rule is selected. In picker mode a tap marks only the tapped rule as selected
 * and rebinds every row. Otherwise a tap turns the rule into JSON with Gson and hands it to
 * FeeSetActivity under the key jsonStr. The selection lives in each rule's isSelected flag, so it
 * travels with the list given to setData.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.view.FeeSetActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The driver's fee rules with their time zones. As a picker a tap selects one rule (isSelected);
 * otherwise a tap opens the rule in FeeSetActivity for editing.
 */
public class FeeRuleAdapter extends RecyclerView.Adapter<FeeRuleAdapter.RuleHolder> {

    public Context context;
    public boolean pickerMode;
    public List<CalcRuleBean> rules = new ArrayList<>();

    public FeeRuleAdapter(Context context, boolean pickerMode) {
        this.context = context;
        this.pickerMode = pickerMode;
    }

    /**
     * Keeps the caller's list itself, so picker taps change isSelected on the caller's own
     * objects.
     */
    public void setData(List<CalcRuleBean> rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuleHolder(LayoutInflater.from(context).inflate(R.layout.fee_rule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        CalcRuleBean rule = rules.get(position);
        holder.name.setText(rule.name);
        StringBuilder zones = new StringBuilder();
        if (rule.chargeStartTimes != null) {
            for (PriceInfo p : rule.chargeStartTimes) {
                // For example, a zone from 8:05 to 18:30 costing 12 becomes "08:05-18:30  12",
                // with two spaces between the time and the cost. Locale.CHINA fixes how the digits
                // are formatted.
                zones.append(String.format(Locale.CHINA, "%02d:%02d-%02d:%02d  %s\n", p.startHour, p.startMinute, p.endHour, p.endMinute, p.cost));
            }
        }
        // trim drops the newline after the last zone. A rule with no zones shows empty text.
        holder.zones.setText(zones.toString().trim());
        holder.itemView.setBackgroundResource(rule.isSelected ? R.drawable.corner_orange_stoke : R.drawable.corner_gray_stoke);
        holder.itemView.setOnClickListener(v -> {
            if (pickerMode) {
                for (CalcRuleBean r : rules) {
                    // Compares by identity, so only the tapped object is marked, even when two
                    // rules hold equal values.
                    r.isSelected = r == rule;
                }
                notifyDataSetChanged();
            } else {
                Intent intent = new Intent(context, FeeSetActivity.class);
                intent.putExtra("jsonStr", new Gson().toJson(rule));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    public static class RuleHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView zones;

        public RuleHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.rule_item_name);
            zones = itemView.findViewById(R.id.rule_item_zones);
        }
    }
}
