/*
 * A settings panel with a list of three sections and a flipper whose displayed page follows the
 * selected section. Clicks from all three lists arrive at onItemClick and are routed by the list's
 * view id. A section click moves both the highlight and the flipper page, while continent and
 * category clicks toggle items in arrays obtained from the application object. The username moves
 * between the edit field and the "settings" shared preferences only when the caller invokes
 * updateUsernameInEdittext or updateUsernameInPreferences.
 */
package com.lanvolor.capitalquiz.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvolor.capitalquiz.CapitalApplication;
import com.lanvolor.capitalquiz.adapter.MultiSelectAdapter;
import com.lanvolor.capitalquiz.adapter.TypeAdapter;
import com.lanvolor.capitalquiz.utils.TextFilter;
import com.lanvolor.capitalquiz.utils.Utils;
import com.mivora.touch.geoquiz.R;

public class Settings extends LinearLayout implements AdapterView.OnItemClickListener, View.OnKeyListener {
	private DetachedViewFlipper mFlipper;
	private ListView mLstCategory, mLstTypes, mLstContinent;
	private EditText mEdtUsername;
	private TypeAdapter mTypeAdapter;
	private MultiSelectAdapter mCategoryAdapter, mContinentAdapter;

	public Settings(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView();
	}

	private void setupView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_setting, this, true);
		mTypeAdapter = new TypeAdapter(getContext());
		CapitalApplication app = (CapitalApplication) getContext().getApplicationContext();
		mContinentAdapter = new MultiSelectAdapter(getContext(), app.getContinentList());
		mCategoryAdapter = new MultiSelectAdapter(getContext(), app.getCategoriesList());
		mFlipper = (DetachedViewFlipper) findViewById(R.id.flp_values);
		mLstTypes = (ListView) findViewById(R.id.lst_types);
		mLstCategory = (ListView) findViewById(R.id.lst_categories);
		mLstContinent = (ListView) findViewById(R.id.lst_continents);

		mLstTypes.setAdapter(mTypeAdapter);
		mLstCategory.setAdapter(mCategoryAdapter);
		mLstContinent.setAdapter(mContinentAdapter);

		mLstTypes.setOnItemClickListener(this);
		mLstCategory.setOnItemClickListener(this);
		mLstContinent.setOnItemClickListener(this);

		mEdtUsername = (EditText) findViewById(R.id.edt_username);
		mEdtUsername.setOnKeyListener(this);
		// setFilters replaces any filters the layout declared, so only TextFilter applies to typed
		// username text.
		mEdtUsername.setFilters(new InputFilter[] { new TextFilter() });
	}

	/**
	 * Method to handle click event in list of generic settings
	 * 
	 * @param pPosition
	 *            - type to be displayed
	 */
	private void processTypeClick(int pPosition) {
		// Clicking the section that is already selected does nothing, so the flipper is not reset
		// to the page it already shows.
		if (mTypeAdapter.getCurrentPosition() != pPosition) {
			mTypeAdapter.setNewPosition(pPosition);
			mTypeAdapter.notifyDataSetChanged();
			// Forces the visible rows to redraw with the new white and black title colors.
			mLstTypes.invalidateViews();
			// The flipper child index equals the section index, so the flipper's children must
			// follow the adapter's entry order.
			mFlipper.setDisplayedChild(pPosition);
		}
	}

	/**
	 * Method to handle click event in category list
	 * 
	 * @param pPosition
	 *            - item that was clicked
	 */
	private void processCategoryClick(int pPosition) {
		// Flips the item's clicked flag, then redraws so its icon appears or disappears.
		mCategoryAdapter.processClicked(pPosition);
		mCategoryAdapter.notifyDataSetChanged();
		mLstCategory.invalidateViews();
	}

	private void processContinentClick(int pPosition) {
		mContinentAdapter.processClicked(pPosition);
		mContinentAdapter.notifyDataSetChanged();
		mLstContinent.invalidateViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each list has its own id, so one listener serves all three; clicks from any other
		// adapter view are ignored.
		switch (parent.getId()) {
			case R.id.lst_types:
				processTypeClick(position);
				break;
			case R.id.lst_continents:
				processContinentClick(position);
				break;
			case R.id.lst_categories:
				processCategoryClick(position);
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Releasing Enter hides the keyboard; returning false still lets the EditText handle the
		// key itself.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
			Utils.hideSoftKeyboard(this.getContext());
		}
		return false;
	}

	/**
	 * Method to set current position in list from settings
	 * 
	 * @param i
	 *            - position to be displayed
	 */
	public void setFlipperPage(int i) {
		// Goes through processTypeClick, so requesting the page already shown changes nothing.
		processTypeClick(i);
	}

	public void updateUsernameInEdittext() {
		SharedPreferences shrd = getContext().getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Falls back to "guest" when no username has been saved yet.
		mEdtUsername.setText(shrd.getString("username", "guest"));
	}

	public String getUsername() {
		// Returns the field's current text, which may differ from the stored preference until
		// updateUsernameInPreferences runs.
		return mEdtUsername.getText().toString();
	}

	public void updateUsernameInPreferences() {
		SharedPreferences shrd = getContext().getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = shrd.edit();
		edt.putString("username", mEdtUsername.getText().toString());
		// commit writes synchronously and blocks until the preference is stored.
		edt.commit();
	}
}
