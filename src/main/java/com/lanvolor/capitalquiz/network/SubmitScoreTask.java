/*
 * Sends a player's scores for one or more game modes to a SOAP web service on a background thread.
 * The request always carries Score1 and Score2, plus the submission time taken at construction,
 * the username and the device id. The server's reply is only logged. Exceptions are printed and
 * otherwise ignored, and nothing is reported back to the caller.
 */
package com.lanvolor.capitalquiz.network;

import android.os.AsyncTask;
import android.util.Log;

import com.lanvolor.capitalquiz.activity.GameActivity.GAMEMODE;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SubmitScoreTask extends AsyncTask<String, Void, Void> {
	private ArrayList<GAMEMODE> mGameModes;
	private ArrayList<Integer> mGameScores;
	private long mDateTime;
	private String mUsername;
	private String mUdid;

	public SubmitScoreTask(ArrayList<GAMEMODE> mGameModes,
			 ArrayList<Integer> mGameScores,
			String mUsername, String mUdid) {
		super();
		mDateTime = System.currentTimeMillis();
		this.mGameModes = mGameModes;
		this.mGameScores = mGameScores;
		this.mUsername = mUsername;
		this.mUdid = mUdid;
	}

	@Override
	protected Void doInBackground(String... arg0) {
		try {
			// The namespace of our web service
			final String NAMESPACE = "http://tempuri.org/";
			// The name of the web service
			final String METHOD_NAME = "SubmitScore";
			// The action is the namespace + the method name
			final String SOAP_ACTION = NAMESPACE + METHOD_NAME;

			// The url of the web service
			final String URL = "http://quizservice.example/GeoQuizzService.asmx";

			// Create the SOAP request
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Add the parameters
			for (int i = 0; i < mGameModes.size(); i++)
			{
				// Modes map to two slots: COUNTRY goes to Score1 and every other mode goes to
				// Score2. Both lists are read by the same index, so mGameScores needs at least as
				// many entries as mGameModes.
				if ( mGameModes.get(i) == GAMEMODE.COUNTRY)
					request.addProperty("Score1", mGameScores.get(i));
				else
					request.addProperty("Score2", mGameScores.get(i));				
			}
			// A slot with no matching mode is filled with zero so that the service always receives
			// both parameters; modes [COUNTRY] with scores [12] send Score1=12 and Score2=0.
			if (!request.hasProperty("Score1"))
				request.addProperty("Score1", 0);
			if (!request.hasProperty("Score2"))
				request.addProperty("Score2", 0);
			
			request.addProperty("Time", mDateTime);
			request.addProperty("Username", mUsername);
			request.addProperty("DeviceID", mUdid);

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
			String ret = response.toString();
			Log.i("SubmitScoreTask", ret);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

	}

}
