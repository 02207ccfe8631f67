/*
 * Runs a login screen that gets an OAuth access token either from a third-party token or from a
 * username and password, taken from the launching Intent or typed in. onCreate reads the extras,
 * builds and wires the views, queues the load of saved accounts and may run a one-time migration.
 * It logs in at once when a token or username arrived. login() shows a loading dialog and sends
 * the token request through NetworkHub's primary engine with a callback object. handleLoginError
 * maps a failed request's status code and message to a dialog.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.auth.AccessTokenRequest;
import com.melvenix.android.auth.AccessTokenRequest2;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.Profile;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.upgrade.LegacyPrefsMigration;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.adapter.LoginPersonAdapter;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DebugLog;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.ViewAnimations;
import com.sysadex.enterprise.R;

import java.util.List;

import oauth.signpost.basic.SignableRequestOAuthConsumer;
import oauth.signpost.OAuthConsumer;

 /**
  * Deprecation warnings are suppressed for the whole class, which covers uses such as
  * ProgressDialog.
  */
 @SuppressWarnings("deprecation")
 public class XauthLoginActivity extends KDBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
	 public static final String TAG = "XauthLoginActivity";

	    /** 删除登录用户 **/
	    public static final String ACTION_DELETE_LOGIN_USER = "android.intent.action.getServiceDeleteLoginUser";
	    /** 返回到登录页面  **/
	    public static final int   REQUEST_LOGIN_BACK = 123;
	    /** 返回到登录页面的type **/
	    public static final String REQUEST_TYPE_EXTRA = "RequestType";
	    /** 退出当前应用 **/
	    public static final String EXIT_REQUEST_TYPE = "exit";
	    /** 退回上一级 **/
	    public static final String BACK_REQUEST_TYPE = "back";
	    /**
	     * Target size passed to ImageCompressor.scaleBitmap when initViews scales the app icon for
	     * the default portrait.
	     */
	    public static final int AVATAR_SIZE = 120;

		EditText usernameEdit;

	    ImageView portraitView;

	    ImageView portraitBorderView;

	    EditText passwordEdit;

	    Button loginButton;
		private TextView registerView;
		private TextView findPasswordView;

	    View rootView;

		private ImageView userFooterView;

		RelativeLayout loginListLayout;

	    private View loginPersonView;

	    LoginPersonAdapter loginPersonAdapter;

	    /**
	     * showLoadingDialog reuses this dialog, login always replaces it, and handleLoginError
	     * dismisses it.
	     */
	    Dialog loadingDialog;

		LoginDao loginUserDao;

	    /**Tunnel参数*/
	    private String source;
	    /**
	     * When non-empty, finishWithCallback opens this with ACTION_VIEW before the activity
	     * finishes.
	     */
	    private String callbackUrl;
	    /**
	     * Read from the Intent, but unlike the other tunnel values it is left alone by
	     * clearIntentExtras.
	     */
	    private String domainName;
	    /**
	     * When non-empty, login takes the token path, and error dialogs switch to their retry or
	     * token variants.
	     */
	    private String thirdToken;
	    private String authType;

	    Object lock = new Object();
		NetworkHub networkClient = NetworkHub.getInstance();

	    private TextWatcher mTextWatcher = new AccountAvatarWatcher(this);

	    /**
	     * Starts as the "password" extra; login overwrites it, and username, from the edit fields
	     * only when both fields are non-empty.
	     */
	    private String password;
	    private String username;
	    private AlertDialog.Builder alertBuilder;

	    private Bitmap appIconBitmap;
	    private Bitmap portraitBitmap;

	    ListView mListView;
	    ProgressDialog mProgressDialog;
	    /**
	     * updateLoginListVisibility treats null like an empty list, but removeLoginUser indexes
	     * into it directly, so it must be loaded before any removal.
	     */
	    List<Profile> loginUsers = null;// 登录账户信息

	    /**
	     * Holds the id the engine returned for the latest token request; both login paths
	     * overwrite it.
	     */
	    int requestId = 0;


	    /**
	     * Creates the account DAO, then queues the saved-account load on TaskRunner's primary
	     * queue; the load is not run in this method.
	     */
	    private void initDao() {
	        loginUserDao = new LoginDao();
	        loadLoginUsers();
	    }

		@Override
		protected boolean isUnlockGestureEnabled() {
			return false;
		}

	    /**
	     * getStringExtra returns null for any key the Intent lacks.
	     */
	    private void readIntentExtras() {
	        authType = getIntent().getStringExtra("auth");
	        source = getIntent().getStringExtra("source");
	        thirdToken = getIntent().getStringExtra("third_token");
	        callbackUrl = getIntent().getStringExtra("callback");
	        domainName = getIntent().getStringExtra("domain_name");
	        password = getIntent().getStringExtra("password");
	        username = getIntent().getStringExtra("username");
	    }

	    /**
	     * Requires initViews to have run, because every view used here is looked up there. The
	     * activity itself handles clicks on the button and the two text views, and editor actions
	     * on both fields; the list, footer, root layout and username field each get their own
	     * listener object.
	     */
	    private void bindListeners() {
	        loginButton.setOnClickListener(this);
			registerView.setOnClickListener(this);
			findPasswordView.setOnClickListener(this);
	        mListView.setOnItemClickListener(new XauthLoginCompanySelectListener(this));

	        userFooterView.setOnClickListener(new XauthLoginDropdownClickListener(this));
	        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

	        usernameEdit.setOnClickListener(new HideBannerClickListener(this));
	        rootView.setOnClickListener(new HideBannerOpenClickListener(this));

	        usernameEdit.addTextChangedListener(mTextWatcher);
	        usernameEdit.setOnEditorActionListener(this);
	        passwordEdit.setOnEditorActionListener(this);
	    }

	    /**
	     * Installs a fresh consumer built only from the configured key and secret, then exchanges
	     * thirdToken for an access token; LoginTokenCallback receives the outcome.
	     */
	    private void loginWithThirdToken() {
	        ViewAnimations.rotateCw(portraitBorderView, 0, 1000);
	        loginButton.setText("登录中...");

	        networkClient.setOAuthConsumer(new SignableRequestOAuthConsumer(EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
	        AccessTokenRequest accessTokenRequest = new AccessTokenRequest(thirdToken);
	        requestId = networkClient.getPrimaryEngine().execute(accessTokenRequest, getApplicationContext(), new LoginTokenCallback(this));
	    }

	    /**
	     * Stores the account in RegisterFlowUtil.loginAccount before the request. It sends
	     * whatever username and password hold, which may still be the Intent values;
	     * LoginKeyCallback receives the outcome.
	     */
	    final void loginWithPassword() {
	    	RegisterFlowUtil.loginAccount = username;

	        networkClient.setOAuthConsumer(new SignableRequestOAuthConsumer(EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret));
	        AccessTokenRequest2 accessTokenRequest2 = new AccessTokenRequest2(username, password);
	        requestId = networkClient.getPrimaryEngine().execute(accessTokenRequest2, getApplicationContext(), new LoginKeyCallback(this));
	    }

	    /**
	     * Clears the values that choose the token and tunnel paths, so a later login() falls
	     * through to username and password.
	     */
	    final void clearIntentExtras() {
	        authType = null;
	        source = null;
	        thirdToken = null;
	        callbackUrl = null;
	    }

	    /**
	     * LoginListCallback is queued with the application context rather than the activity.
	     */
	    private void loadLoginUsers() {
	        LoginListCallback loginListCallback = new LoginListCallback(this, null);
	        TaskRunner.getInstance().getPrimaryQueue().submit(loginListCallback, getApplicationContext());
	    }

	    /**
	     * Null or empty hides both the dropdown footer and the list. Non-empty shows the footer
	     * but leaves the list layout's visibility as it was.
	     */
	    final void updateLoginListVisibility() {
	        if (loginUsers == null || loginUsers.size() == 0) {
	            userFooterView.setVisibility(View.GONE);
	            loginListLayout.setVisibility(View.GONE);
	        }else{
				userFooterView.setVisibility(View.VISIBLE);
			}
	    }

		final void checkLoginState() {
			RegisterFlowUtil.getInstance().checkLogin(this,new LoginResultCallback(this),false,true);
		}

	    /**
	     * Creates the dialog once and then reuses it; the isShowing check avoids showing an
	     * already visible dialog. If login created the current dialog, that one is reused with its
	     * AnimationDismissListener, because LoginDismissListener is attached only when the dialog
	     * is created here.
	     */
	    final void showLoadingDialog() {
	        if (loadingDialog == null) {
	            loadingDialog = new Dialog(XauthLoginActivity.this, R.style.dialog_transparent);
	            loadingDialog.setCanceledOnTouchOutside(false);
	            loadingDialog.setOnDismissListener(new LoginDismissListener(this));
	        }
	        if (!loadingDialog.isShowing()) {
	            loadingDialog.show();
	        }
	        AppUtils.hideKeyboard(XauthLoginActivity.this);
	        ViewAnimations.rotateCw(portraitBorderView, 0, 1000);
	        loginButton.setText("登录中...");
	    }

	    /**
	     * Undoes the busy state: closes the loading dialog, stops the portrait rotation and
	     * restores the button text. A status of -998 stops there with no dialog; any other status
	     * goes on to showLoginError.
	     */
	    final void handleLoginError(AbsException error) {
	        if(loadingDialog != null && loadingDialog.isShowing()){
	            loadingDialog.dismiss();
	        }
	        portraitBorderView.clearAnimation();
	        loginButton.setText("登录");
	        if(error.getStatusCode() != -998){
	            showLoginError(error);
	        }
	    }

	    private void showLoginError(AbsException error) {
	        error.printStackTrace();

	        // Each code is either a string resource id or one of the markers -100 and -200, and
	        // showErrorDialog switches on it. Example: status 401 with "token_expired" in the
	        // message gives login_error_token_expired; 401 with any other message and a non-empty
	        // source gives login_error_basesso; otherwise login_error_password.
	        int errorCode;
	        if (error.getStatusCode() == 401) {
	            if (StringUtils.isNotEmpty(error.getMessage()) && error.getMessage().indexOf("token_expired") > -1) {
	                errorCode = R.string.login_error_token_expired;
	            } else if (StringUtils.isNotEmpty(source)) {
	                errorCode = R.string.login_error_basesso;
	            } else {
	                errorCode = R.string.login_error_password;
	            }
	        } else if (error.getStatusCode() == 403) {
	            // Matches if the message contains the network-permit phrase exactly, or
	            // "forbidden" in any letter case; every other 403 gets the _other text.
	            if ((StringUtils.isNotEmpty(error.getMessage()) && error.getMessage().indexOf("user does not permit of this network")>-1)
	            		||( StringUtils.isNotEmpty(error.getMessage()) && error.getMessage().toLowerCase().indexOf("forbidden")>-1)) {
	                errorCode = R.string.login_error_sso_network_forbidden;
	            } else {
	                errorCode = R.string.login_error_sso_network_forbidden_other;
	            }
	        }else if(error.getStatusCode() == -1){
	        	if(error.getMessage() != null && error.getMessage().indexOf("accessToken is null")>-1){
	        		// -100 matches no case in showErrorDialog, because generated resource ids are
	        		// positive, so it reaches the default dialog.
	        		errorCode = -100;
	        	}else{
	        		errorCode = R.string.login_error_network;
	        	}
	        } else if (error.getStatusCode() == -200 && error.getMessage() != null && error.getMessage().indexOf("timestamp_refused") > -1) {
	            // A -200 status without "timestamp_refused" in its message skips this branch and,
	            // not being 10009, ends as login_error_network.
	            errorCode = -200;
	        }else if (error.getStatusCode() == 10009) {
	            errorCode = R.string.login_error_ssl_error;
	        } else {
	            // Any status not matched above is reported as a network error.
	            errorCode = R.string.login_error_network;
	        }
	        showErrorDialog(errorCode);
	    }

	    /**
	     * A non-empty thirdToken changes several outcomes. Password errors show the token-error
	     * dialog, and network, SSL and unknown errors offer retry dialogs instead of the
	     * password-flow dialogs.
	     */
	    private void showErrorDialog(int errorCode) {
	        switch (errorCode) {
	            // Reached only from the timestamp_refused branch of showLoginError.
	            case -200:
	                showTimeSkewDialog(this);
	                break;
	            case R.string.login_error_password: {
	                if (StringUtils.isNotEmpty(thirdToken)) {
	                    showTokenErrorDialog(false);
	                } else {
	                    showPasswordErrorDialog(this);
	                }
	                break;
	            }
	            case R.string.login_error_token_expired: {
	                showTokenErrorDialog(true);
	                break;
	            }
	            case R.string.login_error_network: {
	                if (StringUtils.isNotEmpty(thirdToken)) {
	                    showRetryDialog(R.string.login_error_newworkAndRetry);
	                } else {
	                   int[] clickPos = new int[2];
	                   passwordEdit.getLocationInWindow(clickPos);
	                   showNetworkErrorDialog(R.string.login_error_network);
	                }
	                break;
	            }
	            case R.string.login_error_sso_network_forbidden:
	                showForbiddenDialog(R.string.login_error_sso_network_forbidden);
	                break;
	            case R.string.login_error_sso_network_forbidden_other:
	                showForbiddenDialog(R.string.login_error_sso_network_forbidden_other);
	                break;
	            case R.string.login_error_ssl_error: {
	                if (StringUtils.isNotEmpty(thirdToken)) {
	                    showRetryDialog(R.string.login_error_ssl_error);
	                } else {
	                   int[] clickPos = new int[2];
	                   passwordEdit.getLocationInWindow(clickPos);
	                   showNetworkErrorDialog(R.string.login_error_ssl_error);
	                }
	                break;
	            }
	            case R.string.login_error_basesso:
	                // Uses the non-cancelable dialog, whose only buttons are retry and exit.
	                showNetworkErrorDialog(R.string.login_error_basesso);
	                break;
	            default: {
	                if (StringUtils.isNotEmpty(thirdToken)) {
	                    showRetryErrorDialog();
	                } else {
	                    showUnknownErrorAlert();
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Must run after setContentView, since each lookup reads the current layout. The account
	     * list comes from a separately inflated layout added into loginListLayout, so mListView is
	     * looked up in loginPersonView.
	     */
	    private void initViews() {
	        rootView = findViewById(R.id.root_view);
	        usernameEdit = (EditText) findViewById(R.id.username);
	        passwordEdit = (EditText) findViewById(R.id.password);
	        loginButton = (Button) findViewById(R.id.btn_login);
	        findPasswordView = (TextView) findViewById(R.id.tv_find_password);
			registerView = (TextView) findViewById(R.id.tv_register);
	        portraitView = (ImageView) findViewById(R.id.wg_portrait);
	        portraitBorderView = (ImageView) findViewById(R.id.wg_portrait_border);
	        userFooterView = (ImageView) findViewById(R.id.imgUserFooter);
	        loginListLayout = (RelativeLayout) findViewById(R.id.login_list_layout);

	        loginPersonView = getLayoutInflater().inflate(R.layout.loginperson_list, null);
	        mListView = (ListView) loginPersonView.findViewById(R.id.loginPersonList);

	        loginListLayout.addView(loginPersonView);
	        //默认设定头像为应用图标
	        appIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
	        // Both bitmaps are kept in fields so that onDestroy can recycle them.
	        portraitBitmap = ImageCompressor.scaleBitmap(appIconBitmap, AVATAR_SIZE);
	        portraitView.setImageBitmap(portraitBitmap);
	    }

	    /**
	     * A visible loading dialog has its dismiss listener removed before it is dismissed, so
	     * replacing it does not trigger that listener. A new dialog with AnimationDismissListener
	     * is then shown.
	     */
	    final void login() {
	        if (loadingDialog != null && loadingDialog.isShowing()) {
	            loadingDialog.setOnDismissListener(null);
	            loadingDialog.dismiss();
	        }
	        loadingDialog = new Dialog(this, R.style.dialog_transparent);
	        loadingDialog.setCanceledOnTouchOutside(false);
	        loadingDialog.setOnDismissListener(new AnimationDismissListener(this));

	        loadingDialog.show();

	        // A non-empty thirdToken wins. Otherwise a non-empty source only starts the busy
	        // animation before the password request. Otherwise the typed values replace username
	        // and password when both fields are non-empty. Example: Intent username "a" with both
	        // fields empty still sends "a" with the Intent password.
	        if (StringUtils.isNotEmpty(thirdToken)) {
	            loginWithThirdToken();
	        } else {
	            if (StringUtils.isNotEmpty(source)) {
	                ViewAnimations.rotateCw(portraitBorderView, 0, 1000);
	                loginButton.setText("登录中...");
	            } else if (StringUtils.isNotEmpty(passwordEdit.getText().toString().trim())&&StringUtils.isNotEmpty(usernameEdit.getText().toString().trim())) {
	                username = usernameEdit.getText().toString().trim();
	                // The password is taken untrimmed while the username is trimmed. The check
	                // above trims both, so a spaces-only password keeps the earlier values.
	                password = passwordEdit.getText().toString();
	            }

	            loginWithPassword();
	        }
	    }

	    /**
	     * Runs the legacy migration only while AppSettings reports it undone, then sets the flag
	     * so it runs once; otherwise it just shows the loading dialog. Either way, the OAuth
	     * consumer is rebuilt with the token and secret stored in UserPrefs and installed on
	     * NetworkHub.
	     */
	    private void update() {
	    	if (!AppSettings.isUpdateTo30()) {
	    		mProgressDialog = new ProgressDialog(this);
	    		mProgressDialog.setMessage("正在升级中...");
	    		mProgressDialog.show();
	    		LegacyPrefsMigration legacyPrefsMigration = new LegacyPrefsMigration(this);
	    		legacyPrefsMigration.migrate();
	    		AppSettings.setUpdateTo30();
	    	} else {
	    		showLoadingDialog();
	    	}

	        OAuthConsumer oauth = new SignableRequestOAuthConsumer(EnvironmentConfig.oauthConsumerKey, EnvironmentConfig.oauthConsumerSecret);
	        oauth.setTokenWithSecret(UserPrefs.getToken(), UserPrefs.getTokenSecret());
	        NetworkHub.getInstance().setOAuthConsumer(oauth);
	    }

	    /**
	     * Extras must be read before login decides its path, and views must exist before listeners
	     * are bound to them.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.act_xauth_login);

	        readIntentExtras();
	        initViews();
	        bindListeners();
	        initDao();
			if(getIntent().getBooleanExtra("isUpdate", false)){
			update();
			}

	        // Logs in automatically when the Intent supplied a third-party token or a username;
	        // otherwise the screen waits for input.
	        if (StringUtils.isNotEmpty(thirdToken) || StringUtils.isNotEmpty(username)) {
	            login();
	        }
	    }

	    /**
	     * Both bitmaps are recycled before the superclass teardown.
	     */
	    @Override
	    protected void onDestroy() {
	        if (appIconBitmap != null) {
	            appIconBitmap.recycle();
	        }
	        if (portraitBitmap != null) {
	            portraitBitmap.recycle();
	        }
	        super.onDestroy();
	    }

	    /**
	     * Both fields must be non-empty after trimming. The busy rotation and text are started
	     * here, because the password path in login does not start them.
	     */
	    @Override
	    public void onClick(View view) {
	        if (view.getId() == R.id.btn_login) {
	            if (StringUtils.isNotEmpty(usernameEdit.getText().toString().trim()) && StringUtils.isNotEmpty(passwordEdit.getText().toString().trim())) {
	                AppUtils.hideKeyboard(this);
	                ViewAnimations.rotateCw(portraitBorderView, 0, 1000);
	                loginButton.setText("登录中...");
	                login();
	            } else {
	                ToastUtil.showToastWithDuration(this, "请输入认证信息", Toast.LENGTH_SHORT);
	            }
	        }
			else if (view.getId() == R.id.tv_register) {
				Bundle bundle = new Bundle();
				bundle.putInt("FromType", 0);
			}
			else if (view.getId() == R.id.tv_find_password) {
				Bundle bundle = new Bundle();
				bundle.putInt("FromType", 1);
	        }
	    }

	    /**
	     * Cancelable, unlike showNetworkErrorDialog; backing out runs
	     * XauthLoginCancelDismissListener.
	     */
	    protected void showRetryErrorDialog() {
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	        alertDialog.setTitle("登录提示")
	        .setMessage("未知错误，请重试或返回重新授权后登录")
	        .setPositiveButton("重试", new XauthLoginRetryDialogListener(this))
	        .setNegativeButton("确定", new XauthLoginCloseDialogListener(this))
	        .setCancelable(true)
	        .setOnCancelListener(new XauthLoginCancelDismissListener(this))
	        .create();
	        alertDialog.show();
	    }

	    protected void showUnknownErrorAlert() {
	        alertBuilder = new AlertDialog.Builder(this).setTitle("提示").setMessage("未知错误，请检查操作是否合法。").setPositiveButton("确定",
	                new XauthLoginDismissListener(this));
	        AlertDialog alertDialog = alertBuilder.create();
	        alertDialog.show();
	    }

	    /**
	     * finish runs even when startActivity throws, for example when no app handles the callback
	     * URL.
	     */
	    protected void finishWithCallback() {
	        try {
	            if (StringUtils.isNotEmpty(callbackUrl)) {
	                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl));
	                startActivity(intent);
	            }
	        } catch (Exception e) {
	            // ignored, the activity finishes either way
	        }
	        finish();
	    }

	    protected void showTimeSkewDialog(Context context) {
	        alertBuilder = new AlertDialog.Builder(context).setMessage("手机时间与服务器时间偏差较大，请检查时间设置与时区是否有误").setPositiveButton("确定",
	                new XauthLoginDismissSecondListener(this));
	        AlertDialog alertDialog = alertBuilder.create();
	        alertDialog.show();
	    }

		/**
		 * 密码错误的提示框
		 * @param context
		 */
		protected void showPasswordErrorDialog(Context context) {
			alertBuilder = new AlertDialog.Builder(context).setTitle("噢，登录失败").setMessage("账户或密码不太对吧，重试一次？ 或是 找回密码").setPositiveButton("确定",new XauthLoginDismissThirdListener(this)).
			setNegativeButton("找回密码", new XauthLoginFromTypeListener(this));
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
		}

	    /**
	     * The flag picks the message: true shows the expired-token text, false the generic
	     * token-error text.
	     */
	    protected void showTokenErrorDialog(boolean isTokenExpired) {
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	        alertDialog.setTitle("登录提示")
	        .setMessage(isTokenExpired ? R.string.login_error_token_expired : R.string.login_error_token_error)
	        .setPositiveButton("确认", new XauthLoginNegativeListener(this))
	        .setCancelable(true)
	        .setOnCancelListener(new XauthLoginCancelDialogListener(this))
	        .create();
	        alertDialog.show();
	    }

	    protected void showRetryDialog(int errorCodeId) {
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	        alertDialog.setTitle("登录提示")
	        .setMessage(getString(errorCodeId))
	        .setPositiveButton("重试", new XauthLoginRetryListener(this))
	        .setNegativeButton("确定", new XauthLoginDialogListener(this))
	        .setCancelable(true)
	        .setOnCancelListener(new XauthLoginCancelListener(this))
	        .create();
	        alertDialog.show();
	    }

	    /**
	     * The positive button is labeled cancel, and the negative button carries the enter-company
	     * action.
	     */
	    protected void showForbiddenDialog(int errorCodeId) {
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	        alertDialog.setTitle("登录提示")
	        .setMessage(errorCodeId)
	        .setPositiveButton("取消", new XauthLoginCancelNegativeListener(this))
	        .setNegativeButton("进入公司", new XauthLoginCloseListener(this))
	        .setCancelable(true)
	        .setOnCancelListener(new XauthLoginDismissCancelListener(this))
	        .create();
	        alertDialog.show();
	    }

	    /**
	     * setCancelable(false) means the back key cannot close it, so the user must choose retry
	     * or exit.
	     */
	    protected void showNetworkErrorDialog(int errorCodeId) {
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	        alertDialog.setTitle("登录提示")
	        .setMessage(errorCodeId)
	        .setPositiveButton("重试", new XauthLoginTokenCheckListener(this))
	        .setNegativeButton("退出", new XauthLoginExitListener(this))
	        .setCancelable(false)
	        .create();
	        alertDialog.show();
	    }

	    /** 删除登录账户数据的方法 */
	    public void removeLoginUser(int positon) {
	        loginUserDao.deleteById(loginUsers.get(positon).id);
	        loginUsers.remove(positon);
	        updateLoginListVisibility();
	        loginPersonAdapter.notifyDataSetChanged();
	    }

	    /**
	     * Only RESULT_OK replies to REQUEST_LOGIN_BACK are handled. A "back" request type keeps
	     * this screen open; any other type, or missing data, finishes it.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if (resultCode == RESULT_OK) {
	            switch (requestCode) {
	                case REQUEST_LOGIN_BACK:
	                    if (data != null) {
	                        String requestType = data.getStringExtra(REQUEST_TYPE_EXTRA);
	                        if (BACK_REQUEST_TYPE.equals(requestType)) {
	                            DebugLog.logWithTag("onActivityResult", "是返回到登录的");
	                        } else {
	                            finish();
	                        }
	                    }else {
							finish();
						}

	                    break;
	            }
	        }
	    }
	    /**
	     * IME next moves focus to the password field, and IME send checks both fields like the
	     * login button. Returning false in every case leaves the event unconsumed, so the default
	     * editor handling still applies.
	     */
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        switch (actionId) {
	            case EditorInfo.IME_ACTION_NEXT:
	                passwordEdit.requestFocus();
	                break;
	            case EditorInfo.IME_ACTION_SEND:
	                if(CommonUtils.isBlankOrNull( usernameEdit.getText().toString().trim())||CommonUtils.isBlankOrNull(passwordEdit.getText().toString().trim())){
	                    ToastUtil.showToastWithDuration(this, "请输入认证信息", Toast.LENGTH_SHORT);
	                }else {
	                    AppUtils.hideKeyboard(this);
	                    ViewAnimations.rotateCw(portraitBorderView, 0, 1000);
	                    loginButton.setText("登录中...");
	                    login();
	                }
	                break;
	        }
	        return false;
	    }

	}
