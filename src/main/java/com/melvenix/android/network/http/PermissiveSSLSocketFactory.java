/*
 * Supplies TLS sockets to HttpClient from its own JSSE SSLContext. That context uses the default
 * key managers, trust managers and randomness. Both createSocket overrides take their sockets from
 * this context's factory, not from the superclass.
 */
package com.melvenix.android.network.http;

import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

public class PermissiveSSLSocketFactory extends SSLSocketFactory {
	/**
	 * Created during field initialisation, before the constructor body; getInstance can throw
	 * NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public PermissiveSSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// Null arguments select the platform's default key managers, trust managers and random
		// source.
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

}
