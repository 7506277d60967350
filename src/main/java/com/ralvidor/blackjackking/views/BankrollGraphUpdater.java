package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.BankrollHistoryRequest;

/**
 * Updates the graph data in the BankrollHistoryFragment.
 *
 */
class BankrollGraphUpdater implements Runnable {

	/**
	 * Instantiates a new bankroll graph updater.
	 *
	 * @param callback The parent BankrollHistoryFragment of this task.
	 * @param e The server response containing the graph data.
	 */
	BankrollGraphUpdater(BankrollHistoryFragment callback, ApiRequest e) {
		this.fragment = callback;
		this.event = e; 
	}
	
	final BankrollHistoryFragment fragment;
	private final ApiRequest event;
	
	@Override
	public void run() {
		// This runs after the server response arrives, so the fragment may be detached, its views
		// gone or another period chosen. The update is skipped unless this is the shown period's
		// answer and the activity and both views still exist.
		if (event == fragment.shownRequest && fragment.getActivity() != null && fragment.getActivity().findViewById(R.id.tab_fragment_loading) != null
				&& fragment.getActivity().findViewById(R.id.graphview_message) != null) {
			fragment.graph.setData(((BankrollHistoryRequest) event).getBankrolls(),
					((BankrollHistoryRequest) event).getDates(), null);
			// Zero or one bankroll entry shows the message view; two or more hide it.
			if (((BankrollHistoryRequest) event).getBankrolls().length < 2) {
				((TextView) fragment.getActivity().findViewById(R.id.graphview_message)).setVisibility(View.VISIBLE);
			} else {
				((TextView) fragment.getActivity().findViewById(R.id.graphview_message)).setVisibility(View.GONE);
			}
			// The loading indicator is hidden only after the graph data has been set.
			fragment.getActivity().findViewById(R.id.tab_fragment_loading).setVisibility(View.INVISIBLE);
		}
	}

}
