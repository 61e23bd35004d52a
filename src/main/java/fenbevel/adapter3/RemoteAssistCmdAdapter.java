/*
 * RecyclerView adapter for remote assistance commands. Each row shows the command text, a
 * description of its execution state and a state image. The bean's state chooses both the
 * localized description and the image level. Holders are recycled, so every bind rewrites the
 * fields it handles.
 */
package fenbevel.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RemoteAssistCmdBean;

import java.util.List;

/**
 *
 * RemoteAssistCmdAdapter
 *
 */


public final class RemoteAssistCmdAdapter extends RecyclerView.Adapter {

    public List<RemoteAssistCmdBean> commands;

    public Context context;

    public RemoteAssistCmdAdapter(Context context, List<RemoteAssistCmdBean> commands) {
        this.commands = commands;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never called on a null list.
        return commands == null ? 0 : commands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, so RecyclerView adds the view itself
        // while the layout params still come from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.list_remote_assist_cmd, parent, false);
        return new RemoteAssistCmdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RemoteAssistCmdViewHolder.
        RemoteAssistCmdViewHolder viewHolder = (RemoteAssistCmdViewHolder) holder;

        RemoteAssistCmdBean bean = commands.get(position);
        // The state number maps to an image level one lower: state 1 gives level 0, 2 gives 1, and
        // 3 gives 2. Any other state sets neither text nor level, leaving what the holder showed
        // last.
        switch (bean.getState()) {
            case 1:
                viewHolder.description.setText(context.getString(R.string.activity_cmd_list_being_execute_cmd));
                viewHolder.stateImage.setImageLevel(0);
                break;
            case 2:
                viewHolder.description.setText(context.getString(R.string.activity_cmd_list_execute_cmd_failure));
                viewHolder.stateImage.setImageLevel(1);
                break;
            case 3:
                viewHolder.description.setText(context.getString(R.string.activity_cmd_list_execute_cmd_success));
                viewHolder.stateImage.setImageLevel(2);
                break;
        }

        TextView cmdView = viewHolder.cmd;
        String cmd = bean.getCmd();
        // A null command is shown as an empty string, which clears any text left from a recycled
        // holder.
        cmdView.setText(cmd == null ? "" : cmd);
    }

    public final class RemoteAssistCmdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView stateImage;

        public TextView cmd;

        public TextView description;

        public RemoteAssistCmdViewHolder(View itemView) {
            super(itemView);

            cmd = (TextView) itemView.findViewById(R.id.cmd);
            description = (TextView) itemView.findViewById(R.id.miaoshu);
            stateImage = (ImageView) itemView.findViewById(R.id.state_image);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
