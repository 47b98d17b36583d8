/*
 * Binds a list of preference models to rows that show their titles and selected state. A tap flips
 * that row's model, clears the others first when the login state is the single-choice one, redraws
 * every row, then passes the tapped item to the listener. The adapter changes the caller's list
 * items in place, so the caller reads the choices from its own list.
 */
package com.login.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.login.listeners.LoginProcessState;

import java.util.List;

import maharashtra.state.board.textbooks.R;

/**
 * The exams (or, on the result profile step 8, the one class) the user picks on the login screen.
 * A tap selects or unselects the item, then tells the listener.
 */
public class UserPreferenceAdapter extends RecyclerView.Adapter<UserPreferenceAdapter.ViewHolder> {

    /**
     * Only this login state allows a single choice. In every other state, several rows can be
     * selected at once.
     */
    private static final int STATE_SINGLE_CHOICE = LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS;

    private final int loginState;
    private final List<UserPreferenceModel> list;
    private final Response.OnClickListener<UserPreferenceModel> listener;

    public UserPreferenceAdapter(int loginState, List<UserPreferenceModel> list, Response.OnClickListener<UserPreferenceModel> listener) {
        this.loginState = loginState;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_preference, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserPreferenceModel item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Setting the view's selected state lets the row's state-based drawables and colours show
        // the choice.
        holder.tvTitle.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // Computed before the others are cleared. In single-choice mode, tapping the selected
            // row clears everything and then sets it false, leaving none selected. With A
            // selected, tapping B leaves only B selected.
            boolean selected = !item.isSelected();
            if (loginState == STATE_SINGLE_CHOICE) {
                for (UserPreferenceModel other : list) other.setSelected(false);
            }
            item.setSelected(selected);
            // Every row is redrawn, because in single-choice mode rows other than the tapped one
            // may have changed.
            notifyDataSetChanged();
            // The listener sees the item after the change, so item.isSelected() is its new state.
            if (listener != null) listener.onItemClicked(v, item);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvPreferenceTitle);
        }
    }
}
