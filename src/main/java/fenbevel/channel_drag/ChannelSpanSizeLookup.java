/*
 * Supplies per-position span widths to a GridLayoutManager, using the view type reported by the
 * edit fragment's channel adapter.
 */
package fenbevel.channel_drag;

import androidx.recyclerview.widget.GridLayoutManager;

import com.h3c.oasis.other.activity.fragment.home.NewMyChannelEditFragment;

/**
 * 类型为1的item占满一行(共4格),其余item占1格
 */
public final class ChannelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private final NewMyChannelEditFragment fragment;

	public ChannelSpanSizeLookup(NewMyChannelEditFragment channelEditFragment) {
		this.fragment = channelEditFragment;
	}

	@Override
	public int getSpanSize(int position) {
		// The adapter is read through the fragment on every call, so channelAdapter must be set
		// before layout runs; for example, a type 1 item gets 4 spans and a type 0 item gets 1.
		return fragment.channelAdapter.getItemViewType(position) == 1 ? 4 : 1;
	}
}
