/*
 * Share-dialog content page that collects private server settings from six text fields.
 * createContentView inflates the layout and keeps references to the fields. Each getter reads and
 * trims a field's current text, so the getters work only after createContentView; before it the
 * field is null and the call throws NullPointerException.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;

public class PrivateServerInfoPage extends BaseShareDialog {

	private EditText ipInput;
	private EditText xmppHostInput;
	private EditText httpsInput;
	private EditText portInput;
	private EditText mcloudEndpointInput;
	private EditText openEndpointInput;
	public PrivateServerInfoPage(Activity activity) {
		super(activity);
	}

	@Override
	public View createContentView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.biz_private_server_info, null);
		ipInput = (EditText) view.findViewById(R.id.private_server_info_kdweiboip);
		xmppHostInput = (EditText) view.findViewById(R.id.private_server_info_kdweiboxmpphost);
		httpsInput = (EditText) view.findViewById(R.id.private_server_info_kdweiboishttps);
		portInput = (EditText) view.findViewById(R.id.private_server_info_melvenixPort);
		mcloudEndpointInput = (EditText) view.findViewById(R.id.private_server_info_mcloudendpoint);
		openEndpointInput = (EditText) view.findViewById(R.id.private_server_info_openendpoint);
		return view;
	}

	@Override
	public void bindData(MessageItem msgItem, ChatGroup melveNixGroup) {
		
	}
	
	public String getIp(){
		return ipInput.getText().toString().trim();
	}
	
	public String getXmppHost(){
		return xmppHostInput.getText().toString().trim();
	}

	/**
	 * True only for the exact lowercase text true after trimming; " TRUE" or "yes" give false.
	 */
	public boolean isHttps(){
		return httpsInput.getText().toString().trim().equals("true");
	}
	/**
	 * Parses the trimmed text as a decimal int, so " 8080 " gives 8080; empty or non-numeric text
	 * throws NumberFormatException.
	 */
	public int getPort(){
		return Integer.parseInt(portInput.getText().toString().trim());
	}
	
	public String getMcloudEndpoint(){
		return mcloudEndpointInput.getText().toString().trim();
	}

	public String getOpenEndpoint(){
		return openEndpointInput.getText().toString().trim();
	}

}
