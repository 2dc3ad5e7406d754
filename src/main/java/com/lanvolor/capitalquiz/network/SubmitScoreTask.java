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
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Add the parameters
			for (int i = 0; i < mGameModes.size(); i++)
			{
				if ( mGameModes.get(i) == GAMEMODE.COUNTRY)
					Request.addProperty("Score1", mGameScores.get(i));
				else
					Request.addProperty("Score2", mGameScores.get(i));				
			}
			if (!Request.hasProperty("Score1"))
				Request.addProperty("Score1", 0);
			if (!Request.hasProperty("Score2"))
				Request.addProperty("Score2", 0);
			
			Request.addProperty("Time", mDateTime);
			Request.addProperty("Username", mUsername);
			Request.addProperty("DeviceID", mUdid);

			// Enable .NET compatible encoding
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;

			// Set the SOAP request
			soapEnvelope.setOutputSoapObject(Request);

			// Connect through to the service
			HttpTransportSE Android_HTTP = new HttpTransportSE(URL);
			Android_HTTP.call(SOAP_ACTION, soapEnvelope);
			SoapObject response = (SoapObject) soapEnvelope.getResponse();
			String ret = response.toString();
			Log.i("a", ret);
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
