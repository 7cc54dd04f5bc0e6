package com.telvolin.grammar.drawer;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolin.grammar.R;
import com.telvolin.grammar.log.AnalyticsHelper;
import com.telvolin.grammar.log.LogUtils;
import com.telvolin.grammar.main.BaseSearchFragment;
import com.telvolin.grammar.main.FullscreenActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base activity class to implements a google navigation drawer
 */
@SuppressLint("InflateParams")
public abstract class ActionBarHost<Fragment> extends FullscreenActivity implements
		SectionSelectedListener {

	/**
	 * Private and never assigned in this class, so it stays 0. The initial title therefore comes
	 * from the first top section.
	 */
	private static int initialSectionIndex;

	/**
	 * The Action Bar to show that is a part of toolbar
	 */
	private android.support.v7.app.ActionBar actionBar;

	/**
	 * Drawer toggle for opening drawer
	 */
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

	/**
	 * Title of current fragment that shows
	 */
	private CharSequence title;

	/**
	 * Drawer
	 */
	private RelativeLayout drawer;

	// Header items
	private TextView userName, userEmail;
	private ImageView userPhoto, userCover;

	/**
	 * The layout that holds all sections
	 */
	private LinearLayout sectionsLayout, bottomSectionsLayout;

	/**
	 * The list of all sections
	 */
	private List<TabItem> topSections, bottomSections;

	/**
	 * The toolbar of GoogleNavigationDrawer that wraps ActionBar.
	 */
	private Toolbar toolbar;

	/**
	 * DrawerLayout that holds the drawer
	 */
	private DrawerLayout drawerLayout;

	/**
	 * The image view that holds the status bar on Kitkat,
	 */
	private ImageView statusBarImage;

	/**
	 * Receive clicks on profile item
	 */
	protected Callback itemListener;

	/**
	 * Click listener for the header views; passes the current profile to the profile callback
	 */
	private View.OnClickListener headerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing happens without a callback, and the drawer call only runs when there is one.
			if(itemListener != null) {
				itemListener.onItemClicked(currentProfile);
				drawerLayout.closeDrawer(drawer);
			}
		}
	};

	/**
	 * Builds an icon section that shows a fragment. tabKey is stored in the section and used as
	 * the key into mStacks, so it must be one of TAB_A to TAB_G. The caller still has to pass the
	 * section to addTab.
	 */
	public TabItem createTab(String tabKey, String title, Drawable unselectedIcon, Drawable selectedIcon, Fragment targetFragment) {
		TabItem<Fragment> section = new TabItem<Fragment>(this, true, true);
		section.setListener(this);
		section.setUnselectedIcon(unselectedIcon);
		section.setSelectedIcon(selectedIcon);
		section.setTitle(title);
		section.setFragment(targetFragment);
		section.setTabKey(tabKey);
		return section;
	}

	/**
	 * Implements desired drawer items on this method
	 */
	public abstract void onCreateContent(Bundle savedInstanceState);

	/**
	 * Runs on a touch-up. The fragment switch is not done here: the section is stored in
	 * pendingSection, and the toolbar toggle's overridden onDrawerClosed callback passes it to switchSection.
	 */
	@Override
	public void onSectionSelected(TabItem selectedSection) {
		if(selectedSection.isFragmentSection()) {
			drawerLayout.closeDrawer(drawer);
		}

		else {
			startActivity(selectedSection.getIntent());
		}


		// Indexes come from addTab (0, 1, 2 … in add order), so every other row is deselected
		// by comparing numbers.
		int index = selectedSection.getIndex();
		for(TabItem section : topSections) {
			if(index != section.getIndex()) {
				section.deselect();
			}
		}
		for(TabItem section : bottomSections) {
			if(index != section.getIndex()) {
				section.deselect();
			}
		}

		pendingSection=selectedSection;
	}

	/**
	 * Shows a fragment on the stack for tabKey. Every fragment passed in must be a
	 * BaseSearchFragment, because updateFavoriteVisible casts it and so does the isAdded() branch below.
	 * isRoot forces a push even when fragment.isAdded() is true.
	 */
	public void openFragment(String tabKey, String title, android.support.v4.app.Fragment fragment, Bundle extras, boolean withTransition, boolean isRoot) {
			AnalyticsHelper.trackStart(this);
			AnalyticsHelper.trackEnd(this);

			setTitle(title);
			if (currentFragment != null && canRemoveFragment(currentFragment)) {
				LogUtils.log("XXXXXXXX"+mStacks.get(currentStackKey).size());
				mStacks.get(currentStackKey).removeElementAt(mStacks.get(currentStackKey).size()-1);
				// perform the transaction & commit
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				ft.remove(currentFragment);
				ft.addToBackStack(null);
				ft.commit();
			}
			if(isRoot||!fragment.isAdded())
				mStacks.get(tabKey).push(fragment);
			FragmentManager fm = getSupportFragmentManager();
			if (extras != null)
				fragment.setArguments(extras);
			// perform the transaction & commit
			FragmentTransaction ft = fm.beginTransaction();

			if(withTransition)
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

			if(currentFragment!=null)
				ft.hide(currentFragment);
		if(!fragment.isAdded()) {
			ft.add(R.id.frame_container, fragment, title);
			ft.show(fragment);
		}
		else{
			ft.show(fragment);
			((BaseSearchFragment)fragment).onShownAgain();

		}
			ft.commit();

			// Recorded after the commit so the next call treats this fragment as the one to
			// replace.
			currentFragment = fragment;
			currentStackKey=tabKey;

		// The favourite flag is refreshed before invalidateOptionsMenu so that onCreateOptionsMenu
		// reads the new value.
		updateFavoriteVisible(fragment);
			invalidateOptionsMenu();
	}

	private int favoriteIconRes = -1;
	private int currentSectionId = -1;
	private TabItem pendingSection;
	/**
	 * A repeated pick of the current section returns early. currentSectionId starts at -1, so the
	 * first call always goes through.
	 */
	private void switchSection(TabItem selectedSection){
		if(selectedSection.getIndex()==currentSectionId){
			LogUtils.log("RETURN");

			return;
		}
		LogUtils.log("NEXT");
		if(selectedSection.isFragmentSection()) {

			currentTab=selectedSection.getTabKey();
			// An empty stack opens the section's own fragment as root. Otherwise the tab's top
			// fragment is shown again under its own title, with isRoot false.
			if(mStacks.get(selectedSection.getTabKey()).size()==0){
				openFragment(selectedSection.getTabKey(),selectedSection.getTitle(),(android.support.v4.app.Fragment) selectedSection.getFragment(),null,false,true);
			}
			else {
				Log.e("","mStacks.get(section.getTabKey()).lastElement()" + ((BaseSearchFragment)mStacks.get(selectedSection.getTabKey()).lastElement()).getTitleText());
				openFragment(selectedSection.getTabKey(), ((BaseSearchFragment)mStacks.get(selectedSection.getTabKey()).lastElement()).getTitleText(), mStacks.get(selectedSection.getTabKey()).lastElement(), null, false, false);

			}
			// The status bar image and toolbar take the tinted text colour or the theme primary
			// colour.
			if(selectedSection.isTextTinted()) {
				// On API 19 the status bar image is 20% darker than the toolbar (see darkenColor).
				if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
					statusBarImage.setImageDrawable(new ColorDrawable(darkenColor(selectedSection.getSelectedTextColor())));
				}
				else {
					statusBarImage.setImageDrawable(new ColorDrawable(selectedSection.getSelectedTextColor()));
				}
				getToolbar().setBackgroundColor(selectedSection.getSelectedTextColor());
			} else {

				if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
					statusBarImage.setImageDrawable(new ColorDrawable(darkenColor(primaryColor)));
				}
				else {
					statusBarImage.setImageDrawable(new ColorDrawable(primaryColor));
				}
				getToolbar().setBackgroundColor(primaryColor);
			}

			// Set only after a fragment section is shown. Sections without a fragment leave it
			// unchanged.
			currentSectionId = selectedSection.getIndex();
		}
	}

	private void updateFavoriteVisible(android.support.v4.app.Fragment fragment) {
		// The cast requires a BaseSearchFragment. onCreateOptionsMenu reads the flag.
		favoriteVisible=((BaseSearchFragment)fragment).isBookmarkable();
	}

	private boolean favoriteVisible=false;

	/**
	 * Set the resource of selected icon to use for fragment that can be bookmarked
	 * @param resource icon to use for fragment that can be bookmarked
	 */
	public void setMenuIcon(int resource) {
		favoriteIconRes = resource;
	}

	private String currentStackKey="";
	private String currentTab;
	private HashMap<String,Stack<android.support.v4.app.Fragment>> mStacks;
		private boolean canRemoveFragment(android.support.v4.app.Fragment fragment) {
		if(fragment.getClass().getSimpleName().equals("FavoriteFragment")){
			return false;
		}
		else if(fragment.getClass().getSimpleName().equals("HistoryFragment")){
			return false;
		}
		return false;
	}

	public void addSeparator() {
		View divider = new View(this);
		divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
		// The height of 1 is raw pixels, not scaled by density like sections and headers.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		sectionsLayout.addView(divider, params);
	}

	/**
	 * Load the current profile into the header when there is only one profile
	 *
	 */
	public void loadProfile() {
		// With several profiles nothing is loaded here.
		if(profiles.size() == 1) {
			setUserPhoto(currentProfile.getPhoto());
			setUserCover(currentProfile.getCover());
			setUserName(currentProfile.getName());
			setUserEmail(currentProfile.getEmail());
		}
	}

	public void addTab(TabItem section) {
		// The index is the list size before adding, so rows are numbered in add order. onCreate
		// selects index 2, or the last row when there are fewer than three.
		section.setIndex(topSections.size());
		// 48 dp in pixels, truncated: at density 2.0 that is 96 px, and at 1.5 it is 72 px.
		int height = (int) (48 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		topSections.add(section);
		sectionsLayout.addView(section.getView(), params);
	}

	/**
	 * Set the current profile photo
	 *
	 * @param userPhoto photo to set
	 */
	private void setUserPhoto(Bitmap userPhoto) {
		this.userPhoto.setImageBitmap(userPhoto);
	}

	private void setFragmentVisible(boolean visible) {
		// An empty stack is skipped. Only the top fragment of the current tab is told.
		if(mStacks.get(currentTab).size()>=1){
			((BaseSearchFragment)mStacks.get(currentTab).elementAt(mStacks.get(currentTab).size()-1)).setSearchVisible(visible);
		}
	}
	/**
	 * Set the current profile cover
	 *
	 * @param userCover the photo to set
	 */
	private void setUserCover(Bitmap userCover) {
		this.userCover.setImageBitmap(userCover);
	}

	/**
	 * Set the current profile's name
	 *
	 * @param userName the name to set
	 */
	private void setUserName(String userName) {
		this.userName.setText(userName);
	}

	/**
	 * Set the current profile's email
	 *
	 * @param userEmail the email to set
	 */
	private void setUserEmail(String userEmail) {
		this.userEmail.setText(userEmail);
	}

	/**
	 * List of all Profiles
	 */
	private List<ImageSlot> profiles;

	/**
	 * Current profile showing in header
	 */
	private ImageSlot currentProfile;

	private float density;

	private int primaryColor;

	/**
	 * Darkent the color to use on kitkat status bar
	 *
	 * @param color The color to darken
	 * @return The darkened color
	 */
	protected int darkenColor(int color) {
		float[] HSV = new float[3];
		Color.colorToHSV(color, HSV);
		// Scales the HSV value by 0.8 and keeps hue and saturation, so a value of 0.5 becomes 0.4.
		HSV[2] *= 0.8f;
		return Color.HSVToColor(HSV);
	}

	public void addHeader(String title) {
		TextView text = new TextView(this);
		text.setBackgroundColor(Color.parseColor("#979592"));
		// 30 dp tall. The left padding of 50 is raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (30 * density));
		text.setText(title);
		text.setTextColor(Color.parseColor("#ffffff"));
		text.setTypeface(text.getTypeface(), Typeface.BOLD);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setPadding(50, 0, 0, 0);
		sectionsLayout.addView(text, params);
	}

	public void setToolbarTitle(String title) {
		setTitle(title);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
			// Upper-cased in the default locale. String.valueOf turns a null title into the text
			// "null".
			getSupportActionBar().setTitle(String.valueOf(title).toUpperCase(Locale.getDefault()));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onBackPressed() {

		// While the top fragment reports hasSearch, this method does nothing more.
		if(!((BaseSearchFragment)mStacks.get(currentTab).lastElement()).hasSearch()) {
			if(mStacks.get(currentTab).size() == 1) {
				// The first press on a tab's root fragment arms a 2000 ms window and shows a
				// toast. A second press inside that window finishes the activity and exits the
				// process.
				if(!backPressedOnce) {
					backPressedOnce=true;
					drawerLayout.closeDrawer(drawer);
					showToast("Nhấn back một lần nữa để thoát ứng dụng!");
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// Runs on the Timer thread and only clears the flag.
							backPressedOnce=false;
						}
					};
					timer.schedule(task, 2000);
				}
				else{
					finish();
					System.exit(0);
				}
			}
			else{
				// Reached only with two or more fragments on the stack, which popFragment needs.
				popFragment();
			}
		}
}
	private boolean backPressedOnce=false;

	private Timer timer=new Timer();
	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_google_navigation_drawer);

		// The status bar is translucent, and statusBarImage supplies its colour from behind.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// create the drawer
		statusBarImage = (ImageView) findViewById(R.id.statusBar);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if(toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}

		drawer = (RelativeLayout) findViewById(R.id.drawer);

		// Header
		userName = (TextView) findViewById(R.id.user_nome);
		userEmail = (TextView) findViewById(R.id.user_email);
		userPhoto = (ImageView) findViewById(R.id.user_photo);
		userCover = (ImageView) findViewById(R.id.user_cover);

		// sections
		sectionsLayout = (LinearLayout) findViewById(R.id.sections);
		bottomSectionsLayout = (LinearLayout) findViewById(R.id.bottom_sections);
		topSections = new LinkedList<TabItem>();
		bottomSections = new LinkedList<TabItem>();

		profiles = new LinkedList<ImageSlot>();

		userPhoto.setOnClickListener(headerClickListener);
		userCover.setOnClickListener(headerClickListener);

		density = getResources().getDisplayMetrics().density;

		// setting custom primary color
		Resources.Theme theme = getTheme();
		TypedValue primaryTypedValue = new TypedValue();
		theme.resolveAttribute(R.attr.colorPrimary, primaryTypedValue, true);
		// colorPrimary resolved from the theme. It tints the toolbar and status bar in
		// switchSection.
		primaryColor = primaryTypedValue.data;

		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			statusBarImage.setImageDrawable(new ColorDrawable(darkenColor(primaryColor)));
		}

		setSupportActionBar(toolbar);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		/**
		 * Here user configure drawer and layout of application
		 */
		onCreateContent(savedInstanceState);

		// Fails early with a clear message instead of an index error on the next line.
		if(topSections.size() == 0) {
			throw new RuntimeException("You must add at least one Section to top list.");
		}

		title = topSections.get(initialSectionIndex).getTitle();
		// create drawer layout
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// drawer toggle for opening drawer
		drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.nothing, R.string.nothing) {
			@Override
			public void onDrawerOpened(View drawerView) {

				AnalyticsHelper.trackStart(getActivity());
				AnalyticsHelper.trackEnd(getActivity());

				setFragmentVisible(false);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				setFragmentVisible(true);
				// Uses the section stored by onSectionSelected, after the top fragment's search
				// state is restored.
				switchSection(pendingSection);
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);

		if(profiles.size() > 0) {
			currentProfile = profiles.get(0);
			loadProfile();
		}


		// The initial section is index 2, or the last top section when onCreateContent added fewer
		// than three.
		TabItem selectedSection = topSections.get(Math.min(2, topSections.size() - 1));
		pendingSection = selectedSection;
		selectedSection.select();


		// Created after onCreateContent but before the first openFragment. Keys must match the
		// sections' and the lists' tabKeys, because a missing key makes get return null.
		mStacks=new HashMap<String, Stack<android.support.v4.app.Fragment>>();
		mStacks.put("TAB_A",new Stack<android.support.v4.app.Fragment>());
		mStacks.put("TAB_B",new Stack<android.support.v4.app.Fragment>());
		mStacks.put("TAB_C",new Stack<android.support.v4.app.Fragment>());
		mStacks.put("TAB_D",new Stack<android.support.v4.app.Fragment>());
		mStacks.put("TAB_E",new Stack<android.support.v4.app.Fragment>());
		mStacks.put("TAB_F",new Stack<android.support.v4.app.Fragment>());
		mStacks.put("TAB_G",new Stack<android.support.v4.app.Fragment>());

			// currentTab must be set before the drawer or back key read it.
			currentTab=selectedSection.getTabKey();
			// Opened as root so the first fragment is pushed onto its tab's stack.
			openFragment(currentTab, selectedSection.getTitle(), (android.support.v4.app.Fragment) selectedSection.getFragment(), null, false, true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.toolbar_menu, menu);
		favoriteItem=menu.findItem(R.id.id_far);

		// Follows the flag set by the last openFragment or popFragment.
		favoriteItem.setVisible(favoriteVisible);
		LogUtils.log("update");
		// change icon on favorite to indicate to user if this result is in favorite or not
		if(favoriteIconRes != -1) {
			favoriteItem.setIcon(getResources().getDrawable(favoriteIconRes));
		}
		return true;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	private MenuItem favoriteItem;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle gets the item first. If it handles the item, nothing else runs.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// The favourite item calls onFavoriteSelected on the current tab's top fragment. An empty stack
		// is skipped.
		if(item.getItemId() == R.id.id_far) {
			//notify to invoke when the user selects to this item
			if(mStacks.get(currentTab).size()>=1){
				BaseSearchFragment fragment=((BaseSearchFragment)mStacks.get(currentTab).elementAt(mStacks.get(currentTab).size()-1));
				fragment.onFavoriteSelected();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private android.support.v4.app.Fragment currentFragment;

	/**
	 * Needs at least two fragments on the current tab's stack because of elementAt(size - 2).
	 * onBackPressed only calls it then.
	 */
	public void popFragment() {
		android.support.v4.app.Fragment selectedFragment = null;

		selectedFragment=mStacks.get(currentTab).elementAt(mStacks.get(currentTab).size()-2);
		LogUtils.log("fragment1:"+mStacks.get(currentTab).elementAt(mStacks.get(currentTab).size()-2).isAdded());
		LogUtils.log("fragment2:"+mStacks.get(currentTab).elementAt(mStacks.get(currentTab).size()-1).getClass().getSimpleName());
		canRemoveFragment(selectedFragment);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.hide(currentFragment);

			// The top entry is popped, and the fragment beneath it becomes current with its own
			// title.
			if(mStacks.get(currentTab).size()>=1){
				ft.remove(mStacks.get(currentTab).elementAt(mStacks.get(currentTab).size()-1));
				mStacks.get(currentTab).removeElementAt(mStacks.get(currentTab).size()-1);
			}
			ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
			setTitle(((BaseSearchFragment)selectedFragment).getTitleText());
			ft.show(selectedFragment);
			ft.commit();

			((BaseSearchFragment)selectedFragment).onShownAgain();
			LogUtils.log("mStacks:::"+mStacks.get(currentTab).size());

			currentFragment=selectedFragment;
			updateFavoriteVisible(currentFragment);
			invalidateOptionsMenu();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
}
