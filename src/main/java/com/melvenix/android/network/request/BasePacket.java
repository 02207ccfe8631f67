/*
 * Base for request packets. It builds the request URL from the host, port, branches and URL
 * parameters, and supplies default timeouts, method and success rules that subclasses can
 * override. It also links packets into a doubly linked chain. next() builds the chain by setting
 * both links and the later packet's continue flag; getHeadPacket and getTailPacket walk the links,
 * and clearLink cuts the forward links starting from the head. Subclasses must supply the host,
 * encoding, branches and response handling, while many other members return null, false or fixed
 * defaults until overridden.
 */
package com.melvenix.android.network.request;

import com.melvenix.android.network.exception.AbsException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Iterator;

import oauth.signpost.OAuthConsumer;

/**
 * 功能：
 * 1.对如何处理获取数据做出了规定，用哪种数据类型去接受数据。主要抽象了httpResponse函数。
 * 2.拥有方法访问http自定义头，PostData，UrlParam，附件等。
 * 3.拥有设置超时统一方法，设置http取消。
 * 4.设置https
 */
public abstract class BasePacket implements ResponseHandler, HttpRequest {
    public static final String HTTPPACK_ACTION_KEY = "action";
    public static final String HTTPPACK_PARAM_KEY = "param";
    public static final String HTTPPACK_SIGN_KEY = "sign";

    /**
     * Failure codes; iRet starts at HTTP_ERROR_REQUEST.
     */
    public static final int HTTP_ERROR_REQUEST = -999;
    public static final int OTHER_ERROR_REQUEST = -998;

    /**
     * Used for both the connect and the read timeout: 30 seconds, in milliseconds.
     */
    protected static final int TIME_OUT = 30 * 1000;

    protected static final String CONNECT_CHAR = "=";
    protected static final String AND_CHAR = "&";

    /**
     * Continue flag stored on the later packet of a link; next(packet) resets it to false.
     */
    private boolean bIsContinueIfFail = false;

    private boolean bHttps = false;

    private BasePacket mPreBasePacket;
    private BasePacket mNextBasePacket;

    private OAuthConsumer mOAuthConsumer;
	
    /**
     * Because it is static, one reference is shared by every packet, and finalizing any packet
     * clears it for all of them.
     */
    private static SoftReference<String> mGeneralParams;

    public int iRet = HTTP_ERROR_REQUEST;

    protected int responseCode;
    protected String responseMes;


	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}
    public abstract String getHost();
    public abstract String getRequestEncoding();
    public abstract String getBranches();

	public boolean getSSL() {
		return true;
	}

    @Override
    public abstract void httpResponse(ByteBuffer byteBuffer, String encoding, NetworkRequest mNetworkRequest, Object context) throws AbsException;

    /**
     * Only 200 OK and 206 Partial Content count as success.
     */
    public boolean isSuccessRequestCode(int responseCode) {
    	return responseCode == HttpURLConnection.HTTP_OK
    		|| responseCode == HttpURLConnection.HTTP_PARTIAL;
    }
    
    public boolean isReadRequestBody(int responseCode) {
       	return true;
    }

    @Override
    public boolean restoreKey(String key) {
        return false;
    }
    
    @Override
    public int getReadTimeOut() {
    	return TIME_OUT;
    }
    
    @Override
    public int getConnectTimeout() {
    	return TIME_OUT;
    }
    
    @Override
    public String getRequestUrl() throws MalformedURLException {
    	// Stays empty when getUrlParams returns null, so the URL then has no query.
    	String result = "";
    
        StringBuffer sb = new StringBuffer();
        oauth.signpost.http.RequestParams otherParams = getUrlParams();
        if(null != otherParams) {
        	for(Iterator<String> iter = otherParams.keySet().iterator(); iter.hasNext();) {
        		String key = iter.next();
        		sb.append(otherParams.getAsQueryString(key));
                // The & goes only between pairs, so there is no trailing separator.
                if(iter.hasNext()) {
                    sb.append(AND_CHAR);
                }
        	}
        	result = sb.toString();
        }

    	// Spaces, '#' (it would end the query as a fragment) and the characters a URI refuses,
    	// such as the '|' of packed values and the brackets and quotes of JSON values, are
    	// percent-encoded here. Everything else stays as getAsQueryString produced it.
    	result = result.replaceAll(" ", "%20").replace("#", "%23").replace("|", "%7C").replace("\"", "%22")
    			.replace("{", "%7B").replace("}", "%7D").replace("[", "%5B").replace("]", "%5D");
        // The scheme follows getUseHttps, not getSSL. If the pairs give q=a b and t=[1], the query
        // becomes q=a%20b&t=%5B1%5D and the path becomes branches?q=a%20b&t=%5B1%5D.
        final URL url = new URL(getUseHttps()? "https" : "http", getHost(), getPort(), 
        					result.length() > 0 ? String.format("%s?%s", getBranches(), result) : getBranches());
        return url.toString();
    }   
    
    public oauth.signpost.http.RequestParams getUrlParams() {
        return null;
    }
    
    @Override
    protected void finalize() throws Throwable {
    	if (null != mGeneralParams) {
    		mGeneralParams.clear();
    		mGeneralParams = null;
    	}
    	super.finalize();
    }

    public oauth.signpost.http.RequestParams getPostParams() {
        return null;
    }
    
    @Override
    public boolean setRequestProperty(NetworkRequest conn) throws SocketTimeoutException, IOException {
        return false;
    }
    
    public void onSuccessPrePacket(BasePacket prePacket) {
    	
    }
    
    public void onFailPrePacket(BasePacket prePacket, AbsException e) {
    	
    }    

    @Override
    public String toKeyString() {
        return null;
    }
    
    /**
     * Follows forward links to the last packet; a packet with no next packet is its own tail.
     */
    public BasePacket getTailPacket() {
    	BasePacket base = this;
    	while(base.getNextBasePacket() != null) {
    		base = base.getNextBasePacket();
    	}
		return base;
    }
    
    public BasePacket getHeadPacket() {
    	BasePacket base = this;
    	while(base.getPreBasePacket() != null) {
    		base = base.getPreBasePacket();
    	}
		return base;
    }    

    public void httpCancel() {
    }
    
    public static String toSaveString(BasePacket obj) {
    	return null;
    }
    
    public static BasePacket restoreHttpPacket(String string) {
    	return null;

    }
    
    /**
     * 将nextPacket链接到本节点之后并返回nextPacket
     */
    public BasePacket next(BasePacket nextPacket) {
    	// Sets both directions of the link and resets the new packet's continue flag to false. It
    	// returns nextPacket, so calls chain as a.next(b).next(c).
    	mNextBasePacket = nextPacket;
    	nextPacket.setPreBasePacket(this);
    	nextPacket.setContinueLink(false);
		return nextPacket;
    }

    /**
     * 将nextPacket链接到本节点之后，并设置其bIsContinueIfFail
     */
    public BasePacket next(BasePacket nextPacket, boolean bIsContinueIfFail) {
    	// Same as next(packet), but stores the given flag on nextPacket.
    	mNextBasePacket = nextPacket;
    	nextPacket.setPreBasePacket(this);
    	nextPacket.setContinueLink(bIsContinueIfFail);
		return nextPacket;
    }
    
    public void setContinueLink(boolean bIsContinueIfFail) {
    	this.bIsContinueIfFail = bIsContinueIfFail;
    }
    
    public boolean getContinueLink() {
    	return bIsContinueIfFail;
    }
    
    protected void setNextBasePacket(BasePacket base) {
    	mNextBasePacket = base;
    }
    
    public BasePacket getNextBasePacket() {
    	return mNextBasePacket;
    }
    
    protected void setPreBasePacket(BasePacket base) {
    	mPreBasePacket = base;
    }
    
    public BasePacket getPreBasePacket() {
    	return mPreBasePacket;
    }

    public void clearLink() {
    	// Starting from the head means a call on any packet clears the forward links of the whole
    	// chain; previous links stay set.
    	BasePacket next = getHeadPacket();
    	
    	while(next != null) {
    		BasePacket nextNext = next.getNextBasePacket();
    		// nextNext is read first because this line drops the only forward reference.
    		next.setNextBasePacket(null);
    		next = nextNext;
    	}
    }
    
    public int getPort() {
        // -1 lets java.net.URL use the scheme's default port and leave the port out of the string.
        return -1;
    }
    
    /**
	 * 方法描述：是否使用https连接
	 * 输入参数：无
	 * 返回值：boolean
	 */
	public boolean getUseHttps() {
		// false unless setURLUseHttps(true) was called, so URLs use http by default.
		return bHttps;
	}
	
	/**
	 * 方法描述：是否使用https连接
	 * 输入参数：boolean
	 * 返回值：无
	 */
	public void setURLUseHttps(boolean bOk) {
		bHttps = bOk;
	}
	
	/**
	 * 获得本协议对应的消费者
	 */
	public OAuthConsumer getOAuthConsumer() {
		return mOAuthConsumer;
	}
	
	/**
	 * 设置协议对应的消费者
	 */
	public void setOAuthConsumer(OAuthConsumer consumer) {
		this.mOAuthConsumer = consumer;
	}

	public File getCacheFile() {
		return null;
	}


	public AbsException getException(String message, int code) {
		// Builds a plain AbsException from the message and code; subclasses can override this to
		// change what is returned.
		return new AbsException(message, code);
	}


}
