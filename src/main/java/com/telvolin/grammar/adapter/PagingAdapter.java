/*
 * Shows a list that grows page by page. While more pages may exist, getCount adds one row past the
 * loaded items, and getView fills that row with a loading indicator instead of calling
 * createItemView. Drawing the last loaded item calls loadNextPage, which hands the Loader a
 * Callback. The callback appends the page through onPageLoaded and then clears loading. The
 * loading flag allows only one page request at a time, and hasMore stops all requests once a short
 * or null page arrives.
 */
package com.telvolin.grammar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telvolin.grammar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables paging through an ArrayAdapter. To use it implement 
 * {@link #createItemView(int, View, ViewGroup)} as you would {@link ArrayAdapter#getView(int, View, ViewGroup)}.
 * Viewing the last item asks the {@link Loader} for the next page.
 */
public abstract class PagingAdapter<T> extends ArrayAdapter<T> {
	public interface Loader<T> {
		void load(Callback<T> callback);
	}
	public static interface Callback<T> {
		void onResult(ArrayList<T> result);
	}
	protected boolean hasMore = true;
	private int pageSize = 10;
	private Loader<T> loader;
	protected LayoutInflater inflater;
	private boolean loading = false;
	private boolean finished = false;
	
	public PagingAdapter(Context context, List<T> results, int pageSize, Loader<T> loader) {
		super(context, 0, results);
		configure(pageSize, loader, context);
	}
	
	private void configure(int pageSize, Loader<T> loader, Context context) {
		this.pageSize = pageSize;
		// Having fewer initial items than a page, for example 7 with pageSize 10, means the first
		// page was already short, so no loading row is ever shown.
		if (super.getCount() < pageSize || loader == null) {
			hasMore = false;
		}
		this.loader = loader;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int loadedCount() {
		return super.getCount();
	}

	@SuppressLint("NewApi")
	private void onPageLoaded(ArrayList<T> results) {
		// a short page means there is nothing more to load
		if (results == null || results.size() < pageSize) {
			hasMore = false;
		}
		// The pre-Honeycomb path adds items one by one through the overriding add, which notifies
		// after every item; on this path a null page returns before the final notify.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)  {
			if (results != null) {
				super.addAll(results);
			}
		} else {
			if (results == null) {
				return;
			}
			int len = results.size();
			for (int i=0;i < len;i++) {
				this.add(results.get(i));
			}
		}
		notifyDataSetChanged();
	}
	public void add(T object) {
		super.add(object);
		notifyDataSetChanged();
	}

	private void loadNextPage() {
		if (loader == null || loading || !hasMore) {
			return;
		}
		Callback<T> callback = new Callback<T>() {
			public void onResult(ArrayList<T> results) {
				onPageLoaded(results);
				loading = false;
			}
		};
		// This is set before load so that a loader which answers synchronously still ends with
		// loading false; setting it afterward would leave it stuck at true.
		loading = true;
		loader.load(callback);
	}
	
	public int getCount() {
		if (!hasMore || finished) {
			return super.getCount();
		}
		// one extra row for the loading indicator
		return super.getCount() + 1;
	}
	public int getItemViewType(int position) {
		if (position < super.getCount()) {
			return 0;
		}
		return 1;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 10 loaded items, drawing position 9 requests the next page while row 10 holds the
		// indicator.
		if (position == super.getCount() - 1) {
			loadNextPage();
		}
		if (getItemViewType(position) == 1) {
			LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			return layoutInflater.inflate( R.layout.view_loading_indicator_item, null);
		}
		return createItemView(position, convertView, parent);
	}
	
	public int getViewTypeCount() {
		if (hasMore) {
			return 2;
		}
		return 1;
	}
	protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
