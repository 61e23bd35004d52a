/*
 * Shows one flat list that mixes floor headers, room entries and "add room" entries, and picks a
 * view type from each item's bean class. Each floor's section is taken to be the items that follow
 * its header, up to and including the next AddRoomBean. A floor header switches its rooms into or
 * out of delete mode by setting flags on those beans and then redrawing the whole list. Rows
 * derive their layout from those flags during binding. All other actions, such as deleting a
 * floor, a room or all rooms, editing a room and adding a room, are passed to OperateListener,
 * which must be set before the user taps anything.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.AddRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.List;

public final class AdapterApPositionEditFloorRoom extends BaseRecyclerAdapter {

    /**
     * Holders call this without a null check, so setOperateListener must run before any row is
     * tapped.
     */
    public OperateListener operateListener;

    public AdapterApPositionEditFloorRoom(BaseStacksFragmentActivity context, List list) {
        super(context, list);
    }

    /**
     * Each callback receives the adapter position of the tapped row together with its bean.
     */
    public interface OperateListener {
        void onDeleteFloorEvent(int position, ApPositionFloorBean floorBean);

        void onDeleteRoomOfFloorEvent(int position, ApPositionFloorBean floorBean);

        void onEditRoomEvent(int position, RoomMapBean roomMapBean);

        void onDeleteRoomEvent(int position, RoomMapBean roomMapBean);

        void onAddRoomEvent(int position, AddRoomBean addRoomBean);
    }

    /**
     * Type codes are 10 for floors and 30 for add-room entries; every other object, room beans
     * included, maps to 20.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = mBeanList.get(position);
        if (object instanceof ApPositionFloorBean) {
            return 10;
        } else if (object instanceof AddRoomBean) {
            return 30;
        }
        return 20;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These codes must match getItemViewType; any unmatched type gets a room holder, which
        // ignores items that are not RoomMapBean.
        if (viewType == 10) {
            return new FloorViewHolder(mLayoutInflater.inflate(R.layout.list_ap_position_floor_edit, parent, false));
        } else if (viewType == 30) {
            return new AddRoomViewHolder(mLayoutInflater.inflate(R.layout.list_ap_position_room_add, parent, false));
        }
        return new RoomViewHolder(mLayoutInflater.inflate(R.layout.list_ap_position_room_edit, parent, false));
    }

    /**
     * A floor header row that shows either a delete icon or an action bar (delete floor, delete
     * all rooms, complete), along with the floor's room and position counts.
     */
    public final class FloorViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView floorNameView;

        public ImageView deleteImageView;

        public LinearLayout linearLayout;
        public TextView roomCountView;
        public TextView notEmptyRoomCountView;
        public TextView positionCountView;
        public TextView bindApPositionCountView;

        public FloorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            floorNameView = (TextView) findViewById(R.id.floor_name_view);
            deleteImageView = (ImageView) findViewById(R.id.delete_image_view);
            // The icon and all three action views share this one listener, and onClick tells them
            // apart by view id.
            deleteImageView.setOnClickListener(this);
            linearLayout=(LinearLayout) findViewById(R.id.linear_layout);
            findViewById(R.id.delete_floor_view).setOnClickListener(this);
            findViewById(R.id.delete_all_view).setOnClickListener(this);
            findViewById(R.id.complete_view).setOnClickListener(this);
            roomCountView = (TextView) findViewById(R.id.room_count_view);
            notEmptyRoomCountView = (TextView) findViewById(R.id.not_empty_room_count_view);
            positionCountView = (TextView) findViewById(R.id.position_count_view);
            bindApPositionCountView = (TextView) findViewById(R.id.bind_ap_position_count_view);
        }

        @Override
        public final void onBind(int position) {
            // Guards against positions outside the list, which would otherwise make get throw.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            if (object instanceof ApPositionFloorBean) {
                ApPositionFloorBean floorBean = (ApPositionFloorBean) object;
                // The label joins the prefix with the absolute floor number, so prefix "B" and
                // floor -2 show "B2".
                floorNameView.setText(floorBean.getFloorPrefix() + Math.abs(floorBean.getFloor()));
                // Delete mode is read from the item right after the header, which is either the
                // first room or the add-room entry. If the header is the last item, the
                // visibilities left by this view's previous binding are kept.
                if (position + 1 < mBeanList.size()) {
                    Object object1 = mBeanList.get(position + 1);
                    boolean deleteStatus = false;
                    if (object1 instanceof RoomMapBean) {
                        deleteStatus = ((RoomMapBean) object1).isDeleteStatus();
                    } else if (object1 instanceof AddRoomBean) {
                        deleteStatus = ((AddRoomBean) object1).isDelete();
                    }
                    // In delete mode the icon is hidden and the action bar is shown; otherwise the
                    // reverse.
                    if (deleteStatus) {
                        deleteImageView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        deleteImageView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                    }
                }
                // Converts the integer counts to text, so setText is not mistaken for a
                // resource-id call.
                roomCountView.setText(new StringBuilder().append(floorBean.getRoomCount()).toString());
                notEmptyRoomCountView.setText(new StringBuilder().append(floorBean.getNotEmptyRoomCount()).toString());
                positionCountView.setText(new StringBuilder().append(floorBean.getPositionCount()).toString());
                bindApPositionCountView.setText(new StringBuilder().append(floorBean.getBindApPositionCount()).toString());
            }
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition can be negative while a layout is pending, so the bounds check
            // drops such taps.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            if (object instanceof ApPositionFloorBean) {
                ApPositionFloorBean floorBean = (ApPositionFloorBean) object;
                // Enters delete mode by scanning forward from the header. Rooms whose floor id
                // matches are flagged, and the scan stops at the first AddRoomBean, which is
                // flagged too. Example: [F1, roomA(F1), roomB(F1), Add, F2] flags roomA, roomB and
                // Add, then stops at index 3.
                if (v.getId() == R.id.delete_image_view) {
                    int floorId = floorBean.getId();
                    if (position + 1 < mBeanList.size()) {
                        for (int i = position + 1; i < mBeanList.size(); i++) {
                            Object o = mBeanList.get(i);
                            if (o instanceof RoomMapBean) {
                                RoomMapBean roomMapBean = ((RoomMapBean) o);
                                if (roomMapBean.getRoomBean().getFloorId() == floorId) {
                                    roomMapBean.setDeleteStatus(true);
                                }
                            } else if (o instanceof AddRoomBean) {
                                AddRoomBean addRoomBean = (AddRoomBean) o;
                                addRoomBean.setDelete(true);
                                break;
                            }
                        }
                    }
                    // A full refresh is needed because the header and every room in the section
                    // re-read their flags in onBind.
                    notifyDataSetChanged();
                } else if (v.getId() == R.id.delete_floor_view) {
                    // This adapter does not remove anything itself; removal is left to the
                    // listener.
                    operateListener.onDeleteFloorEvent(position, floorBean);
                } else if (v.getId() == R.id.complete_view) {
                    // Leaves delete mode by walking the same section and clearing the same flags.
                    int floorId = floorBean.getId();
                    if (position + 1 < mBeanList.size()) {
                        for (int i = position + 1; i < mBeanList.size(); i++) {
                            Object o = mBeanList.get(i);
                            if (o instanceof RoomMapBean) {
                                RoomMapBean roomMapBean = ((RoomMapBean) o);
                                if (roomMapBean.getRoomBean().getFloorId() == floorId) {
                                    roomMapBean.setDeleteStatus(false);
                                }
                            } else if (o instanceof AddRoomBean) {
                                AddRoomBean addRoomBean = (AddRoomBean) o;
                                addRoomBean.setDelete(false);
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                } else if (R.id.delete_all_view == v.getId()) {
                    // Delete-all is forwarded only when the floor's room count is positive and the
                    // item after the header is not the add-room entry, which would mean the
                    // section is empty.
                    boolean isHasRoom = true;
                    if (floorBean.getRoomCount() <= 0) {
                        isHasRoom = false;
                    } else if (position + 1 < mBeanList.size()) {
                        Object o = mBeanList.get(position + 1);
                        if (o instanceof AddRoomBean) {
                            isHasRoom = false;
                        }
                    }
                    if (isHasRoom) {
                        operateListener.onDeleteRoomOfFloorEvent(position, floorBean);
                    } else {
                        // The toast uses the stored floor name, or prefix plus absolute floor
                        // number when that name is empty, e.g. "F" and 3 give "F3".
                        String floorName = floorBean.getFloorName();
                        if (TextUtils.isEmpty(floorName)) {
                            floorName = floorBean.getFloorPrefix() + Math.abs(floorBean.getFloor());
                        }
                        ToastUtil.showToastBottom(String.format(AdapterApPositionEditFloorRoom.this.getString(R.string.ap_position_toast_no_room_in_floor), floorName));
                    }
                }
            }
        }
    }

    /**
     * A room row holding two framed layouts, one for edit mode and one for delete mode, that show
     * the same data; the bean's deleteStatus decides which one is visible.
     */
    public final class RoomViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public FrameLayout editLayout;
        public TextView roomNameView1;
        public TextView positionCountView1;
        public TextView bindApPositionCountView1;

        public FrameLayout deleteLayout;
        public TextView roomNameView2;
        public TextView positionCountView2;
        public TextView bindApPositionCountView2;

        public RoomViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            editLayout = (FrameLayout) findViewById(R.id.edit_layout);
            roomNameView1 = (TextView) findViewById(R.id.room_name_view_1);
            positionCountView1 = (TextView) findViewById(R.id.position_count_view_1);
            bindApPositionCountView1 = (TextView) findViewById(R.id.bind_ap_position_count_view_1);

            deleteLayout = (FrameLayout) findViewById(R.id.delete_layout);
            roomNameView2 = (TextView) findViewById(R.id.room_name_view_2);
            positionCountView2 = (TextView) findViewById(R.id.position_count_view_2);
            bindApPositionCountView2 = (TextView) findViewById(R.id.bind_ap_position_count_view_2);
            editLayout.setOnClickListener(this);
            deleteLayout.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            if (object instanceof RoomMapBean) {
                RoomMapBean roomMapBean = (RoomMapBean) object;
                ApPositionRoomBean roomBean = roomMapBean.getRoomBean();
                // Both layouts are filled on every bind, so switching modes only needs a
                // visibility change.
                ViewUtil.setTextViewText(roomNameView1, roomBean.getRoomName());
                ViewUtil.setTextViewText(roomNameView2, roomBean.getRoomName());
                positionCountView1.setText(roomBean.getPositionCount() + "");
                bindApPositionCountView1.setText(roomBean.getBindApPositionCount() + "");
                positionCountView2.setText(roomBean.getPositionCount() + "");
                bindApPositionCountView2.setText(roomBean.getBindApPositionCount() + "");
                if (roomMapBean.isDeleteStatus()) {
                    editLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.GONE);
                }
                // The background depends on the room's position count: positive counts get one
                // drawable, and zero or negative counts get the other.
                if (roomBean.getPositionCount() > 0) {
                    editLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_f0f8fe);
                    deleteLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_f0f8fe);
                } else {
                    editLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_f7f7f7);
                    deleteLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_f7f7f7);
                }
            }
        }

        @Override
        public final void onClick(View v) {
            // Skips taps whose adapter position is unset or stale.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            if (object instanceof RoomMapBean) {
                RoomMapBean roomMapBean = (RoomMapBean) object;
                // Only one of the two layouts is visible at a time, so a tap's id shows which mode
                // the row is in.
                if (v.getId() == R.id.edit_layout) {
                    operateListener.onEditRoomEvent(position, roomMapBean);
                } else if (v.getId() == R.id.delete_layout) {
                    operateListener.onDeleteRoomEvent(position, roomMapBean);
                }
            }
        }
    }

    /**
     * A row whose only job is to forward taps on its add button; it has no onBind override, so no
     * item data is bound to it.
     */
    public final class AddRoomViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public AddRoomViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            findViewById(R.id.add_room_view).setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            if (object instanceof AddRoomBean) {
                AddRoomBean addRoomBean = (AddRoomBean) object;
                // The bean is passed along so the listener can tell which floor section the tap
                // belongs to.
                operateListener.onAddRoomEvent(position, addRoomBean);
            }
        }
    }

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }
}
