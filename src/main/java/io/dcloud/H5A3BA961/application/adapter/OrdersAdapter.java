/*
 * Builds the rows of an order list, drawing each order with one of two row layouts: inspection
 * orders whose type name is "验货", and every other order, which gets the loading-supervision
 * layout. getView picks the layout through getItemViewType. The chosen builder then sets labels,
 * colors and which buttons show, all driven by the order's assignment_state and
 * assignment_state_name strings. Button taps either open another screen with the order id, or
 * queue a cancel, confirm or start-service runnable on ThreadUtil that reports back through the
 * shared Handler. Before queuing, a tap stores the row position or order id in static Constent
 * fields. Starting and finishing supervision are handed to the complete listener instead.
 */
package io.dcloud.H5A3BA961.application.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.MainActivity;
import io.dcloud.H5A3BA961.application.common.Constent;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.donet.runnable.OrderCancelRunnable;
import io.dcloud.H5A3BA961.application.donet.runnable.OrderConfirmRunnable;
import io.dcloud.H5A3BA961.application.donet.runnable.OrderServiceRunnable;
import io.dcloud.H5A3BA961.application.entity.OrderListEntity;
import io.dcloud.H5A3BA961.application.entity.SelectDataEntity;
import io.dcloud.H5A3BA961.application.ui.CabinetDetailsActivity;
import io.dcloud.H5A3BA961.application.ui.ClockInActivity;
import io.dcloud.H5A3BA961.application.ui.DispatchActivity;
import io.dcloud.H5A3BA961.application.ui.InspectFinishReportActivity;
import io.dcloud.H5A3BA961.application.ui.InspectionReportActivity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.ThreadUtil;

import java.util.List;

/**
 * Rows are recycled by the list view, so each builder must set the visibility of every button in
 * every state branch, or a reused row keeps buttons from the order it showed before.
 */
public class OrdersAdapter extends BaseAdapter {
    Context context;
    List<OrderListEntity.InfoBean> list;
    Intent intent;
    /**
     * Shared by all rows and overwritten whenever a cancelled order is bound; it only carries the
     * Canceled string resource into tvCancel.
     */
    String cancelString = "";
    /**
     * Passed into every Order*Runnable, so replies from cancel, confirm and start-service requests
     * all arrive on this one Handler.
     */
    Handler handler;
    /**
     * Called from tvService clicks with 0 or 1 and dereferenced without a null check, so
     * setCompleteLister must run before a start or complete button can be tapped.
     */
    private complete completeListener;
    SelectDataEntity dataEntity;

    /**
     * The list is stored by reference, so every count and bind reads the caller's current
     * contents; after changing it, the caller needs notifyDataSetChanged for the rows to redraw.
     */
    public OrdersAdapter(Context context, List<OrderListEntity.InfoBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, not the order id; click handlers read getOrder_id from
        // the list entry instead.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        OrderListEntity.InfoBean bean = list.get(position);
        // Only the exact type name "验货" maps to 0 (inspection layout); any other name, including
        // an empty one, maps to 1. getOrder_type_name must not be null, because equals is called
        // on it.
        return bean.getOrder_type_name().equals("验货") ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned above, so the list view keeps a separate recycle pool
        // per layout and a convertView handed to a builder always carries that builder's holder
        // class.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("///", "getView: " + position);

        final int type = getItemViewType(position);
        Log.d("///", "getView: " + type);
        // Example: an entry named "验货" gives type 0 and is drawn by getInspetionView; an entry
        // named "监柜" gives 1 and goes to getLodingSupervion.
        return type == 0 ? getInspetionView(position, convertView, parent) : getLodingSupervion(position, convertView, parent);
    }


    //验货
    public View getInspetionView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A null convertView means no recycled row exists: inflate a new one and cache its child
        // views in a holder, so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with a null parent drops the layout params of the item's root view.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_order_item, null);
            viewHolder.vOrderDescription = (LinearLayout) convertView.findViewById(R.id.v_order_description);
            viewHolder.imgOrder = (ImageView) convertView.findViewById(R.id.img_order);
            viewHolder.tvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
            viewHolder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tvFirstTitle = (TextView) convertView.findViewById(R.id.tv_first_title);
            viewHolder.tvFirstContent = (TextView) convertView.findViewById(R.id.tv_first_content);
            viewHolder.tvSecondTitle = (TextView) convertView.findViewById(R.id.tv_second_title);
            viewHolder.tvSecondContent = (TextView) convertView.findViewById(R.id.tv_second_content);
            viewHolder.tvThirdTitle = (TextView) convertView.findViewById(R.id.tv_third_title);
            viewHolder.tvThirdContent = (TextView) convertView.findViewById(R.id.tv_third_content);
            viewHolder.tvConfirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            viewHolder.tvService = convertView.findViewById(R.id.tv_service);
            viewHolder.tvHuihua = (TextView) convertView.findViewById(R.id.tv_huihua);
            viewHolder.tv_take = convertView.findViewById(R.id.tv_take);
            convertView.setTag(viewHolder);
        } else {
            // This cast holds only because getViewTypeCount separates the two layouts; a recycled
            // loading row never reaches this builder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The clock-in button shows only for orders whose state name is "已接单" or "服务中" and where
        // check-in or check-out is still "未打卡". For example, a "服务中" order with check-in "已打卡" and
        // check-out "未打卡" still shows it.
        if (list.get(position).getAssignment_state_name().equals("已接单") || list.get(position).getAssignment_state_name().equals("服务中")) {

            Log.d("", "getLodingSupervion: ");
            if (list.get(position).getCheck_in_status().equals("未打卡") || list.get(position).getCheck_out_status().equals("未打卡")) {
                viewHolder.tv_take.setVisibility(View.VISIBLE);

                // The listener is attached only on the visible path; a hidden button keeps its old
                // listener, but a GONE view cannot be tapped.
                viewHolder.tv_take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ClockInActivity.class);
                        // The tag passed to ClockInActivity is "1" when the order already has a
                        // start latitude and "2" when it is empty; the id extra is the order id
                        // turned into a string.
                        if (FmValueUtil.isStrNotEmpty(list.get(position).getStart_latitude())) {
                            intent.putExtra("tag", "1");
                        } else {
                            intent.putExtra("tag", "2");
                        }
                        intent.putExtra("id", "" + list.get(position).getOrder_id());
                        context.startActivity(intent);
                    }
                });
            } else {
                viewHolder.tv_take.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_take.setVisibility(View.GONE);
        }

        // Appends a fixed query suffix to the image URL. The same mipmap is used as both the
        // loading placeholder and the error image.
        Glide.with(context)
                .load(list.get(position).getImage() + "?imageView2/0/h/400")
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.image_loading_error)
                        .error(R.mipmap.image_loading_error))
                .into(viewHolder.imgOrder);
        // This layout always labels the row with the Inspection string, whatever the server's type
        // name is.
        viewHolder.tvType.setText(context.getResources().getString(R.string.Inspection));

        // The status text comes from the display name. The text color below comes from the
        // separate assignment_state code, so the two strings are read independently.
        if ("派单中".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.Arranging));
        } else if ("服务中".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.In_service));
        } else if ("已完成".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.Completed));
        } else if ("已取消".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.Canceled));
        } else if ("已接单".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText("已接单");
        }

        // Color mapping: "await" is yellow, "confirm" and "service" are red, "cancel" is the main
        // text color, and any other code, including unknown ones, is green.
        if ("await".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.main_yellow_));
        } else if ("confirm".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red));
        } else if ("cancel".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.main_text_));
        } else if ("service".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.green_));
        }

        // Button sets by state: "await" shows confirm plus a cancel relabeled as ignore. "confirm"
        // shows the start-work service button. "cancel" shows only the cancel label. "service"
        // shows upload report plus the chat button. Any other state shows check report plus chat.
        if ("await".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvConfirm.setVisibility(View.VISIBLE);
            viewHolder.tvService.setVisibility(View.GONE);
            viewHolder.tvCancel.setVisibility(View.VISIBLE);
            viewHolder.tvHuihua.setVisibility(View.GONE);
            viewHolder.tvCancel.setText(R.string.order_ignore_);
        } else if ("confirm".equals(list.get(position).getAssignment_state())) {

            // Rows reach this builder only when the type name is "验货", so this inner check holds
            // for every row drawn here.
            if ("验货".equals(list.get(position).getOrder_type_name())) {
                viewHolder.tvConfirm.setVisibility(View.GONE);
                viewHolder.tvService.setVisibility(View.VISIBLE);
                viewHolder.tvService.setText(context.getResources().getString(R.string.kaigong));
                viewHolder.tvCancel.setVisibility(View.GONE);
                viewHolder.tvHuihua.setVisibility(View.GONE);
            }
        } else if ("cancel".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvConfirm.setVisibility(View.GONE);
            viewHolder.tvService.setVisibility(View.GONE);
            viewHolder.tvCancel.setVisibility(View.VISIBLE);
            viewHolder.tvHuihua.setVisibility(View.GONE);
            // The cancel click handler compares tvCancel's text against this same resource string
            // to tell an already-cancelled order from one that can still be ignored.
            cancelString = context.getResources().getString(R.string.Canceled);
            viewHolder.tvCancel.setText(cancelString);
        } else if ("service".equals(list.get(position).getAssignment_state())) {
            if ("验货".equals(list.get(position).getOrder_type_name())) {
                viewHolder.tvConfirm.setVisibility(View.GONE);
                viewHolder.tvService.setVisibility(View.VISIBLE);
                viewHolder.tvService.setText(context.getResources().getString(R.string.upload_report));
                viewHolder.tvCancel.setVisibility(View.GONE);
                viewHolder.tvHuihua.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached for any state code outside the four above, so an unrecognised state still
            // gets the Check_report action.
            viewHolder.tvConfirm.setVisibility(View.GONE);
            viewHolder.tvService.setVisibility(View.VISIBLE);
            viewHolder.tvService.setText(context.getResources().getString(R.string.Check_report));
            viewHolder.tvCancel.setVisibility(View.GONE);
            viewHolder.tvHuihua.setVisibility(View.VISIBLE);
        }
        // Title, price and the three sub values are copied straight from the entry. The first,
        // second and third title views are cached but not set here, so they keep the layout's
        // text.
        viewHolder.tvCompany.setText(list.get(position).getTitle());
        viewHolder.tvMoney.setText(list.get(position).getPrice());
        viewHolder.tvFirstContent.setText(list.get(position).getSub_value_1());
        viewHolder.tvSecondContent.setText(list.get(position).getSub_value_2());
        viewHolder.tvThirdContent.setText(list.get(position).getSub_value_3());

        // Tapping the description area opens DispatchActivity with the state code, the order id
        // and the type name, so that screen can pick its own confirm button.
        viewHolder.vOrderDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, DispatchActivity.class);
                intent.putExtra("confirmButtonType", list.get(position).getAssignment_state());
                intent.putExtra("orderId", list.get(position).getOrder_id());
                intent.putExtra("ordersType", list.get(position).getOrder_type_name());
                context.startActivity(intent);
            }
        });
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label equal to the Canceled string means the order is already cancelled, so
                // only a toast is shown. Otherwise the label reads ignore, and a cancel request is
                // queued.
                if (context.getResources().getString(R.string.Canceled).equals(viewHolder.tvCancel.getText().toString().trim())) {
                    Toast.makeText(context, "此订单已取消", Toast.LENGTH_SHORT).show();
                } else {
                    // Records the tapped position in a static shared by all rows before the
                    // request is queued; a tap on another row before the reply arrives overwrites
                    // it.
                    Constent.notifyChangePosition = position;
                    ThreadUtil.execute(new OrderCancelRunnable(context, "" + list.get(position).getOrder_id(), handler));
                }

            }
        });

        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constent.notifyChangePosition = position;
                // The confirm request runs off the main thread; its result is delivered through
                // handler, not returned here.
                ThreadUtil.execute(new OrderConfirmRunnable(context, "" + list.get(position).getOrder_id(), handler));
            }
        });
        // The action is chosen by the service button's current label, which the state branches
        // above set, so the label text and these comparisons must stay in step.
        viewHolder.tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.getResources().getString(R.string.upload_report).equals(viewHolder.tvService.getText())) {
                    // Uploading a report requires check-out status "已打卡"; any other value, such as
                    // "未打卡", only shows a toast.
                    if (!list.get(position).getCheck_out_status().equals("已打卡")) {
                        Toast.makeText(context, "请先打卡!", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(context, InspectionReportActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrder_id());
                        intent.putExtra("out_status", "" + list.get(position).getCheck_out_status());
                        Log.d("out_status", "onClick: " + list.get(position).getCheck_out_status());
                        context.startActivity(intent);
                    }

                } else if (context.getResources().getString(R.string.Check_report).equals(viewHolder.tvService.getText())) {

                    // A finished inspection opens the report view for this order id; no clock-in
                    // check applies.
                    intent = new Intent(context, InspectFinishReportActivity.class);
                    intent.putExtra("orderId", list.get(position).getOrder_id());
                    context.startActivity(intent);
                } else if ("确认完成".equals(viewHolder.tvService.getText())) {
                    // Type 1 asks the listener to complete the order.
                    completeListener.completeLister("" + list.get(position).getOrder_id(), 1);
                } else if ("监柜".equals(list.get(position).getOrder_type_name())) {
                    if (context.getResources().getString(R.string.kaigong).equals(viewHolder.tvService.getText())) {
                        // Type 0 asks the listener to start work. A label other than kaigong on
                        // such a row does nothing.
                        completeListener.completeLister("" + list.get(position).getOrder_id(), 0);
                    }
                } else {
                    // Reached by the kaigong label on inspection rows: start work needs check-in
                    // status "已打卡" before the confirmation dialog opens.
                    if (!list.get(position).getCheck_in_status().equals("已打卡")) {
                        Toast.makeText(context, "请先打卡!", Toast.LENGTH_SHORT).show();
                    } else {
                        dailogConfirm("" + list.get(position).getOrder_id());
                    }
                }
            }
        });
        viewHolder.tvHuihua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the consult screen with every optional argument null, independent of the
                // row's order.
                MainActivity.consultService(context, null, null, null);
            }
        });
        return convertView;
    }

    //监柜
    public View getLodingSupervion(final int position, View convertView, ViewGroup parent) {
        // Mirrors getInspetionView with the cabinet_item layout; it differs in the type label, the
        // details screen, the "confirm" and "service" buttons, and the start-work path.
        final ViewHolder1 viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder1();

            // Uses a separate layout from the inspection row, which is why ViewHolder1 exists and
            // getViewTypeCount returns 2.
            convertView = LayoutInflater.from(context).inflate(R.layout.cabinet_item, null);
            viewHolder.vOrderDescription = (LinearLayout) convertView.findViewById(R.id.v_order_description);
            viewHolder.imgOrder = (ImageView) convertView.findViewById(R.id.img_order);
            viewHolder.tvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
            viewHolder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tvFirstTitle = (TextView) convertView.findViewById(R.id.tv_first_title);
            viewHolder.tvFirstContent = (TextView) convertView.findViewById(R.id.tv_first_content);
            viewHolder.tvSecondTitle = (TextView) convertView.findViewById(R.id.tv_second_title);
            viewHolder.tvSecondContent = (TextView) convertView.findViewById(R.id.tv_second_content);
            viewHolder.tvThirdTitle = (TextView) convertView.findViewById(R.id.tv_third_title);
            viewHolder.tvThirdContent = (TextView) convertView.findViewById(R.id.tv_third_content);
            viewHolder.tvConfirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            viewHolder.tvService = convertView.findViewById(R.id.tv_service);
            viewHolder.tvHuihua = (TextView) convertView.findViewById(R.id.tv_huihua);
            viewHolder.tv_take = convertView.findViewById(R.id.tv_take);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }
        if (list.get(position).getAssignment_state_name().equals("已接单") || list.get(position).getAssignment_state_name().equals("服务中")) {
            if (list.get(position).getCheck_in_status().equals("未打卡") || list.get(position).getCheck_out_status().equals("未打卡")) {
                viewHolder.tv_take.setVisibility(View.VISIBLE);

                viewHolder.tv_take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ClockInActivity.class);
                        if (FmValueUtil.isStrNotEmpty(list.get(position).getStart_latitude())) {
                            intent.putExtra("tag", "1");
                        } else {
                            intent.putExtra("tag", "2");
                        }
                        intent.putExtra("id", "" + list.get(position).getOrder_id());
                        context.startActivity(intent);
                    }
                });
            } else {
                viewHolder.tv_take.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_take.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(list.get(position).getImage() + "?imageView2/0/h/400")
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.image_loading_error)
                        .error(R.mipmap.image_loading_error))
                .into(viewHolder.imgOrder);
        // Every non-inspection order is labelled Loading_supervision here, whatever its actual
        // type name.
        viewHolder.tvType.setText(context.getResources().getString(R.string.Loading_supervision));

        if ("派单中".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.Arranging));
        } else if ("服务中".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.In_service));
        } else if ("已完成".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.Completed));
        } else if ("已取消".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText(context.getResources().getString(R.string.Canceled));
        } else if ("已接单".equals(list.get(position).getAssignment_state_name())) {
            viewHolder.tvOrderStatus.setText("已接单");
        }

        if ("await".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.main_yellow_));
        } else if ("confirm".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red));
        } else if ("cancel".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.main_text_));
        } else if ("service".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.green_));
        }

        if ("await".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvConfirm.setVisibility(View.VISIBLE);
            viewHolder.tvService.setVisibility(View.GONE);
            viewHolder.tvCancel.setVisibility(View.VISIBLE);
            viewHolder.tvHuihua.setVisibility(View.GONE);
            viewHolder.tvCancel.setText(R.string.order_ignore_);
        } else if ("confirm".equals(list.get(position).getAssignment_state())) {
            // In "confirm" state the service button reads kaigong. Unlike the inspection row, the
            // chat button also shows.
            viewHolder.tvCancel.setVisibility(View.GONE);
            viewHolder.tvConfirm.setVisibility(View.GONE);
            viewHolder.tvService.setVisibility(View.VISIBLE);
            viewHolder.tvService.setText(context.getResources().getString(R.string.kaigong));
            viewHolder.tvCancel.setVisibility(View.GONE);
            viewHolder.tvHuihua.setVisibility(View.VISIBLE);
        } else if ("cancel".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvConfirm.setVisibility(View.GONE);
            viewHolder.tvService.setVisibility(View.GONE);
            viewHolder.tvCancel.setVisibility(View.VISIBLE);
            viewHolder.tvHuihua.setVisibility(View.GONE);
            cancelString = context.getResources().getString(R.string.Canceled);
            viewHolder.tvCancel.setText(cancelString);
        } else if ("service".equals(list.get(position).getAssignment_state())) {
            viewHolder.tvConfirm.setVisibility(View.GONE);
            viewHolder.tvService.setVisibility(View.VISIBLE);
            // A literal label, so the click handler's literal "确认完成" comparison matches and calls
            // the listener with type 1.
            viewHolder.tvService.setText("确认完成");
            viewHolder.tvCancel.setVisibility(View.GONE);
            viewHolder.tvHuihua.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvConfirm.setVisibility(View.GONE);
            // For other states the service button is hidden, but it still gets the Check_report
            // label, so its click branch would open the finished report if the button were shown.
            viewHolder.tvService.setVisibility(View.GONE);
            viewHolder.tvService.setText(context.getResources().getString(R.string.Check_report));
            viewHolder.tvCancel.setVisibility(View.GONE);
            viewHolder.tvHuihua.setVisibility(View.VISIBLE);
        }
        viewHolder.tvCompany.setText(list.get(position).getTitle());
        viewHolder.tvMoney.setText(list.get(position).getPrice());
        viewHolder.tvFirstContent.setText(list.get(position).getSub_value_1());
        viewHolder.tvSecondContent.setText(list.get(position).getSub_value_2());
        viewHolder.tvThirdContent.setText(list.get(position).getSub_value_3());

        viewHolder.vOrderDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the cabinet details screen with the order id as a string; unlike the
                // inspection row, no state or type extras are passed.
                intent = new Intent(context, CabinetDetailsActivity.class);
                intent.putExtra("orderId", "" + list.get(position).getOrder_id());
                context.startActivity(intent);
            }
        });
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the literal "已取消", while the cancel branch above sets the label
                // from the Canceled resource; the toast path runs only when the two texts are
                // equal.
                if ("已取消".equals(viewHolder.tvCancel.getText().toString().trim())) {
                    Toast.makeText(context, "此订单已取消", Toast.LENGTH_SHORT).show();
                } else {
                    // Same shared static as the inspection row: the last tapped row wins if
                    // several requests are pending.
                    Constent.notifyChangePosition = position;
                    ThreadUtil.execute(new OrderCancelRunnable(context, "" + list.get(position).getOrder_id(), handler));
                }

            }
        });

        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constent.notifyChangePosition = position;
                ThreadUtil.execute(new OrderConfirmRunnable(context, "" + list.get(position).getOrder_id(), handler));
            }
        });
        // Same label dispatch as the inspection row, except that the fallback below opens the
        // start-work dialog without checking clock-in status.
        viewHolder.tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.getResources().getString(R.string.upload_report).equals(viewHolder.tvService.getText())) {
                    if (!list.get(position).getCheck_out_status().equals("已打卡")) {
                        Toast.makeText(context, "请先打卡!", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(context, InspectionReportActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrder_id());
                        intent.putExtra("out_status", "" + list.get(position).getCheck_out_status());
                        Log.d("out_status", "onClick: " + list.get(position).getCheck_out_status());
                        context.startActivity(intent);
                    }

                } else if (context.getResources().getString(R.string.Check_report).equals(viewHolder.tvService.getText())) {
                    intent = new Intent(context, InspectFinishReportActivity.class);
                    intent.putExtra("orderId", list.get(position).getOrder_id());
                    context.startActivity(intent);
                } else if ("确认完成".equals(viewHolder.tvService.getText())) {
                    completeListener.completeLister("" + list.get(position).getOrder_id(), 1);
                } else if ("监柜".equals(list.get(position).getOrder_type_name())) {
                    if (context.getResources().getString(R.string.kaigong).equals(viewHolder.tvService.getText())) {
                        completeListener.completeLister("" + list.get(position).getOrder_id(), 0);
                    }
                } else {
                    // Reached by a kaigong label on an order whose type name is neither "验货" nor
                    // "监柜".
                    dailogConfirm("" + list.get(position).getOrder_id());
                }
            }
        });
        viewHolder.tvHuihua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.consultService(context, null, null, null);
            }
        });
        return convertView;
    }

    /**
     * Replaces any earlier listener; one listener serves every row of both layouts.
     */
    public void setCompleteLister(complete completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Implemented by the screen hosting the list, which receives the order id as a string and the
     * action type.
     */
    public interface complete {
        public void completeLister(String orderId, int type);//0开工 1完成
    }

    /**
     * Caches the child views of one inspection row; it is stored as the row's tag so recycled rows
     * skip lookups.
     */
    static class ViewHolder {

        LinearLayout vOrderDescription;
        ImageView imgOrder;
        TextView tvType;
        TextView tvCancel;
        TextView tvCompany;
        TextView tvOrderStatus;
        TextView tvMoney;
        TextView tvFirstTitle, tvFirstContent;
        TextView tvSecondTitle, tvSecondContent;
        TextView tvThirdTitle, tvThirdContent;

        TextView tvConfirm;
        TextView tvService;
        TextView tvHuihua;
        TextView tv_take;
    }

    /**
     * Same fields as ViewHolder but bound to cabinet_item; keeping a separate class makes the tag
     * cast in each builder match only its own layout.
     */
    static class ViewHolder1 {

        LinearLayout vOrderDescription;
        ImageView imgOrder;
        TextView tvType;
        TextView tvCancel;
        TextView tvCompany;
        TextView tvOrderStatus;
        TextView tvMoney;
        TextView tvFirstTitle, tvFirstContent;
        TextView tvSecondTitle, tvSecondContent;
        TextView tvThirdTitle, tvThirdContent;

        TextView tvConfirm;
        TextView tvService;
        TextView tvHuihua;
        TextView tv_take;
    }

    /**
     * Holds the most recently opened confirmation dialog; the click callback dismisses through
     * this field.
     */
    CenterDialog centerDialog;

    /**
     * :确认开始工作
     */
    private void dailogConfirm(final String stringId) {
        // The dialog registers clicks for its two buttons. Only tv_confirm starts work; the other
        // button just closes the dialog.
        centerDialog = new CenterDialog(context, R.layout.dialog_confirm,
                new int[]{R.id.tv_cancel, R.id.tv_confirm});
        centerDialog.show();
        // The message view is looked up after show(), so the dialog's layout already exists when
        // its text is set.
        TextView tvMessage = centerDialog.findViewById(R.id.tv_message);
        tvMessage.setText("确认现在开始工作吗？");
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                if (view.getId() == R.id.tv_confirm) {
                    // stringId must be a decimal integer string, because Integer.valueOf throws
                    // otherwise. Example: order id 1024 arrives as "1024" and is stored as 1024
                    // before the start-service request is queued.
                    Constent.startOrderId = Integer.valueOf(stringId);
                    ThreadUtil.execute(new OrderServiceRunnable(context, stringId, handler));
                    // On both buttons the dialog closes; after a confirm, the request keeps
                    // running in the background and answers through handler.
                    centerDialog.dismiss();
                } else {
                    centerDialog.dismiss();
                }
            }
        });

    }
}
