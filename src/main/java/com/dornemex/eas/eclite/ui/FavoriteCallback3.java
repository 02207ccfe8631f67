/*
 * Favorites a document through TaskRunner. onRun calls favorite, which stores the response from
 * ActivityNavigator.favoriteDocument in result. onSuccess then shows a success or failure toast
 * according to result.isSuccessful(), and onError shows the failure toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.openaccess.DirOrFilesResponse;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;

class FavoriteCallback3 extends TaskRunner.Callback {
	
	final ChatMsgAdapter host;
	final DocumentQuery request;
	/**
	 * Starts as an empty response and is replaced by favorite; showFavoriteResult reads whatever
	 * favorite stored, so it relies on onRun having finished before onSuccess runs.
	 */
	private DirOrFilesResponse result = new DirOrFilesResponse();
	
	FavoriteCallback3(ChatMsgAdapter adapter, DocumentQuery query) {
		this.host = adapter;
		this.request = query;
	}
	
	@Override
	public void onSuccess(Object input) {
		showFavoriteResult((String)input);
	}

	@Override
	public void onError(Object input, AbsException exception) {
		showFavoriteFailed((String)input, exception);
	}
	
	public void showFavoriteFailed(String input, AbsException exception) {
	    Toast.makeText(this.host.activity, "收藏失败", Toast.LENGTH_LONG).show(); 
	}

	@Override
	public void onRun(Object input) throws AbsException {
		favorite((String)input);
	}
	
	/**
	 * A response that reports failure still reaches onSuccess, so either toast can appear here.
	 */
	public void showFavoriteResult(String input) {
        if (result.isSuccessful())
            Toast.makeText(this.host.activity, "收藏成功", Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(this.host.activity, "收藏失败", Toast.LENGTH_LONG).show(); 
        }
    }

	public void favorite(String input) throws AbsException {
	    this.result = ActivityNavigator.favoriteDocument(this.host.activity, this.request);
	}

}
