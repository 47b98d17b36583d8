/*
 * Shows NotificationItem rows in a RecyclerView with a title, an optional body, a date and a card
 * color that marks read items. Tapping the title area saves a record through the application and
 * hands the item's payload to SupportUtil.handleNotification. The delete area asks for
 * confirmation, then removes the notification from the database and the list. After a successful
 * delete the Response listener is called with a null view and the removed position, and all
 * handlers use the position captured at bind time.
 */
package app.textbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;
import model.NotificationItem;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Called only after a successful delete, with a null view and the deleted position, not when a
     * row is tapped.
     */
    private Response.OnClickListener<Integer> clickListener;

    /**
     * Only looks up the row's views; click listeners are attached in onBindViewHolder and replaced
     * on every bind.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private TextView bodyText;
        private TextView dateText;
        private RelativeLayout deleteButton;
        private LinearLayout titleLayout;
        private CardView card;

        public NotificationViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_notification_title);
            bodyText = view.findViewById(R.id.tv_notification_body);
            dateText = view.findViewById(R.id.notification_update_at);
            deleteButton= view.findViewById(R.id.rl_delete);
            titleLayout = view.findViewById(R.id.ll_title);
            card = view.findViewById(R.id.cardview1);
        }
    }

    private ArrayList<NotificationItem> items;
    private Activity activity;

    public NotificationAdapter(Activity activity, ArrayList<NotificationItem> items,
                               Response.OnClickListener<Integer> clickListener){
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Same confirmation flow as in DailyUpdatesAdapter, but with DialogTheme and a delete keyed by
     * both uuid and notification id.
     */
    private void showDeleteDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setTitle("Are you Sure");
        builder.setMessage("Do you to want delete it ?");
        // Add the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               final NcertDatabaseHelper databaseHelper = MyApplication.getInstance().getRepository();
                databaseHelper.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // List removal, refresh and the listener call follow only when the helper
                        // returns true.
                        if (databaseHelper.deleteNotification(items.get(position).getUuid(),
                                items.get(position).getNotificationId())){
                            items.remove(position);
                            notifyDataSetChanged();
                            if (clickListener != null){
                                // The position is the index the deleted row had before removal.
                                clickListener.onItemClicked(null, position);
                            }
                        }
                        return null;
                    }
                });
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Does nothing when there is no activity. Otherwise the item's uuid, notification id and JSON
     * object go to saveRecordAsync before its payload is dispatched.
     */
    private void openNotification(int position, View view){
        if (activity != null){
            MyApplication.getInstance().saveRecordAsync(items.get(position).getUuid(),
                    items.get(position).getNotificationId(),
                    items.get(position).getJsonObject());
            SupportUtil.handleNotification(activity, items.get(position).getPayload());
        }
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleText.setText(items.get(position).getNotificationTitle());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the body view.
        if (!TextUtils.isEmpty(items.get(position).getBody())){
            holder.bodyText.setText(items.get(position).getBody());
            holder.bodyText.setVisibility(View.VISIBLE);
        }else {
            holder.bodyText.setVisibility(View.GONE);
        }
        holder.dateText.setText(items.get(position).getDateText());

        // Update color of read items
        if (items.get(position).isRead()){
            // Both branches set a color, so a recycled card does not keep the previous row's
            // shade.
            holder.card.setCardBackgroundColor(activity.getResources()
                    .getColor(R.color.themeDownloadedList));
        }else {
            holder.card.setCardBackgroundColor(activity.getResources()
                    .getColor(R.color.themePlaceHolderBackgroundCardColor));
        }

        // Only the title layout opens the notification; the card itself gets no click handler
        // here.
        holder.titleLayout.setOnClickListener(view -> openNotification(position, view));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list, parent, false);
        return new NotificationViewHolder(view);
    }
}
