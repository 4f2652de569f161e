package com.velvora.testing;

import static com.velvora.testing.LoopbackServer.idleUntil;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.baselib.widget.xlist.XListView;

/** A pulled list's rows as its own adapter draws them, and the list's pull gestures. */
public final class Lists {

	private Lists() {
	}

	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : adapter(list).getCount();
	}

	private static ListAdapter adapter(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The i-th row as the list draws it. */
	public static View row(ListView list, int i) {
		return adapter(list).getView(i, null, list);
	}

	public static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** Pulls the list down and waits until the refresh is done. */
	public static void refresh(XListView list) {
		list.startRefresh();
		idleUntil(() -> list.getContext().getString(R.string.xlistview_header_hint_normal)
				.equals(text(list, R.id.xlistview_header_hint_textview)));
	}

	/** Taps the "more" footer; false when the list offers no more pages. */
	public static boolean loadMore(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return footer.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE && footer.performClick();
	}
}
