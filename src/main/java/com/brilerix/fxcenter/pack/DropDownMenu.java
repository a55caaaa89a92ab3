/*
 * Shows a list of saved accounts in a popup anchored below a view, reports a tapped or
 * long-pressed entry to an ItemActionListener, and lets each row's icon delete that account from
 * login history. The constructor builds the ListView, adapter and PopupWindow once through init.
 * After that, show toggles the popup, and release dismisses it and drops every reference. The
 * adapter and the click handlers share the items list, so a removal through a row icon changes
 * both what is drawn and which entry a later click reports.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;

import java.util.LinkedList;

public class DropDownMenu {

    public Context context;
    public PopupWindow popupWindow;
    public ListView listView;
    public ListAdapter adapter;
    public int width;
    public ItemActionListener listener;
    /**
     * The constructor stores the caller's list reference, so the adapter and click handlers read
     * and change that same list in place.
     */
    public LinkedList<PaymentInfo> items;

    public DropDownMenu(Context context, int width,
                        LinkedList<PaymentInfo> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        init(width, listener);
    }

    public final void init(int width, ItemActionListener listener) {
        this.width = width;
        this.listener = listener;
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        // The divider and background are resolved at run time, the background by name through
        // ResUtil against this context.
        listView.setDivider(new ColorDrawable(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))));

        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        // A tap reports the entry at the clicked position and then dismisses the popup, which
        // fires the dismiss listener set below, so onItemSelected comes before onDismiss.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (DropDownMenu.this.listener != null) {
                    DropDownMenu.this.listener.onItemSelected(items.get(i));
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (DropDownMenu.this.listener != null) {
                    DropDownMenu.this.listener.onItemSelected(items.get(i));
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        // The width comes from the caller, the height wraps the list, and the last argument makes
        // the popup focusable.
        popupWindow = new PopupWindow(listView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (DropDownMenu.this.listener != null) {
                    DropDownMenu.this.listener.onDismiss();
                }
            }
        });
    }

    // Toggles the drop-down: shows it when there are items and it is hidden, otherwise dismisses it.
    public void show(View view) {
        if (popupWindow != null) {
            // A hidden popup with at least one item opens below the anchor, while a showing popup,
            // a null list or an empty list leads to dismiss instead.
            if (items != null && items.size() != 0 && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(view);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    public void release() {
        // Dismissing before listener is cleared lets onDismiss still reach the caller, and
        // afterwards show does nothing because popupWindow is null.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        context = null;
        listView = null;
        adapter = null;
        listener = null;
        items = null;
    }

    public static interface ItemActionListener {
        void onDismiss();

        void onItemSelected(PaymentInfo item);
    }

    public class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift when an earlier item is deleted.
            return i;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are inflated only when no recycled view is offered, and the holder stored as
            // the tag avoids looking up the text and icon views again.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), null);
                viewHolder = new ViewHolder();

                viewHolder.textView = view.findViewById(
                        ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),context));
                viewHolder.imageView = view.findViewById(
                        ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),context));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.textView.setText(items.get(position).getUserName());
            // A new click handler is set on each bind, replacing the one left from the row's
            // previous position.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginHistory.removeRecord(items.get(position));
                    PaymentInfo lastLogin = LoginHistory.getLastLogin();
                    if(lastLogin != null){
                        if(!items.isEmpty()){
                            // This comparison runs before items.remove, so items.get(position) is
                            // still the deleted entry, and when that entry was the last login the
                            // stored last-login value is cleared.
                            if(lastLogin.getUserId().equals(items.get(position).getUserId())){
                                SDKData.setUserLastLogin("");
                            }
                        }
                    }
                    items.remove(position);
                    ListAdapter.this.notifyDataSetChanged();

                    // Deleting the final entry releases the whole menu, which dismisses the popup
                    // and reports onDismiss.
                    if (items.isEmpty()) {
                        release();
                    }
                }
            });

            return view;
        }

        public class ViewHolder {
            public TextView textView;
            public ImageView imageView;
        }
    }

}
