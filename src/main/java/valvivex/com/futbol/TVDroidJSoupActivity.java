/*
 * Shows televised football matches as one swipeable tab per day, backed by an ArrayList of per-day
 * entry lists cached in the TvDroidApplication object. onCreate hands off to initializeUI, which
 * either starts ParseThread to download and parse the listing behind a progress dialog or builds
 * the tabs at once from the cache. ParseThread's onPostExecute stores the result and then calls
 * creatingTabs. Views inside each tab are tagged from the tab tag "TAB_TAG_n", and the tab-change
 * listener, setEmptyListMessage and the context menu find the current tab's list by rebuilding
 * that tag from the current tab index. Horizontal flings move between tabs, and clearing the cache
 * on back or reload forces a fresh download.
 */
package valvivex.com.futbol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import valvivex.com.futbol.model.TvDroidEntry;
import valvivex.com.futbol.utils.ShareUtils;
import valvivex.com.futbol.utils.Utils;
import valvivex.com.futbol.utils.WebServicesProcess;

public class TVDroidJSoupActivity extends Activity implements OnGestureListener {

	private static final String tag = "TVDroidJSoupActivity";

	private TabHost th;
	private TabWidget widget;
	/**
	 * Upper bound on the tabs creatingTabs adds; day lists after the fifth accepted one are
	 * ignored.
	 */
	private int maxTabs = 5;

	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd kk:mm:ss";

	private GestureDetector gestureDetector;
	private View.OnTouchListener gestureListener;

	/**
	 * Swipe limits used by onFling: distances are in pixels and the velocity is in pixels per
	 * second, the units MotionEvent and GestureDetector report.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private ProgressDialog pd;
	/**
	 * Application-wide cache of the downloaded listing. While it holds a list, initializeUI skips
	 * the download, so the data outlives recreation of this activity.
	 */
	private TvDroidApplication tvd = null;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tvd = (TvDroidApplication) getApplication();

		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.ad);
		adView.loadAd(new AdRequest());

		// Gesture detection
		gestureDetector = new GestureDetector(this);
		// Forwards touches on the TabHost, to which creatingTabs attaches this listener, into the
		// same detector that dispatchTouchEvent feeds.
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		initializeUI();
	}

	private void initializeUI() {
		// A null cache means nothing has been loaded yet or back or reload cleared it, so the
		// listing is fetched. The progress dialog is not cancelable and stays until onPostExecute
		// dismisses it.
		if (tvd.getList() == null) {
			pd = ProgressDialog.show(TVDroidJSoupActivity.this,
					"En Progreso...", "descargando listado", true, false);
			final ParseThread ps = new ParseThread();
			ps.execute("https://tv-listings.example/get_tv_matches?format=xml");
		} else {
			creatingTabs(tvd.getList());
		}
	}

	private void creatingTabs(ArrayList<ArrayList<TvDroidEntry>> lists) {

		th = (TabHost) this.findViewById(android.R.id.tabhost);

		// The TabWidget is built in code with the id android.R.id.tabs because TabHost.setup looks
		// up its tab strip by that id. setup must therefore run after the widget is added and
		// before any addTab.
		widget = new TabWidget(this);
		widget.setId(android.R.id.tabs);
		th.addView(widget, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		th.setup();
		th.setOnTouchListener(gestureListener);

		if (lists != null && lists.size() > 0) {
			// cont counts tabs actually added, not lists visited, so tab tags run 0, 1, 2 without
			// gaps even when days are skipped; every later lookup by getCurrentTab depends on
			// this.
			int cont = 0;
			for (final ArrayList<TvDroidEntry> list : lists) {
				if (cont < maxTabs) {
					// Empty days and days whose first entry fails Utils.compareWithCurrentDate get
					// no tab.
					if (list.size() >= 1
							&& Utils.compareWithCurrentDate(list.get(0)
									.getDate())) {
						TabSpec ts = th.newTabSpec("TAB_TAG_" + cont);
						ts.setIndicator(Utils.getTabName(list.get(0).getDate()));
						ts.setContent(new TabContentFactory() {

							@Override
							public View createTabContent(String tag) {
								LinearLayout llMain = new LinearLayout(
										TVDroidJSoupActivity.this);
								llMain.setOrientation(LinearLayout.VERTICAL);

								LinearLayout ll = new LinearLayout(
										TVDroidJSoupActivity.this);
								ll.setBackgroundResource(R.drawable.gradient);
								ll.setLayoutParams(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
								// tag here is the tab tag, so for tab 2 these become TV_TAB_TAG_2
								// and LIST_TAG_TAB_TAG_2, the names that setEmptyListMessage and
								// the other lookups rebuild from getCurrentTab.
								ll.setTag("TV_" + tag);
								ll.setVisibility(View.GONE);
								ll.setGravity(Gravity.CENTER);
								TextView tv = new TextView(
										TVDroidJSoupActivity.this);
								tv.setText(getString(R.string.no_match));
								tv.setGravity(Gravity.CENTER);
								tv.setTextColor(Color.BLACK);

								ListView ls = new ListView(
										TVDroidJSoupActivity.this);
								ls.setTag("LIST_TAG_" + tag);
								EntryAdapter adapter = new EntryAdapter(
										TVDroidJSoupActivity.this,
										android.R.layout.simple_list_item_1,
										list);
								ls.setAdapter(adapter);
								registerForContextMenu(ls);
								// Scrolls the list so that the first live or upcoming match is at
								// the top when the tab is first shown.
								ls.setSelection(getIndexOfFirstMatch(list));
								ll.addView(tv);
								llMain.addView(ll);
								llMain.addView(ls);

								if (list.size() == 0) {
									ll.setVisibility(View.VISIBLE);
									ls.setVisibility(View.GONE);
								} else {
									ll.setVisibility(View.GONE);
									ls.setVisibility(View.VISIBLE);
								}

								return llMain;
							}
						});

						// Each loop pass installs the same listener again, replacing the previous
						// one. On a tab switch it refreshes the adapter of the newly shown tab's
						// list.
						th.setOnTabChangedListener(new OnTabChangeListener() {

							@Override
							public void onTabChanged(String tabId) {
								ListView lv = (ListView) th.getChildAt(0)
										.findViewWithTag(
												"LIST_TAG_TAB_TAG_"
														+ th.getCurrentTab());

								if (lv != null) {
									((EntryAdapter) lv.getAdapter())
											.notifyDataSetChanged();
								}
							}
						});

						th.addTab(ts);

						cont++;
					}
				}
			}

		} else {
			// With no data at all, the layout's empty message is shown and one placeholder tab
			// with a blank, untagged list is added, so tag lookups find no list there. If lists
			// exist but every day is skipped, this branch does not run and no tab is added.
			TextView tvEmpty = (TextView) findViewById(android.R.id.empty);
			tvEmpty.setVisibility(View.VISIBLE);

			TabSpec ts = th.newTabSpec("TAB_TAG_0");
			ts.setIndicator(Utils.getTabName(null));
			ts.setContent(new TabContentFactory() {

				@Override
				public View createTabContent(String tag) {
					return new ListView(TVDroidJSoupActivity.this);
				}
			});

			th.addTab(ts);
		}
	}

	/**
	 * Returns the index of the first entry that is in progress (started less than 100 minutes ago)
	 * or still to come, and 0 if none qualifies or the list is empty. Example: with entries at
	 * 18:00, 20:00 and 22:00 and the clock at 21:00, the first ended at 19:40 and the second runs
	 * until 21:40, so 1 is returned.
	 */
	private int getIndexOfFirstMatch(ArrayList<TvDroidEntry> list) {
		Date currentDate = new Date();
		int cont = -1;

		for (TvDroidEntry tvMatch : list) {
			cont++;
			Date matchDate = tvMatch.getDate();
			Calendar cal = Calendar.getInstance();
			cal.setTime(matchDate);
			cal.add(Calendar.MINUTE, 100);
			Date matchDatePlus100 = cal.getTime();

			if ((matchDate.before(currentDate) && currentDate
					.before(matchDatePlus100))
					|| currentDate.before(matchDate)) {
				return cont;
			}
		}

		return 0;
	}

	// ////////////////////////
	//
	// ACTIVITY LIFE CICLE
	//
	// ////////////////////////

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing the cache after leaving makes the next launch download the listing again
		// instead of reusing the cached one.
		tvd.setList(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView
		adView.destroy();
		super.onDestroy();
	}

	// /////////////////////////////
	//
	// UI FUNCTIONS - MENU ANA .. CONTEXT MENU
	//
	// /////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.recargar:
			// Reload: the cache is cleared first so that initializeUI downloads again, and the old
			// tabs are reset to the first one and removed before new ones are built.
			tvd.setList(null);
			th.setCurrentTab(0);
			th.clearAllTabs();
			initializeUI();
			break;
		// These three items, like the alarm items of the context menu, all open the same dialog
		// offering the store page.
		case R.id.clasificacion:
			createFilterDialog();
			break;
		case R.id.resultados:
			createFilterDialog();
			break;
		case R.id.settings:
			createFilterDialog();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
			break;
		}
		return result;
	}

	/**
	 * Builds a dialog from the filter layout. Its Accept button opens the store page through
	 * callMarket and Cancel just closes it.
	 */
	private void createFilterDialog() {
		LayoutInflater li = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialoglayout = li.inflate(R.layout.filter, null);
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setView(dialoglayout);
		ad.setTitle(this.getString(R.string.play_title));
		ad.setIcon(R.drawable.playstore_24);
		ad.create();

		ad.setPositiveButton(this.getString(R.string.accept),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callMarket();
					}
				});

		ad.setNegativeButton(this.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		ad.show();
	}

	/**
	 * Switches the current tab between its no-match banner and its list, both found by the tags
	 * set in createTabContent. It does nothing when either view is missing, as in the placeholder
	 * tab.
	 */
	public void setEmptyListMessage(boolean show) {
		LinearLayout tv = (LinearLayout) th.getChildAt(0).findViewWithTag(
				"TV_TAB_TAG_" + th.getCurrentTab());
		ListView lv = (ListView) th.getChildAt(0).findViewWithTag(
				"LIST_TAG_TAB_TAG_" + th.getCurrentTab());

		if (tv != null && lv != null) {
			if (show) {
				tv.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		boolean result = true;

		AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item
				.getMenuInfo();
		// The entry is the long-pressed row of the list that the current tab shows. Tabs skip
		// past days, so the tab position is no index into the cached outer list.
		final TvDroidEntry entry = (TvDroidEntry) ((ListView) th.getCurrentView()
				.findViewWithTag("LIST_TAG_TAB_TAG_" + th.getCurrentTab()))
				.getItemAtPosition(acmi.position);

		switch (item.getItemId()) {
		case R.id.add_alarm:
			createFilterDialog();
			break;
		case R.id.del_alarm:
			createFilterDialog();
			break;
		case R.id.share:
			// The shared text joins the match name, the formatted date and the channels, and the
			// subject is left empty.
			String subject = "";
			String text = "FutbolTV:  " + entry.getMatch() + "\n["
					+ Utils.dateToString(entry.getDate()) + ", "
					+ entry.getChannels() + "]\n"
					+ "Descarga FutbolTV en: app-download.example";
			ShareUtils.share(this, subject, text);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	// ////////////////////
	//
	// GESTURE IMPLEMENTATION
	//
	// ////////////////////

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes through the gesture detector before normal dispatch, and only a touch
		// the detector reports as handled is kept from the views.
		if (gestureDetector != null) {
			if (gestureDetector.onTouchEvent(ev)) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// A vertical drift of more than 250 pixels counts as a scroll, not a swipe. Example: a
			// move from x=400 to x=250 is 150 pixels leftward, over 120, so at 800 pixels per
			// second it moves to the next tab.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				return false;
			}

			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				changeTabRight();
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				changeTabLeft();
			}
		} catch (Exception e) {
			// Any failure while reading the events is logged and the gesture is ignored.
			Log.e(tag, "Error detectando el gesto en pantalla", e);
		}
		return false;
	}

	// Tab tags follow the tab positions, and no tab has the tag past the first or the last, so
	// there the current tab stays.
	private void changeTabRight() {
		th.setCurrentTabByTag("TAB_TAG_" + (th.getCurrentTab() + 1));
	}

	private void changeTabLeft() {
		th.setCurrentTabByTag("TAB_TAG_" + (th.getCurrentTab() - 1));
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * Downloads and parses the listing off the main thread. doInBackground turns any exception
	 * into a null result, which onPostExecute treats as a connection failure.
	 */
	private class ParseThread extends
			AsyncTask<String, Void, ArrayList<ArrayList<TvDroidEntry>>> {
		@Override
		protected ArrayList<ArrayList<TvDroidEntry>> doInBackground(
				String... arg0) {
			ArrayList<ArrayList<TvDroidEntry>> result = null;
			try {
				result = WebServicesProcess.accessWebService(arg0[0]);
			} catch (Exception e) {
				Log.e(tag, "Error añadiendo alarma", e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<ArrayList<TvDroidEntry>> result) {
			try {
				// The progress dialog opened by initializeUI is dismissed in both outcomes.
				pd.dismiss();

				if (result != null) {
					tvd.setList(result);
					creatingTabs(tvd.getList());
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TVDroidJSoupActivity.this);
					builder.setMessage("Compruebe su conexión a internet.")
							.setCancelable(false)
							.setPositiveButton("Recargar",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											// The cache is still null here, so initializeUI shows
											// a new progress dialog and retries the download.
											initializeUI();
										}
									})
							.setNegativeButton("Salir",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											finish();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			} catch (Exception e) {
				Log.e(tag, e.toString());
			}
		}
	}

	/**
	 * Opens the store page for the premium app. NO_HISTORY keeps the store activity off the back
	 * stack once the user leaves it, and CLEAR_WHEN_TASK_RESET drops it when the task is reset.
	 */
	private void callMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.valvivex.futboltvpremium"));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
				| Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}
}
