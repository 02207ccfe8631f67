/*
 * Makes a cookie Java-serializable by writing its fields in a fixed order and rebuilding them on
 * read. Both fields are transient, so default serialization stores nothing. writeObject writes the
 * name, value, comment, domain, expiry date, path, version and secure flag, and readObject must
 * read them back in exactly that order into a new BasicClientCookie. A deserialized instance has
 * no original cookie, so getCookie prefers the rebuilt one.
 */
package com.dornemex.a.cookie;

import ch.boye.httpclientandroidlib.cookie.Cookie;
import ch.boye.httpclientandroidlib.impl.cookie.BasicClientCookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/*
 * 文件名: SerializableCookie.java 功能:
 * 可序列化的cookie包装类,按字段写入和读取cookie的属性
 */
public class SerializableCookie implements Serializable {
	/**
	 * Changing this value makes cookies already stored by PersistentCookieStore fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6374381828722046732L;

	/** 构造时传入的cookie */
	private final transient Cookie cookie;
	
	/** 反序列化后重建的cookie */
	private transient BasicClientCookie clientCookie;

	/**
	 * 构造方法
	 */
	public SerializableCookie(Cookie cookie) {
		this.cookie = cookie;
	}

	/**
	 * 读取输入流给cookie赋值
	 */
	private void readObject(ObjectInputStream stream) throws IOException,
			ClassNotFoundException {
		String name = (String) stream.readObject();
		String value = (String) stream.readObject();
		// 根据流中的属性重建cookie
		clientCookie = new BasicClientCookie(name, value);
		clientCookie.setComment((String) stream.readObject());
		clientCookie.setDomain((String) stream.readObject());
		clientCookie.setExpiryDate((Date) stream.readObject());
		clientCookie.setPath((String) stream.readObject());
		clientCookie.setVersion(stream.readInt());
		clientCookie.setSecure(stream.readBoolean());
	}

	/**
	 * 将cookie的属性写入输出流
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.writeObject(cookie.getName());
		stream.writeObject(cookie.getValue());
		stream.writeObject(cookie.getComment());
		stream.writeObject(cookie.getDomain());
		stream.writeObject(cookie.getExpiryDate());
		stream.writeObject(cookie.getPath());
		stream.writeInt(cookie.getVersion());
		stream.writeBoolean(cookie.isSecure());
	}

	/**
	 * 返回反序列化得到的cookie,没有时返回构造时传入的cookie.
	 * 
	 * @return Cookie
	 */
	public Cookie getCookie() {
		Cookie bestCookie = cookie;
		if (clientCookie != null) {
			bestCookie = clientCookie;
		}

		return bestCookie;
	}
}
