/*
 * Fetches the top scores from a SOAP web service on a background thread and hands them to a
 * HighScoreListener on the UI thread. The constructor fixes the query start time as period days
 * before now. doInBackground sends that time with the device id, parses the reply into three
 * category lists and records success. onPostExecute then reports both through the listener. Any
 * exception during the call or the parse sets bSuccess to false and leaves the result null.
 */
package com.lanvolor.capitalquiz.network;

import android.os.AsyncTask;

import com.lanvolor.capitalquiz.types.HighScoreItem;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HighScoreTask extends AsyncTask<String, Void, Void> {
	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	public static final long ONE_DAY = 24 * 60 * 60 * 1000;

	private ArrayList<ArrayList<HighScoreItem>> mResult;

	private HighScoreListener mListener = null;
	private boolean bSuccess = false;
	private long mDateTime;
	private String mUdid;

	public HighScoreTask(HighScoreListener listener, int period, String udid) {
		super();
		mListener = listener;
		// The product is computed as a long, so large periods do not overflow int; for example,
		// period 7 gives now minus 604,800,000 ms.
		mDateTime = System.currentTimeMillis() - ONE_DAY * period; 
		mUdid = udid;
	}

	@Override
	protected Void doInBackground(String... arg0) {
		try {
			// The namespace of our web service
			final String NAMESPACE = "http://tempuri.org/";
			// The name of the web service
			final String METHOD_NAME = "GetTop";
			// The action is the namespace + the method name
			final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
			// The url of the web service
			final String URL = "http://quizservice.example/GeoQuizzService.asmx";

			// Create the SOAP request
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Add the parameters
			request.addProperty("Date", mDateTime);
			request.addProperty("UdId", mUdid);

			// Enable .NET compatible encoding
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;

			// Set the SOAP request
			soapEnvelope.setOutputSoapObject(request);

			// Connect through to the service
			HttpTransportSE transport = new HttpTransportSE(URL);
			transport.call(SOAP_ACTION, soapEnvelope);
			SoapObject response = (SoapObject) soapEnvelope.getResponse();

			if (!isCancelled())
				mResult = parse(response);
			bSuccess = true;
		} catch (Exception ex) {
			bSuccess = false;
		}
		return null;
	}

	/**
	 * Always builds three lists, one for each category number from 1 to 3. The reply's first
	 * property holds the entries, and each entry's attributes come in a fixed order: category,
	 * score, me flag, author. A category outside 1..3 throws IndexOutOfBoundsException, which
	 * doInBackground treats as a failed fetch.
	 */
	private ArrayList<ArrayList<HighScoreItem>> parse(SoapObject response) {
		ArrayList<ArrayList<HighScoreItem>> result = new ArrayList<ArrayList<HighScoreItem>>();
		result.add(new ArrayList<HighScoreItem>());
		result.add(new ArrayList<HighScoreItem>());
		result.add(new ArrayList<HighScoreItem>());
		
		SoapObject e = (SoapObject) response.getProperty(0);
		int elementCount = e.getPropertyCount();

		for (int counter = 0; counter < elementCount; counter++) {
			SoapObject it = (SoapObject) e.getProperty(counter);
			HighScoreItem item = new HighScoreItem();
			final int cat = Integer.parseInt(it.getAttribute(0).toString());
			item.setScore(Integer.parseInt(it.getAttribute(1).toString()));
			item.setMe(Boolean.parseBoolean(it.getAttribute(2).toString()));
			item.setAuthor(it.getAttribute(3).toString());
			// Category numbers start at 1, so an entry with category 2 lands in the list at index
			// 1.
			result.get(cat - 1).add(item);
		}

		return result;
	}

	@Override
	protected void onPostExecute(Void result) {
		mListener.getHighScoresCompleted(mResult, bSuccess);
	}

}
