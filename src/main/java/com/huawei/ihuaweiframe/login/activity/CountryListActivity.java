/*
 * Builds the country picker: it loads a country list from a JSON asset, sorts it, tags each entry
 * with its initial letter and marks the first entry of each letter, then shows the list in a
 * ListView. Tapping a row returns that country's dialing code and Chinese name to the caller as
 * the activity result and closes the screen. The SideBar letter index scrolls the list to the row
 * the adapter gives for the touched letter.
 */
package com.huawei.ihuaweiframe.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.SideBar;
import com.huawei.ihuaweiframe.login.adapter.CountryListAdapter;
import com.huawei.ihuaweiframe.login.view.LoginTopBar;
import com.huawei.ihuaweimodel.login.entity.Countries;
import com.huawei.ihuaweimodel.login.entity.Country;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryListActivity extends BaseActivity {

	@ViewInject(R.id.loginTopBar)
	private LoginTopBar loginTopBar;
	private List<Country> countries;
	private CountryListAdapter adapter;
	@ViewInject(R.id.lv_CountryList)
	private ListView countryLV;
	@ViewInject(R.id.sideBar)
	private SideBar sideBar;
	@ViewInject(R.id.tvWord)
	private TextView tvWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_countrylist);

		// context has to be set here, because getCountries reads the assets through it a few lines
		// below.
		context=this;

		//仅在 android 4.4 上为状态栏留出空间
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
				Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

			loginTopBar.setPadding(0, PublicUtil.getStatusBarHeight(this), 0, 0);

		}
		// The list is filled, sorted and tagged before the adapter is built, so the adapter
		// already sees each entry's letter and first-of-letter flag.
		countries = getCountries();
		prepareCountries();
		adapter = new CountryListAdapter(this, countries);
		countryLV.setAdapter(adapter);
		countryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Country country = (Country) adapter.getItem(position);
				Intent data = new Intent();
				// A plus sign is put in front of the stored code, so a code of 86 comes back as
				// "+86".
				data.putExtra("countryCode", "+"+country.getCountryCode());
				data.putExtra("countryName", country.getNameCN());
				((Activity) context).setResult(Activity.RESULT_OK, data);
				finish();
			}
		});

		sideBar.setTextView(tvWord);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				int position = adapter.getPositionByWord(s);
				// -1 means the adapter found no row for that letter, and the list then stays where
				// it is.
				if (position != -1) {
					countryLV.setSelection(position);
				}
			}
		});
	}

	/**
	 * Reads the asset one byte at a time into memory and parses it with Gson. Any failure while
	 * opening, reading or parsing returns an empty list, so the screen opens with no rows instead
	 * of failing. The stream is closed in finally, and an error while closing is ignored.
	 */
	private List<Country> getCountries() {

		InputStream is = null;
		try {
			is = context.getAssets().open("files/countries.json");
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			bytestream.close();
			String jsonStr = new String(bytestream.toByteArray());

			Gson gson = new Gson();
			return gson.fromJson(jsonStr, Countries.class).getCountryList();
		} catch (Exception e) {
			return new ArrayList<Country>();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	private void prepareCountries() {
		Collections.sort(countries);
		// Starts as a single space so that the first country gets flagged. For example, Albania,
		// Algeria and Belgium get the letters A, A and B, and only Albania and Belgium are marked
		// first. The flag is set only when the letter differs from the previous entry's, so all
		// entries with one letter must sit together after the sort.
		String temp = " ";
		String letter;
		for (Country c : countries) {
			letter = String.valueOf(c.getNameEN().charAt(0)).toUpperCase();
			c.setLetter(letter);
			if (!temp.equals(letter)) {

				c.setIsFirst(true);
				temp = c.getLetter();
			}
		}
	}

}
