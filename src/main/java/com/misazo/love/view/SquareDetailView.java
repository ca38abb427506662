/*
 * Callbacks a view implements to receive failure messages, loaded BalloonPro info, and report,
 * collect or cancel confirmations.
 */
package com.misazo.love.view;

import com.misazo.love.bean.BalloonPro;

public interface SquareDetailView {
	public void promptFailure(String msg);
	public void onSuccess(BalloonPro info);
	public void onReportSuccess(String msg);
	public void onCollectSuccess(String msg);
	public void onCancelSuccess(String msg);
}
