/*
 * Lists extra services for a ground order, each with a name, a price, and plus and minus buttons
 * that set how many are wanted. Counts are kept per service id in a SparseIntArray owned by the
 * adapter, so they outlive row recycling, and each change is reported to ServiceCountListener with
 * the new count and a signed price step. A listener can keep a running total by adding the
 * reported prices: plus adds the price and minus subtracts it.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundService;

import java.text.DecimalFormat;
import java.util.List;

public class GroundOrderServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GroundService.AuxiliaryServiceListBean> items;
    public Context context;
    private ServiceCountListener listener;
    /**
     * Service id to chosen count; an id with no entry counts as 0.
     */
    private SparseIntArray counts = new SparseIntArray();

    public GroundOrderServiceAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ServiceCountListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the list without copying or notifying; counts already kept are not cleared.
     */
    public void setItems(List<GroundService.AuxiliaryServiceListBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GroundServiceHolder) {
            // The last row hides its divider; both cases are set because holders are recycled.
            if (position == getItemCount() - 1) {
                ((GroundServiceHolder) holder).dividerView.setVisibility(View.GONE);
            } else {
                ((GroundServiceHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }
            if (null == items || items.size() <= 0) {
                return;
            }
            final GroundService.AuxiliaryServiceListBean service = items.get(position);
            // Each bind restores the count kept for the service id, so a count survives rebinding.
            if (null != service) {
                ((GroundServiceHolder) holder).nameView.setText(service.name);

                // Price is shown with two decimals, so 12.5 shows as ￥12.50.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String price = decimalFormat.format(service.price);
                ((GroundServiceHolder) holder).priceView.setText("￥" + price);

                int shownCount = counts.get(service.id, 0);
                ((GroundServiceHolder) holder).countView.setText(String.valueOf(shownCount));
                ((GroundServiceHolder) holder).subView.setImageResource(shownCount > 0 ? R.drawable.service_sub : R.drawable.service_sub_disable);

                ((GroundServiceHolder) holder).addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shown text mirrors the kept count, so it is parsed back on
                        // every click and must hold a plain integer.
                        int count = Integer.parseInt(((GroundServiceHolder) holder).countView.getText().toString());
                        // Example for a service priced 12.5 shown at 0: one tap stores 1, shows 1,
                        // reports (id, 1, 12.5) and enables the minus icon.
                        count++;
                        counts.put(service.id, count);
                        ((GroundServiceHolder) holder).countView.setText(String.valueOf(count));
                        if (null != listener) {
                            listener.onCountChanged(service.id, count, service.price);
                        }
                        if (count > 0) {
                            ((GroundServiceHolder) holder).subView.setImageResource(R.drawable.service_sub);
                        }
                    }
                });
                ((GroundServiceHolder) holder).subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int count = Integer.parseInt(((GroundServiceHolder) holder).countView.getText().toString());
                        // Minus does nothing below 0: at 0 no step is reported and the count stays
                        // 0, so the listener only hears of steps that were made. Example: from 1
                        // it stores 0, reports (id, 0, -12.5) and greys the icon.
                        if (count >= 1) {
                            count--;
                            if (null != listener) {
                                listener.onCountChanged(service.id, count, 0.0 - service.price);
                            }
                        }
                        counts.put(service.id, count);
                        ((GroundServiceHolder) holder).countView.setText(String.valueOf(count));
                        // The minus icon shows as usable only while the count is above 0.
                        if (count > 0) {
                            ((GroundServiceHolder) holder).subView.setImageResource(R.drawable.service_sub);
                        } else {
                            ((GroundServiceHolder) holder).subView.setImageResource(R.drawable.service_sub_disable);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ground_order_service_item, parent, false);
        return new GroundServiceHolder(view);
    }

    public interface ServiceCountListener {

        /**
         * serviceCount is the count after the step, and servicePrice is the signed price of the
         * one item added or removed, positive on plus and negative on minus.
         */
        public void onCountChanged(int serviceId, int serviceCount, double servicePrice);
    }

    public static class GroundServiceHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView priceView;
        public ImageView subView;
        public TextView countView;
        public ImageView addView;
        public TextView dividerView;

        /**
         * Finds the row's views once at inflation; the divider is a TextView in this layout.
         */
        public GroundServiceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.service_name);
            priceView = (TextView) itemView.findViewById(R.id.service_price);
            subView = (ImageView) itemView.findViewById(R.id.service_sub);
            countView = (TextView) itemView.findViewById(R.id.service_num);
            addView = (ImageView) itemView.findViewById(R.id.service_add);
            dividerView = (TextView) itemView.findViewById(R.id.line_view);
        }
    }
}
