/*
 * Sends requests to a server over HTTPS and returns its decrypted reply. Either sendRequest
 * overload adds the device identifier and a verification key to the caller's data, serializes it
 * to JSON with Gson, and encrypts it with SIGEncryption. The encrypted text travels as the single
 * form field "callParams" in a POST made by callServerAction, and the reply body is decrypted the
 * same way before it is returned. Every failure while talking to the server surfaces as
 * SIGCustomException with code 2010. isNetworkOnline is a separate check of mobile or Wi-Fi
 * connectivity.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.CallParamsBO;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGEncryption;
import com.zenlenix.sig.engine.utils.SIGLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 * This Class will communicate to the RPG server.
 */
public class SIGConnectionManager {
	/*
	 * Public Static Method to send the parameters to the server.
	 * Returns the server response as Decrepted Parameters.
	 */
	public static String sendRequest(HashMap<String, String> mParams) throws SIGCustomException {
		String mTempParameters = "";
		// Load Static Parameters
		mParams = loadStaticParams(mParams);

		// Encrypt Parameters
		mParams = getEncryptedParams(mParams, null);

		// Call the Server Action and recieve Tempered Parameters
		mTempParameters = callServerAction(com.zenlenix.sig.engine.utils.SIGSettings.SERVER_URL, mParams);

		// Decrypt the Tampered Parameters
		mTempParameters = SIGEncryption.decreptParameters(mTempParameters);

		// The decrypted reply is logged as well as returned.
		SIGLogger.i(mTempParameters);
		return mTempParameters;
	}
	
		
	/*
	 * Hidden Method to send the parameters to the server using Post Method
	 * Returns the raw server response.
	 */
	private static String callServerAction(String mURL, HashMap<String, String> params) throws SIGCustomException {
		// Local Variables
		String result = "";// This Variable get filled from the Server
		// Holds the form-encoded body, built only after the connection is open.
		String Parameters = "";// This Variable will informed to the server
		BufferedReader reader = null;
		BufferedWriter writer = null;
		HttpsURLConnection conn = null;

		try {
			URL url = new URL(mURL);

			// All headers, the method and the timeout are set inside getSecureConnection, before
			// connect is called, because they can no longer be changed once the request has
			// started.
			conn = getSecureConnection(url);
			SIGLogger.i("Connect to server using ->" + conn);
			conn.connect();

			SIGLogger.i("Send parameters to server");
			writer = new BufferedWriter(new OutputStreamWriter(
					conn.getOutputStream(), "UTF-8"));
			Parameters = parseParameters(params);

			writer.write(Parameters);
			writer.flush();

			SIGLogger.i("Parameters Sent!");
			SIGLogger.i("Read server's response");

			
			SIGLogger.i("URL is ->" + conn.getURL().toString());
			// For an HTTP error status, getInputStream throws IOException, which goes to the
			// IOException handler below rather than returning an error body.
			reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = "";

			// readLine drops line terminators, so a reply of several lines is joined with no
			// separators before it is decrypted.
			while ((line = reader.readLine()) != null) {
				result += line;
			}

		} catch (MalformedURLException e) {
			// These three types are subclasses of IOException and must be caught before it; they
			// take the same code 2010 but skip the error log.
			throw new SIGCustomException(e.getMessage(), e, 2010);
		} catch (UnknownHostException e) {
			throw new SIGCustomException(e.getMessage(), e, 2010);
		} catch (SocketException e) {
			throw new SIGCustomException(e.getMessage(), e, 2010);
		} catch (IOException e) {
			SIGLogger.e("=======> Network Connection Problem <=========");
			SIGLogger.e(e);
			throw new SIGCustomException(e.getMessage(), e, 2010);
		} catch (Exception e) {
			SIGLogger.e(e);
			throw new SIGCustomException(e.getMessage(), e, 2010);
		} finally {
			// An exception thrown while closing replaces any SIGCustomException already leaving
			// the try block.
			try {
				// finally block that executes every time.
				if (writer != null)
					writer.close();
				if (reader != null)
					reader.close();
				if (conn != null)
					conn.disconnect();
			} catch (Exception e) {
				throw new SIGCustomException(e.getMessage(), e, 2010);
			}
		}
		// Reached only when no exception occurred, so an empty string means the server sent an
		// empty body.
		SIGLogger.i(result);
		return result;
	}


	/*
	 * Method Provide a secure connection with Server
	 * Returns HttpsURLConnection
	 */
	private static HttpsURLConnection getSecureConnection(URL url)
			throws Exception {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// The single trust manager delegates to the platform's default, so certificate checks
			// follow the system trust store.
			sc.init(null, new TrustManager[] { new RPGTrustManager() },
					new java.security.SecureRandom());

			HttpsURLConnection urlConnection = (HttpsURLConnection) url
					.openConnection();
			urlConnection.setSSLSocketFactory(sc.getSocketFactory());
			urlConnection.setHostnameVerifier(new RPGHostnameVerifier());
			// POST with doOutput set lets callServerAction write the form body through
			// getOutputStream.
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The same key and device identifier also travel inside the encrypted payload, added
			// by loadStaticParams.
			urlConnection.addRequestProperty("VerificationKey", "VERIFICATION_KEY_PLACEHOLDER");
			urlConnection.addRequestProperty("imei_Number", SIGConstants.DEVICE_IDENTIFIER);
			// The value is in milliseconds, so opening the connection may take up to 8 seconds; a
			// timeout arrives as an IOException subclass and becomes code 2010.
			urlConnection.setConnectTimeout(8000);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			return urlConnection;
		} catch (Exception e) {
			throw e;
		}
	}


	/*
	 * Trust manager that checks certificates with the platform's default one.
	 */
	private static class RPGTrustManager implements X509TrustManager {

		private final X509TrustManager mDefault;

		RPGTrustManager() throws Exception {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			// Casts the first manager from the factory; if that entry were not an
			// X509TrustManager, the constructor would throw ClassCastException, reported as code
			// 2010.
			mDefault = (X509TrustManager) tmf.getTrustManagers()[0];
		}

		public X509Certificate[] getAcceptedIssuers() {
			return mDefault.getAcceptedIssuers();
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			mDefault.checkServerTrusted(chain, authType);
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			mDefault.checkClientTrusted(chain, authType);
		}
	}


	/*
	 * Hostname verifier that checks hosts with the platform's default one.
	 */
	private static class RPGHostnameVerifier implements HostnameVerifier {
		/**
		 * Captured once when the class loads, so a later change to the default verifier does not
		 * affect this one.
		 */
		private static final HostnameVerifier DEFAULT = HttpsURLConnection.getDefaultHostnameVerifier();

		public boolean verify(String hostname, SSLSession session) {
			return DEFAULT.verify(hostname, session);
		}
	}

	/*
	 * Method for convert String Parameters
	 * Returns Parsed Parameters as String
	 */
	private static String parseParameters(HashMap<String, String> mParams)
			throws UnsupportedEncodingException {
		StringBuffer mQueryString = new StringBuffer("");
		// HashMap order is not defined, so the order of the pairs in the body can vary between
		// runs.
		String[] paramKeys = mParams.keySet().toArray(new String[0]);
		for (int counter = 0; counter < paramKeys.length; counter++) {
			// encode each parameter and value
			String value = URLEncoder.encode(mParams.get(paramKeys[counter]),
					"UTF-8");
			// Only values are URL-encoded; keys go out as they are. For example {a: "x y", b: "1"}
			// gives "a=x+y&b=1" in some order, and a null value makes URLEncoder.encode throw
			// NullPointerException.
			mQueryString.append(paramKeys[counter] + "=" + value);
			// Adds the separator between pairs only, so no trailing "&" appears, and an empty map
			// gives an empty string.
			if (counter < paramKeys.length - 1) {
				mQueryString.append("&");
			}
		}
		SIGLogger.i("Parsed Parameters ->" + mQueryString);
		return mQueryString.toString();
	}

	/*
	 * Method for loading the Static Parameters Passing for all Calls
	 * Returns Parsed Parameters as HashMap<String, String>
	 */
	private static HashMap<String, String> loadStaticParams(
			HashMap<String, String> mParams) {
		// Verification Key
		mParams.put("verificationkey", "VERIFICATION_KEY_PLACEHOLDER");
		// IMEI Number
		mParams.put("imei_Number", SIGConstants.DEVICE_IDENTIFIER);
		// Returns the same map that was passed in; an existing "verificationkey" or "imei_Number"
		// entry is overwritten.
		return mParams;
	}

	/*
	 * Method for set the Encrypted Parameters before Passing them to
	 * CallServerAction Returns Encrypted Parameters as HashMap<String, String>
	 */
	private static HashMap<String, String> getEncryptedParams(HashMap<String, String> mParams, CallParamsBO callParamsBO) {
		// Both serializeNulls and pretty printing change the JSON text, so the server must decrypt
		// and parse that exact form.
		String mTempParams = "";
		CallParamsBO paramsObject = null;
		// Creating CallParams Object
		if (callParamsBO == null) {
			// A fresh object carries default values for every field other than _params.
			paramsObject = new CallParamsBO();
		} else {
			paramsObject = callParamsBO;
		}
		// Set parameters Object to params
		paramsObject._params = mParams;

		// Create GSON instance to create tempered string
		Gson gsonObj = new GsonBuilder().serializeNulls().setPrettyPrinting()
				.create();

		// Convert Object to String
		mTempParams = gsonObj.toJson(paramsObject);

		// Encrypt the String
		mTempParams = SIGEncryption.encreptParameters(mTempParams);

		// Create HashMap for Server Call
		mParams = new HashMap<String, String>();
		// The returned map holds only this key; the original entries reach the server only inside
		// the encrypted JSON.
		mParams.put("callParams", mTempParams);
		// Return the HashMap of Tempered String
		return mParams;
	}

	/*
	 * Public Static Method for Activity to Call passing them Custom Call Parameter
	 * Returns String of Decrypted Parameters
	 */
	public static String sendRequest(CallParamsBO mParamsBO) throws SIGCustomException {
		// Works like the map overload, but the caller supplies the whole CallParamsBO; its _params
		// must not be null, because loadStaticParams puts into it.
		String mResultParam = "";
		HashMap<String, String> mParams = null;

		// Load Static Parameters
		mParamsBO._params = loadStaticParams(mParamsBO._params);

		//Create GSON instance
		Gson gsonObj = new GsonBuilder().serializeNulls().setPrettyPrinting()
				.create();

		//Convert BO to String
		mResultParam = gsonObj.toJson(mParamsBO);

		// Encrypt the String
		mResultParam = SIGEncryption.encreptParameters(mResultParam);

		// Create HashMap for Server Call
		mParams = new HashMap<String, String>();
		mParams.put("callParams", mResultParam);
		
		// Writes the encrypted payload to the Android log at error level under the tag "EW".
		Log.e("EW", mResultParam);
		// Call the Server Action and recieve Tampered Parameters
		mResultParam = callServerAction(com.zenlenix.sig.engine.utils.SIGSettings.SERVER_URL, mParams);

		// Decrypt the Tampered Parameters
		mResultParam = SIGEncryption.decreptParameters(mResultParam);
		return mResultParam;
	}

	/*
	 * Method  for loading the Static Parameters Passing for all Calls
	 * Returns CallParamsBO with Static Values
	 */
	private static CallParamsBO loadStaticParams(CallParamsBO mCallParamsBO) {
		// Sets the fields on the object itself, so the caller's CallParamsBO is changed and is
		// also what gets serialized.
		mCallParamsBO.imei_Number = SIGConstants.DEVICE_IDENTIFIER;
		mCallParamsBO.verificationKey = "VERIFICATION_KEY_PLACEHOLDER";
		return mCallParamsBO;
	}
	
	
	/*
	 * Public Static Method to check whether user is connected with Internet or not
	 * Returns boolean
	 */
	public static boolean isNetworkOnline(Context mContext) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager)
			mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Checks mobile data first and Wi-Fi only if mobile is not connected; any other
			// network type leaves the result false.
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null
					&& netInfo.getState()== NetworkInfo.State.CONNECTED) {
				status = true;
				} else {
					netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
						status = true;
						}
					}
			} catch (Exception e) {
				// Any failure, including a null Context, is logged and the method reports offline.
				SIGLogger.e(e);
			}

		return status;
	}

}
