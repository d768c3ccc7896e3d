/*
 * Receives list load results from the presenter and row and share clicks from the adapter.
 */
package cn.melrarix.mc.ui.activeShow;

import android.view.View;

import java.util.List;

public interface HttpCallbackListener {

	void onItemClick(View parent, ActiveInfoShow data, int routeStatus);

	void onItemSharedClick(ActiveInfoShow data);

	void success(List<ActiveInfoShow> data);

	void failure();

	void empty();
}
